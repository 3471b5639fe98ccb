package com.fenriro.mytranslate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM, points the app's settings at it, and waits for the
 * app's worker threads.
 */
public final class TestSupport {
    /**
     * This is read when the class loads, before any proxy call replaces it, so proxy(null) can put
     * the original selector back.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    public static void startServer() throws IOException {
        // The property doubles as a once-per-JVM guard, so later calls reuse the same server. Port
        // 0 lets the OS pick a free port, and all three hosts share it.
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
        // The deadline is 10 s. idle runs the main-looper tasks that worker threads posted, so
        // their callbacks get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            // FALSE counts as "not yet", so boolean suppliers work the same as ones returning
            // null.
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

    /** Every HTTP request from now on goes through a proxy at this address; null goes direct again. */
    public static void proxy(SocketAddress address) {
        ProxySelector.setDefault(address == null ? DIRECT : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes to the proxy, including 127.0.0.1.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, address));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** Every HTTP request from now on goes through a proxy port nobody listens on. */
    public static void serverDown() throws IOException {
        // Binding port 0 and closing it again yields a port that was free a moment ago, so
        // connections to it are normally refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        proxy(new InetSocketAddress("127.0.0.1", socket.getLocalPort()));
    }

    /** Every HTTP request from now on is answered 200 with this body, once the gate is open. */
    public static void serverAnswers(String body, CountDownLatch gate) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Requests are held until the test opens the gate. An interrupt answers at once.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the char count: "我爱你" is 9 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        proxy(server.getAddress());
    }

    /** Runs the action, waits for the app's worker threads it started and returns what they threw. */
    public static List<Throwable> workerCrashes(Runnable action) throws InterruptedException {
        // The handler adds from worker threads while this thread returns the list, hence a
        // concurrent list.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // Only threads new since this snapshot and carrying the default "Thread-" name are
            // joined, each for at most 10 s.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            action.run();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
        } finally {
            // The old handler comes back even if the action throws.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        return thrown;
    }
}
