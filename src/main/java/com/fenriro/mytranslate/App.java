/*
 * Initialises the shared UI, preferences, toast and ad SDK helpers once at application start,
 * before any activity runs, then has the dialog utility set up its access token with this context.
 */
package com.fenriro.mytranslate;

import android.app.Application;

import com.fenriro.mytranslate.dialog.AdverDialogUtil;
import com.galtefen.basemoudle.adutil.csj.TTAdManagerHolder;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UiUtil.init(this);
        SPUtil.init(this);
        ToastUtil.init(this);
        TTAdManagerHolder.init(this);
        AdverDialogUtil.initAccessToken(this);
    }
}
