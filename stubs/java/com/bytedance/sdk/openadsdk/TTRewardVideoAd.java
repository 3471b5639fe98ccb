// Stand-in for the CSJ ad SDK's reward video: showRewardVideoAd plays nothing real, it reports
// show, reward and close on the main looper (only show and close with standin.AdFill.closedEarly).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.AdFill;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            if (!AdFill.closedEarly) {
                listener.onRewardVerify(true, 1, "");
            }
            listener.onAdClose();
        });
    }
}
