/*
 * Starts the local server, builds SplashActivity under Robolectric and waits for the activity it
 * launches. It then builds MainActivity from that same intent and prints the text of each button
 * on the home screen, plus the fab's content description. Android log output goes to standard out
 * only while the splash runs.
 */
package com.fenriro.mytranslate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): the splash under Robolectric, then what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        System.out.println("stand-in server at " + System.getProperty("story.host"));
        ShadowLog.stream = System.out;
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor idles the main looper every 20 ms until the splash has started another activity,
        // and throws an AssertionError after 10 seconds.
        Intent next = TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        ShadowLog.stream = null;
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder sb = new StringBuilder("home screen:");
        print(main.findViewById(R.id.container), sb);
        System.out.println(sb);
    }

    /**
     * Walks the tree depth first: a button adds its text and a group recurses into its children.
     * The fab check runs on every view, whatever its type. A container holding buttons A and B
     * gives " [A] [B]".
     */
    private static void print(View view, StringBuilder sb) {
        if (view instanceof Button) {
            sb.append(" [").append(((Button) view).getText()).append("]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        if (view.getId() == R.id.fab) {
            sb.append(" [fab: ").append(view.getContentDescription()).append("]");
        }
    }
}
