/*
 * Decides whether a splash ad can be shown and, if it can, opens ZySplashActivity for it. isReady
 * resolves an activity and records that a splash was asked for. It then rebuilds the splash pool
 * from the cached JSON config, making one model per buildable entry and wiring each to the
 * registered splash listener, and judges readiness by the pool's first entry. show runs that whole
 * check, parse included, on every call before it starts the activity.
 */
package com.zy.dock.external;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.SplashPool;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.PermissionUtil;
import com.zy.dock.loader.AdConfigParser;
import com.zy.dock.loader.AdModelFactory;
import com.zy.dock.loader.SupportedPlatforms;
import com.zy.dock.ui.ZySplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZyADSplash {

    public static boolean isReady(Activity activity) {
        // A null argument falls back to the agent's stored activity; with neither there is nothing
        // to attach to, so the answer is false before the pool or the flag is touched.
        if (activity == null) {
            activity = ZyBaseAgent.getActivity();
        }
        if (activity == null) {
            return false;
        }
        ZyBaseAgent.cacheActivity(activity);
        SplashManager.setHasCall(true);
        // Build the splash pool from the cached config; any parse failure skips the rest of it
        String strSplash = SplashManager.getCache();
        parse:
        if (!TextUtils.isEmpty(strSplash)) {
            JSONArray array;
            try {
                array = new JSONArray(strSplash);
            } catch (JSONException e) {
                LogUtil.e("ParseAgent_开屏异常:" + e.getMessage());
                break parse;
            }
            int len = array.length();
            // An empty array builds nothing: the pool is not recreated, and whatever it already
            // holds is what gets judged below.
            if (len != 0) {
                SplashPool.createPool(len);
                for (int i = 0; i < len; i++) {
                    JSONObject adObj = null;
                    try {
                        adObj = array.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (adObj == null) {
                        // A null entry stops the whole build, so the sort and the pool-state log
                        // are skipped and later entries are never read, even though the pool was
                        // already created with room for all of them.
                        break parse;
                    }
                    // Entries the parser rejects, or whose platform and type the factory cannot
                    // build, are skipped one at a time while the loop carries on.
                    TrackAdInfo splashAdInfo = AdConfigParser.parseTrackAdInfo(adObj, "splash");
                    if (splashAdInfo != null) {
                        BaseAdModel baseAdModel = AdModelFactory.createModel(splashAdInfo.getPlatform(), splashAdInfo.getAdType());
                        if (baseAdModel != null) {
                            baseAdModel.setTrackAdInfo(splashAdInfo);
                            ZySplashInfo splashInfo = ZyInfoAgent.getSplashInfo();
                            if (splashInfo != null) {
                                baseAdModel.setAdListener(splashInfo.getListener());
                            }
                            SplashPool.cache(baseAdModel);
                        }
                    }
                }
                SplashPool.sort();
                AdConfigParser.logPoolState("splash", "开屏");
            } else {
                LogUtil.d("domestic_ZyAdSDK_开屏：后台关闭或无配置");
            }
        }
        boolean isReady = false;
        BaseAdModel baseAdModel = SplashPool.get(0);
        // Readiness rests on the first pooled model only. With no model the answer is false, and a
        // first model on an unsupported platform also leaves it false even when later entries
        // would pass SupportedPlatforms.isSupported.
        if (baseAdModel == null || SupportedPlatforms.isSupported(baseAdModel.getPlatform())) {
            isReady = baseAdModel != null;
        }
        if (!isReady) {
            // Permissions are requested on every negative answer, including an empty pool.
            PermissionUtil.request(activity);
        }
        return isReady;
    }

    public static void show() {
        try {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity == null) {
                return;
            }
            // The activity starts only when the freshly rebuilt pool's first entry passes the
            // check above; any exception, including one from startActivity, is logged and
            // swallowed.
            if (!isReady(activity)) {
                return;
            }
            activity.startActivity(new Intent(activity, ZySplashActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("splash activity error:" + e.getMessage());
        }
    }
}
