package com.galtefen.basemoudle.util;

import android.os.Build;

/**
 * Tells the device's ROM from its build properties.
 */
public class Rom {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        // Honor devices count as EMUI along with Huawei. Both matches ignore case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
