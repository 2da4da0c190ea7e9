/*
 * Stand-in for the Sigmob ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.sigmob.windad;

import android.app.Activity;

import standin.Placeholder;

public class WindAds {
    private static final WindAds ADS = new WindAds();
    private boolean started;

    public static WindAds sharedAds() {
        return ADS;
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        Placeholder.watch(activity);
        started = true;
        Placeholder.log("Sigmob", "start appId=" + options.appId + " appKey=" + options.appKey);
        return true;
    }

    public boolean isStarted() {
        return started;
    }
}
