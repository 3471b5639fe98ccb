/*
 * Turns each synthesizer callback into a Message on the given Handler, so the handler's thread
 * deals with the event; the what codes below tell the events apart.
 */
package com.fenriro.mytranslate.listener;

import android.os.Handler;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Passes the synthesizer's events to the given Handler: one what per event, a text as obj.
 */
public class UiMessageListener implements SpeechSynthesizerListener {
    /**
     * Values 1 to 4 are distinct, so a handler can switch on msg.what.
     */
    public static final int SYNTHESIZE_START = 1;
    public static final int SPEECH_START = 2;
    public static final int SPEECH_FINISH = 3;
    public static final int ERROR = 4;

    private Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage(SYNTHESIZE_START, "合成开始: " + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage(SPEECH_START, "播放开始: " + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage(SPEECH_FINISH, "播放结束: " + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The SDK's error code and description are appended, so the message text alone explains
        // the failure.
        sendMessage(ERROR, "错误: " + utteranceId + " " + error.code + " " + error.description);
    }

    private void sendMessage(int what, String text) {
        // obtainMessage takes a pooled Message with this handler as target, and sendMessage queues
        // it there.
        mainHandler.sendMessage(mainHandler.obtainMessage(what, text));
    }
}
