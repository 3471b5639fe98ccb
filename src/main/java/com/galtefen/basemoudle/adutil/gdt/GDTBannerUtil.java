/*
 * Shows a banner ad in a caller-supplied container. On devices that Rom reports as Vivo or EMUI,
 * it only sends an empty error to the listener. Each call destroys the banner held in the static
 * bv, clears and shows the container, adds a new full-width banner and starts its load. Closing
 * the ad empties and hides the container. Only a load failure reaches the listener; success is not
 * reported.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.util.Rom;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/** 广点通Banner
*/
public class GDTBannerUtil {
    private static UnifiedBannerView bv;

    public static void showBanner(Activity activity, ViewGroup container, OnADLoadListener loadListener) {
        // On these ROMs the listener gets an empty message and no banner is built or loaded.
        if (Rom.isVivo() || Rom.isEmui()) {
            loadListener.onError("");
            return;
        }
        UnifiedBannerView banner = getBanner(activity, container, loadListener);
        banner.loadAD();
    }

    private static UnifiedBannerView getBanner(Activity activity, ViewGroup container, OnADLoadListener loadFaildListener) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        // Destroys the previous banner so that only one banner view is alive across calls.
        if (bv != null) {
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onNoAD(AdError error) {
                loadFaildListener.onError("adLoad>>>>>onError>>>>>>" + error.getErrorCode() + "：" + error.getErrorMsg());
            }

            @Override
            public void onADClosed() {
                // Hides the container only while it still holds the banner.
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }

            /**
             * 以下回调接口可根据自身产品需要按需监听或者接入
             */
            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADExposure() {
            }
        });

        // The banner is added to the container before loadAD runs, so the ad fills this slot when
        // it arrives.
        container.addView(bv, getUnifiedBannerLayoutParams(activity));

        return bv;
    }

    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the width divided by 6.4 and rounded. For example, a screen 1080 px wide
        // gives round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
}
