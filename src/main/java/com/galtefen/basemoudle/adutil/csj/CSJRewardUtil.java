/*
 * Loads a reward video and shows it as soon as it loads. The video's showing counts as success for
 * the load listener, and the verify callback records whether the reward was granted. Closing calls
 * onAdReward only if it was. Load errors go to onError, and no ad object is kept after the call.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.PositionId;

/** 穿山甲激励视频
*/
public class CSJRewardUtil {

    public static void showAD(Activity activity, OnADRewardListener rewardListener, OnADLoadListener loadListener) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PositionId.AD_REWARD_CSJ)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // One flag per loaded ad, since each load gets a new listener; it stays false
                    // if the verify callback never comes or reports false.
                    boolean rewarded;

                    @Override
                    public void onAdShow() {
                        // onError is called only when loading fails, so a video that was shown
                        // never starts a fallback.
                        loadListener.onSuccess();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        rewarded = rewardVerify;
                    }

                    @Override
                    public void onAdClose() {
                        // As in GDTRewardUtil, the reward is given on close, once it was verified.
                        if (rewarded) {
                            rewardListener.onAdReward();
                        }
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
