/*
 * Keeps one shared agent that builds this network's ad models by type name and starts the network
 * SDK. Each ad model calls getInstance().init(...) before it loads. init checks two static flags
 * under the class lock, then initSdk builds the SDK configuration map from the app id and key and
 * passes it, with the Application, to the SDK. A skipped or failed start leaves initialized false,
 * so the next load tries again.
 */
package com.zy.mtg;

import android.app.Application;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.LogUtil;

import java.util.Map;

public class ZyMtgAgent extends BaseAdAgent {
    /**
     * Created lazily in getInstance, and the private constructor leaves that as the only way to
     * get one.
     */
    private static ZyMtgAgent instance;
    private static boolean initializing = false;
    /**
     * Set only after sdk.init returns without throwing, and never reset afterwards.
     */
    private static boolean initialized = false;

    private ZyMtgAgent() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an agent.
     */
    public static ZyMtgAgent getInstance() {
        if (instance == null) {
            synchronized (ZyMtgAgent.class) {
                if (instance == null) {
                    instance = new ZyMtgAgent();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseAdModel createAd(String adType) {
        if (adType.equals("banner")) {
            return new ZyMtgBanner();
        } else if (adType.equals("interstitial")) {
            return new ZyMtgInterstitial();
        } else if (adType.equals("fullscreen_video")) {
            return new ZyMtgFullScreenVideo();
        } else if (adType.equals("rewarded_video")) {
            return new ZyMtgRewardVideo();
        }
        return null;
    }

    /**
     * Initializes the SDK once; repeated or concurrent calls are ignored.
     */
    public synchronized void init(String appKey, String appId) {
        // Both flags are static, so they are guarded by the class lock rather than only by this
        // instance's monitor.
        synchronized (ZyMtgAgent.class) {
            if (initialized) {
                return;
            }
            if (initializing) {
                return;
            }
            initializing = true;
            initSdk(appKey, appId);
        }
    }

    private void initSdk(String appKey, String appId) {
        try {
            // An empty or null appId, or no Application yet, skips the start silently and leaves
            // initialized false.
            if (!TextUtils.isEmpty(appId)) {
                Application application = ZyBaseAgent.getApplication();
                if (application != null) {
                    // 获取SDK实例
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    // 获取配置信息Map
                    Map<String, String> configurationMap = sdk.getMTGConfigurationMap(appId, appKey);
                    // 调用初始化方法
                    sdk.init(configurationMap, application);
                    initialized = true;
                }
            }
        } catch (Exception e) {
            LogUtil.d("ZyMtgAgent_init error：" + e.getMessage());
        }
        // Cleared after both success and failure, so a failed attempt does not block later init
        // calls.
        initializing = false;
    }
}
