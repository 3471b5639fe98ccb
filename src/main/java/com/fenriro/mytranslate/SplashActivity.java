/*
 * Asks SplashManager to show the splash ad in the base class's container and skip view, passing
 * MainActivity from getToActivityClass as the next screen.
 */
package com.fenriro.mytranslate;

import android.os.Bundle;

import com.galtefen.basemoudle.adutil.manager.SplashManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashManager.showAD(this, container, skipView, getToActivityClass());
    }

    @Override
    public Class getToActivityClass() {
        return MainActivity.class;
    }
}
