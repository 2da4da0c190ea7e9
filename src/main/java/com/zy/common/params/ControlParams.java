/*
 * Builds the control request map from app key, a fixed source of 1, device model, channel, SDK
 * version and a sign. The sign is a digest of channel, model and app key, read from or stored
 * under one cache key.
 */
package com.zy.common.params;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.PkgConfig;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.SystemUtil;
import com.zy.common.utils.ZyMd5Util;

import java.util.HashMap;

class ControlParams {
    static HashMap<String, Object> buildControlParams(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("appKey", ConfigUtil.getAppKey());
        hashMap.put("source", 1);
        hashMap.put("model", SystemUtil.getModel());
        hashMap.put("channel", ConfigUtil.getChannel());
        hashMap.put("sdkv", PkgConfig.SDK_VER);
        hashMap.put("sign", buildControlSign(context));
        return hashMap;
    }

    static String buildControlSign(Context context) {
        // A cached value wins over a fresh digest, so a stored sign is reused on every later call.
        String sign = Cache.getInstance(context).get("data_two_key");
        if (!TextUtils.isEmpty(sign)) {
            return sign;
        }
        String newSign = ZyMd5Util.encryptionCode(
                ConfigUtil.getChannel() + SystemUtil.getModel() + ConfigUtil.getAppKey());
        if (!TextUtils.isEmpty(newSign)) {
            Cache.getInstance(context).save("data_two_key", newSign);
            return newSign;
        }
        // An empty digest is not cached and yields an empty sign.
        return "";
    }
}
