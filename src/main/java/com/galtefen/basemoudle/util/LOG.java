/*
 * Wraps android.util.Log under one shared tag; d prefixes the code, so d(3, "x") logs "3 x".
 */
package com.galtefen.basemoudle.util;

import android.util.Log;

public class LOG {
    private static final String TAG = "LOG";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(int code, String msg) {
        Log.d(TAG, code + " " + msg);
    }
}
