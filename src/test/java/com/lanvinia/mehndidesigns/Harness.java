package com.lanvinia.mehndidesigns;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvinia.mehndidesigns.Helpers.AdManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the YouTube stand-in server (stubs/youtube-data-api), started as its own
 * process, and waiting for the app's background work.
 */
public final class Harness {

    /** The app keeps the loaded ad and the image loader in statics, which outlive a test. */
    public static void reset() {
        AdManager.interstitialAd = null;
        if (ImageLoader.getInstance().isInited()) {
            // A thumbnail fallback that the last test's loads posted late runs while UIL is up.
            shadowOf(Looper.getMainLooper()).idle();
            ImageLoader.getInstance().destroy();
        }
    }

    /** Idles the main looper until the condition holds; background threads run meanwhile. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
    }

    /** Starts the stand-in unless it is up; the process ends with this JVM. */
    public static void startStandIn() throws IOException {
        if (standInUp()) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/youtube-data-api/YouTubeDataApi.java",
                System.getProperty("stand-in.store", "target/stand-in.p12"),
                System.getProperty("stand-in.password", "stand-in")).inheritIO().start();
        // The pid outlives this class, which Robolectric may load once per sandbox.
        System.setProperty("stand-in.pid", String.valueOf(server.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30_000;
        while (!standInUp()) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IOException("the YouTube stand-in did not start");
            }
            sleep(100);
        }
    }

    /** Stops the stand-in this JVM started; one started by hand is left running. */
    public static void stopStandIn() {
        String pid = System.getProperty("stand-in.pid");
        if (pid == null) {
            return;
        }
        ProcessHandle.of(Long.parseLong(pid)).ifPresent(ProcessHandle::destroy);
        System.clearProperty("stand-in.pid");
        while (standInUp()) {
            sleep(100);
        }
    }

    private static boolean standInUp() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
