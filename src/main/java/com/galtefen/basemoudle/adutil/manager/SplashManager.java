/*
 * Runs the splash ad for a FragmentActivity, choosing GDT or CSJ first by a weighted random draw
 * and falling back to the other on error. When both have failed, the util's next method receives
 * the target activity class. showAD resets two static flags, and each load method sets its flag
 * before passing the container, skip view and target to its util. The error callbacks read both
 * flags to decide between trying the other platform and moving on, so the splash never waits on a
 * platform that has already failed.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.csj.CSJSplashUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTSplashUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

public class SplashManager {
    private static boolean gdtIsLoad = false, csjIsLoad = false;

    public static void showAD(FragmentActivity activity, ViewGroup mSplashContainer,
                              TextView skipView, Class<Activity> toActivity) {
        // Returning early means no ad and no navigation are started on an activity that is already
        // destroyed.
        if (activity.isDestroyed()) {
            return;
        }
        // Without the flag set, no ad is loaded: the target activity starts and the splash
        // activity finishes.
        if (!BaseSplashActivity.isApplyQuanXian) {
            activity.startActivity(new Intent(activity, toActivity));
            activity.finish();
            return;
        }
        // BaseSplashActivity.onCreate hides the skip view. It is shown here before either platform
        // loads.
        skipView.setVisibility(View.VISIBLE);
        // The flags are cleared so that each splash run may try both platforms once.
        gdtIsLoad = false;
        csjIsLoad = false;
        int SP_GDT = (int) SPUtil.get(PositionId.SP_GDT_SPLASH, 1);
        int SP_CSJ = (int) SPUtil.get(PositionId.SP_CSJ_SPLASH, 1);

        int random = RandomUtil.getRandom(SP_CSJ + SP_GDT);
        if (random <= SP_GDT) {
            loadGDT(activity, mSplashContainer, skipView, toActivity);
        } else {
            loadCSJ(activity, mSplashContainer, skipView, toActivity);
        }
    }

    private static void loadGDT(final FragmentActivity activity, final ViewGroup mSplashContainer,
                                final TextView skipView, final Class<Activity> toActivity) {
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            // When this callback runs, the GDT flag is already true, so the test below only asks
            // whether CSJ has been tried.
            GDTSplashUtil.showAD(activity, mSplashContainer, skipView, toActivity, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    // 两个平台都已尝试过，直接进入下一个页面
                    if (gdtIsLoad && csjIsLoad) {
                        GDTSplashUtil.next(activity, toActivity);
                    } else {
                        loadCSJ(activity, mSplashContainer, skipView, toActivity);
                    }
                }
            });
        }
    }

    private static void loadCSJ(final FragmentActivity activity, final ViewGroup mSplashContainer,
                                final TextView skipView, final Class<Activity> toActivity) {
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJSplashUtil.showAD(activity, mSplashContainer, skipView, toActivity, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  onError msg " + errMsg);
                    // Example: GDT is drawn first and fails, so loadCSJ runs. When CSJ then fails,
                    // both flags are true, so CSJSplashUtil.next gets the target instead of the
                    // chain looping back to GDT.
                    if (gdtIsLoad && csjIsLoad) {
                        LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  next ");
                        CSJSplashUtil.next(activity, toActivity);
                    } else {
                        LOG.e(">>>>>>>>>>>>>>>>>>   sss  loadCSJ  loadGDT ");
                        loadGDT(activity, mSplashContainer, skipView, toActivity);
                    }
                }
            });
        }
    }
}
