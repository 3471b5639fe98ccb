/*
 * Builds a readable report on a synthesizer setup and hands it over through a Handler. check notes
 * whether each credential and the listener are set, and the mode. For any mode but ONLINE it also
 * notes whether each model file is readable, then stores the report and posts message 100 carrying
 * this instance, on which the receiver calls obtainDebugMessage.
 */
package com.fenriro.mytranslate.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.fenriro.mytranslate.control.InitConfig;

import java.io.File;

/**
 * Checks a speech synthesizer setup and posts what=100 with itself to the handler.
 */
public class AutoCheck {
    /**
     * One shared instance per process; getInstance does not use its context argument.
     */
    private static AutoCheck instance;
    private String debugMessage = "";

    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCheck();
        }
        return instance;
    }

    public void check(InitConfig config, Handler handler) {
        StringBuilder sb = new StringBuilder();
        sb.append("appId: ").append(state(config.getAppId())).append('\n');
        sb.append("appKey: ").append(state(config.getAppKey())).append('\n');
        sb.append("secretKey: ").append(state(config.getSecretKey())).append('\n');
        sb.append("listener: ").append(config.getListener() == null ? "未设置" : "已设置").append('\n');
        sb.append("ttsMode: ").append(config.getTtsMode()).append('\n');
        // For non-ONLINE modes both model file paths are probed; a missing key prints "null" and
        // counts as unreadable.
        if (config.getTtsMode() != TtsMode.ONLINE) {
            String[] keys = {SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                    SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE};
            for (String key : keys) {
                String path = config.getParams().get(key);
                boolean ok = path != null && new File(path).canRead();
                sb.append(key).append(": ").append(ok ? "可读 " : "不可读 ").append(path).append('\n');
            }
        }
        // Uses the same lock as obtainDebugMessage, so a reader on another thread sees the whole
        // new report.
        synchronized (this) {
            debugMessage = sb.toString();
        }
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    private static String state(String value) {
        return TextUtils.isEmpty(value) ? "未设置" : "已设置";
    }

    public synchronized String obtainDebugMessage() {
        return debugMessage;
    }
}
