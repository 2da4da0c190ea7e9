/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.Placeholder;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        Placeholder.watch(context);
        Placeholder.log("Mintegral", "init " + configuration);
    }
}
