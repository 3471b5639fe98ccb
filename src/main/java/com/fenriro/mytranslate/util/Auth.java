package com.fenriro.mytranslate.util;

import android.content.Context;

/**
 * The Baidu TTS keys (placeholders; fill in your own). No serial number is used.
 */
public class Auth {
    private static Auth instance;

    /**
     * One shared instance for the process; the context is not used.
     */
    public static synchronized Auth getInstance(Context context) {
        if (instance == null) {
            instance = new Auth();
        }
        return instance;
    }

    public String getAppId() {
        return "YOUR_BAIDU_TTS_APP_ID";
    }

    public String getAppKey() {
        return "YOUR_BAIDU_TTS_APP_KEY";
    }

    public String getSecretKey() {
        return "YOUR_BAIDU_TTS_SECRET_KEY";
    }

    /**
     * Always null, so callers must cope with there being no serial number.
     */
    public String getSn() {
        return null;
    }
}
