// Stand-in for the CSJ ad SDK's splash ad: a plain "广告" view; once the interaction listener is
// set it reports the ad shown, then skipped 1 s later. Never a download ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import standin.AdFill;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final TextView view;

    TTSplashAd(Context context) {
        view = AdFill.adView(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
    }

    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(view, 0));
        main.postDelayed(listener::onAdSkip, 1000);
    }
}
