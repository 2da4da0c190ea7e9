/*
 * Builds the shared fields of every tracking upload: the event token, a millisecond timestamp and
 * date, app and device details from SystemUtil, app key, channel and the address from IpUtil. Each
 * call returns a new map. Callers extend it with event-specific fields before sending, as
 * DataAgent does for the tokens "ad_info" and "app_launch".
 */
package com.zy.common.params;

import android.content.Context;
import android.os.Build;

import com.zy.common.PkgConfig;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.IpUtil;
import com.zy.common.utils.SystemUtil;

import java.util.HashMap;

public class TrackParams {
    public static HashMap<String, Object> get(Context context, String token) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("token", token);
        // Taken when the map is built, so a map sent later carries the build moment, not the send
        // moment.
        hashMap.put("event_time", System.currentTimeMillis());
        hashMap.put("event_date", SystemUtil.getDate());
        hashMap.put("imei", SystemUtil.getUserId(context));
        // ver, wifi_ip, cell_ip, reg and gid are always sent as empty strings, so these keys are
        // present but carry no value.
        hashMap.put("ver", "");
        hashMap.put("sdkv", PkgConfig.SDK_VER);
        hashMap.put("appv", SystemUtil.getAppVer(context));
        hashMap.put("appkey", ConfigUtil.getAppKey());
        hashMap.put("app_name", SystemUtil.getAppName(context));
        hashMap.put("app_pkg", SystemUtil.getAppPkg(context));
        hashMap.put("channel", ConfigUtil.getChannel());
        hashMap.put("wifi_ip", "");
        hashMap.put("cell_ip", "");
        hashMap.put("net_ip", IpUtil.getInstance().get());
        hashMap.put("operator", SystemUtil.getCarrier(context));
        hashMap.put("pcode",   SystemUtil.getCountryCode(context));
        hashMap.put("mcode",   SystemUtil.getMnc(context));
        hashMap.put("net_type",   SystemUtil.getNetWorkType(context));
        hashMap.put("tzone", SystemUtil.getTimeZone());
        hashMap.put("osv", Build.VERSION.RELEASE);
        hashMap.put("reg", "");
        hashMap.put("lang", SystemUtil.getLang());
        hashMap.put("resolution", SystemUtil.getResolution(context));
        hashMap.put("model", SystemUtil.getModel());
        // os_type is the fixed number 1 on every call.
        hashMap.put("os_type", 1);
        hashMap.put("user_agent", SystemUtil.getUserAgent());
        hashMap.put("gid", "");
        return hashMap;
    }
}
