/*
 * Loads one banner express ad and shows it in a container. showBanner asks for a 360×56 ad for the
 * banner slot. On load it destroys the previous banner, keeps the first returned ad in the static
 * field and passes it to render, which places the rendered view. Load and render failures reach
 * the listener's onError with their code and message.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

import java.util.List;

/** 穿山甲Banner
*/
public class CSJBannerUtil {
    /**
     * Shared by all calls, so each new banner replaces and destroys the last one, wherever it was
     * shown.
     */
    private static TTNativeExpressAd mTTAd;

    public static void showBanner(Activity activity, ViewGroup container, OnADLoadListener loadListener) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PositionId.BANNER_POS_ID_CSJ)
                .setExpressViewAcceptedSize(360, 56)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears any old ad view, so a failed load leaves the container empty.
                container.removeAllViews();
                loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only one banner is kept, as in GDTBannerUtil.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                render(mTTAd, container, loadListener);
            }
        });
    }

    /**
     * Renders an express ad and puts its view into the container; CSJNativeUtil uses it too.
     */
    static void render(TTNativeExpressAd ad, ViewGroup container, OnADLoadListener loadListener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Earlier views are removed first so the container holds only this ad, and it is
                // made visible in case it was hidden.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(view);
            }
        });
        ad.render();
    }
}
