/*
 * Replacement for the Umeng analytics SDK class of this name: not the real SDK. With no analytics
 * server here, it records each call it gets in the log (tag "UMeng"), as the client would send it.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import standin.Placeholder;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty in this stub; Umeng's real setLogEnabled turns on SDK logging.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Placeholder.watch(context);
        Log.d("UMeng", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
