/*
 * Checks ControlPool's daily show caps as set by the control section of the served config. That
 * section caps oneway rewarded video at one show and leaves gdt uncapped. ControlPool.show answers
 * whether a platform may still show. A real show through ADRewardsVideo, a direct cacheShowCount
 * call and a date change through the zy_date cache key each move that answer.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zy.common.ad.pool.ControlPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.utils.Cache;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import configserver.ConfigServer;

/**
 * Daily show limits from the control config.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyLimitsTest {

    @Test
    public void aPlatformStopsAtItsCountTheLastCappedResetsAndANewDayResets() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data(
                "rewarded_video", "[" + entry("oneway", 2, "r1") + "," + entry("gdt", 1, "r2") + "]",
                "control", "{\"rewarded_video\":[{\"platform\":\"oneway\",\"showCount\":1}]}"));
        try {
            Activity activity = Sdk.start(ok -> { });
            // oneway (2) sits at index 0, so it is the ad that ADRewardsVideo shows below.
            Host.idleUntil("oneway ready", () -> RewardVideoPool.getSize() == 2 && RewardVideoPool.get().get(0).isReady());
            assertTrue(ControlPool.show("oneway", "rewarded_video", false));
            ADRewardsVideo.show();
            Sdk.idle();
            // One show reaches oneway's count of 1, while gdt has no control entry and stays
            // allowed.
            assertFalse(ControlPool.show("oneway", "rewarded_video", false));
            assertTrue(ControlPool.show("gdt", "rewarded_video", false));

            // With the last argument true the call answers false, yet the next plain call answers
            // true, so that call cleared oneway's count.
            assertFalse(ControlPool.show("oneway", "rewarded_video", true));
            assertTrue(ControlPool.show("oneway", "rewarded_video", false));

            // Recording one more show by hand brings oneway back to its cap without a real show.
            ControlPool.cacheShowCount("oneway", "rewarded_video");
            assertFalse(ControlPool.show("oneway", "rewarded_video", false));
            // Storing an earlier zy_date and rerunning initDate starts a new day, which resets the
            // counts.
            Cache.getInstance(activity).save("zy_date", "2000-01-01");
            ControlPool.initDate(activity);
            assertTrue(ControlPool.show("oneway", "rewarded_video", false));
        } finally {
            server.stop();
        }
    }
}
