/*
 * Checks that ad and launch events reach the config server's event log, and that analytics calls
 * reach the UMeng and UmPush logs. The first case serves a rewarded-video config where xiaomi
 * fails and oneway loads. It then matches server events by substrings and analytics entries by
 * exact text. The second case drives UmAgent directly on the application.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.track.DataAgent;
import com.zy.example.Host;
import com.zy.testing.Sdk;
import com.zy.utils.um.UmAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import configserver.ConfigServer;

/**
 * Event tracking, to the server's log endpoint and to analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    /**
     * True when one single event contains every part, so parts found in different events never
     * combine; with no parts any event matches, and with no events the result is false.
     */
    private static boolean recorded(ConfigServer server, String... parts) {
        for (String event : server.events()) {
            boolean all = true;
            for (String part : parts) {
                all &= event.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adEventsLaunchCustomEventsAndPagesReachTheServerAndAnalytics() throws Exception {
        // xiaomi (2) is index 0 with empty params and oneway (1) index 1, so xiaomi's load fails
        // and the pool falls through to oneway.
        ConfigServer server = Sdk.serve(Sdk.data("rewarded_video", "[" + entry("xiaomi", 2, "") + "," + entry("oneway", 1, "r1") + "]"));
        try {
            Activity activity = Sdk.start(ok -> { });
            DataAgent.trackLanuch(activity);
            Host.idleUntil("oneway ready", () -> RewardVideoPool.getSize() == 2 && RewardVideoPool.get().get(1).isReady());
            // Waits for the launch event and oneway's etype=2 event; the assertions below pair
            // etype=1 and etype=3 with xiaomi, and etype=2 with oneway.
            Host.idleUntil("events recorded", () -> recorded(server, "token=app_launch")
                    && recorded(server, "etype=2", "platform=oneway"));
            assertTrue(recorded(server, "token=ad_info", "adtype=4", "etype=1", "platform=xiaomi", "appkey=t-app", "channel=7", "sdkv=20002"));
            // The trailing comma pins placement_id to the empty value that xiaomi was configured
            // with.
            assertTrue(recorded(server, "etype=3", "platform=xiaomi", "placement_id=,"));
            assertTrue(recorded(server, "token=app_launch", "appkey=t-app", "app_pkg=" + activity.getPackageName()));
            List<String> analytics = Sdk.log("UMeng");
            assertTrue(analytics.contains("event load_1 {xiaomi=rewarded_video}"));
            // The failed load is logged with its code in brackets, here -300.
            assertTrue(analytics.contains("event fail_1 {xiaomi=rewarded_video[-300]}"));
            assertTrue(analytics.contains("event fetch_1 {oneway=rewarded_video}"));

            UmAgent.getInstance().trackEvent(activity, "level_up");
            assertTrue(Sdk.log("UMeng").contains("event level_up"));
            // getTestDeviceInfo puts the device's ANDROID_ID first.
            assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                    UmAgent.getTestDeviceInfo(activity)[0]);
            // Resume then pause each log a page event and a session event; containsAll does not
            // check their order.
            ZySDKAgent.onResume(activity, true);
            ZySDKAgent.onPause(activity, true);
            assertTrue(Sdk.log("UMeng").containsAll(List.of("pageStart Activity", "resume Activity", "pageEnd Activity", "pause Activity")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushStartsWhenAskedForWithAMessageKey() {
        Application app = RuntimeEnvironment.getApplication();
        // With a message key and both flags true, init and then onCreate are both passed on to
        // push, in that order.
        UmAgent.getInstance().init(app, "t-um", "t-msg", "7", true, true);
        UmAgent.getInstance().onCreate(app);
        assertEquals(List.of("init", "onCreate"), Sdk.log("UmPush"));
    }
}
