/*
 * Holds the single agent for this ad platform. It starts the platform SDK once with an app key,
 * caches one ad loader that the ad models in this package share, and maps ad type names to new
 * model instances. Each model calls init with its app key before a load, then calls getAdNative to
 * send its request. The static flags make repeated init calls return early.
 */
package com.zy.tt;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.SystemUtil;

public class ZyTtAgent extends BaseAdAgent {
    /**
     * Shared by every model. It is created from the first context passed in and reused after that.
     */
    private static TTAdNative adNative;
    private static ZyTtAgent instance;
    /**
     * sdkInitializing stops a second start while initSdk runs. sdkInitialized makes every later
     * init call return at once.
     */
    private static boolean sdkInitializing = false;
    private static boolean sdkInitialized = false;

    private ZyTtAgent() {
    }

    private void initSdk(String appKey) {
        Application application = ZyBaseAgent.getApplication();
        if (application == null) {
            return;
        }
        TTAdConfig config = new TTAdConfig.Builder().appId(appKey)
                .useTextureView(true)
                .debug(LogUtil.state())
                .appName(SystemUtil.getAppName(application))
                .build();

        // The flag is raised before the SDK call and lowered if the call throws, so after a failed
        // start a later init call tries again.
        try {
            sdkInitialized = true;
            TTAdSdk.init(application, config);
        } catch (Exception e) {
            sdkInitialized = false;
            LogUtil.e("ZyTtAgent_" + e.getMessage());
        }
    }

    public static ZyTtAgent getInstance() {
        if (instance == null) {
            synchronized (ZyTtAgent.class) {//加上同步锁
                if (instance == null) {
                    instance = new ZyTtAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if creation throws. The field then stays null, so the next call tries again.
     */
    TTAdNative getAdNative(Context c) {
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adNative;
    }

    /**
     * Maps a type name to a new model; for example, "banner" gives a ZyTtBanner. An unknown name
     * gives null, and adType must not be null.
     */
    @Override
    public BaseAdModel createAd(String adType) {
        if (adType.equals("splash")) {
            return new ZyTtSplash();
        }
        if (adType.equals("banner")) {
            return new ZyTtBanner();
        }
        if (adType.equals("interstitial")) {
            return new ZyTtInterstitial();
        }
        if (adType.equals("fullscreen_video")) {
            return new ZyTtFullScreenVideo();
        }
        if (adType.equals("rewarded_video")) {
            return new ZyTtRewardVideo();
        }
        return null;
    }

    /**
     * An empty or null key returns without touching the flags, so init can be called again later
     * with a valid key.
     */
    public synchronized void init(String key) {
        synchronized (ZyTtAgent.class) {
            if (sdkInitialized) {
                return;
            }
            if (sdkInitializing) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            sdkInitializing = true;
            initSdk(key);
            sdkInitializing = false;
        }
    }
}
