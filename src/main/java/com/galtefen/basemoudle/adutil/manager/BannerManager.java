/*
 * Shows a banner ad in the given container by picking GDT or CSJ at random, weighted by integers
 * read through SPUtil, and falling back to the other platform when the first reports an error.
 * showAD resets two static flags and draws a platform. Each load method sets its own flag before
 * asking its util class for the banner. The error callbacks cross over to the other load method,
 * and the flags end the chain once both platforms have been tried in one showAD call.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.csj.CSJBannerUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTBannerUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

public class BannerManager {
    /**
     * These are static, so every caller of this manager shares them. Each one is true once its
     * platform has been requested since the last showAD.
     */
    private static boolean gdtIsLoad = false, csjIsLoad = false;

    public static void showAD(final Activity activity, final ViewGroup container) {
        // When this flag is false, no platform is asked for a banner.
        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        gdtIsLoad = false;
        csjIsLoad = false;
        // 1 is passed as the default for each weight. With weights 1 and 1 the draw bound is 2,
        // and GDT goes first when the draw is at most 1.
        int SP_GDT = (int) SPUtil.get(PositionId.SP_GDT_BANNER, 1);
        int SP_CSJ = (int) SPUtil.get(PositionId.SP_CSJ_BANNER, 1);

        // 按权重随机选择先加载的广告平台，失败后切换到另一个
        int random = RandomUtil.getRandom(SP_CSJ + SP_GDT);
        if (random <= SP_GDT) {
            loadGDT(activity, container);
        } else {
            loadCSJ(activity, container);
        }
    }


    private static void loadGDT(final Activity activity, final ViewGroup container) {
        // This guard ends the fallback: if CSJ fails after GDT has already failed, this call does
        // nothing, so each platform is tried at most once.
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            GDTBannerUtil.showBanner(activity, container, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadGDT  " + errMsg);
                    loadCSJ(activity, container);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity, final ViewGroup container) {
        // Setting the flag before the request means an error that arrives at once still sees CSJ
        // as tried.
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJBannerUtil.showBanner(activity, container, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadCSJ  " + errMsg);
                    loadGDT(activity, container);
                }
            });
        }
    }
}
