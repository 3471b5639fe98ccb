/*
 * Shows short toasts centred on screen. The one-argument form uses the application context saved
 * by init, so init must have run first.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context con) {
        context = con.getApplicationContext();
    }

    public static void toastCenter(String msg) {
        toastCenter(context, msg);
    }

    public static void toastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // CENTER with zero offsets places the toast mid-screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
