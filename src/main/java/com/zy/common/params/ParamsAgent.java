/*
 * Exposes the package-private builders of AdParams, ConfigParams and ControlParams to other
 * packages, forwarding each call unchanged. Each sign getter returns the same cached sign that the
 * matching map builder puts under "sign".
 */
package com.zy.common.params;

import android.content.Context;

import java.util.HashMap;

public class ParamsAgent {
    public static HashMap<String, Object> getAd(Context context, String type) {
        return AdParams.buildAdParams(context, type);
    }

    public static String getAdSign(Context context, String type) {
        return AdParams.buildAdSign(context, type);
    }

    public static HashMap<String, Object> getConfig(Context context) {
        return ConfigParams.buildConfigParams(context);
    }

    public static String getConfigSign(Context context) {
        return ConfigParams.buildConfigSign(context);
    }

    public static HashMap<String, Object> getControl(Context context) {
        return ControlParams.buildControlParams(context);
    }

    public static String getControlSign(Context context) {
        return ControlParams.buildControlSign(context);
    }
}
