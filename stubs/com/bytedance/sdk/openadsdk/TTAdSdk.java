/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.Placeholder;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initialized;

    public static void init(Context context, TTAdConfig config) {
        Placeholder.watch(context);
        initialized = true;
        Placeholder.log("Toutiao", "init appId=" + config.appId + " appName=" + config.appName);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
