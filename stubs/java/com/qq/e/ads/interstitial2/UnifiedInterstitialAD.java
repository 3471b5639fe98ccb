// Stand-in for the GDT ad SDK's interstitial: loadAD reports "no ad" (5004) on the main looper,
// or, with standin.AdFill on, receive and render succeed; showAsPopupWindow shows nothing real,
// it reports the popup opened and closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import standin.AdFill;

public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        main.post(() -> {
            if (!AdFill.enabled) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAsPopupWindow() {
        valid = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void close() {
    }

    public void destroy() {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void sendWinNotification(int price) {
    }

    public void setBidECPM(int price) {
    }
}
