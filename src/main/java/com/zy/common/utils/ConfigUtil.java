/*
 * Resolves the SDK's local configuration (app key, channel, further keys, server type, debug flag)
 * once and keeps it in a static LocalConfig. While nothing is loaded, every public getter calls
 * loadConfig with the application context. loadConfig tries three sources in order: values stored
 * in Cache, a META-INF channel entry inside the installed APK, and the manifest's application
 * meta-data. Whatever the last two sources supply is written back to Cache, so later launches
 * resolve from the first. cache() lets a caller inject a configuration directly.
 */
package com.zy.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zy.common.ZyBaseAgent;
import com.zy.common.bean.LocalConfig;
import com.zy.common.type.ServerType;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @desc 读取本地配置文件信息
 */
public class ConfigUtil {

    /**
     * Null until a source with both an app key and a non-zero channel is found; while null, each
     * getter call repeats the full load, including the APK scan.
     */
    private static LocalConfig config;

    private static void loadConfig(Context context){
        String appKey = Cache.getInstance(context).get("ZyAppKey");
        int channel = Cache.getInstance(context).getInt("ZyChannel",0);
        String umAppKey = Cache.getInstance(context).get("ZyUmAppKey");
        String umMsgKey = Cache.getInstance(context).get("ZyUmPushKey");
        String flyAppKey = Cache.getInstance(context).get("ZyFlyAppKey");
        String serverType = Cache.getInstance(context).get("ZyServerType");
        boolean debug = Cache.getInstance(context).get("ZyDebug", false);
        // Both an app key and a non-zero channel are required; every other field may be null.
        if (!TextUtils.isEmpty(appKey) && channel!=0){
            config = new LocalConfig();
            config.setAppKey(appKey);
            config.setChannel(channel);
            config.setUmAppKey(umAppKey);
            config.setUmMsgKey(umMsgKey);
            config.setAppFlyKey(flyAppKey);
            config.setServerType(serverType);
            config.setDebug(debug);
        }

        if (Objects.isNull(config)){
            String channelStr = findChannelEntry(context);
            if (!TextUtils.isEmpty(channelStr)){
                String infoTag = "";
                // The entry "META-INF/channel_ZyAppKey[abc]_ZyChannel[12]" leaves infoTag
                // "ZyAppKey[abc]_ZyChannel[12]". If the marker occurs twice, the split yields
                // three parts and the entry is ignored.
                if (channelStr.contains("META-INF/channel_")){
                    String[] resultArr = channelStr.split("META-INF/channel_");
                    if (resultArr.length==2){
                        infoTag = resultArr[1];
                    }
                }
                // At least one "_" is required, so an entry carrying a single field is ignored.
                if (!TextUtils.isEmpty(infoTag) && infoTag.contains("_")) {
                    String[] infoArr = infoTag.split("_");
                    if (infoArr.length > 0) {
                        if (Objects.isNull(config)){
                            config = new LocalConfig();
                        }
                        for (String subStr : infoArr) {
                            if (!TextUtils.isEmpty(subStr)) {
                                String valueStr = "";
                                if (!TextUtils.isEmpty(subStr) && subStr.contains("[")) {
                                    // Splitting on either bracket turns "ZyChannel[12]" into
                                    // ["ZyChannel", "12"], and the trailing empty piece is
                                    // dropped. Because fields are separated by "_" and values are
                                    // enclosed in brackets, values cannot contain "_", "[" or "]".
                                    // A field without brackets sets its key to the empty string.
                                    String[] valueArr = subStr.split("[\\[\\]]");
                                    if (valueArr.length == 2) {
                                        valueStr = valueArr[1];
                                    }
                                }
                                // Keys are matched by substring and checked in this order; the
                                // first match wins and unrecognised fields are skipped.
                                if (subStr.contains("ZyAppKey")) {
                                    Log.e("zy_", "configInfoData："+"appKey:"+valueStr);
                                    config.setAppKey(valueStr);
                                } else if (subStr.contains("ZyChannel")) {
                                    // A non-numeric channel becomes 0, which the check below
                                    // treats as no configuration.
                                    int valueInt = AppUtil.toInt(valueStr);
                                    Log.e("zy_", "configInfoData："+"channel:"+valueInt);
                                    config.setChannel(valueInt);
                                } else if (subStr.contains("ZyUmAppKey")) {
                                    config.setUmAppKey(valueStr);
                                } else if (subStr.contains("ZyUmPushKey")) {
                                    config.setUmMsgKey(valueStr);
                                } else if (subStr.contains("ZyFlyAppKey")) {
                                    config.setAppFlyKey(valueStr);
                                } else if (subStr.contains("ZyServerType")) {
                                    config.setServerType(valueStr);
                                } else if (subStr.contains("ZyDebug")) {
                                    boolean valueBoolean = AppUtil.toBoolean(valueStr);
                                    config.setDebug(valueBoolean);
                                }
                            }
                        }
                    }
                }
                // Like the cache and the meta-data, an entry counts only with an app key and a channel.
                if (!Objects.isNull(config) && (TextUtils.isEmpty(config.getAppKey()) || config.getChannel() == 0)) {
                    config = null;
                }
                // When config was cleared this writes nothing, so the meta-data fallback below
                // runs and the cache stays empty.
                saveConfig(context);
            }
        }

        if (Objects.isNull(config)){
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (!Objects.isNull(appInfo)) {
                try {
                    // Missing meta-data leaves the bundle null; the resulting exception is caught
                    // and config stays null.
                    Bundle bundle = appInfo.metaData;
                    String appKeyRe = bundle.getString("ZyAppKey");
                    // Bundle.getInt returns 0 when the key is absent or holds another type, so
                    // such a manifest yields no configuration.
                    int channelInt = bundle.getInt("ZyChannel");
                    String umAppKeyRe = bundle.getString("ZyUmAppKey");
                    String umMsgKeyRe = bundle.getString("ZyUmPushKey");
                    String flyAppKeyRe = bundle.getString("ZyFlyAppKey");
                    String serverTypeRe = bundle.getString("ZyServerType");
                    boolean debugRe = bundle.getBoolean("ZyDebug");
                    if (!TextUtils.isEmpty(appKeyRe) && channelInt!=0){
                        config = new LocalConfig();
                        config.setAppKey(appKeyRe);
                        config.setChannel(channelInt);
                        config.setUmAppKey(umAppKeyRe);
                        config.setUmMsgKey(umMsgKeyRe);
                        config.setAppFlyKey(flyAppKeyRe);
                        config.setServerType(serverTypeRe);
                        config.setDebug(debugRe);
                        saveConfig(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Opens the installed APK as a zip and returns the full name of the first entry under META-INF
     * whose name contains "channel_". It returns an empty string when there is no such entry or
     * the APK cannot be read, and the zip is closed in every case.
     */
    private static String findChannelEntry(Context context){
        String channelEntry = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return channelEntry;
        }

        String sourceDir = appInfo.sourceDir;
        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(sourceDir);
            Enumeration<?> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF")) {
                    if (entryName.contains("channel_")) {
                        channelEntry = entryName;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channelEntry;
    }

    /**
     * Writes all seven fields under the keys loadConfig reads, so the next load is satisfied from
     * Cache; null string fields remove their keys rather than storing null.
     */
    private static void saveConfig(Context context){
        if (!Objects.isNull(config)){
            Cache.getInstance(context).save("ZyAppKey",config.getAppKey());
            Cache.getInstance(context).saveInt("ZyChannel",config.getChannel());
            Cache.getInstance(context).save("ZyUmAppKey",config.getUmAppKey());
            Cache.getInstance(context).save("ZyUmPushKey",config.getUmMsgKey());
            Cache.getInstance(context).save("ZyFlyAppKey",config.getAppFlyKey());
            Cache.getInstance(context).save("ZyServerType",config.getServerType());
            Cache.getInstance(context).save("ZyDebug",config.isDebug());
        }
    }

    /**
     * Replaces the in-memory configuration and persists it. Passing null clears only the memory
     * copy, because saveConfig then writes nothing, so the next getter reloads the previously
     * stored values.
     */
    public static void cache(Context context,LocalConfig localConfig){
        if (!Objects.isNull(config)){
            config = null;
        }
        config = localConfig;
        saveConfig(context);
    }

    public static boolean debug(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
        }
        if (!Objects.isNull(config)){
            return config.isDebug();
        }
        return false;
    }

    /**
     * Returns an empty string when no source supplies a configuration; a field missing from the
     * chosen source comes back as null.
     */
    public static String getUmAppKey(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
            if (Objects.isNull(config)){
                return "";
            }
        }
        return  config.getUmAppKey();
    }

    public static String getUmMsgKey(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
            if (Objects.isNull(config)){
                return "";
            }
        }
        return config.getUmMsgKey();
    }

    public static String getChannel(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
            if (Objects.isNull(config)){
                return "";
            }
        }
        // Channel 12 becomes "12". Every loading path rejects channel 0, so "0" only appears when
        // it was set through cache().
        return  config.getChannel() + "";
    }

    public static String getAppKey(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
            if (Objects.isNull(config)){
                return "";
            }
        }
        return config.getAppKey();
    }

    public static String getFlyAppsKey(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
            if (Objects.isNull(config)){
                return "";
            }
        }
        return config.getAppFlyKey();
    }


    /**
     * Comparison is case-insensitive, so "overseas" gives OVERSEAS; a missing config, an empty
     * value or any unrecognised name gives DOMESTIC.
     */
    public static ServerType getServerType(){
        if(Objects.isNull(config)){
            loadConfig(ZyBaseAgent.getApplication());
        }
        if (Objects.isNull(config)){
            return ServerType.DOMESTIC;
        }
        String serverTypeStr = config.getServerType();
        if (TextUtils.isEmpty(serverTypeStr)){
            return ServerType.DOMESTIC;
        }
        serverTypeStr = serverTypeStr.toUpperCase();
        if (serverTypeStr.equals("DOMESTIC")){
            return ServerType.DOMESTIC;
        }else if (serverTypeStr.equals("OVERSEAS")){
            return ServerType.OVERSEAS;
        }else if (serverTypeStr.equals("TEST")){
            return ServerType.TEST;
        }else{
            return ServerType.DOMESTIC;
        }
    }


}
