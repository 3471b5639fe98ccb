/*
 * Fetches a splash ad and shows it directly in the container through fetchAndShowIn, then goes to
 * the target activity when the ad is dismissed. As in CSJSplashUtil, next navigates only once the
 * static canJump flag is already set, and the host activity's onPause and onResume calls change
 * that flag. This means a dismissal while the activity is paused waits until it resumes. ROM skips
 * and no-ad errors only go to the listener, and neither calls next.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SPUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashUtil {
    private static String SKIP_TEXT = "点击跳过 %d";
    private static boolean canJump;
    private static long fetchSplashADTime = 0;
    private static SplashAD splashAD;
    private static int minSplashTimeWhenNoAD = 2000;

    public static void showAD(FragmentActivity activity, ViewGroup mSplashContainer, TextView mSkipView, Class<Activity> toActivity, OnADLoadListener loadFaildListener) {
        if (Rom.isVivo() || Rom.isEmui()) {
            loadFaildListener.onError("");
            return;
        }
        // The stored flag is read but does not affect whether the ad is fetched
        boolean hasPermission = !(boolean) SPUtil.get("SP_NO_PERMISSION", false);
        fetchSplashAD(activity, mSplashContainer, mSkipView, toActivity, loadFaildListener);
    }

    /**
     * 开屏广告加载
     */
    public static void fetchSplashAD(Activity activity, ViewGroup mSplashContainer, TextView mSkipView, Class<Activity> toActivity, OnADLoadListener loadFaildListener) {
        mSplashContainer.setVisibility(View.VISIBLE);
        fetchSplashADTime = System.currentTimeMillis();
        // The custom skip view is hidden here, and nothing else in this class shows it again.
        mSkipView.setVisibility(View.GONE);
        splashAD = new SplashAD(activity, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                next(activity, toActivity);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Reads the static splashAD, which is assigned once the constructor returns, so it
                // refers to the ad just built.
                Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onNoAD(AdError error) {
                loadFaildListener.onError("adLoad>>>>>onError>>>>>>" + error.getErrorCode() + "：" + error.getErrorMsg());
            }
        }, 0);
        mSplashContainer.setVisibility(View.VISIBLE);
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    /**
     * Unlike the other splash class, there is no timer here to cancel. The first call after a
     * pause only arms the flag, and the second call starts the activity and finishes this one.
     */
    public static void next(Activity activity, Class<Activity> toActivity) {
        if (canJump) {
            Intent intent = new Intent(activity, toActivity);
            activity.startActivity(intent);
            activity.finish();
        } else {
            canJump = true;
        }
    }

    public static void onPause() {
        // A dismissal that arrives while paused re-arms the flag instead of leaving.
        canJump = false;
    }

    /**
     * If a dismissal armed the flag while paused, it leaves now. Otherwise it arms the flag so
     * that the next dismissal leaves directly.
     */
    public static void onResume(Activity activity, Class<Activity> toActivity) {
        if (canJump) {
            next(activity, toActivity);
        }
        canJump = true;
    }
}
