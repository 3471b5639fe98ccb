// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: keeps its params, answers 0, logs the text
// it is asked to speak and reports start and finish to its listener. No sound is made.
// Test-facing: getParam(key), getLastText().
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "mix_mode_default";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String PARAM_AUTH_SN = "sn";

    private static SpeechSynthesizer instance;
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private String lastText;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * The context is ignored here, whereas the real synthesizer uses it to run its engine.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        params.put("appId", appId);
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        params.put("apiKey", apiKey);
        params.put("secretKey", secretKey);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        params.put("ttsMode", mode.name());
        return 0;
    }

    public int speak(String text) {
        lastText = text;
        Log.d("SpeechSynthesizer", "speak: " + text);
        String id = String.valueOf(utterances++);
        if (listener != null) {
            // All three callbacks run synchronously inside speak, unlike the real SDK, which
            // reports from its own threads.
            listener.onSynthesizeStart(id);
            listener.onSpeechStart(id);
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public int stop() {
        return 0;
    }

    /** Drops the listener; the next getInstance gives a new synthesizer. */
    public int release() {
        listener = null;
        synchronized (SpeechSynthesizer.class) {
            instance = null;
        }
        return 0;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getLastText() {
        return lastText;
    }
}
