package com.fenriro.mytranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.fenriro.mytranslate.dialog.AdverDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        File picture = File.createTempFile("picture", ".txt");
        Files.write(picture.toPath(), "I love you\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("camera.image", picture.getPath());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Without this, a later test whose camera runs without setUp would still find a picture.
        // With the property cleared, the camera finishes with RESULT_CANCELED.
        System.clearProperty("camera.image");
    }

    /**
     * A null input only builds the screen, so it works from whatever the intent brings. Any other
     * input is typed into et_input and the translate button is clicked.
     */
    private static FanYiActivity translate(Intent intent, String input) {
        FanYiActivity fanYi = Robolectric.buildActivity(FanYiActivity.class, intent).setup().get();
        if (input != null) {
            ((EditText) fanYi.findViewById(R.id.et_input)).setText(input);
            fanYi.findViewById(R.id.btn_translate).performClick();
        }
        return fanYi;
    }

    /**
     * Returns null while tv_result is empty so that waitFor keeps idling. The first non-empty text
     * is the answer.
     */
    private static String result(final FanYiActivity fanYi) {
        return TestSupport.waitFor(() -> {
            String text = ((TextView) fanYi.findViewById(R.id.tv_result)).getText().toString();
            return text.isEmpty() ? null : text;
        });
    }

    @Test
    public void textTranslationGoesBothWays() {
        assertEquals("我爱你", result(translate(null, "I love you")));
        assertEquals("I love you", result(translate(null, "我爱你")));
        // Whitespace-only input counts as empty. Idling the looper runs the posted work before the
        // latest toast is read.
        FanYiActivity empty = translate(null, "  ");
        shadowOf(empty.getMainLooper()).idle();
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
    }

    /** Takes the picture the camera was asked for and hands its result back to MainActivity. */
    private Intent shoot(int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // No data intent is returned, so MainActivity can only find the picture at the output path
        // it put into request.intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        return TestSupport.waitFor(() -> shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void photoTranslationTranslatesTheRecognisedWords() {
        // ordinary recognition comes back as 106, high accuracy as 107
        int[][] buttons = {{R.id.about_us, 106}, {R.id.close_button, 107}};
        for (int[] button : buttons) {
            main.findViewById(R.id.paizhao).performClick();
            ShadowDialog.getLatestDialog().findViewById(button[0]).performClick();
            FanYiActivity fanYi = translate(shoot(button[1]), null);
            assertEquals("I love you", ((EditText) fanYi.findViewById(R.id.et_input)).getText().toString());
            assertEquals("我爱你", result(fanYi));
        }
    }

    @Test
    public void textRecognitionOnlyShowsTheWords() {
        // The same two dialog buttons, reached from the recognition entry, are expected to request
        // codes 1066 and 1067.
        int[][] buttons = {{R.id.about_us, 1066}, {R.id.close_button, 1067}};
        for (int[] button : buttons) {
            main.findViewById(R.id.wenzishibie).performClick();
            ShadowDialog.getLatestDialog().findViewById(button[0]).performClick();
            FanYiActivity fanYi = translate(shoot(button[1]), null);
            // Idling lets the recognised text reach et_input. The empty tv_result is what tells
            // recognition-only apart from translation.
            shadowOf(fanYi.getMainLooper()).idle();
            assertEquals("I love you", ((EditText) fanYi.findViewById(R.id.et_input)).getText().toString());
            assertEquals("", ((TextView) fanYi.findViewById(R.id.tv_result)).getText().toString());
        }
    }

    @Test
    public void noCameraBeforeTheOcrToken() throws Exception {
        // Clears the private static flag through reflection to imitate the moment before the OCR
        // token arrives. It is restored in finally because static state can outlive the test.
        Field token = AdverDialogUtil.class.getDeclaredField("hasGotToken");
        token.setAccessible(true);
        token.setBoolean(null, false);
        try {
            main.findViewById(R.id.tu_pian_fan_yi).performClick();
            assertEquals("token还未成功获取", ShadowToast.getTextOfLatestToast());
            // Besides the toast, no camera request may have been started.
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        } finally {
            token.setBoolean(null, true);
        }
    }
}
