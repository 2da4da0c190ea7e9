/*
 * Reads device, network and app facts for request params and event reports. Each read has its own
 * null or exception guard, so a missing service or context yields "" or 0 rather than a crash. The
 * methods are independent except two: getResolution is built from the two pixel sizes, and
 * getUserId prefers the OAID saved in Cache over the Android ID.
 */
package com.zy.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and app facts for the request params and the event reports. Each returns "" (or 0) when
 * the fact cannot be read.
 */
public class SystemUtil {

    public static String getAppName(Context context) {
        // A null context or a package manager error lands in the catch, so the name is "" rather
        // than an exception.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppPkg(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVer(Context context) {
        try {
            // Flag 0 asks for no extra package details; a package without a versionName gives "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        // Null when there is no context, which every caller below turns into "".
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 网络运营商名称
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * MCC：网络运营商代码的前三位
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // The operator string is the MCC followed by the MNC. For "12345" this gives "123";
        // anything shorter than three characters gives "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * MNC：网络运营商代码三位之后的部分
     */
    public static String getMnc(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // For "12345" this gives "45"; exactly three characters give "", since the MNC needs at
        // least one more.
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    public static String getDate() {
        return getDate(System.currentTimeMillis());
    }

    /**
     * The day of the given time as yyyy-MM-dd, in the device's time zone.
     */
    public static String getDate(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat is not safe to share across threads;
        // Locale.US keeps the digits ASCII whatever the device language. Time 0 gives "1970-01-01"
        // in a UTC zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidthPx(Context context) {
        // A null context gives 0, so getResolution gives "0x0"; a 1080 by 1920 screen gives
        // "1080x1920".
        return context == null ? 0 : metrics(context).widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context == null ? 0 : metrics(context).heightPixels;
    }

    public static String getResolution(Context context) {
        return getWidthPx(context) + "x" + getHeightPx(context);
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", or the mobile generation ("2g" to "5g"); "" offline.
     */
    public static String getNetWorkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every non-Wi-Fi connection is classified by subtype; any subtype not listed, unknown
        // ones included, counts as 3g.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The OAID that OAidUtil stored under "ZyDeviceId", else Settings.Secure.ANDROID_ID.
     */
    public static String getUserId(Context context) {
        if (context == null) {
            return "";
        }
        // The OAID that OAidUtil stores wins when present; an empty value falls through to the
        // Android ID, and "" when that is missing too.
        String oaid = Cache.getInstance(context).get("ZyDeviceId");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
