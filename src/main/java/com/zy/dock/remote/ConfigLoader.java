/*
 * Requests the app's encrypted ad configuration, initializes each listed ad platform SDK, stores
 * splash ad data through SplashManager and reports the outcome to the splash init callback.
 * parseConfig also starts BannerLoader, which leads on to ControlLoader and the other ad-type
 * loaders, so one config load drives the whole chain. The raw response is cached under "zyConfig",
 * and a failed request parses that cached copy instead. Without a cache the request is retried
 * four times at once and then again after a delay, with a false callback in between.
 */
package com.zy.dock.remote;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.pool.ConfigPool;
import com.zy.common.callback.ZyInitCallback;
import com.zy.common.params.ParamsAgent;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.DESUtil;
import com.zy.common.utils.HttpUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.PermissionUtil;
import com.zy.common.utils.UrlUtil;
import com.zy.common.utils.ZyMd5Util;
import com.zy.dock.external.ZyADSplash;
import com.zy.dock.loader.SupportedPlatforms;
import com.zy.gdt.ZyGdtAgent;
import com.zy.ow.ZyOwAgent;
import com.zy.smb.ZySmbAgent;
import com.zy.tt.ZyTtAgent;
import com.zy.xm.ZyXmAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    private static ConfigLoader instance;
    private ConfigLoader() {}

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it guards every caller; true while a config request is in flight.
     */
    static boolean loading;
    /**
     * Instance field, reset on any successful response and when the immediate retries run out.
     */
    int failCount;

    /**
     * 应用广告平台初始化信息
     * @param data dataObject
     */
    private static void applyAdInfo(JSONObject data) {
        // Absent adinfo means no platform is initialized and the pool is not created.
        JSONArray jsonArray = data.optJSONArray("adinfo");
        if (jsonArray != null) {
            int count = jsonArray.length();
            // The pool is sized from the full array length before any entry is read, even if a bad
            // entry stops the loop early.
            ConfigPool.createPool(count);
            for (int i = 0; i < count; i++) {
                JSONObject object = null;
                try {
                    object = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    // A non-object entry ends the loop, so entries after it are not initialized.
                    break;
                }

                // 广告名称
                String name = object.optString("adname");
                String appId =  "";
                String appKey = object.optString("appkey");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(appKey)) {
                    String parsedKey = "";
                    // appkey is either a plain key or JSON text; for example
                    // {"appId":"1","appKey":"k"} gives appId 1 and appKey k, while a plain abc is
                    // used as is.
                    if (appKey.contains("appId")) {
                        try {
                            JSONObject jsonObject = new JSONObject(appKey);
                            appId = jsonObject.optString("appId");
                            parsedKey = jsonObject.optString("appKey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // If parsing failed or the object had no appKey, the original appkey text
                    // stays as the key.
                    if (!TextUtils.isEmpty(parsedKey)) {
                        appKey = parsedKey;
                    }
                    // Each platform is initialized only when its name matches and
                    // SupportedPlatforms accepts it; only sigmob receives appId.
                    if ("gdt".equals(name) && SupportedPlatforms.isSupported(name)) {
                        ZyGdtAgent.getInstance().init(appKey);
                    } else {
                        if ("toutiao".equals(name) && SupportedPlatforms.isSupported(name)) {
                            ZyTtAgent.getInstance().init(appKey);
                        }
                        if ("sigmob".equals(name) && SupportedPlatforms.isSupported(name)) {
                            ZySmbAgent.getInstance().init(appKey, appId);
                        }
                        if ("oneway".equals(name) && SupportedPlatforms.isSupported(name)) {
                            ZyOwAgent.getInstance().init(appKey);
                        }
                        if ("xiaomi".equals(name) && SupportedPlatforms.isSupported(name)) {
                            ZyXmAgent.getInstance().init(appKey);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null splash info or a null callback means the result is dropped.
     */
    private static void notifySplashCallback(boolean ok) {
        ZySplashInfo splashInfo = ZyInfoAgent.getSplashInfo();
        if (splashInfo != null) {
            ZyInitCallback callback = splashInfo.getCallback();
            if (callback != null) {
                callback.callback(ok);
            }
        }
    }
    /**
     * Shows the splash only if SplashManager records that a show was already requested.
     */
    static void showSplashIfReady() {
        boolean call = SplashManager.isHasCall();
        if (call) { ZyADSplash.show(); }
    }

    /**
     * 解析配置
     * @param context context
     * @param response json
     */
    private static void parseConfig(Context context, String response) {
        // Tracks whether the true callback has gone out, so the catch block never sends a second,
        // conflicting result.
        boolean notified = false;
        try {
            // Snapshots taken before parsing; they are compared with hasNew after updateNew to
            // decide whether to swap in the new splash data.
            boolean hasNew = SplashManager.hasNew();
            boolean hasCache = SplashManager.hasCache();
            // Banner 配置
            BannerLoader.getInstance().load(context);

            // 解密 response
            String sign = ParamsAgent.getConfigSign(context);
            // The key combines the config sign with the app key from ConfigUtil; if decryption
            // throws, control lands in the catch block and the callback hears false.
            String key = ZyMd5Util.encryptionCode(sign+ConfigUtil.getAppKey());
            String content = DESUtil.decodeCBCOfBase64(key, response);
            JSONObject jsonObject = null;
            try {
                // If the decrypted text is not JSON, the error is only logged, jsonObject stays
                // null, and the callback below still reports true.
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                LogUtil.e("Config_解析异常:"+e.getMessage());
            }
            if (jsonObject != null) {
                // 返回码（code报错，停止操作 ）
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                LogUtil.d("domestic_ZyAdSDK_初始化："+code+" "+msg);
                // code is compared as a string; optString also turns a numeric 200 into "200".
                if ("200".equals(code)) {
                    // 广告信息
                    String dataStr = jsonObject.optString("data");
                    if (TextUtils.isEmpty(dataStr)) {
                        LogUtil.d("Config_配置信息为 null");
                    } else {
                        JSONObject dataObject = null;
                        try {
                            dataObject = new JSONObject(dataStr);
                        } catch (JSONException e) {
                            LogUtil.e("Config_dataObject 解析异常:" + e.getMessage());
                        }
                        if (dataObject != null) {
                            // 应用广告平台初始化信息
                            applyAdInfo(dataObject);
                            // 找开屏 json
                            JSONArray splashArray = dataObject.optJSONArray("splash");
                            Application application = ZyBaseAgent.getApplication();
                            // Without an Application the stored new splash data is left unchanged.
                            if (splashArray != null && application != null) {
                                String json = "";
                                int size = splashArray.length();
                                // An empty splash array still calls updateNew, with an empty
                                // string.
                                if (size > 0) { json = splashArray.toString(); }
                                SplashManager.updateNew(json);
                            }
                        }
                    }
                }
            }

            // 开屏回调
            notifySplashCallback(true);
            notified = true;

            // Trace: with no cache and no new data before, and a non-empty splash array now,
            // hasNewNow is true, so the data is swapped in and shown if a show was requested; when
            // a cache existed before parsing, neither branch runs.
            boolean hasNewNow = SplashManager.hasNew();

            if (!hasCache && !hasNew) {
                // 解析前既无老数据，也无新数据
                if (hasNewNow) {
                    // 现有新数据，替换+回调
                    SplashManager.update();
                    showSplashIfReady();
                } else {
                    // 仍无数据，重置调用标记并申请权限
                    SplashManager.setHasCall(false);
                    if (!PermissionUtil.hasAll()) {
                        PermissionUtil.request();
                    }
                }

            } else if (!hasCache && hasNewNow) {
                // 无老数据，有新数据，替换+回调
                SplashManager.update();
                showSplashIfReady();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A response that cannot be decrypted is no config: the splash callback hears false.
            if (!notified) {
                notifySplashCallback(false);
            }
        }
    }


    /**
     * 请求配置文件
     * @param context context
     */
    public final synchronized void load(final Context context) {
        // The method locks the instance and this block locks the class, so every call path is
        // serialized with the static loading flag.
        synchronized (ConfigLoader.class) {
            if (loading) { return; }
            if (context != null) {
                String url = UrlUtil.getConfig();
                if (!TextUtils.isEmpty(url)) {
                    loading = true;
                    HashMap<String, Object> params = ParamsAgent.getConfig(context);
                    HttpUtil.request(url, HttpUtil.Method.POST, params,
                            null, "请求配置", new HttpUtil.Callback() {
                        @Override
                        public void onOk(int code, String content, Object object) {
                            // A success resets the retry count even if the body is empty.
                            failCount = 0;
                            loading = false;
                            if (!TextUtils.isEmpty(content)) {
                                Cache.getInstance(context).save("zyConfig", content);
                                // The cache holds the encrypted response, so parseConfig treats
                                // fresh and cached text the same way.
                                parseConfig(context, content);
                            }
                        }
                        @Override
                        public void onFail(int code, String msg, Object object) {
                            loading = false;
                            // 查缓存
                            String cacheStr = Cache.getInstance(context).get("zyConfig");
                            if (!TextUtils.isEmpty(cacheStr)) {
                                parseConfig(context, cacheStr);
                                // With a cached copy the failure is not counted, and parseConfig
                                // itself sends the callback.
                                return;
                            }
                            // 失败重试
                            if (failCount > 3) {
                                LogUtil.d("domestic_ZyAdSDK_初始化："+code+" "+msg);
                            }
                            // loading was cleared above, so this recursive call gets through;
                            // failures at counts 0 to 3 retry at once, and the fifth failed
                            // request takes the else branch.
                            if (failCount <= 3) {
                                failCount++;
                                ConfigLoader.this.load(context);
                            } else {
                                // The counter is reset before waiting, so the delayed load gets
                                // another four immediate retries; the callback hears false now and
                                // may hear true later if that retry succeeds.
                                failCount = 0;
                                notifySplashCallback(false);
                                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.d("Config_重试请求配置...");
                                        ConfigLoader.this.load(context);
                                    }
                                }, 30000L);
                            }
                        }
                    });
                }
            }
        }
    }
}
