/*
 * Robolectric tests of the translator's home flow: the splash hands off to MainActivity, the
 * instruction and review dialogs behave as shown, and the confirm dialogs guard the sentence and
 * text translation screens. setUp starts the test server and builds a fresh MainActivity for each
 * test. The click helpers idle the main looper after every click, so posted dialog and navigation
 * work has run before assertions read ShadowDialog or started intents.
 */
package com.fenriro.mytranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The idle runs anything the click posted, such as showing a dialog, before the caller
     * inspects it.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /**
     * Uses the dialog's own context to find the looper, since the helper is static and has no
     * activity.
     */
    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    /**
     * The splash starts MainActivity and finishes itself. The home screen built from that intent
     * shows the text translation button and the review button.
     */
    @Test
    public void splashLeadsToTheHomeScreen() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor keeps polling until the splash has started its next activity.
        Intent next = TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("文字翻译", ((Button) home.findViewById(R.id.wenzi)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void instructionAndReviewDialogs() {
        click(R.id.instruction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("此软件完全免费"));
        // The instruction dialog is single-button: its negative button is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.negtive).getVisibility());
        clickIn(dialog, R.id.positive);
        assertTrue(!dialog.isShowing());

        click(R.id.fab);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("前往评论", ((Button) dialog.findViewById(R.id.positive)).getText().toString());
        clickIn(dialog, R.id.positive);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // A market: URI built from the app's package id.
        assertEquals("market://details?id=com.fenriro.mytranslate", market.getDataString());
    }

    @Test
    public void confirmDialogsOpenTheirScreens() {
        click(R.id.english_text);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("继 续", ((Button) sure.findViewById(R.id.close_button)).getText().toString());
        clickIn(sure, R.id.close_button);
        // The "继 续" button opens EnglishTextActivity.
        assertEquals(EnglishTextActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.love_words);
        // The love words dialog's about_us button closes it without starting a screen.
        clickIn(ShadowDialog.getLatestDialog(), R.id.about_us);
        assertNull(shadowOf(main).getNextStartedActivity());

        click(R.id.wenzi);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要继续吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The negative button only closes the dialog, so no activity is started.
        clickIn(confirm, R.id.negtive);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A new click is needed because the first dialog was dismissed; this time positive opens
        // FanYiActivity.
        click(R.id.wenzi);
        clickIn(ShadowDialog.getLatestDialog(), R.id.positive);
        assertEquals(FanYiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
