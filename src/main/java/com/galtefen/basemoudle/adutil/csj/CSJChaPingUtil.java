/*
 * Loads a 300×300 interstitial express ad and pops it over the activity once it has rendered. The
 * previous ad in the static field is destroyed before the new one is stored. Load and render
 * errors reach the listener's onError, and dismissal is ignored.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

import java.util.List;

/** 穿山甲插屏
*/
public class CSJChaPingUtil {
    /**
     * Static, so only the latest interstitial is kept, and it is destroyed when the next one
     * loads.
     */
    private static TTNativeExpressAd mTTAd;

    public static void showAD(Activity activity, OnADLoadListener loadListener) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PositionId.AD_CHA_PING_CSJ)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad in the returned list is used.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Shown as a popup once rendered, as GDTChaPingUtil does.
                        mTTAd.showInteractionExpressAd(activity);
                    }
                });
                // The listener is set before render so that onRenderSuccess, which shows the
                // popup, is received.
                mTTAd.render();
            }
        });
    }
}
