/*
 * Plays the whole host flow once under Robolectric. A config server is started for the class and
 * the main activity is built. The runner then waits until all four pooled formats have a ready
 * model, and walks through the splash, each format's show and close, and the banner hide. Host
 * supplies the looper pumping and the button presses. The pools and the server's event list are
 * the only signals of progress the runner reads.
 */
package com.zy.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.utils.PermissionUtil;
import com.zy.dock.ui.ZySplashActivity;

import org.cocos2dx.javascript.ad.ADBanner;
import org.cocos2dx.javascript.ad.ADFullScreenVideo;
import org.cocos2dx.javascript.ad.ADInterstitial;
import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.cocos2dx.javascript.ad.ADSplash;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import configserver.ConfigServer;

/**
 * Starts the config server replacement, launches the example app under Robolectric (Android's host
 * here) and plays once each what the game and its player do. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRunner {
    /**
     * Static because JUnit's class hooks are static; the test body reads its recorded events at
     * the end.
     */
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the test method, so the SDK's requests to UrlUtil's TEST base find a
        // listener.
        server = ConfigServer.start(ConfigServer.DEFAULT_PORT, ConfigServer.load(ConfigServer.DEFAULT_DATA));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void step(String what) {
        Log.d("ExampleRunner", "==== " + what);
    }

    /**
     * True once any model in the pool is ready; a null or empty pool counts as not ready.
     */
    private static boolean anyReady(ArrayList<BaseAdModel> pool) {
        if (pool != null) {
            for (BaseAdModel ad : pool) {
                if (ad.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void close(Activity activity, String label) {
        // Host.press is retried until it returns true, so this both waits for the placeholder
        // carrying the label to appear and presses its Close button.
        Host.idleUntil(label + " shown", () -> Host.press(activity, label, "Close"));
    }

    @Test
    public void run() {
        step("launch the main activity");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = main.get();
        // No show call runs before each of the four formats has a ready model.
        Host.idleUntil("every format loaded", () -> anyReady(BannerPool.get()) && anyReady(InterstitialPool.get())
                && anyReady(RewardVideoPool.get()) && anyReady(FullScreenVideoPool.get()));

        step("ADSplash.show");
        ADSplash.show(activity);
        // Robolectric records the splash intent instead of starting it, so the splash activity is
        // built here from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ZySplashActivity> splash = Robolectric.buildActivity(ZySplashActivity.class, intent).setup();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // Granting first and then replaying the result with PermissionUtil.CODE plays the user
        // allowing all three permissions in the dialog.
        splash.get().onRequestPermissionsResult(PermissionUtil.CODE, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.idleUntil("splash shown", () -> Host.press(splash.get(), "splash", "Skip"));
        Host.idleUntil("splash finished", () -> splash.get().isFinishing());
        // Brings the main activity back to the foreground after the splash, forwarding pause and
        // resume to the SDK as a real return would.
        main.pause().resume();

        step("ADBanner.show");
        ADBanner.show();
        close(activity, "banner");

        step("ADInterstitial.show");
        ADInterstitial.show();
        close(activity, "interstitial");

        step("ADRewardsVideo.show");
        ADRewardsVideo.show();
        close(activity, "rewarded video");

        step("ADFullScreenVideo.show");
        ADFullScreenVideo.show();
        close(activity, "full-screen video");

        step("ADBanner.hide");
        ADBanner.hide();
        // Event reports reach the server asynchronously, so the count is polled; only more than 20
        // is required, not an exact number.
        Host.idleUntil("the last events recorded", () -> server.events().size() > 20);
        step("the server recorded " + server.events().size() + " events");
    }
}
