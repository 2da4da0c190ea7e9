/*
 * Sends analytics for app launches and ad events along two paths. One is a POST of a TrackParams
 * map to the log URL through HttpUtil. The other, for ad events only, is an event sent through
 * UmAgent. init sets up UmAgent with the app's settings before track forwards events to it. Both
 * HTTP callbacks only log the outcome, so a failed upload is not retried here.
 */
package com.zy.common.track;

import android.app.Application;
import android.content.Context;

import com.zy.common.ZyBaseAgent;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.params.TrackParams;
import com.zy.common.type.AdEventType;
import com.zy.common.type.AdType;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.HttpUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.UrlUtil;
import com.zy.utils.um.UmAgent;

import java.util.HashMap;

public class DataAgent {
    /**
     * Passes the UM app key and channel from ConfigUtil and the current log state; the empty
     * string and false are fixed arguments.
     */
    public static void init(Application application) {
        UmAgent.getInstance()
                .init(application, ConfigUtil.getUmAppKey(), "", ConfigUtil.getChannel(), false,
                        LogUtil.state());
    }

    public static void track(final TrackAdInfo trackAdInfo) {
        if (trackAdInfo == null) {
            return;
        }
        // Without an Application the event is dropped with no log, since TrackParams needs a
        // Context to build the map.
        final Application application = ZyBaseAgent.getApplication();
        if (application == null) {
            return;
        }
        HashMap<String, Object> hashMap =
                TrackParams.get(application, "ad_info");
        hashMap.put("page", trackAdInfo.getPage());
        hashMap.put("ad_media", trackAdInfo.getAdMedia());
        hashMap.put("platform", trackAdInfo.getPlatform());
        hashMap.put("placement_id", trackAdInfo.getPlacementId());
        // Type and event names go through AdType.get and AdEventType.get here, while UmAgent below
        // receives the raw strings.
        hashMap.put("adtype", AdType.get(trackAdInfo.getAdType()));
        hashMap.put("etype", AdEventType.get(trackAdInfo.getEventType()));
        if (LogUtil.state()) {
            String adType = trackAdInfo.getAdType();
            String platform = trackAdInfo.getPlatform();
            LogUtil.d("内部广告事件统计:" +
                    adType +
                    "," +
                    trackAdInfo.getEventType() +
                    "," +
                    platform);
        }
        HttpUtil.Callback callback = new HttpUtil.Callback() {
            @Override
            public void onFail(int code, String msg, Object data) {
                LogUtil.d("统计上报失败:" + code + " " + msg);
            }

            @Override
            public void onOk(int code, String msg, Object data) {
                LogUtil.d("统计上报成功_");
            }
        };
        // The map is sent before the error-code suffix is added, so the upload never contains that
        // suffix.
        HttpUtil.request(UrlUtil.getLog(), HttpUtil.Method.POST, hashMap, null, "统计上报",
                callback); //上报广告事件统计数据
        //广告平台
        String platform = trackAdInfo.getPlatform();
        //广告类型
        String adType = trackAdInfo.getAdType();
        //事件类型
        String eventType = trackAdInfo.getEventType();
        //错误码
        int errorCode = trackAdInfo.getErrorCode();
        //加载失败时在广告类型后附加错误码
        if ("fail_1".equals(eventType)) {
            // For example, adType "reward" with errorCode 1001 gives "reward[1001]", which only
            // UmAgent receives.
            adType += "[" + errorCode + "]";
        }
        if (LogUtil.state()) {
            LogUtil.d(
                    "友盟广告事件统计:" + adType + "," + eventType + "," + platform);
        }
        //友盟广告事件统计
        UmAgent.getInstance().trackEvent(application, platform, adType, eventType);
    }

    /**
     * Takes any Context rather than the stored Application. It sends only the common TrackParams
     * fields under token "app_launch", with no UmAgent event.
     */
    public static void trackLanuch(Context context) {
        HashMap<String, Object> hashMap =
                TrackParams.get(context, "app_launch");
        HttpUtil.Callback callback = new HttpUtil.Callback() {
            @Override
            public void onFail(int code, String msg, Object data) {
                LogUtil.d("应用启动上报失败:" + code + " " + msg);
            }

            @Override
            public void onOk(int code, String msg, Object data) {
                LogUtil.d("应用启动上报成功_");
            }
        };
        //上报应用启动事件
        HttpUtil.request(UrlUtil.getLog(), HttpUtil.Method.POST, hashMap, null, "应用启动上报",
                callback);
    }
}
