/*
 * Builds the request map for an ad request: app key, a fixed source of 1, channel, the requested
 * ad type, SDK version and a sign. The sign is a digest from ZyMd5Util.encryptionCode. It is
 * cached per ad type through Cache, so later calls for the same type read it back instead of
 * recomputing it.
 */
package com.zy.common.params;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.PkgConfig;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.ZyMd5Util;

import java.util.HashMap;

class AdParams {
    static HashMap<String, Object> buildAdParams(Context context, String adType) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("appKey", ConfigUtil.getAppKey());
        hashMap.put("source", 1);
        hashMap.put("channel", ConfigUtil.getChannel());
        hashMap.put("adType", adType);
        hashMap.put("sdkv", PkgConfig.SDK_VER);
        hashMap.put("sign", buildAdSign(context, adType));
        return hashMap;
    }

    // Returns the cached sign for the ad type, computing and caching it when missing
    static String buildAdSign(Context context, String type) {
        // The cache key is built per type; for example type "video" reads "data_three_video_key".
        // Once a value is stored, it is returned even if the channel or app key later change.
        String sign =
                Cache.getInstance(context).get("data_three_" + type + "_key");
        if (!TextUtils.isEmpty(sign)) {
            return sign;
        }
        // The digest input is channel, type and app key joined into one string, in that order.
        String newSign =
                ZyMd5Util.encryptionCode(ConfigUtil.getChannel() + type + ConfigUtil.getAppKey());
        if (!TextUtils.isEmpty(newSign)) {
            Cache.getInstance(context).save("data_three_" + type + "_key", newSign);
            return newSign;
        }
        // Nothing is cached when the digest is empty, so the next call tries again.
        return "";
    }
}
