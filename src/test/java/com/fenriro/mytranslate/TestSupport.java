package com.fenriro.mytranslate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM, points the app's settings at it, and waits for the
 * app's worker threads.
 */
public final class TestSupport {

    public static void startServer() throws IOException {
        if (System.getProperty("story.host") == null) {
            String host = "127.0.0.1:" + StubServer.start(0, "stubs/server").getAddress().getPort();
            System.setProperty("story.host", host);
            System.setProperty("showapi.host", host);
            System.setProperty("fanyi.host", host);
        }
    }

    /**
     * Runs the main looper until the supplier gives something other than null or false.
     */
    public static <T> T waitFor(Supplier<T> until) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
