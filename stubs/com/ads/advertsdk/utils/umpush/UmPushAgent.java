/*
 * Stand-in for the maker's push module (not in these sources): it only logs what it is asked.
 */
package com.ads.advertsdk.utils.umpush;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UmPushAgent {
    private static final UmPushAgent INSTANCE = new UmPushAgent();

    public static UmPushAgent getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean debug) {
        Log.d("UmPush", "init");
    }

    public void onCreate(Context context) {
        Log.d("UmPush", "onCreate");
    }
}
