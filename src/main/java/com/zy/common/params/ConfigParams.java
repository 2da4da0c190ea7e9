/*
 * Builds the config request map: app key, channel, a fixed source of 1, SDK version, the address
 * from IpUtil, network type, model, OS release, a user id sent under "imei", a MAC value and a
 * sign. The sign is one digest of channel, user id and app key, cached under a single key.
 */
package com.zy.common.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zy.common.PkgConfig;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.IpUtil;
import com.zy.common.utils.SystemUtil;
import com.zy.common.utils.ZyMd5Util;

import java.util.HashMap;

class ConfigParams {
    static HashMap<String, Object> buildConfigParams(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("appKey", ConfigUtil.getAppKey());
        hashMap.put("channel", ConfigUtil.getChannel());
        hashMap.put("source", 1);
        hashMap.put("sdkv", PkgConfig.SDK_VER);
        hashMap.put("ipAddress", IpUtil.getInstance().get());
        hashMap.put("network", SystemUtil.getNetWorkType(context));
        hashMap.put("model", SystemUtil.getModel());
        hashMap.put("operatorOs", Build.VERSION.RELEASE);
        hashMap.put("imei", SystemUtil.getUserId(context));
        hashMap.put("mac", SystemUtil.getMac(context));
        hashMap.put("sign", buildConfigSign(context));
        return hashMap;
    }

    static String buildConfigSign(Context context) {
        // Unlike the ad sign, this key has no type part, so the first stored digest serves every
        // later call, whatever the current user id is.
        String sign = Cache.getInstance(context).get("data_one_key");
        if (!TextUtils.isEmpty(sign)) {
            return sign;
        }
        String newSign = ZyMd5Util
                .encryptionCode(ConfigUtil.getChannel() + SystemUtil.getUserId(context) + ConfigUtil
                        .getAppKey());
        if (!TextUtils.isEmpty(newSign)) {
            Cache.getInstance(context).save("data_one_key", newSign);
            return newSign;
        }
        // Returns an empty string and caches nothing when the digest comes back empty.
        return "";
    }
}
