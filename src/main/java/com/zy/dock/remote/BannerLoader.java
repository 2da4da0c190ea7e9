/*
 * Fetches the encrypted banner ad configuration from the ad-list endpoint, decrypts and parses it,
 * and hands it to AdConfigParser and then BannerManager. Every path except an immediate retry then
 * calls ControlLoader.load, so the control and sub-config requests always follow the banner step.
 * The static loading flag keeps one request in flight, and failCount limits immediate retries. The
 * raw encrypted response is cached under "ZyBanner" so a failed request can fall back to the last
 * good copy.
 */
package com.zy.dock.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.params.ParamsAgent;
import com.zy.common.utils.AppUtil;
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

public class BannerLoader {

    private static BannerLoader instance;
    private BannerLoader() {}
    public static BannerLoader getInstance() {
        if (instance == null) {
            synchronized (BannerLoader.class) {
                if (instance == null) {
                    instance = new BannerLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Set just before a request is sent and cleared at the top of either callback; load returns
     * early while it is true, so overlapping calls never issue a second request.
     */
    static boolean loading;
    /**
     * Counts immediate retries after failures that had no cached copy; only the delayed retry task
     * sets it back to 0.
     */
    static int failCount;

    /**
     * Handles fresh and cached responses alike, since both are the same encrypted text; any
     * exception during key derivation, decryption or parsing is logged and swallowed, so nothing
     * reaches AdConfigParser.
     */
    private void parseBanner(Context context, String content) {
        try {
            // content 解密
            String sign = ParamsAgent.getAdSign(context, "banner");
            // The key is derived from the banner ad sign followed by the literal ad type, matching
            // the sign produced for this request's parameters.
            String key = ZyMd5Util.encryptionCode(sign + "banner");
            content = DESUtil.decodeCBCOfBase64(key, content);
            // 大json 包
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                LogUtil.e("banner error:"+e.getMessage());
            }
            if (jsonObject != null) {
                // optInt yields 0 when code is missing, so such a response is treated as not
                // loaded.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                LogUtil.d("横幅配置状态："+code+" "+msg);
                if (code == 200) {
                    AdConfigParser.loadBanner(jsonObject);
                    // Reached only after loadBanner returned without throwing.
                    BannerManager.load("", 0);
                }
            }
        } catch (Exception e) {
            LogUtil.e(AppUtil.tag(this)+"startParse:" + e.getMessage());
        }
    }

    final void load(final Context context) {
        synchronized (BannerLoader.class) {
            // Without banner info there is nothing to request, so the banner step is skipped and
            // the chain moves straight on to ControlLoader.
            if (ZyInfoAgent.getBannerInfo() == null) {
                ControlLoader.getInstance().load(context);
                return;
            }
            if (loading) { return; }
            if (context != null) {
                String url = UrlUtil.getAdList();
                if (!TextUtils.isEmpty(url)) {
                    loading = true;
                    HashMap<String, Object> params = ParamsAgent.getAd(context, "banner");
                    HttpUtil.request(url, HttpUtil.Method.POST, params,
                            null,"请求Banner", new HttpUtil.Callback() {
                        @Override
                        public void onOk(int code, String content, Object object) {
                            // Cleared first so that a later load call, including the chained ones,
                            // is not blocked by the guard.
                            loading = false;
                            if (!TextUtils.isEmpty(content)) {
                                Cache.getInstance(context).save("ZyBanner", content);
                                parseBanner(context, content);
                            }
                            // Runs even for an empty body, so the control request always follows a
                            // completed banner request.
                            ControlLoader.getInstance().load(context);
                        }

                        @Override
                        public void onFail(int code, String msg, Object object) {
                            // Cleared before any retry, otherwise the recursive load call below
                            // would hit the loading guard and return at once.
                            loading = false;
                            // 查缓存
                            String content = Cache.getInstance(context).get("ZyBanner");
                            if (!TextUtils.isEmpty(content)) {
                                parseBanner(context, content);
                                ControlLoader.getInstance().load(context);
                                return;
                            }
                            // 失败重试
                            if (failCount > 3) {
                                LogUtil.d("domestic_ZyAdSDK_横幅配置失败："+code+" "+msg);
                            }
                            // Trace: the first failure sees 0 and retries at once, as do 1, 2 and
                            // 3; the fifth failed request sees 4 and takes the delayed branch, so
                            // five requests are made before waiting.
                            if (failCount <= 3) {
                                failCount++;
                                BannerLoader.this.load(context);
                            } else {
                                ControlLoader.getInstance().load(context);
                                // After a 30000 delay on the shared handler the counter is reset
                                // and a fresh round of up to five requests starts.
                                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BannerLoader.failCount = 0;
                                        LogUtil.d("Banner_重新请求 Banner");
                                        BannerLoader.this.load(context);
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
