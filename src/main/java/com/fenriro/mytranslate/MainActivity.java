/*
 * Opens the home screen and turns camera results into text. onActivityResult maps the four request
 * codes to two flags. recognize sends the picture from FileUtil to the OCR SDK, and its listener
 * joins the recognised lines and opens FanYiActivity with them.
 */
package com.fenriro.mytranslate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.galtefen.basemoudle.adutil.manager.ChaPingManager;

/**
 * Hosts HomeFragment and receives the camera's results: 106 translates the recognised words,
 * 1066 only shows them; 107 and 1067 do the same with high-accuracy recognition.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after re-creation the fragment manager restores HomeFragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
        ChaPingManager.showAD(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture (result not RESULT_OK) or any other request code does nothing.
        if ((requestCode == 106 || requestCode == 1066 || requestCode == 107 || requestCode == 1067)
                && resultCode == RESULT_OK) {
            // Example: 1067 gives translate=false and accurate=true, so high-accuracy recognition
            // runs and the text is shown untranslated.
            recognize(requestCode == 106 || requestCode == 107, requestCode == 107 || requestCode == 1067);
        }
    }

    private void recognize(final boolean translate, boolean accurate) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(FileUtil.getSaveFile(this));
        OnResultListener<GeneralResult> listener = new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                // Each recognised word block becomes one line; trim removes the final newline.
                for (WordSimple word : result.getWordList()) {
                    sb.append(word.getWords()).append("\n");
                }
                Intent intent = new Intent(MainActivity.this, FanYiActivity.class);
                intent.putExtra(FanYiActivity.EXTRA_TEXT, sb.toString().trim());
                // FanYiActivity translates at once only when this is true.
                intent.putExtra(FanYiActivity.EXTRA_TRANSLATE, translate);
                startActivity(intent);
            }

            @Override
            public void onError(OCRError error) {
                Toast.makeText(MainActivity.this, "识别失败：" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // accurate picks the high-accuracy call; both calls report to the same listener.
        if (accurate) {
            OCR.getInstance(this).recognizeAccurateBasic(param, listener);
        } else {
            OCR.getInstance(this).recognizeGeneralBasic(param, listener);
        }
    }
}
