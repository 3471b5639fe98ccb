// Stand-in for the Baidu OCR camera (a device): it "takes" the picture named by the camera.image
// setting by copying it to the output path, or is cancelled when there is none.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = System.getProperty("camera.image");
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int result = RESULT_CANCELED;
        if (image != null && output != null && new File(image).isFile()) {
            try {
                Files.copy(new File(image).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
