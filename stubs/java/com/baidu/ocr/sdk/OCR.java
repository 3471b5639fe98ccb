// Stand-in for the Baidu OCR SDK's entry point: the token is granted at once, and recognition
// reads the picture file's text lines as the words it sees, in both its general and its
// high-accuracy form.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The context is ignored and the token is a fixed string, whereas the real SDK
                // requests a token from Baidu's service.
                listener.onResult(new AccessToken("stand-in-token"));
            }
        });
    }

    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognizeGeneralBasic(params, listener);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        final List<WordSimple> words = new ArrayList<>();
        OCRError error = null;
        try {
            for (String line : Files.readAllLines(params.getImageFile().toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    words.add(new WordSimple(line.trim()));
                }
            }
        } catch (IOException e) {
            error = new OCRError(216201, "image format error: " + e.getMessage());
        }
        final OCRError failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onResult(new GeneralResult(words));
                }
            }
        });
    }
}
