/*
 * Plays a rewarded video and checks what the game is told through the CocosGame log. xiaomi (3)
 * sits at index 0 with empty params and oneway (2) at index 1. After close the pool reloads from
 * index 0, so xiaomi's failure reaches the game as ad:failed before oneway is ready again.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import configserver.ConfigServer;

/**
 * Rewarded video.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void theGameGetsCompleteCloseAndLaterFailuresAndCode20000StartsALoad() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data("rewarded_video", "[" + entry("xiaomi", 3, "") + ","
                + entry("oneway", 2, "r1") + "]"));
        try {
            Activity activity = Sdk.start(ok -> { });
            Host.idleUntil("oneway ready", () -> RewardVideoPool.getSize() == 2 && RewardVideoPool.get().get(1).isReady());
            // xiaomi's failure during startup is not passed to the game; only failures after a
            // show are.
            assertEquals(List.of(), Sdk.log("CocosGame"));

            ADRewardsVideo.show();
            Sdk.idle();
            assertEquals(List.of("ad:videoComplete"), Sdk.log("CocosGame"));
            assertTrue(Host.press(activity, "OneWay rewarded video", "Close"));
            // Waits for the third message because the failure arrives only after the reload that
            // close starts.
            Host.idleUntil("the next failure reported", () -> Sdk.log("CocosGame").size() == 3);
            assertEquals(List.of("ad:videoComplete", "ad:close", "ad:failed"), Sdk.log("CocosGame"));
            Host.idleUntil("oneway ready again", () -> RewardVideoPool.get().get(1).isReady());

            int loads = Sdk.count("StandIn_Xiaomi", "load rewarded video");
            // A permissions result with request code 20000 starts one xiaomi load at once, counted
            // here without idling.
            ZySDKAgent.onRequestPermissionsResult(20000, new String[0], new int[0]);
            assertEquals(loads + 1, Sdk.count("StandIn_Xiaomi", "load rewarded video"));
        } finally {
            server.stop();
        }
    }
}
