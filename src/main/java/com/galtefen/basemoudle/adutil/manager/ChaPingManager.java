/*
 * Shows an interstitial ad for the activity, choosing GDT or CSJ first by a weighted random draw
 * and switching to the other on error. showAD clears both flags, and each load method sets its own
 * flag before calling its util. An error callback calls the other load method, which returns at
 * once if that platform was already tried. The weights are read from the splash keys in
 * PositionId.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;

import com.galtefen.basemoudle.adutil.csj.CSJChaPingUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTChaPingUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

public class ChaPingManager {

    /**
     * These flags are static and shared by every call. They are reset only in showAD.
     */
    private static boolean gdtIsLoad = false, csjIsLoad = false;

    public static void showAD(final Activity activity) {
        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        gdtIsLoad = false;
        csjIsLoad = false;
        // With stored weights GDT 3 and CSJ 1, the bound is 4 and GDT is tried first whenever the
        // draw is at most 3.
        int SP_GDT = (int) SPUtil.get(PositionId.SP_GDT_SPLASH, 1);
        int SP_CSJ = (int) SPUtil.get(PositionId.SP_CSJ_SPLASH, 1);

        // 按权重随机选择先加载的广告平台，失败后切换到另一个
        int random = RandomUtil.getRandom(SP_CSJ + SP_GDT);
        if (random <= SP_GDT) {
            loadGDT(activity);
        } else {
            loadCSJ(activity);
        }
    }

    private static void loadGDT(final Activity activity) {
        // The flag keeps a CSJ failure from requesting GDT a second time in the same run.
        if (!gdtIsLoad) {
            LOG.e(">>>>>>>>>>>>>>>>>>>>>>>  loadGDT ");
            gdtIsLoad = true;
            GDTChaPingUtil.showAD(activity, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>>>>  loadGDT onError " + errMsg);
                    loadCSJ(activity);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity) {
        // The flag keeps a GDT failure from requesting CSJ a second time in the same run.
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJChaPingUtil.showAD(activity, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>>>>  loadCSJ onError " + errMsg);
                    loadGDT(activity);
                }
            });
        }
    }
}
