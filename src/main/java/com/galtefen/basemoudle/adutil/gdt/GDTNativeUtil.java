/*
 * Hands a native ad request to UtilAd.showCustomAd with the caller's container and listener. On
 * devices that Rom reports as Vivo or EMUI, the listener gets an empty error and nothing loads.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.gdt.UtilAd;
import com.galtefen.basemoudle.util.Rom;

public class GDTNativeUtil {
    public static void showAD(Activity activity, ViewGroup mCustomViewContainer, OnADLoadListener loadListener) {
        if (Rom.isVivo() || Rom.isEmui()) {
            loadListener.onError("");
            return;
        }
        UtilAd.showCustomAd(mCustomViewContainer, activity, loadListener);
    }
}
