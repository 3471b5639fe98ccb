/*
 * Shows a native ad in the given container, picking GDT or CSJ first by a weighted random draw and
 * falling back to the other when its util reports an error. Both flags are cleared at the start of
 * showAD. Each load method sets its flag before requesting, and the error callbacks call the
 * opposite load method. That call returns without effect once its platform has been tried, so at
 * most two requests are made per showAD.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.csj.CSJNativeUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTNativeUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

public class NativeManager {
    /**
     * These static flags are shared across all callers. True means the platform was requested
     * since the last reset.
     */
    private static boolean gdtIsLoad = false, csjIsLoad = false;

    public static void showAD(final Activity activity, final ViewGroup container) {
        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        gdtIsLoad = false;
        csjIsLoad = false;
        // Both weights default to 1 in the SPUtil call. With weights 0 for GDT and 2 for CSJ, the
        // bound is 2 and GDT goes first only when the draw is at most 0.
        int SP_GDT = (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1);
        int SP_CSJ = (int) SPUtil.get(PositionId.SP_CSJ_NATIVE, 1);

        // 按权重随机选择先加载的广告平台，失败后切换到另一个
        int random = RandomUtil.getRandom(SP_CSJ + SP_GDT);
        if (random <= SP_GDT) {
            loadGDT(activity, container);
        } else {
            loadCSJ(activity, container);
        }
    }


    private static void loadGDT(final Activity activity, final ViewGroup container) {
        // If CSJ failed after GDT already ran, this check stops a second GDT request.
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            GDTNativeUtil.showAD(activity, container, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadCSJ  " + errMsg);
                    loadCSJ(activity, container);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity, final ViewGroup container) {
        // If GDT failed after CSJ already ran, this check stops a second CSJ request.
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJNativeUtil.showAD(activity, container, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadCSJ  " + errMsg);
                    loadGDT(activity, container);
                }
            });
        }
    }
}
