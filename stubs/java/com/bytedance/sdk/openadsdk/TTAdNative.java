// Stand-in for the CSJ ad SDK's TTAdNative: every load reports "no ad" (20001) through the
// listener's onError on the main looper, or, with standin.AdFill on, hands over an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import standin.AdFill;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private static final int NO_AD = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Slot and timeout are ignored and onTimeout is never called, though the SDK calls it when
     * loading overruns the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (AdFill.enabled) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(listener);
    }

    /**
     * All three express loads end here with one identical ad, whatever the slot asked for.
     */
    private void loadExpressAd(NativeExpressAdListener listener) {
        main.post(() -> {
            if (AdFill.enabled) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            } else {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (AdFill.enabled) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            } else {
                listener.onError(NO_AD, "no ad");
            }
        });
    }
}
