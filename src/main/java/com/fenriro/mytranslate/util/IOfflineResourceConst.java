package com.fenriro.mytranslate.util;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

public interface IOfflineResourceConst {
    // Not ONLINE: EnglishTextActivity's ONLINE mode must not count as an offline mode.
    TtsMode DEFAULT_OFFLINE_TTS_MODE = TtsMode.MIX;

    /**
     * The synthesizer's parameter name for an auth serial number.
     */
    String PARAM_SN_NAME = SpeechSynthesizer.PARAM_AUTH_SN;
}
