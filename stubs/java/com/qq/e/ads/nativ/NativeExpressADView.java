// Stand-in for the GDT ad SDK's native express view: render shows a plain "广告" view in itself.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdFill;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
        addView(AdFill.adView(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void destroy() {
        removeAllViews();
    }
}
