/*
 * Starts the Oneway ad SDK at most once per process and creates Oneway ad models by type name.
 * init checks two static flags under the class lock and, if neither is set, calls startSdk.
 * startSdk configures the SDK with the Application and turns on SDK debug mode when
 * LogUtil.state() is true. sdkStarting is cleared whether or not the start worked, so a skipped or
 * failed start is retried on the next init.
 */
package com.zy.ow;

import android.app.Application;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import mobi.oneway.export.Ad.OnewaySdk;

/**
 * Oneway广告代理
 */
public class ZyOwAgent extends BaseAdAgent {
    /**
     * Set only after configure and setDebugMode both return; once true, init returns at once.
     */
    private static boolean sdkStarted;
    /**
     * Blocks a second start while startSdk is running.
     */
    private static boolean sdkStarting;
    private static ZyOwAgent instance;

    /**
     * 私有构造函数
     */
    private ZyOwAgent() {
    }

    /**
     * 启动广告SDK
     *
     * @param oneWayKey    开发者注册平台注册的游戏key
     */
    private void startSdk(String oneWayKey) {
        try {
            // An empty key or a missing Application skips the start but leaves sdkStarted false,
            // so each later init tries again.
            if ((!TextUtils.isEmpty(oneWayKey))) {
                Application application = ZyBaseAgent.getApplication();
                if (application != null) {
                    OnewaySdk.configure(application, oneWayKey);
                    OnewaySdk.setDebugMode(LogUtil.state());
                    sdkStarted = true;
                }
            }
        } catch (Exception error) {
            AppUtil.tag(this, "start", error);
        }
        // Cleared on every path, including after a caught exception.
        sdkStarting = false;
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ZyOwAgent getInstance() {
        // The instance is created on the first call while holding the class lock.
        if (instance == null) {
            synchronized (ZyOwAgent.class) {
                if (instance == null) {
                    instance = new ZyOwAgent();
                }
            }
        }
        return instance;
    }

    //================================================ 重载函数 ================================================

    @Override
    public BaseAdModel createAd(String adType) {
        // Only "rewarded_video" yields a model and any other type returns null; a null adType
        // throws here.
        if (adType.equals("rewarded_video")) {
            return new ZyOwRewardVideo();
        }
        return null;
    }

    //================================================ 公开函数 ================================================

    /**
     * 初始化
     *
     * @param appKey    开发者注册平台注册的游戏key
     */
    public synchronized void init(String appKey) {
        synchronized (ZyOwAgent.class) {
            if (sdkStarted) {
                return;
            }
            if (sdkStarting) {
                return;
            }
            sdkStarting = true;
            startSdk(appKey);
        }
    }
}
