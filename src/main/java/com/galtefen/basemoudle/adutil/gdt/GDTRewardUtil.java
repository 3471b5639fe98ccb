/*
 * Loads a rewarded video and shows it as soon as it has loaded. On devices that Rom reports as
 * Vivo or EMUI, it only sends an empty error. Each showAD builds a new ad into the static
 * rewardVideoAD, resets the load flags and loads. onADLoad then calls onADLoads, which plays the
 * ad only if it has not been shown and is still valid, and otherwise shows a long toast. The load
 * listener hears success when the ad is shown and also hears errors. The reward listener fires on
 * close, only after onReward.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.util.Rom;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** 激励视频
*/
public class GDTRewardUtil {
    private static boolean adLoaded;
    private static boolean videoCached;
    private static RewardVideoAD rewardVideoAD;

    public static void showAD(Activity context, OnADRewardListener rewardListener, OnADLoadListener loadListener) {
        if (Rom.isVivo() || Rom.isEmui()) {
            loadListener.onError("");
            return;
        }
        rewardVideoAD = new RewardVideoAD(context, "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
            // Set by onReward; a video closed before it gives nothing.
            boolean rewarded;

            @Override
            public void onADLoad() {
                onADLoads(context);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // Success is reported when the ad appears on screen, not when it finishes loading.
                loadListener.onSuccess();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                rewarded = true;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                // The reward callback runs on close, once onReward was reached.
                if (rewarded) {
                    rewardListener.onAdReward();
                }
            }

            @Override
            public void onError(AdError adError) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + adError.getErrorCode() + "：" + adError.getErrorMsg());
            }
        }, true);
        // The flags are reset after the new ad is built and before its load starts.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    private static void onADLoads(Activity context) {
        adLoaded = true;
        // Checks run in order: a missing ad, an ad already shown, then an expired ad each produce
        // their own toast. Only a fresh, valid ad is played.
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                } else {
                    Toast.makeText(context, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }
}
