/*
 * Shows an interstitial, checks the game messages in the CocosGame log, and checks that closing
 * reloads the shown entry. The pool holds gdt i1, toutiao i2 and gdt i3 in that order, since
 * entries go highest second argument first.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADInterstitial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import configserver.ConfigServer;

/**
 * Interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void aReadyInterstitialShowsTellsTheGameAndCloseLoadsTheNext() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data("interstitial", "[" + entry("gdt", 3, "i1") + ","
                + entry("toutiao", 2, "i2") + "," + entry("gdt", 1, "i3") + "]"));
        try {
            Activity activity = Sdk.start(ok -> { });
            // Only the first two are loaded up front; the third is neither ready nor loading, as
            // the pool keeps at most two ready.
            Host.idleUntil("two interstitials ready", () -> InterstitialPool.getSize() == 3
                    && InterstitialPool.get().get(0).isReady() && InterstitialPool.get().get(1).isReady());
            BaseAdModel third = InterstitialPool.get().get(2);
            assertFalse(third.isReady() || third.isLoading());

            // The show goes to gdt i1 at index 0, the first ready entry.
            ADInterstitial.show();
            Sdk.idle();
            assertEquals(List.of("ad:interstitialShow"), Sdk.log("CocosGame"));
            // After close index 0 is loaded again, giving two loads for posId i1.
            assertTrue(Host.press(activity, "GDT interstitial", "Close"));
            assertEquals(List.of("ad:interstitialShow", "ad:interstitialClose"), Sdk.log("CocosGame"));
            Host.idleUntil("the first reloaded", () -> InterstitialPool.get().get(0).isReady());
            assertEquals(2, Sdk.count("StandIn_GDT", "load interstitial posId=i1"));
        } finally {
            server.stop();
        }
    }
}
