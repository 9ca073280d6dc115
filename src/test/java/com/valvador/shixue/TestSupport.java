package com.valvador.shixue;

import com.valvador.shixue.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Shared by every area's tests: the stand-in server on the port of the app's api_base_url, and a
 * wait that runs the main looper until a reply sent from an io thread has been handled.
 */
public final class TestSupport {
    private static StubServer sServer;

    private TestSupport() {
    }

    /** The stand-in server, started once for the whole test run. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for a reply");
                }
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
