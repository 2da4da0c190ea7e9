/*
 * Holds the single process-wide GDT agent. getInstance creates it lazily with double-checked
 * locking, createAd maps an ad-type string to the matching GDT model, and init starts the GDT SDK.
 * Each ad model calls init with its platform app key before it loads or shows, so init must
 * tolerate repeated calls. It uses two static flags, guarded by the class lock, to skip the work
 * once the SDK reports itself initialized or while a start is in progress. A failed start leaves
 * hasInit false, so the next call tries again.
 */
package com.zy.gdt;

import android.app.Application;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.LogUtil;

/**
 * Process-wide entry for the GDT platform. It builds ad models by ad type and initializes
 * the SDK.
 */
public class ZyGdtAgent extends BaseAdAgent {

    private static ZyGdtAgent instance;

    public static ZyGdtAgent getInstance() {
        if (instance == null) {
            synchronized (ZyGdtAgent.class) {
                if (instance == null) {
                    instance = new ZyGdtAgent();
                }
            }
        }
        return instance;
    }

    private ZyGdtAgent() {

    }

    /**
     * True only after initSdk succeeded. init checks it again against GDTADManager's own state.
     */
    private static boolean hasInit;
    private static boolean isIniting;

    @Override
    public BaseAdModel createAd(String adType) {
        // An unknown ad type returns null. A null type throws NullPointerException.
        if (adType.equals("splash")) {
            return new ZyGdtSplash();
        } else if (adType.equals("banner")) {
            return new ZyGdtBanner();
        } else if (adType.equals("interstitial")) {
            return new ZyGdtInterstitial();
        } else if (adType.equals("fullscreen_video")) {
            return new ZyGdtFullScreenVideo();
        } else if (adType.equals("rewarded_video")) {
            return new ZyGdtRewardsVideo();
        }
        return null;
    }

    /**
     * Both the instance monitor and the class monitor are held, so concurrent calls run one at a
     * time. When hasInit is true, the SDK's isInitialized result replaces it, so an SDK that
     * reports itself uninitialized is started again.
     */
    public synchronized void init(String appKey) {
        synchronized (ZyGdtAgent.class) {
            if (hasInit) {
                hasInit = GDTADManager.getInstance().isInitialized();
                if (hasInit) {
                    return;
                }
            }
            if (isIniting) {
                return;
            }
            isIniting = true;
            initSdk(appKey);
        }
    }

    private void initSdk(String appKey) {
        boolean isInitOk = false;
        try {
            // An empty or null app key, or no Application from ZyBaseAgent, skips the SDK call and
            // leaves isInitOk false.
            if (!TextUtils.isEmpty(appKey)) {
                Application context = ZyBaseAgent.getApplication();
                if (context != null) {
                    GDTADManager.getInstance().initWith(context, appKey);
                    GlobalSetting.setChannel(1);
                    // The mediation tool is enabled exactly when LogUtil.state() returns true.
                    GlobalSetting.setEnableMediationTool(LogUtil.state());
                    isInitOk = true;
                }
            }
        } catch (Exception e) {
            // SDK exceptions are logged and not rethrown, so callers of init never see a failure.
            LogUtil.d("ZyGdtAgent_init error："+e.getMessage());
        }
        // Both flags are set after every attempt, successful or not, so a later init retries a
        // failed start instead of being blocked by isIniting.
        hasInit = isInitOk;
        isIniting = false;
    }
}
