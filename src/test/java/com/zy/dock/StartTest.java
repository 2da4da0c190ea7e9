/*
 * Starts the SDK with all five formats served, then checks the pools built from the config, the
 * init result, the platform SDKs and the first load of each format. The platforms helper renders
 * each pool's contents, so order and index are checked in one string.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAds;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;
import mobi.oneway.export.Ad.OnewaySdk;

/**
 * Start on the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Joins platform name and index per ad with spaces, for example gdt at index 1 becomes gdt1;
     * trim drops the last space, and an empty pool gives an empty string.
     */
    private static String platforms(ArrayList<BaseAdModel> pool) {
        StringBuilder sb = new StringBuilder();
        for (BaseAdModel ad : pool) {
            sb.append(ad.getPlatform()).append(ad.getIndex()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void fetchesEveryConfigInitialisesPlatformsAndLoadsTheFirstAdOfEachFormat() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data(
                "splash", "[" + entry("gdt", 1, "s1") + "]",
                "banner", "[" + entry("gdt", 1, "b1") + "," + entry("toutiao", 2, "b2") + "]",
                "interstitial", "[" + entry("gdt", 1, "i1") + "," + entry("vivo", 9, "i9") + "]",
                "rewarded_video", "[" + entry("oneway", 1, "r1") + "," + entry("xiaomi", 3, "r3") + "," + entry("sigmob", 2, "r2") + "]",
                "fullscreen_video", "[" + entry("toutiao", 1, "f1") + "]"));
        try {
            List<Boolean> init = new ArrayList<>();
            Sdk.start(init::add);
            Host.idleUntil("pools filled", () -> RewardVideoPool.getSize() > 0 && FullScreenVideoPool.getSize() > 0
                    && InterstitialPool.getSize() > 0 && BannerPool.get() != null);
            // Entries are sorted by their second argument, highest first, and indexed by position:
            // rewarded oneway 1, xiaomi 3, sigmob 2 becomes xiaomi0 sigmob1 oneway2.
            assertEquals("toutiao0 gdt1", platforms(BannerPool.get()));
            // The vivo entry does not appear in the interstitial pool.
            assertEquals("gdt0", platforms(InterstitialPool.get()));
            assertEquals("xiaomi0 sigmob1 oneway2", platforms(RewardVideoPool.get()));
            assertEquals("toutiao0", platforms(FullScreenVideoPool.get()));
            // Init answers true exactly once and the splash list is cached.
            assertEquals(List.of(true), init);
            assertTrue(SplashManager.hasCache());
            assertTrue(GDTADManager.getInstance().isInitialized() && TTAdSdk.isInitialized()
                    && WindAds.sharedAds().isStarted() && OnewaySdk.isConfigured() && MimoSdk.isInitialized());
            // Only index 0 of each format is checked, since start loads the first ad of each.
            Host.idleUntil("first ads loaded", () -> BannerPool.get().get(0).isReady()
                    && InterstitialPool.get().get(0).isReady() && RewardVideoPool.get().get(0).isReady()
                    && FullScreenVideoPool.get().get(0).isReady());
        } finally {
            server.stop();
        }
    }
}
