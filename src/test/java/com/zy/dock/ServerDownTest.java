/*
 * Starts the SDK while its config server is absent, gone or answering garbage, and checks the init
 * callback and the retries. Each case collects the booleans passed to the init callback.
 * Host.idleUntil runs the main looper until the callback or the expected retry has happened.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.utils.Cache;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/**
 * Start while the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Before
    public void newProcess() throws Exception {
        // Clears the Cache singleton and its preferences handles, so no config cached by an
        // earlier case is visible, as after a new process start.
        Sdk.reset(Cache.class, "instance", "preferences", "editor");
    }

    @Test
    public void withNoCacheTheConfigIsAskedFiveTimesThenEvery30SecondsAndInitGetsFalse() {
        List<Boolean> init = new ArrayList<>();
        Sdk.start(init::add);
        Host.idleUntil("init callback", () -> !init.isEmpty());
        assertEquals(List.of(false), init);
        // Five config requests are made before init answers false.
        assertEquals(5, Sdk.count("ZyDomestic_", "HttpUtil_请求配置"));
        // Each poll advances the main looper by 30 seconds, so the condition turns true once a
        // request beyond the first five has been made.
        Host.idleUntil("the retry 30 s later", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            return Sdk.count("ZyDomestic_", "HttpUtil_请求配置") > 5;
        });
    }

    @Test
    public void theLastCachedResponsesFillThePoolsWhenTheServerIsGone() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data("banner", "[" + entry("gdt", 1, "b1") + "]",
                "rewarded_video", "[" + entry("oneway", 1, "r1") + "]"));
        List<Boolean> init = new ArrayList<>();
        Activity activity;
        try {
            activity = Sdk.start(init::add);
            Host.idleUntil("pools filled", () -> RewardVideoPool.getSize() == 1 && BannerPool.get() != null);
        } finally {
            server.stop();
        }
        // With the server stopped, a second onCreate empties the rewarded-video pool and refills
        // both pools from the responses cached during the first start; init is called again with
        // true.
        ZySDKAgent.onCreate(activity, true);
        assertEquals(0, RewardVideoPool.getSize());
        Host.idleUntil("pools filled from the cache", () -> RewardVideoPool.getSize() == 1 && BannerPool.get() != null);
        assertEquals(List.of(true, true), init);
    }

    @Test
    public void anAnswerThatCannotBeDecryptedGivesInitFalse() throws Exception {
        // Answers every path on loopback port 18080 with a 200 and a plain body that cannot be
        // decrypted; the length sent in the headers must match the bytes written.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
        server.createContext("/", exchange -> {
            byte[] body = "garbled".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<Boolean> init = new ArrayList<>();
            Sdk.start(init::add);
            Host.idleUntil("init callback", () -> !init.isEmpty());
            assertEquals(List.of(false), init);
        } finally {
            server.stop(0);
        }
    }
}
