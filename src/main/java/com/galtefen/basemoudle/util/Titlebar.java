package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.graphics.Color;

public class Titlebar {

    /**
     * A white status bar, so the page's own title row reads as the title bar.
     */
    public static void initTitleBar(Activity activity) {
        // Window.setStatusBarColor needs API 21 or later.
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }
}
