/*
 * Robolectric tests of the English sentence screen and its speak, copy and refresh actions, the
 * love words and tian dog screens, and the speak settings. setUp starts the test server. Fetched
 * sentences are checked against stubs/server/sentences.tsv, where each line is the English text, a
 * tab and the Chinese text. The settings test saves speaker, speed and pitch, then checks that a
 * new sentence screen passes them to the synthesizer and that a reopened settings screen reads
 * them back.
 */
package com.fenriro.mytranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The English sentence with speech, love words, tian dog and the speak settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Before any sentence arrives, speak only toasts. Once one is shown, speak sends it to the
     * synthesizer, copy puts both languages on the clipboard, and refresh loads a pair from the
     * file.
     */
    @Test
    public void englishSentenceRefreshCopyAndSpeak() throws Exception {
        // Each line pairs English and Chinese with a tab, matching the two views joined the same
        // way.
        List<String> pairs = Files.readAllLines(Paths.get("stubs/server/sentences.tsv"), StandardCharsets.UTF_8);
        // Only created, not started, so the views are still empty when speak is pressed.
        ActivityController<EnglishTextActivity> controller = Robolectric.buildActivity(EnglishTextActivity.class).create();
        EnglishTextActivity activity = controller.get();
        final TextView english = activity.findViewById(R.id.english);
        TextView chinese = activity.findViewById(R.id.chinese);
        // the reply is posted to the main looper, which has not run yet
        activity.findViewById(R.id.speak).performClick();
        assertEquals("请刷新英文语录", ShadowToast.getTextOfLatestToast());
        // Speaking empty text never reaches the synthesizer, so nothing is logged under its tag.
        assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").isEmpty());

        controller.start().resume().visible();
        TestSupport.waitFor(() -> english.length() > 0);
        assertTrue(pairs.contains(english.getText() + "\t" + chinese.getText()));

        activity.findViewById(R.id.speak).performClick();
        // The synthesizer receives exactly the English text and logs it with a "speak: " prefix.
        assertEquals(english.getText().toString(), SpeechSynthesizer.getInstance().getLastText());
        assertEquals("speak: " + english.getText(), ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg);

        activity.findViewById(R.id.copy_english).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Chinese comes first, then English, each after its own label line.
        assertEquals("中文:\n" + chinese.getText() + "\n英文:\n" + english.getText(),
                cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing first means the wait below passes only once the refresh reply lands, even if it
        // returns the same pair.
        english.setText("");
        chinese.setText("");
        activity.findViewById(R.id.refresh).performClick();
        TestSupport.waitFor(() -> english.length() > 0);
        assertTrue(pairs.contains(english.getText() + "\t" + chinese.getText()));
    }

    /**
     * An error reply and an empty data list must each leave the shown sentence in place and crash
     * no worker.
     */
    @Test
    public void failedSentenceFetchLeavesTheViews() throws Exception {
        EnglishTextActivity activity = Robolectric.buildActivity(EnglishTextActivity.class).setup().get();
        TextView english = activity.findViewById(R.id.english);
        TestSupport.waitFor(() -> english.length() > 0);
        // The sentence before the failing refreshes; it must still be shown afterwards.
        String shown = english.getText().toString();
        try {
            // no network (an error reply), then an empty data list
            TestSupport.serverDown();
            List<Throwable> crashes = TestSupport.workerCrashes(() -> activity.findViewById(R.id.refresh).performClick());
            TestSupport.serverAnswers("{\"showapi_res_body\":{\"data\":[]}}", new CountDownLatch(0));
            crashes.addAll(TestSupport.workerCrashes(() -> activity.findViewById(R.id.refresh).performClick()));
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Runs even if an assertion fails, so later tests get normal replies.
            TestSupport.proxy(null);
        }
        // Idle so any updates posted by the failed replies would have run before the text is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, english.getText().toString());
    }

    /**
     * The love words screen draws only from its own array.
     */
    @Test
    public void loveWordsChange() {
        showsAndChanges(LoveActivity.class, R.array.love_words, R.array.tian_dog);
    }

    /**
     * The tian dog screen draws only from its own array.
     */
    @Test
    public void tianDogChanges() {
        showsAndChanges(TianDogActivity.class, R.array.tian_dog, R.array.love_words);
    }

    /**
     * Shared check: the first sentence comes from the screen's own array and not from the other
     * screen's. Pressing next shows a different sentence from the same array.
     */
    private void showsAndChanges(Class<? extends Activity> type, int own, int other) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        List<String> words = Arrays.asList(activity.getResources().getStringArray(own));
        TextView sentence = activity.findViewById(R.id.sentence);
        String first = sentence.getText().toString();
        assertTrue(words.contains(first));
        assertFalse(Arrays.asList(activity.getResources().getStringArray(other)).contains(first));
        activity.findViewById(R.id.next).performClick();
        assertTrue(words.contains(sentence.getText().toString()));
        assertNotEquals(first, sentence.getText().toString());
    }

    /**
     * Speaker 3, speed 8 and pitch 2 are saved. A new sentence screen sets them as the strings
     * "3", "8" and "2" on the synthesizer, and a reopened settings screen shows the same choices.
     */
    @Test
    public void speakSettingsReachSynthesizer() {
        SetSpeakActivity settings = Robolectric.buildActivity(SetSpeakActivity.class).setup().get();
        ((RadioGroup) settings.findViewById(R.id.speaker)).check(R.id.speaker_3);
        ((SeekBar) settings.findViewById(R.id.speed)).setProgress(8);
        ((SeekBar) settings.findViewById(R.id.pitch)).setProgress(2);
        // Saving also finishes the settings screen.
        settings.findViewById(R.id.save).performClick();
        assertTrue(settings.isFinishing());

        // Building a sentence screen applies the saved settings to the synthesizer during setup.
        final TextView english = (TextView) Robolectric.buildActivity(EnglishTextActivity.class).setup().get()
                .findViewById(R.id.english);
        SpeechSynthesizer tts = SpeechSynthesizer.getInstance();
        assertEquals("3", tts.getParam(SpeechSynthesizer.PARAM_SPEAKER));
        assertEquals("8", tts.getParam(SpeechSynthesizer.PARAM_SPEED));
        assertEquals("2", tts.getParam(SpeechSynthesizer.PARAM_PITCH));
        // Waits for this screen's sentence fetch to finish before the test goes on.
        TestSupport.waitFor(() -> english.length() > 0);

        // A fresh settings screen reads the saved values back into its controls.
        SetSpeakActivity again = Robolectric.buildActivity(SetSpeakActivity.class).setup().get();
        assertEquals(R.id.speaker_3, ((RadioGroup) again.findViewById(R.id.speaker)).getCheckedRadioButtonId());
        assertEquals(8, ((SeekBar) again.findViewById(R.id.speed)).getProgress());
        assertEquals(2, ((SeekBar) again.findViewById(R.id.pitch)).getProgress());
    }
}
