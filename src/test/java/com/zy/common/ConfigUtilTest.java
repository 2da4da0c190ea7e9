/*
 * Checks where ConfigUtil takes its settings from when the SDK is set up without a LocalConfig.
 * Values cached by an earlier run come first, then a channel entry packed in the APK, then the
 * manifest meta-data. Each test first resets ConfigUtil's and Cache's state, then builds the
 * source it wants and calls cacheApplication or initInApplication to read it.
 */
package com.zy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zy.common.bean.LocalConfig;
import com.zy.common.type.ServerType;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.dock.ZySDKAgent;
import com.zy.testing.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Set up from packaged settings, in ConfigUtil's order.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
    private Application app;

    @Before
    public void newProcess() throws Exception {
        // Both classes keep state in static fields, which would otherwise carry over from the
        // previous test.
        Sdk.reset(ConfigUtil.class, "config");
        Sdk.reset(Cache.class, "instance", "preferences", "editor");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Packs the app's APK with a META-INF/channel_… entry, as a channel build does.
     */
    private void packChannel(String entry) throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry's name carries the settings as Key[value] pairs joined by underscores; the
            // entry itself is empty.
            zip.putNextEntry(new ZipEntry("META-INF/channel_" + entry));
            zip.closeEntry();
        }
        // Pointing sourceDir at the temp file makes it the APK the SDK opens.
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void theApksChannelEntryIsReadAndLoggedOnCreate() throws Exception {
        packChannel("ZyAppKey[k]_ZyChannel[5]_ZyServerType[TEST]_ZyDebug[true]");
        ZySDKAgent.initInApplication(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings are logged when an activity is created, not at initInApplication, so the
        // log is checked after onCreate.
        ZySDKAgent.onCreate(activity, true);
        assertTrue(Sdk.log("ZyDomestic_").contains("domestic_ZyAdSDK_AppKey:k"));
        assertTrue(Sdk.log("ZyDomestic_").contains("domestic_ZyAdSDK_channel:5"));
        assertTrue(Sdk.log("ZyDomestic_").contains("domestic_ZyAdSDK_ServiceType:TEST"));
    }

    @Test
    public void everyFieldOfTheChannelEntryIsParsedAndCached() throws Exception {
        // "overseas" in lower case still maps to OVERSEAS. The channel is cached as the int 5,
        // while getChannel returns "5".
        packChannel("ZyAppKey[k]_ZyChannel[5]_ZyUmAppKey[u]_ZyUmPushKey[p]_ZyFlyAppKey[f]_ZyServerType[overseas]_ZyDebug[true]");
        ZyBaseAgent.cacheApplication(app);
        assertEquals("k", ConfigUtil.getAppKey());
        assertEquals("5", ConfigUtil.getChannel());
        assertEquals("u", ConfigUtil.getUmAppKey());
        assertEquals("p", ConfigUtil.getUmMsgKey());
        assertEquals("f", ConfigUtil.getFlyAppsKey());
        assertEquals(ServerType.OVERSEAS, ConfigUtil.getServerType());
        assertTrue(ConfigUtil.debug());
        assertEquals(5, Cache.getInstance(app).getInt("ZyChannel", 0));
    }

    @Test
    public void theConfigCachedByAnEarlierRunComesFirst() throws Exception {
        LocalConfig earlier = Sdk.config();
        // Writes the earlier config to Cache, then resets only ConfigUtil's in-memory config,
        // which is how a later launch would find it.
        ConfigUtil.cache(app, earlier);
        Sdk.reset(ConfigUtil.class, "config");
        packChannel("ZyAppKey[k]_ZyChannel[5]");
        ZyBaseAgent.cacheApplication(app);
        // The cached app key and channel 7 beat the APK's k and 5.
        assertEquals(Sdk.APP, ConfigUtil.getAppKey());
        assertEquals("7", ConfigUtil.getChannel());
    }

    @Test
    public void withoutCacheOrChannelEntryTheManifestMetaDataIsRead() {
        Bundle metaData = new Bundle();
        metaData.putString("ZyAppKey", "meta-key");
        // Stored as an int in the meta-data, returned as "3" by getChannel.
        metaData.putInt("ZyChannel", 3);
        metaData.putString("ZyServerType", "TEST");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ZyBaseAgent.cacheApplication(app);
        assertEquals("meta-key", ConfigUtil.getAppKey());
        assertEquals("3", ConfigUtil.getChannel());
        assertEquals(ServerType.TEST, ConfigUtil.getServerType());
    }
}
