package com.fenriro.mytranslate;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The one picture the camera writes and the OCR reads.
     */
    public static File getSaveFile(Context context) {
        // A fixed name in app-private storage, so each new photo replaces the last.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
