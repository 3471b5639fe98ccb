// Stand-in for the GDT ad SDK's reward video: loadAD reports "no ad" (5004) on the main looper,
// or, with standin.AdFill on, loads; showAD plays nothing real, it reports show, reward, complete
// and close (only show and close with AdFill.closedEarly).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.AdFill;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private boolean loaded, shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (!AdFill.enabled) {
                listener.onError(new AdError(5004, "没有广告"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            if (!AdFill.closedEarly) {
                listener.onReward(new HashMap<>());
                listener.onVideoComplete();
            }
            listener.onADClose();
        });
    }
}
