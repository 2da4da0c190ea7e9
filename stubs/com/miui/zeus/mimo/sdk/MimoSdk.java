/*
 * Stand-in for the Xiaomi (MiMo) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import standin.Placeholder;

public class MimoSdk {
    private static boolean initialized;

    public static void init(Context context, String appId) {
        Placeholder.watch(context);
        initialized = true;
        Placeholder.log("Xiaomi", "init appId=" + appId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }
}
