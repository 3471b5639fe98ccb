/*
 * Loads a native express ad 300 wide and shows it in a container through CSJBannerUtil.render,
 * sharing its rendering and error handling. As with the banner, the previous ad in the static
 * field is destroyed before the first new ad replaces it, and a failed load empties the container.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

import java.util.List;

/** 穿山甲原生（模板）
*/
public class CSJNativeUtil {
    private static TTNativeExpressAd mTTAd;

    public static void showAD(Activity activity, ViewGroup container, OnADLoadListener loadListener) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Height 0: the ad's own height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PositionId.NATIVE_CSJ)
                .setExpressViewAcceptedSize(300, 0)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
                loadListener.onError("adLoad>>>>>onError>>>>>>" + code + "：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // render is package-private in CSJBannerUtil, so this class has to stay in the
                // same package.
                CSJBannerUtil.render(mTTAd, container, loadListener);
            }
        });
    }
}
