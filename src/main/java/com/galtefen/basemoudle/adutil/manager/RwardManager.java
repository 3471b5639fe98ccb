/*
 * Picks which of two ad platforms serves a reward video and, on an error, tries the other one.
 * showAD returns at once unless the splash screen recorded granted permissions. loadGDT and
 * loadCSJ run only while their flag is unset, so each platform is tried at most once per showAD
 * call and the chain stops after both fail.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.app.Activity;

import com.galtefen.basemoudle.adutil.csj.CSJRewardUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTRewardUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;

/**
 * Reward video, chosen and retried like BannerManager; flags are reset at each showAD call.
 */
public class RwardManager {
    private static boolean gdtIsLoad = false, csjIsLoad = false;

    public static void showAD(final Activity activity, final OnADRewardListener rewardListener) {
        if (!BaseSplashActivity.isApplyQuanXian) {
            return;
        }
        gdtIsLoad = false;
        csjIsLoad = false;
        // Both weights default to 1, which gives an even split.
        int SP_GDT = (int) SPUtil.get(PositionId.SP_GDT_REWARD, 1);
        int SP_CSJ = (int) SPUtil.get(PositionId.SP_CSJ_REWARD, 1);

        // 按权重随机选择先加载的广告平台，失败后切换到另一个
        int random = RandomUtil.getRandom(SP_CSJ + SP_GDT);
        // Example: a GDT weight of 3 and a CSJ weight of 1 draw 1..4; 1 to 3 try GDT first, 4
        // tries CSJ first.
        if (random <= SP_GDT) {
            loadGDT(activity, rewardListener);
        } else {
            loadCSJ(activity, rewardListener);
        }
    }

    private static void loadGDT(final Activity activity, final OnADRewardListener rewardListener) {
        // The flag is set before the request so that the error fallback cannot loop back here.
        if (!gdtIsLoad) {
            gdtIsLoad = true;
            GDTRewardUtil.showAD(activity, rewardListener, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadGDT  " + errMsg);
                    loadCSJ(activity, rewardListener);
                }
            });
        }
    }

    private static void loadCSJ(final Activity activity, final OnADRewardListener rewardListener) {
        if (!csjIsLoad) {
            csjIsLoad = true;
            CSJRewardUtil.showAD(activity, rewardListener, new OnADLoadListener() {
                @Override
                public void onError(String errMsg) {
                    LOG.e(">>>>>>>>>>>>>>>>>>>>> loadCSJ  " + errMsg);
                    loadGDT(activity, rewardListener);
                }
            });
        }
    }
}
