// Stand-in for the GDT ad SDK's native express ad: loadAD reports "no ad" (5004) on the main
// looper, or, with standin.AdFill on, hands over one NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.AdFill;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdFill.enabled) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context)));
        });
    }
}
