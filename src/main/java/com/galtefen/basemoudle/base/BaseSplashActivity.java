/*
 * A base splash screen that inflates the splash layout and exposes its container and skip view for
 * SplashManager. It forwards pause and resume to both splash util classes. Subclasses name the
 * activity to open next through getToActivityClass.
 */
package com.galtefen.basemoudle.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.adutil.csj.CSJSplashUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTSplashUtil;

public abstract class BaseSplashActivity extends FragmentActivity {
    public ViewGroup container;
    public TextView skipView;
    /**
     * Every ad manager reads this flag. When it is false, they skip loading, and SplashManager
     * goes straight to the target activity.
     */
    public static  boolean isApplyQuanXian =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        // The skip view stays hidden until SplashManager.showAD makes it visible.
        skipView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GDTSplashUtil.onPause();
        CSJSplashUtil.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes this activity and the target class to both utils.
        GDTSplashUtil.onResume(this, getToActivityClass());
        CSJSplashUtil.onResume(this, getToActivityClass());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页面禁止用户进行返回
        return false;
    }

    /**
     * Raw Class type. Its value is handed to both splash utils on every resume as the activity to
     * open after the splash.
     */
    public abstract Class getToActivityClass();

}
