// Stand-in for the GDT ad SDK's splash ad: fetchAndShowIn reports "no ad" (5004) on the main
// looper, or, with standin.AdFill on, shows a plain "广告" view in the container and dismisses
// it 1 s later.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdFill;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public String getECPMLevel() {
        return "";
    }

    public void fetchAndShowIn(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!AdFill.enabled) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            container.addView(AdFill.adView(container.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADLoaded(System.currentTimeMillis() + 1800000);
            listener.onADPresent();
            listener.onADExposure();
            main.postDelayed(listener::onADDismissed, 1000);
        });
    }
}
