/*
 * Exercises the banner path end to end, and BannerPool's choice of entry on its own. The
 * end-to-end case serves a config from a local ConfigServer and starts the host activity with
 * Sdk.start. Host.idleUntil then runs the main looper until a log count or a pool state appears.
 * The config must be served before the start, and the server is stopped in finally. The unit cases
 * cache the application and call AdConfigParser, BannerManager and BannerPool directly, reading
 * results from return values, layout params and counts in the StandIn_Mintegral log.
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
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ZyInitInfo;
import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.utils.SystemUtil;
import com.zy.dock.loader.AdConfigParser;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADBanner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import configserver.ConfigServer;

/**
 * Banner, and BannerPool's choice of the banner to load.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Backslash-escaped JSON params shared by every mintegral entry in this class, with an empty
     * placementId and unitId u.
     */
    private static final String MTG_EMPTY = "{\\\"placementId\\\":\\\"\\\",\\\"unitId\\\":\\\"u\\\"}";

    @Test
    public void aReadyBannerIsAddedAtTheConfiguredSizeAndCloseReloadsFromTheFirst() throws Exception {
        // Entries are ordered by their second argument, highest first, so mintegral (3) takes
        // index 0 and gdt (2) index 1; the gdt banner is the one that becomes ready and is shown.
        ConfigServer server = Sdk.serve(Sdk.data("banner", "[" + entry("mintegral", 3, MTG_EMPTY) + "," + entry("gdt", 2, "b1") + "]"));
        try {
            Activity activity = Sdk.start(ok -> { });
            Host.idleUntil("gdt banner ready", () -> BannerPool.getReady() != null);
            ADBanner.show();
            Host.idleUntil("banner shown", () -> Sdk.count("ZyDomestic_", "ADBanner_onZyShow:gdt") == 1);
            FrameLayout container = BannerManager.getContainer();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            assertSame(activity.findViewById(android.R.id.content), container.getParent());
            // The banner height is a quarter of the shorter screen side, rounded; for example a
            // 320 by 470 px screen gives round(320 / 4f) = 80.
            int shorter = Math.min(SystemUtil.getWidthPx(activity), SystemUtil.getHeightPx(activity));
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
            assertEquals(Math.round(shorter / 4f), params.height);
            assertEquals(Gravity.BOTTOM, params.gravity);

            // Closing restarts loading at index 0, so mintegral is asked a second time before gdt
            // is loaded and shown again.
            assertTrue(Host.press(activity, "GDT banner", "Close"));
            Host.idleUntil("banner shown again", () -> Sdk.count("ZyDomestic_", "ADBanner_onZyShow:gdt") == 2);
            assertEquals(2, Sdk.count("StandIn_Mintegral", "load banner"));

            // onDestroy drops the ready banner and onResume loads and shows a fresh one; the idle
            // in between lets the destroy work finish before getReady is checked.
            ZySDKAgent.onDestroy(activity, true);
            Sdk.idle();
            assertNull(BannerPool.getReady());
            ZySDKAgent.onResume(activity, true);
            Host.idleUntil("banner loaded and shown on resume", () -> Sdk.count("ZyDomestic_", "ADBanner_onZyShow:gdt") == 3);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBannerInfoWithoutASizeGetsTheCommonRatioAtItsGravity() throws Exception {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        ZyBannerInfo sizeless = new ZyBannerInfo();
        sizeless.setGravity(Gravity.TOP);
        ZyInitInfo info = new ZyInitInfo();
        info.setBannerInfo(sizeless);
        ZyInfoAgent.cache(info);
        // BannerManager keeps its layoutParams once built, so the field is cleared to make
        // getParams compute them again from this sizeless info.
        Sdk.reset(BannerManager.class, "layoutParams");
        FrameLayout.LayoutParams params = BannerManager.getParams();
        Context app = RuntimeEnvironment.getApplication();
        // Without a size the height falls back to the shorter side divided by 6.4, for example
        // round(320 / 6.4f) = 50, while the gravity given in the info is kept.
        assertEquals(Math.round(Math.min(SystemUtil.getWidthPx(app), SystemUtil.getHeightPx(app)) / 6.4f), params.height);
        assertEquals(Gravity.TOP, params.gravity);
    }

    @Test
    public void getLoadWalksThePoolAndTheLastFailureRetriesAfter30Seconds() throws Exception {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        // The JSON has the data.adinfo shape the server answers with; mintegral (2) becomes index
        // 0 and toutiao (1) index 1.
        AdConfigParser.loadBanner(new JSONObject("{\"data\":{\"adinfo\":[" + entry("mintegral", 2, MTG_EMPTY) + ","
                + entry("toutiao", 1, "b2") + "]}}"));
        BaseAdModel first = BannerPool.get().get(0);
        BaseAdModel second = BannerPool.get().get(1);
        // A fail at index 1 yields the ad at index 1, a close restarts at index 0 whatever index
        // it carries, and a fetch past the end (index 2 of two) yields null.
        assertSame(second, BannerPool.getLoad("fail_1", 1));
        assertSame(first, BannerPool.getLoad("close_1", 1));
        assertSame(first, BannerPool.getLoad("close_1", 2));
        assertNull(BannerPool.getLoad("fetch_1", 2));

        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        ZyBaseAgent.cacheActivity(activity);
        // With an activity cached the first entry is loaded; idling lets that load end, so the
        // mintegral load count taken next is a settled baseline.
        first.load();
        Sdk.idle();
        assertFalse(first.isLoading());
        int loads = Sdk.count("StandIn_Mintegral", "load banner");
        // A fail past the last entry returns null but schedules a reload of the first, which the
        // 30 second advance of the main looper runs exactly once.
        assertNull(BannerPool.getLoad("fail_1", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(loads + 1, Sdk.count("StandIn_Mintegral", "load banner"));
    }
}
