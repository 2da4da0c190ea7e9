/*
 * Fetches the encrypted full-screen video ad configuration from the ad-list endpoint and hands it
 * to AdConfigParser, then to FullScreenVideoManager. The raw response is kept under
 * "ZyFullScreenVideo" as a fallback. It is started from ControlLoader and ends the chain: unlike
 * BannerLoader, neither callback triggers another loader. Requests are skipped when no full-screen
 * info is set or the pool already holds items.
 */
package com.zy.dock.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.pool.FullScreenVideoPool;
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

public class FullScreenVideoLoader {

    private static FullScreenVideoLoader instance;
    private FullScreenVideoLoader() {}
    static FullScreenVideoLoader getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoLoader.class) {
                if (instance == null) {
                    instance = new FullScreenVideoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Guards against overlapping requests; read inside the class lock and cleared at the top of
     * each callback.
     */
    static boolean loading;
    /**
     * Not reset on success; only the delayed retry task sets it back to 0.
     */
    static int failCount;

    private static void parseFullScreenVideo(Context context, String content) {
        try {
            String sign = ParamsAgent.getAdSign(context, "fullscreen_video");
            // Key derivation mirrors BannerLoader, with the full-screen ad type in place of
            // banner.
            String key = ZyMd5Util.encryptionCode(sign+"fullscreen_video");
            // content 解密
            content = DESUtil.decodeCBCOfBase64(key, content);
            // 大json 包
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                LogUtil.e("FullScreenVideo_parse:" + e.getMessage());
            }
            if (jsonObject != null) {
                // A missing code reads as 0, so only an explicit 200 loads the config.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                LogUtil.d("全屏视频配置状态："+code+" "+msg);
                if (code == 200) {
                    AdConfigParser.loadFullScreenVideo(jsonObject);
                    // Reached only when loadFullScreenVideo returned without throwing; any
                    // exception is printed and swallowed.
                    FullScreenVideoManager.load("", 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void load(final Context context) {
        synchronized (FullScreenVideoLoader.class) {
            // Without full-screen info there is nothing to request, and the chain simply stops
            // here.
            if (ZyInfoAgent.getFullScreenVideoInfo() == null) { return; }
            if (loading) { return; }
            // A non-empty pool means no new config is fetched, and loading stays false in that
            // case.
            if (FullScreenVideoPool.getSize() > 0) { return; }
            if (context != null) {
                String url = UrlUtil.getAdList();
                if (!TextUtils.isEmpty(url)) {
                    loading = true;
                    HashMap<String, Object> params = ParamsAgent.getAd(context, "fullscreen_video");
                    HttpUtil.request(url, HttpUtil.Method.POST, params,
                            null, "请求全屏视频",
                            new HttpUtil.Callback() {
                        @Override
                        public void onOk(int code, String content, Object object) {
                            loading = false;
                            // An empty body is neither cached nor parsed, so any earlier cached
                            // copy is kept for later failures.
                            if (!TextUtils.isEmpty(content)) {
                                Cache.getInstance(context).save("ZyFullScreenVideo", content);
                                parseFullScreenVideo(context, content);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg, Object object) {
                            loading = false;
                            // 查缓存
                            String content = Cache.getInstance(context).get("ZyFullScreenVideo");
                            if (!TextUtils.isEmpty(content)) {
                                // The cached copy is parsed and no retry is made.
                                parseFullScreenVideo(context, content);
                                return;
                            }
                            // 失败重试
                            if (failCount > 3) {
                                LogUtil.d("domestic_ZyAdSDK_全屏视频配置失败："+code+" "+msg);
                            }
                            // Failures at counts 0 to 3 retry at once, and loading was cleared
                            // above so the recursive call is not blocked; the fifth failed request
                            // sees 4 and schedules the delayed retry.
                            if (failCount <= 3) {
                                failCount++;
                                FullScreenVideoLoader.this.load(context);
                            } else {
                                // After a 30000 delay the counter is reset and another round
                                // starts; the load guards run again, so a filled pool or missing
                                // info still stops it.
                                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FullScreenVideoLoader.failCount = 0;
                                        LogUtil.d("FullScreenVideo_重新请求 FullScreenVideo");
                                        FullScreenVideoLoader.this.load(context);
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
