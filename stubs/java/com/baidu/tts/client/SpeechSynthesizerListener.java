// Stand-in for the Baidu TTS SDK's SpeechSynthesizerListener: the events the stand-in reports.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    /**
     * The SDK's interface also declares data-arrived, synthesize-finish and progress callbacks.
     */
    void onSynthesizeStart(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
