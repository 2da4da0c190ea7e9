/*
 * Wraps the Umeng analytics and push SDKs behind one shared instance. init configures analytics
 * and, when allowed, push. The lifecycle methods report page starts and ends by hand, and the
 * trackEvent overloads send events. Three static flags carry state between calls: logEnabled turns
 * on the debug logs, umInited records whether UMConfigure.init returned without throwing, and
 * pushEnabled decides whether push work runs. init must run first, because the two event overloads
 * that check umInited drop events until it succeeds, and onCreate does nothing while pushEnabled
 * is false.
 */
package com.zy.utils.um;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ads.advertsdk.utils.umpush.UmPushAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UmAgent {
    /**
     * These flags are static, so every caller shares them; they start false and only init changes
     * them.
     */
    private static boolean logEnabled = false;
    private static boolean umInited = false;
    private static boolean pushEnabled = false;

    private static void trackLog(String msg) {
        if (logEnabled) {
            Log.d("zy_", "zy_track Um " + msg);
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final UmAgent instance = new UmAgent();

    private UmAgent() {
    }

    public static UmAgent getInstance() {
        return instance;
    }

    public void init(Application application, String appKey, String messageKey, String channel, boolean pushEnabled, boolean debug) {
        UmAgent.logEnabled = debug;
        // Push is on only when the caller asks for it and supplies a non-empty message key; the
        // steps below may still turn it off.
        if (TextUtils.isEmpty(messageKey) || !pushEnabled) {
            UmAgent.pushEnabled = false;
        } else {
            UmAgent.pushEnabled = true;
        }
        // The message key is printed only when it is empty; any other value is masked as ***.
        trackLog("appKey:" + appKey
                + " msgKey:" + (TextUtils.isEmpty(messageKey) ? messageKey : "***")
                + " channel:" + channel);
        // Without an app key or a channel, init returns before configuring the SDK and before push
        // init, leaving umInited unchanged.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel)) {
            trackLog("appKey or channel is null");
            return;
        }
        try {
            UMConfigure.setLogEnabled(debug);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageKey);
            // The collection mode ends as LEGACY_MANUAL, which fits the manual onPageStart and
            // onPageEnd calls in onResume and onPause.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            umInited = true;
            trackLog("zy_AdProcess_init_友盟初始化");
        } catch (Exception e) {
            e.printStackTrace();
            umInited = false;
        }
        // Push depends on the analytics init: if that threw, push is disabled and onCreate skips
        // the push agent.
        if (!umInited) {
            UmAgent.pushEnabled = false;
        }
        if (UmAgent.pushEnabled) {
            UmPushAgent.getInstance().init(application, logEnabled);
        }
    }

    public void onCreate(Context context) {
        if (UmAgent.pushEnabled) {
            UmPushAgent.getInstance().onCreate(context);
        }
    }

    /**
     * Pass the same pageClassName that onResume received, so the page end matches its start; SDK
     * exceptions are printed, not thrown.
     */
    public void onPause(Context context, String pageClassName) {
        try {
            MobclickAgent.onPageEnd(pageClassName);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Context context, String pageClassName) {
        try {
            MobclickAgent.onPageStart(pageClassName);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overloads, this one does not check umInited; it only drops a null context
     * or an empty event name.
     */
    public void trackEvent(Context context, String event) {
        if (context == null || TextUtils.isEmpty(event)) {
            return;
        }
        trackLog(event);
        try {
            MobclickAgent.onEvent(context, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 友盟统计广告事件
     *
     * @param platform  平台
     * @param adType    ad 类型
     * @param eventType event_id — 事件名称
     */
    public void trackEvent(Context context, String platform, String adType, String eventType) {
        if (context == null || TextUtils.isEmpty(platform)
                || TextUtils.isEmpty(adType) || TextUtils.isEmpty(eventType) || !umInited) {
            trackLog("ReportByUm plat:" + platform + " adType:" + adType + " eventType:"
                    + eventType + " init:" + umInited);
            return;
        }
        if (logEnabled) {
            Log.d("domestic_", "domestic_友盟统计广告事件:" + platform + " adType:" + adType + " eventType:" + eventType);
        }
        // One-entry map with the platform as key and the ad type as value; for example, platform
        // "xm" with adType "reward" sends eventType with {xm=reward}.
        Map<String, String> adEvents = new HashMap<>(1);
        adEvents.put(platform, adType);
        try {
            MobclickAgent.onEvent(context, eventType, adEvents);
            trackLog("[event_id(eventType):" + eventType
                    + "], [key(platform):" + platform
                    + "], [value(adType):" + adType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(Context context, String event, Map<String, Object> map) {
        // Events that arrive before a successful init are dropped, and only their name and the
        // init state are logged.
        if (context == null || TextUtils.isEmpty(event) || !umInited) {
            trackLog(event + " init state:" + umInited);
            return;
        }
        trackLog(event);
        try {
            MobclickAgent.onEventObject(context, event, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a two-slot array holding the Umeng device id and the MAC address. Both slots stay
     * null when context is null, and a lookup that throws leaves its slot and any later slot null.
     * Both values are also written to the error log.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                Log.e("device", "zy_device:" + deviceInfo[0]);
                Log.e("device", "zy_device:" + deviceInfo[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

}
