/*
 * Follows a full-screen video from show to close to reload. sigmob (2) sits at index 0 with empty
 * params, and gdt (1) at index 1 is the one that loads. The game side is seen through the
 * CocosGame log, which gets one message on show and one on close.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADFullScreenVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import configserver.ConfigServer;

/**
 * Full-screen video.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Test
    public void theGameGetsShowAndCloseAndCloseLoadsTheNext() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data("fullscreen_video", "[" + entry("sigmob", 2, "") + ","
                + entry("gdt", 1, "f1") + "]"));
        try {
            Activity activity = Sdk.start(ok -> { });
            // Index 1 is gdt, because entries are ordered by their second argument, highest first.
            Host.idleUntil("gdt video ready", () -> FullScreenVideoPool.getSize() == 2
                    && FullScreenVideoPool.get().get(1).isReady());
            ADFullScreenVideo.show();
            Sdk.idle();
            assertEquals(List.of("ad:fullScreenVideoShow"), Sdk.log("CocosGame"));
            assertTrue(Host.press(activity, "GDT full-screen video", "Close"));
            assertEquals(List.of("ad:fullScreenVideoShow", "ad:fullClose"), Sdk.log("CocosGame"));
            // Close restarts loading at index 0, so sigmob is tried and fails again before gdt
            // posId f1 is loaded a second time, giving two loads each.
            Host.idleUntil("reloaded after the failing first", () -> FullScreenVideoPool.get().get(1).isReady());
            assertEquals(2, Sdk.count("StandIn_Sigmob", "load full-screen video"));
            assertEquals(2, Sdk.count("StandIn_GDT", "load full-screen posId=f1"));
        } finally {
            server.stop();
        }
    }
}
