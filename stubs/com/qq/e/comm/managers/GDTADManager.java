/*
 * Stand-in for the GDT (Tencent) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty id fails, shows put a placeholder up.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import standin.Placeholder;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private boolean initialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        Placeholder.watch(context);
        initialized = appId != null && !appId.isEmpty();
        Placeholder.log("GDT", "initWith appId=" + appId);
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
