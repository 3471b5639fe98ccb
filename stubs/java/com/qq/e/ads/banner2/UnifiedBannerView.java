// Stand-in for the GDT ad SDK's banner view: loadAD reports "no ad" (5004) on the main looper,
// or, with standin.AdFill on, shows a plain "广告" view in itself.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdFill;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdFill.enabled) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            addView(AdFill.adView(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
