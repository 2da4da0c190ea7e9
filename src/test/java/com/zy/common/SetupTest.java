/*
 * Covers three parts of set-up: a LocalConfig given in the Application, PermissionUtil's check and
 * request of its three permissions, and OAidUtil's lookup of the device id. Each test builds its
 * own application or activity and reads the results back through ConfigUtil, Cache, LogUtil and
 * the logs.
 */
package com.zy.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.zy.common.bean.LocalConfig;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.OAidUtil;
import com.zy.common.utils.PermissionUtil;
import com.zy.common.type.ServerType;
import com.zy.dock.ZySDKAgent;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Set-up in the Application, permissions and the OAID.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Test
    public void initInApplicationStoresTheConfigFollowsDebugStoresTheOaidAndStartsAnalyticsAndTheIpLookup() {
        Application app = RuntimeEnvironment.getApplication();
        ZySDKAgent.initInApplication(app, Sdk.config());
        assertEquals(Sdk.APP, ConfigUtil.getAppKey());
        assertEquals("7", ConfigUtil.getChannel());
        assertEquals("t-um", ConfigUtil.getUmAppKey());
        assertEquals(ServerType.TEST, ConfigUtil.getServerType());
        // The app key is also written to Cache under "ZyAppKey", so it outlives the in-memory
        // config.
        assertEquals(Sdk.APP, Cache.getInstance(app).get("ZyAppKey"));
        // The analytics init is logged with the config's um key, channel 7 and device type 1.
        assertTrue(Sdk.log("UMeng").contains("init appKey=t-um channel=7 deviceType=1"));
        // The IP lookup runs off the main thread, so the test waits for its log entry; the device
        // id is checked only after that.
        Host.idleUntil("the IP lookup", () -> Sdk.count("ZyDomestic_", "HttpUtil_请求IP") > 0);
        assertNotNull(Cache.getInstance(app).get("ZyDeviceId"));

        LocalConfig quiet = Sdk.config();
        quiet.setDebug(false);
        // A second init with debug off turns LogUtil's state off, so debug follows the latest
        // config.
        ZySDKAgent.initInApplication(app, quiet);
        assertFalse(LogUtil.state());
    }

    @Test
    public void permissionsCheckedAndOnlyTheMissingOnesAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyBaseAgent.cacheActivity(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtil.has(Manifest.permission.READ_PHONE_STATE));
        assertFalse(PermissionUtil.hasAll());
        // With READ_PHONE_STATE already granted, the request holds only the two missing
        // permissions, in order, under PermissionUtil.CODE.
        PermissionUtil.request();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtil.CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // hasAll becomes true only once all three are granted.
        assertTrue(PermissionUtil.hasAll());
    }

    @Test
    public void getGivesTheOaidOnceTheDeviceIdServiceAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        ZyBaseAgent.cacheApplication(app);
        // The first call starts the lookup. After Sdk.idle the second call returns the id saved
        // under "ZyDeviceId", which SystemUtil.getUserId prefers.
        OAidUtil.get(app);
        Sdk.idle();
        String oaid = OAidUtil.get(app);
        assertNotNull(oaid);
        assertEquals(oaid, Cache.getInstance(app).get("ZyDeviceId"));
    }
}
