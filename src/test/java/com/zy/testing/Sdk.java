/*
 * Builds the inputs and set-up the SDK tests share. entry and data make ad-list JSON as the config
 * server sends it, and serve starts a ConfigServer on that data. config and start initialise
 * ZySDKAgent in application, main-activity and activity order. reset, idle, log and count let a
 * test clear static state, run queued main-looper work and read back what was logged.
 */
package com.zy.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zy.common.ZyInitInfo;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.bean.LocalConfig;
import com.zy.common.callback.ZyInitCallback;
import com.zy.dock.ZySDKAgent;

import org.cocos2dx.javascript.ad.ADBanner;
import org.cocos2dx.javascript.ad.ADFullScreenVideo;
import org.cocos2dx.javascript.ad.ADInterstitial;
import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.cocos2dx.javascript.ad.ADSplash;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import configserver.ConfigServer;

/**
 * Test support: the tests' own server data and app set-up, done the way a host app does it.
 */
public final class Sdk {
    /**
     * This is both the app key set in config() and the prefix of every key stored by data(), so
     * the server data and the SDK's app key carry the same name.
     */
    public static final String APP = "t-app";

    private Sdk() {
    }

    /**
     * An ad-list entry as the server sends it.
     */
    public static String entry(String platform, int priority, String placement) {
        // Triple escaping makes the app_key of sigmob and mintegral a JSON string whose text is
        // itself a JSON object. For example, entry("gdt", 4, "pos") gives
        // {"name":"gdt","ad_media":1,"priority":4,"app_key":"key-gdt","placement_id":"pos"}.
        String appKey = "sigmob".equals(platform) || "mintegral".equals(platform)
                ? "{\\\"appId\\\":\\\"id-" + platform + "\\\",\\\"appKey\\\":\\\"key-" + platform + "\\\"}" : "key-" + platform;
        // placement is inserted without escaping, so a JSON placement must already carry escaped
        // quotes, as AdConfigParserTest passes it.
        return "{\"name\":\"" + platform + "\",\"ad_media\":1,\"priority\":" + priority + ",\"app_key\":\"" + appKey
                + "\",\"placement_id\":\"" + placement + "\"}";
    }

    /**
     * Server data for APP: pairs of (list name, JSON text); adinfo names every platform.
     */
    public static Properties data(String... lists) {
        Properties data = new Properties();
        // adinfo is stored before the pairs, so a pair named "adinfo" replaces it. sigmob's appkey
        // here is JSON text, as in entry.
        data.setProperty(APP + ".adinfo", "[{\"adname\":\"gdt\",\"appkey\":\"g1\"},{\"adname\":\"toutiao\",\"appkey\":\"t1\"},"
                + "{\"adname\":\"sigmob\",\"appkey\":\"{\\\"appId\\\":\\\"s1\\\",\\\"appKey\\\":\\\"sk\\\"}\"},"
                + "{\"adname\":\"oneway\",\"appkey\":\"o1\"},{\"adname\":\"xiaomi\",\"appkey\":\"x1\"}]");
        // The test i + 1 < length stops before an unpaired last name. So data("banner") adds
        // nothing, while data("banner", "[]") stores "t-app.banner".
        for (int i = 0; i + 1 < lists.length; i += 2) {
            data.setProperty(APP + "." + lists[i], lists[i + 1]);
        }
        return data;
    }

    public static ConfigServer serve(Properties data) throws IOException {
        // The port is always 18080, not a free one picked by the system as in ProtocolTest.
        return ConfigServer.start(18080, data);
    }

    public static LocalConfig config() {
        LocalConfig config = new LocalConfig();
        config.setAppKey(APP);
        config.setChannel(7);
        config.setServerType("TEST");
        config.setDebug(true);
        config.setUmAppKey("t-um");
        return config;
    }

    /**
     * Sets the SDK up as the example app does, and returns the started main activity.
     */
    public static Activity start(ZyInitCallback callback) {
        Application app = RuntimeEnvironment.getApplication();
        ZySDKAgent.initInApplication(app, config());
        ZySplashInfo splashInfo = ADSplash.getInfo();
        // The callback is attached to the splash info, so it reaches the SDK only through
        // initInMainActivity below.
        splashInfo.setCallback(callback);
        ZyInitInfo info = new ZyInitInfo();
        info.setSplashInfo(splashInfo);
        info.setBannerInfo(ADBanner.getInfo());
        info.setInterstitialInfo(ADInterstitial.getInfo());
        info.setRewardVideoInfo(ADRewardsVideo.getInfo());
        info.setFullScreenVideoInfo(ADFullScreenVideo.getInfo());
        ZySDKAgent.initInMainActivity(info);
        // setup() drives the plain Activity through create, start and resume before
        // ZySDKAgent.onCreate receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZySDKAgent.onCreate(activity, true);
        return activity;
    }

    /**
     * Sets the named static fields of the type back to null (or false, or 0), as in a new process.
     */
    public static void reset(Class<?> type, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            // getDeclaredField finds only fields declared on type itself, not inherited ones.
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Class<?> t = field.getType();
            // boolean gets false and int gets 0. Any other primitive, such as long, gets null,
            // which set rejects with IllegalArgumentException. A static final field throws
            // IllegalAccessException even after setAccessible, and an instance field throws
            // NullPointerException because no object is given.
            field.set(null, t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null);
        }
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now, such as posted callbacks. postDelayed work
        // keeps waiting until the clock passes its time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages logged under the tag so far.
     */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come back in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static int count(String tag, String part) {
        int n = 0;
        // This counts messages, not occurrences: a message holding part twice adds 1, and an empty
        // part matches every message.
        for (String message : log(tag)) {
            if (message.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
