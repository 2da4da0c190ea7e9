/*
 * Lazily creates one agent that sets up the Mimo SDK once and builds reward-video ad models for
 * it. init and start share two static flags: initialized blocks any further setup after a success,
 * and initializing turns away calls that arrive while a setup is under way.
 */
package com.zy.xm;

import android.app.Application;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyXmAgent extends BaseAdAgent {

    private static ZyXmAgent ourInstance;
    private static boolean initializing;
    private static boolean initialized;

    private ZyXmAgent() {
    }

    /**
     * Creates the agent on first use and checks again under the class lock, so two threads do not
     * both construct one.
     */
    public static ZyXmAgent getInstance() {
        if (ourInstance == null) {
            synchronized (ZyXmAgent.class) {
                if (ourInstance == null) {
                    ourInstance = new ZyXmAgent();
                }
            }
        }
        return ourInstance;
    }

    /**
     * initializing is cleared whether or not init succeeded, so a later call with a usable key can
     * retry. initialized stays false on an empty key, a missing Application or an exception.
     */
    private void start(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                Application application = ZyBaseAgent.getApplication();
                if (application != null) {
                    MimoSdk.init(application, key);
                    // Debug mode and staging mode both follow LogUtil.state().
                    MimoSdk.setDebugOn(LogUtil.state());
                    MimoSdk.setStagingOn(LogUtil.state());
                    initialized = true;
                }
            }
        } catch (Exception e) {
            AppUtil.tag(this, "start", e);
        }
        initializing = false;
    }

    @Override
    public BaseAdModel createAd(String adType) {
        // Only "rewarded_video" gives a model; every other type returns null.
        if (adType.equals("rewarded_video")) { // 激励视频
            return new ZyXmRewardVideo();
        }
        return null;
    }

    public synchronized void init(String key) {
        // Both the instance lock and the class lock are held while start runs synchronously, so
        // initializing is already cleared again when init returns.
        synchronized (ZyXmAgent.class) {
            if (initialized) {
                return;
            }
            if (initializing) {
                return;
            }
            initializing = true;
            start(key);
        }
    }
}
