/*
 * Fetches the rewarded-video ad config from the ad-list endpoint, keeps the encrypted reply in
 * Cache under "ZyRewardsVideo", decrypts it, and on code 200 passes it to AdConfigParser and
 * starts a rewarded-video load. Nothing is sent unless rewarded-video info is registered, no
 * request is pending and the pool is empty. A failed request falls back to the cached reply;
 * without one it is resent at once a few times and then again after a pause, all tracked in static
 * fields shared across callers.
 */
package com.zy.dock.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.params.ParamsAgent;
import com.zy.common.utils.Cache;
import com.zy.common.utils.DESUtil;
import com.zy.common.utils.HttpUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.UrlUtil;
import com.zy.common.utils.ZyMd5Util;
import com.zy.dock.loader.AdConfigParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in this package can start a rewarded-video config request.
 */
class RewardVideoConfigLoader {

    private static RewardVideoConfigLoader instance;

    private RewardVideoConfigLoader() {
    }

    /**
     * Lazily creates the single instance; requestConfig keeps its state only in the static fields
     * below.
     */
    static RewardVideoConfigLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoConfigLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Number of immediate resends after uncached failures; nothing but the delayed retry puts it
     * back to zero.
     */
    static int retryCount;
    /**
     * Stays true while a request is outstanding, so overlapping calls return without sending
     * another.
     */
    static boolean isRequesting;

    final void requestConfig(final Context context) {
        // The class lock makes the checks and the flag update one step for callers on different
        // threads.
        synchronized (RewardVideoConfigLoader.class) {
            if (ZyInfoAgent.getRewardVideoInfo() == null) {
                return;
            }
            if (isRequesting) {
                return;
            }
            // A pool that already holds any model suppresses the fetch.
            if (RewardVideoPool.getSize() > 0) {
                return;
            }
            if (context != null) {
                String url = UrlUtil.getAdList();
                if (!TextUtils.isEmpty(url)) {
                    // Raised only after a URL is found, so a null context or an empty URL leaves
                    // it false.
                    isRequesting = true;
                    HashMap<String, Object> params = ParamsAgent.getAd(context, "rewarded_video");
                    HttpUtil.request(url, HttpUtil.Method.POST, params, null, "请求激励视频", new HttpUtil.Callback() {
                        @Override
                        public void onOk(int status, String data, Object object) {
                            isRequesting = false;
                            if (!TextUtils.isEmpty(data)) {
                                // The still-encrypted reply is stored before decoding, so onFail
                                // can replay exactly this reply through the same key derivation
                                // and decryption.
                                Cache.getInstance(context).save("ZyRewardsVideo", data);
                                try {
                                    // The config is DES-encrypted with a key derived from the ad sign
                                    String key = ZyMd5Util.encryptionCode(ParamsAgent.getAdSign(context, "rewarded_video") + "rewarded_video");
                                    String content = DESUtil.decodeCBCOfBase64(key, data);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(content);
                                    } catch (JSONException e) {
                                        LogUtil.e("RewardVideo_parse:" + e.getMessage());
                                    }
                                    if (jsonObject != null) {
                                        int code = jsonObject.optInt("code");
                                        LogUtil.d("激励视频配置状态：" + code + " " + jsonObject.optString("msg"));
                                        // Other codes, or content that is not JSON, change
                                        // nothing; decryption failures land in the outer catch.
                                        if (code == 200) {
                                            AdConfigParser.loadRewardVideo(jsonObject);
                                            RewardVideoManager.load("", 0);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFail(int status, String msg, Object object) {
                            // Cleared before anything else, since the resend below calls
                            // requestConfig, which would otherwise return at once on its own
                            // pending flag.
                            isRequesting = false;
                            // Fall back to the cached config before retrying
                            String data = Cache.getInstance(context).get("ZyRewardsVideo");
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    String key = ZyMd5Util.encryptionCode(ParamsAgent.getAdSign(context, "rewarded_video") + "rewarded_video");
                                    String content = DESUtil.decodeCBCOfBase64(key, data);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(content);
                                    } catch (JSONException e) {
                                        LogUtil.e("RewardVideo_parse:" + e.getMessage());
                                    }
                                    if (jsonObject != null) {
                                        int code = jsonObject.optInt("code");
                                        LogUtil.d("激励视频配置状态：" + code + " " + jsonObject.optString("msg"));
                                        if (code == 200) {
                                            AdConfigParser.loadRewardVideo(jsonObject);
                                            RewardVideoManager.load("", 0);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Any non-empty cached reply ends failure handling here, whether
                                // or not it decoded, so no retry follows.
                                return;
                            }
                            // Tracing from zero: failures at counts 0, 1, 2 and 3 each increment
                            // and resend at once, four immediate retries in all. The fifth failure
                            // sees 4, logs the error and posts a single attempt after 30 000 ms,
                            // which zeroes the count and starts a new cycle.
                            if (retryCount > 3) {
                                LogUtil.d("domestic_ZyAdSDK_激励视频配置失败：" + status + " " + msg);
                            }
                            if (retryCount <= 3) {
                                retryCount++;
                                requestConfig(context);
                            } else {
                                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        retryCount = 0;
                                        LogUtil.d("RewardVideo_重新请求 RewardsVideo");
                                        requestConfig(context);
                                    }
                                }, 30 * 1000);
                            }
                        }
                    });
                }
            }
        }
    }
}
