/*
 * Requests the encrypted ad control policy, extracts its polling strategy, and stores it through
 * AdConfigParser for rewarded video, interstitial and full-screen video. It then starts the config
 * requests for those three ad types. BannerLoader calls load after its own step. Every outcome
 * except an immediate retry ends in loadSubConfigs, so the sub-configs are requested even when no
 * control policy was obtained. The encrypted response is cached under "ZyControl" as a fallback,
 * and failures follow the same five requests, then delayed retry, pattern as the other loaders.
 */
package com.zy.dock.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.params.ParamsAgent;
import com.zy.common.utils.Cache;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.DESUtil;
import com.zy.common.utils.HttpUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.UrlUtil;
import com.zy.common.utils.ZyMd5Util;
import com.zy.dock.loader.AdConfigParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ControlLoader {

    private static ControlLoader instance;
    private ControlLoader() {}
    static ControlLoader getInstance() {
        if (instance == null) {
            synchronized (ControlLoader.class) {
                if (instance == null) {
                    instance = new ControlLoader();
                }
            }
        }
        return instance;
    }

    /**
     * True while a control request is in flight; cleared at the top of each callback so retries
     * and later calls can proceed.
     */
    static boolean loading;
    /**
     * Only the delayed retry task sets it back to 0.
     */
    static int failCount;

    /**
     * Starts all three sub-config requests whether or not a control policy was parsed;
     * FullScreenVideoLoader.load applies its own guards.
     */
    private static void loadSubConfigs(Context context) {
        InterstitialConfigLoader.getInstance().requestConfig(context);
        RewardVideoConfigLoader.getInstance().requestConfig(context);
        FullScreenVideoLoader.getInstance().load(context);
    }

    private static void parseControl(Context context, String content) {
        try {
            String sign = ParamsAgent.getControlSign(context);
            String channel = ConfigUtil.getChannel();
            // Unlike the ad-type loaders, the key mixes the control sign with the channel from
            // ConfigUtil.
            String key = ZyMd5Util.encryptionCode(sign+channel);
            // content 解密
            content = DESUtil.decodeCBCOfBase64(key, content);
            // 大json 包
            JSONObject bigJsonObject = null;
            try {
                bigJsonObject = new JSONObject(content);
            } catch (JSONException e) {
                LogUtil.e("Control_parse:" + e.getMessage());
            }
            if (bigJsonObject != null) {
                // A missing code reads as 0 and skips the update.
                int code = bigJsonObject.optInt("code");
                String msg = bigJsonObject.optString("msg");
                LogUtil.d("Control_下发状态,code:"+code+" msg:"+msg);
                if (code == 200) {
                    // ad_ctrl json包
                    JSONObject dataJsonObject = bigJsonObject.optJSONObject("data");
                    if (dataJsonObject != null) {
                        JSONObject adCtrlJsonObject = dataJsonObject.optJSONObject("ad_ctrl");
                        if (adCtrlJsonObject != null) {
                            JSONArray freqJsonArray = adCtrlJsonObject.optJSONArray("frequency");
                            if (freqJsonArray != null && freqJsonArray.length() != 0) {
                                JSONObject object = null;
                                try {
                                    // Only the first frequency entry is read; later ones are
                                    // ignored.
                                    object = freqJsonArray.getJSONObject(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (object != null) {
                                    // control holds JSON text whose pollInfo field is itself JSON
                                    // text, so it is parsed twice: {"pollInfo":"{\"a\":1}"} yields
                                    // the inner object with a set to 1.
                                    String control = object.optString("control");
                                    if (!TextUtils.isEmpty(control)) {
                                        JSONObject objControl = null;
                                        try {
                                            objControl = new JSONObject(control);
                                            control = objControl.optString("pollInfo");
                                            // These returns leave the method before any
                                            // cacheControl call, so none of the three policies is
                                            // stored.
                                            if (TextUtils.isEmpty(control)) { return; }
                                            objControl = new JSONObject(control);
                                        } catch (JSONException e) {
                                            return;
                                        }

                                        if (objControl == null) { return; }

                                        // 激励视频-控制策略
                                        AdConfigParser.cacheControl(objControl, "rewarded_video", "rewarded_video");
                                        // 插屏-控制策略
                                        AdConfigParser.cacheControl(objControl, "interstitial", "interstitial");
                                        // 全屏视频-控制策略
                                        AdConfigParser.cacheControl(objControl, "fullscreen_video", "fullscreen_video");
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void load(final Context context) {
        synchronized (ControlLoader.class) {
            if (loading) { return; }
            if (context != null) {
                String url = UrlUtil.getControl();
                if (!TextUtils.isEmpty(url)) {
                    loading = true;
                    HashMap<String, Object> params = ParamsAgent.getControl(context);
                    HttpUtil.request(url, HttpUtil.Method.POST, params,
                            null,"请求控制", new HttpUtil.Callback() {
                        @Override
                        public void onOk(int code, String content, Object object) {
                            loading = false;
                            if (!TextUtils.isEmpty(content)) {
                                Cache.getInstance(context).save("ZyControl", content);
                                parseControl(context, content);
                            }
                            // Runs even for an empty body, so the sub-configs always follow a
                            // completed control request.
                            loadSubConfigs(context);
                        }

                        @Override
                        public void onFail(int code, String msg, Object object) {
                            loading = false;
                            // 查缓存
                            String content = Cache.getInstance(context).get("ZyControl");
                            if (!TextUtils.isEmpty(content)) {
                                parseControl(context, content);
                                // With a cached copy the sub-configs start right away and no retry
                                // is made.
                                loadSubConfigs(context);
                                return;
                            }
                            // 失败重试
                            if (failCount > 3) {
                                // Trace: failures at counts 0 to 3 retry at once, and the fifth
                                // sees 4 and reaches here, starting the sub-configs without a
                                // control policy before the delayed retry is scheduled.
                                loadSubConfigs(context);
                            }
                            if (failCount <= 3) {
                                failCount++;
                                // loading was cleared at the top of onFail, so this recursive call
                                // is not blocked.
                                ControlLoader.this.load(context);
                            } else {
                                // After a 30000 delay the counter is reset and a new round of up
                                // to five requests begins.
                                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ControlLoader.failCount = 0;
                                        LogUtil.d("Control_重新请求Control");
                                        ControlLoader.this.load(context);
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
