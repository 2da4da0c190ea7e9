/*
 * Covers the splash activity and the SplashManager state it relies on. The first case serves
 * toutiao (2, empty params) then gdt (1) and shows a splash from the host activity. It builds the
 * ZySplashActivity that was started and answers its permission request. It then reads the
 * ZyDomestic_ log until gdt is showing and presses Skip. The other cases call ReloadAdCallbackImpl
 * and SplashManager directly. They check how the activity finishes after a last failure, and how a
 * new splash list waits until the shown one is removed.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.pool.SplashPool;
import com.zy.common.utils.PermissionUtil;
import com.zy.dock.external.ZyADBanner;
import com.zy.dock.reload.ReloadAdCallbackImpl;
import com.zy.dock.ui.ZySplashActivity;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADSplash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import configserver.ConfigServer;

/**
 * Splash, and the splash rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The order matters, since assertArrayEquals compares the requested array position by
     * position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void splashActivityAsksForPermissionsShowsTheNextSplashAfterAFailureAndFinishesOnSkip() throws Exception {
        ConfigServer server = Sdk.serve(Sdk.data("splash", "[" + entry("toutiao", 2, "") + "," + entry("gdt", 1, "s1") + "]"));
        try {
            Activity main = Sdk.start(ok -> { });
            Host.idleUntil("splash list cached", SplashManager::hasCache);
            ADSplash.show(main);
            // ADSplash.show only starts ZySplashActivity through an intent; Robolectric does not
            // run it, so it is built here from that same intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ZySplashActivity.class.getName(), intent.getComponent().getClassName());
            ZySplashActivity splash = Robolectric.buildActivity(ZySplashActivity.class, intent).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // ZySplashActivity asks for all three permissions at once with request code 100232.
            assertEquals(100232, request.requestCode);
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);

            // Permissions are granted in the shadow application before the result is delivered, so
            // later checks by the activity see them as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            int granted = PackageManager.PERMISSION_GRANTED;
            splash.onRequestPermissionsResult(PermissionUtil.CODE, PERMISSIONS, new int[]{granted, granted, granted});
            // The activity consumes both back and home while the splash is up.
            assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
            // toutiao fails first, so the waterfall goes on to show gdt; that single LoadFail is
            // checked after Skip.
            Host.idleUntil("GDT splash shown", () -> Sdk.count("ZyDomestic_", "[ splash:gdt ]_ Showing") == 1);
            // With hasCall set and a splash showing, the banner call adds the asserted message to
            // the ZyDomestic_ log.
            BannerManager.setHasCall(true);
            ZyADBanner.show();
            assertTrue(Sdk.log("ZyDomestic_").contains("domestic_ZyAdSDK_正在展示开屏"));
            // Skip finishes the activity and clears SplashManager's hasCall.
            assertTrue(Host.press(splash, "GDT splash", "Skip"));
            assertTrue(splash.isFinishing());
            assertFalse(SplashManager.isHasCall());
            assertEquals(1, Sdk.count("ZyDomestic_", "[ splash:toutiao ]_ LoadFail"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedLastSplashFinishesTheSplashActivity() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        SplashPool.clear();
        SplashManager.setHasCall(true);
        ZySplashActivity splash = Robolectric.buildActivity(ZySplashActivity.class).setup().get();
        // With the pool empty, a fail at index 1 leaves no splash to try, so the activity finishes
        // and hasCall is cleared.
        new ReloadAdCallbackImpl().loadNext("splash", "fail_1", 1);
        assertTrue(splash.isFinishing());
        assertFalse(SplashManager.isHasCall());
    }

    @Test
    public void theNewSplashListWaitsInItsOwnSlotUntilTheShownSplashIsRemoved() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        // updateNew stores a list in its own slot and update promotes it to the cache; a later
        // updateNew stays aside until removeView promotes it.
        SplashManager.updateNew("[\"first\"]");
        SplashManager.update();
        SplashManager.updateNew("[\"second\"]");
        assertEquals("[\"first\"]", SplashManager.getCache());
        SplashManager.removeView();
        assertEquals("[\"second\"]", SplashManager.getCache());
    }
}
