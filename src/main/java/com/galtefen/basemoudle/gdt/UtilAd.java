/*
 * Loads one template native ad through the com.qq.e NativeExpressAD SDK and shows it full width,
 * with automatic height, in the caller's container. Each call builds a new loader and asks for one
 * ad. On load, the static view kept from the last call is destroyed and replaced, then the
 * container is cleared, shown, given the new view, and the view is rendered. A missing ad or a
 * failed render goes to onError with a message; onSuccess is never called here.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** 广点通原生（模板）
*/
public class UtilAd {
    /**
     * Shared by every call and every container. A second showCustomAd destroys the ad shown by the
     * first, even when the first sits in another container.
     */
    private static NativeExpressADView nativeExpressADView;

    public static void showCustomAd(ViewGroup container, Activity activity, OnADLoadListener loadListener) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                PositionId.NATIVE, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                loadListener.onError("adLoad>>>>>onError>>>>>>" + error.getErrorCode() + "：" + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only one native view is kept; the previous one is destroyed.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                // Only the first ad is used; loadAD(1) below asks for one.
                nativeExpressADView = adList.get(0);
                // The container is cleared before the add, so repeated calls never stack ads in
                // it.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(nativeExpressADView);
                // A render failure reaches onRenderFail, which only reports the error; the view
                // stays in the container.
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                loadListener.onError("adLoad>>>>>onError>>>>>> render fail");
            }
        });
        nativeExpressAD.loadAD(1);
    }
}
