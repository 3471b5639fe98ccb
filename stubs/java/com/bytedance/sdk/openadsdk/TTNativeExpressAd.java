// Stand-in for the CSJ ad SDK's express ad (banner, native, interstitial): a plain "广告" view;
// render succeeds on the main looper; showInteractionExpressAd shows nothing real, it reports
// the interstitial dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import standin.AdFill;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = AdFill.adView(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        main.post(() -> listener.onRenderSuccess(view, -1, -2));
    }

    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> ((AdInteractionListener) listener).onAdDismiss());
    }

    public void destroy() {
    }
}
