// Stand-in for the GDT ad SDK's native express view: render shows a plain "广告" view in itself.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
        TextView ad = new TextView(getContext());
        ad.setText("广告");
        ad.setBackgroundColor(0xFFFFD54F);
        addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void destroy() {
        removeAllViews();
    }
}
