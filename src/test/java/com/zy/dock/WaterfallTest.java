/*
 * Checks the waterfall through the interstitial, rewarded-video and full-screen pools. After a
 * failure the next index is tried, past the end a delayed reload follows, a load flag goes stale
 * after 180 seconds, and getUnLoad decides which ad, if any, loads next. Most cases skip the
 * server: onActivity caches the application and a started activity, and Format.fill feeds entries
 * to a parser. getUnLoad is then called with an event name and an index, while idleFor advances
 * the main looper to run delayed reloads. Loops run the same assertions on all three formats in
 * turn on one shared main looper.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.model.EventAdModel;
import com.zy.common.ad.pool.ControlPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.dock.loader.AdConfigParser;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import configserver.ConfigServer;

/**
 * Waterfall and retry, and the pools' choice of the next ad that it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * The interstitial, rewarded-video and full-screen pools, with their parser and manager.
     */
    private static final class Format {
        final String type;
        final Consumer<JSONObject> parse;
        final Supplier<ArrayList<BaseAdModel>> pool;
        /**
         * Takes an event name and an index and returns the ad to load next, or null when nothing
         * should load now.
         */
        final BiFunction<String, Integer, BaseAdModel> getUnLoad;

        Format(String type, Consumer<JSONObject> parse, Supplier<ArrayList<BaseAdModel>> pool,
               BiFunction<String, Integer, BaseAdModel> getUnLoad) {
            this.type = type;
            this.parse = parse;
            this.pool = pool;
            this.getUnLoad = getUnLoad;
        }

        /**
         * Wraps the entries in the data.adinfo shape the parser expects, then returns the pool
         * read back after parsing.
         */
        ArrayList<BaseAdModel> fill(String... entries) throws Exception {
            parse.accept(new JSONObject("{\"data\":{\"adinfo\":[" + String.join(",", entries) + "]}}"));
            return pool.get();
        }
    }

    /**
     * Index 1 is the rewarded-video format, used on its own by the stale-flag case.
     */
    private static final Format[] FORMATS = {
            new Format("interstitial", AdConfigParser::loadInterstitial, InterstitialPool::get, InterstitialPool::getUnLoad),
            new Format("rewarded_video", AdConfigParser::loadRewardVideo, RewardVideoPool::get, RewardVideoPool::getUnLoad),
            new Format("fullscreen_video", AdConfigParser::loadFullScreenVideo, FullScreenVideoPool::get, FullScreenVideoPool::getUnLoad)};

    private static void onActivity() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyBaseAgent.cacheActivity(activity);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aFailedLoadMovesToTheNextIndexAndPastTheEndReloadsAfterItsDelay() throws Exception {
        // Both entries have empty params, so xiaomi (2) at index 0 and oneway (1) at index 1 both
        // fail.
        ConfigServer server = Sdk.serve(Sdk.data("rewarded_video", "[" + entry("xiaomi", 2, "") + "," + entry("oneway", 1, "") + "]"));
        try {
            Sdk.start(ok -> { });
            Host.idleUntil("both failed", () -> Sdk.count("ZyDomestic_", "[ rewarded_video:oneway ]_ LoadFail") == 1);
            assertEquals(1, Sdk.count("ZyDomestic_", "[ rewarded_video:xiaomi ]_ LoadFail"));
            // Past the last entry, the reload of index 0 waits 60 seconds: there is no second
            // xiaomi load at 59 seconds, and there is one a second later.
            idleFor(59);
            assertEquals(1, Sdk.count("StandIn_Xiaomi", "load rewarded video"));
            idleFor(1);
            assertEquals(2, Sdk.count("StandIn_Xiaomi", "load rewarded video"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLoadFlagOlderThan180SecondsIsStale() throws Exception {
        onActivity();
        BaseAdModel ad = FORMATS[1].fill(entry("oneway", 1, "r")).get(0);
        ad.onZyStartLoad();
        assertTrue(ad.isLoading());
        // Moving loadStartTime back by exactly 180 000 ms turns the loading flag off, so a load
        // started 180 seconds ago already counts as stale.
        Field start = EventAdModel.class.getDeclaredField("loadStartTime");
        start.setAccessible(true);
        start.setLong(ad, System.currentTimeMillis() - 180_000L);
        assertFalse(ad.isLoading());
    }

    @Test
    public void oneAdLoadsOnAnEmptyEventAndItsFailureWaitsForTheDelayedReload() throws Exception {
        onActivity();
        for (Format format : FORMATS) {
            BaseAdModel ad = format.fill(entry("gdt", 1, "p")).get(0);
            // With an empty event and index 0 the idle ad is returned for the caller to load;
            // fetch_1 and fail_1 at index 0 return null and start nothing at once.
            assertSame(format.type, ad, format.getUnLoad.apply("", 0));
            assertNull(format.type, format.getUnLoad.apply("fetch_1", 0));
            assertNull(format.type, format.getUnLoad.apply("fail_1", 0));
            assertFalse(format.type, ad.isLoading());
            // A delayed reload runs within 60 seconds and makes the ad ready, after which
            // getUnLoad no longer returns it.
            idleFor(60);
            assertTrue(format.type, ad.isReady());
            assertNull(format.type, format.getUnLoad.apply("", 0));
        }
    }

    @Test
    public void aBusyPoolLoadsNothingAndAtMostTwoAreKeptReady() throws Exception {
        onActivity();
        for (Format format : FORMATS) {
            // The three entries sort to gdt a, toutiao b, gdt c.
            ArrayList<BaseAdModel> pool = format.fill(entry("gdt", 3, "a"), entry("toutiao", 2, "b"), entry("gdt", 1, "c"));
            assertSame(format.type, pool.get(0), format.getUnLoad.apply("", 0));
            pool.get(0).load();
            // While index 0 is loading the pool is busy and fetch_1 yields nothing.
            assertNull(format.type, format.getUnLoad.apply("fetch_1", 1));
            Sdk.idle();
            // Once index 0 is ready, fetch_1 at index 1 yields index 1; when that is ready too,
            // two are ready and fetch_1 at index 2 yields null instead of loading c.
            format.getUnLoad.apply("fetch_1", 1).load();
            Sdk.idle();
            assertTrue(format.type, pool.get(1).isReady());
            assertNull(format.type, format.getUnLoad.apply("fetch_1", 2));
        }
    }

    @Test
    public void pastTheEndThePoolResetsWhenNearlyAllAreCappedElseWaits() throws Exception {
        onActivity();
        for (Format format : FORMATS) {
            // Both entries have empty params, so every load here fails.
            ArrayList<BaseAdModel> pool = format.fill(entry("gdt", 2, ""), entry("toutiao", 1, ""));
            // While the platforms are uncapped, a fail past the end of two entries neither returns
            // an ad nor starts index 0.
            assertNull(format.type, format.getUnLoad.apply("fail_1", 2));
            assertFalse(format.type, pool.get(0).isLoading());

            // Caps both platforms at one show and records one show each, so every platform in the
            // pool is capped.
            ControlPool.cacheControlType(format.type);
            for (String platform : new String[]{"gdt", "toutiao"}) {
                ControlPool.cacheShowMax(platform, format.type, 1);
                ControlPool.cacheShowCount(platform, format.type);
            }
            assertFalse(format.type, ControlPool.show("gdt", format.type, false));
            // With all platforms capped, the same past-the-end fail resets the counts and starts
            // loading index 0 at once, so gdt may show again and pool[0] is loading.
            assertNull(format.type, format.getUnLoad.apply("fail_1", 2));
            assertTrue(format.type, ControlPool.show("gdt", format.type, false));
            assertTrue(format.type, pool.get(0).isLoading());
            // Idling lets this load end before the next format runs on the same looper.
            Sdk.idle();
        }
    }
}
