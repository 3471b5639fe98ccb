/*
 * Reads and writes the app's private share_data preferences file, choosing the typed setter or
 * getter from the runtime type of the value or default. init must run before any put or get,
 * because sp() uses the stored context. Writes use apply, so they land in memory at once and on
 * disk later.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the app; values are stored and read by the type of the default.
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";
    /**
     * Held as the application context, so a static field never keeps an activity alive.
     */
    private static Context context;

    public static void init(Context con) {
        context = con.getApplicationContext();
    }

    private static SharedPreferences sp() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Checks run in the order Integer, Boolean, Long, Float; anything else goes through
     * String.valueOf. So a Double 1.5 is stored as "1.5" and null as "null".
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply() returns before the disk write, so a get right after still sees the new value.
        editor.apply();
    }

    /**
     * The default must have the same type the key was stored with. A key written with put(k, 5)
     * must be read with an Integer default; reading it with a String default makes getString
     * throw. A null or String default falls through to getString.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
