/*
 * Starts the Sigmob WindAds SDK at most once per process and creates splash, full-screen video and
 * rewarded-video models. init checks the static flags under the class lock and calls startSdk.
 * startSdk needs a non-empty appId and a current Activity, then starts the shared WindAds with
 * options built from appId and appKey. sdkStarted is set before the start call and rolled back if
 * that call throws, and sdkStarting is always cleared afterwards.
 */
package com.zy.smb;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;

/**
 * Sigmob广告代理
 */
public class ZySmbAgent extends BaseAdAgent {
    /**
     * True from just before startWithOptions; reset to false if the start throws.
     */
    private static boolean sdkStarted;
    /**
     * Stops re-entry while startSdk runs; cleared at the end of startSdk.
     */
    private static boolean sdkStarting;
    private static ZySmbAgent instance;

    /**
     * 私有构造函数
     */
    private ZySmbAgent() {
    }

    /**
     * 启动广告SDK
     *
     * @param appKey    开发者注册平台注册的游戏key
     * @param appId     媒体的应用ID
     */
    private void startSdk(String appKey, String appId) {
        try {
            // Only appId is checked, so an empty appKey is still passed into the options.
            if ((!TextUtils.isEmpty(appId))) {
                Activity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    // Set before the call so that concurrent init callers see it; the catch block
                    // undoes it on failure.
                    sdkStarted = true;
                    WindAds sdkAds = WindAds.sharedAds();
                    WindAdOptions options = new WindAdOptions(appId, appKey);
                    sdkAds.startWithOptions(activity, options);
                }
            }
        } catch (Exception error) {
            sdkStarted = false;
            AppUtil.tag(this, "start", error);
        }
        // Cleared on every path, so a start skipped for an empty appId or no Activity is retried
        // on the next init.
        sdkStarting = false;
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ZySmbAgent getInstance() {
        if (instance == null) {
            synchronized (ZySmbAgent.class) {
                if (instance == null) {
                    instance = new ZySmbAgent();
                }
            }
        }
        return instance;
    }

    //================================================ 重载函数 ================================================

    @Override
    public BaseAdModel createAd(String adType) {
        // Unknown ad types return null. A null type throws here.
        if (adType.equals("splash")) {
            return new ZySmbSplash();
        }
        if (adType.equals("fullscreen_video")) {
            return new ZySmbFullScreenVideo();
        }
        if (adType.equals("rewarded_video")) {
            return new ZySmbRewardVideo();
        }
        return null;
    }

    //================================================ 公开函数 ================================================

    /**
     * 初始化
     *
     * @param appKey    开发者注册平台注册的游戏key
     * @param appId     媒体的应用ID
     */
    public synchronized void init(String appKey, String appId) {
        // The class lock guards the static flags that all callers share.
        synchronized (ZySmbAgent.class) {
            if (sdkStarted) {
                return;
            }
            if (sdkStarting) {
                return;
            }
            sdkStarting = true;
            startSdk(appKey, appId);
        }
    }
}
