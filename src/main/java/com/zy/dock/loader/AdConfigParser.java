/*
 * Turns a server JSON config into pooled ad models for the banner, interstitial, rewarded video
 * and full-screen video types. Each load method reads data.adinfo, creates the matching pool sized
 * to that array, and converts each entry with parseTrackAdInfo and then AdModelFactory. It
 * attaches the caller's listener from ZyInfoAgent, caches the model, sorts the pool by priority
 * and logs what was delivered. cacheControl separately records per-platform display caps in
 * ControlPool. Entries whose platform key SupportedPlatforms does not list are dropped and never
 * reach the pools.
 */
package com.zy.dock.loader;

import android.text.TextUtils;

import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.info.ZyFullScreenVideoInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZyInterstitialInfo;
import com.zy.common.ad.info.ZyRewardVideoInfo;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.ControlPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.ad.pool.SplashPool;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析工具类
 */
public final class AdConfigParser {

    /**
     * @param adObject 广告信息
     * @param adType   广告类型
     * @return 持有广告参数对象
     */
    public static TrackAdInfo parseTrackAdInfo(JSONObject adObject, String adType) {
        // optString returns "" for a missing name. Because "" is never added to the supported
        // list, such entries return null just as unsupported platforms do.
        String platform = adObject.optString("name");
        if (!SupportedPlatforms.isSupported(platform)) {
            return null;
        }

        TrackAdInfo trackAdInfo = new TrackAdInfo();
        // optInt yields 0 when ad_media or priority is missing or not numeric, so such entries
        // sort with priority 0.
        int adMedia = adObject.optInt("ad_media");
        int priority = adObject.optInt("priority");

        trackAdInfo.setAdMedia(adMedia);
        trackAdInfo.setPlatform(platform);
        trackAdInfo.setAdType(adType);
        trackAdInfo.setPriority(priority);

        // appId stays "" unless app_key is a JSON object string. For example,
        // {"appId":"1","appKey":"k"} gives appId "1" and appKey "k".
        String appId = "";
        String appKey = adObject.optString("app_key");
        // The JSON parse is tried only when the raw value contains "appId". If parsing throws,
        // both appId ("") and the raw appKey are kept unchanged, because the assignments come
        // after the parse.
        if (!TextUtils.isEmpty(appKey) && appKey.contains("appId")) {
            try {
                JSONObject appObject = new JSONObject(appKey);
                appId = appObject.optString("appId");
                appKey = appObject.optString("appKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackAdInfo.setPlatformAppId(appId);
        trackAdInfo.setPlatformAppKey(appKey);

        String unitId = "";
        // placement_id follows the same pattern, keyed on "unitId". A plain placement id passes
        // through unchanged with an empty unitId.
        String placementId = adObject.optString("placement_id");
        if (!TextUtils.isEmpty(placementId) && placementId.contains("unitId")) {
            try {
                JSONObject placementObject = new JSONObject(placementId);
                placementId = placementObject.optString("placementId");
                unitId = placementObject.optString("unitId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackAdInfo.setUnitId(unitId);
        trackAdInfo.setPlacementId(placementId);
        return trackAdInfo;
    }

    /**
     * 打印广告类型下发情况
     *
     * @param adType    广告类型
     * @param originStr 原始类型名称
     */
    public static void logPoolState(String adType, String originStr) {

        // An unrecognised adType leaves this empty list in place, so the log reports 0 entries.
        ArrayList<BaseAdModel> baseAdModelArrayList = new ArrayList<>();
        switch (adType) {
            case "banner":
                baseAdModelArrayList = BannerPool.get();
                break;
            case "splash":
                baseAdModelArrayList = SplashPool.get();
                break;
            case "interstitial":
                baseAdModelArrayList = InterstitialPool.get();
                break;
            case "rewarded_video":
                baseAdModelArrayList = RewardVideoPool.get();
                break;
            case "fullscreen_video":
                baseAdModelArrayList = FullScreenVideoPool.get();
                break;
            default:
                break;
        }

        // Joins the pool's platform keys with commas. For example, two models with keys p1 and p2
        // produce "p1,p2", and the message reads "<originStr>下发 2 条 [ p1,p2 ]".
        String resultStr = "";
        int size = baseAdModelArrayList.size();
        for (BaseAdModel baseAdModel : baseAdModelArrayList) {
            String platform = baseAdModel.getPlatform();
            if (TextUtils.isEmpty(resultStr)) {
                resultStr = platform;
            } else {
                resultStr += "," + platform;
            }
        }
        String message = originStr + "下发 " + size + " 条 [ " + resultStr + " ]";
        LogUtil.d("domestic_ZyAdSDK_" + message);

    }

    /**
     * 解析横幅广告配置
     */
    public static void loadBanner(JSONObject postBody) {
        // A missing "data" object returns silently. A missing or empty adinfo array returns after
        // a log. In both cases the existing pool is left as it was, because createPool is never
        // reached.
        JSONObject data = postBody.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray dataArr = data.optJSONArray("adinfo");
        int adOutput = dataArr == null ? 0 : dataArr.length();
        if (adOutput == 0) {
            LogUtil.d("domestic_ZyAdSDK_横幅：后台关闭或无配置");
            return;
        }
        // The pool is sized to the full adinfo length, even though skipped entries can leave fewer
        // models cached.
        BannerPool.createPool(adOutput);
        for (int index = 0; index < adOutput; index++) {
            JSONObject adObject = null;
            try {
                adObject = dataArr.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An entry that is not a JSON object ends the whole method. Later entries are not
            // cached, and the sort and log steps are skipped.
            if (adObject == null) {
                return;
            } else {
                // 广告对象
                TrackAdInfo trackAdInfo = parseTrackAdInfo(adObject, "banner");
                // Unsupported platforms, and types the platform agent cannot build, are skipped
                // one by one while the loop continues.
                if (null == trackAdInfo) {
                    continue;
                }
                BaseAdModel baseAd = AdModelFactory.createModel(trackAdInfo.getPlatform(), trackAdInfo.getAdType());
                if (null == baseAd) {
                    continue;
                } else {
                    baseAd.setTrackAdInfo(trackAdInfo);
                }
                // The listener is attached only when the caller has cached banner info; otherwise
                // the model has none set here.
                ZyBannerInfo zyBannerInfo = ZyInfoAgent.getBannerInfo();
                if (null != zyBannerInfo) {
                    baseAd.setAdListener(zyBannerInfo.getAdListener());
                }
                BannerPool.cache(baseAd);
            }
        }
        // 按优先级排序
        BannerPool.sort();

        // Logs after sorting, so the platforms appear in the pool's sorted order.
        logPoolState("banner", "横幅");
    }

    /**
     * 缓存控制显示次数信息
     */
    public static void cacheControl(JSONObject postBody, String adType, String jsonKey) {
        // The control array is read from the top level of postBody under jsonKey, not from "data".
        JSONArray controlArr = postBody.optJSONArray(jsonKey);

        // A missing or empty array records nothing, not even the control type.
        if (controlArr != null && controlArr.length() > 0) {
            // 缓存控制类型
            ControlPool.cacheControlType(adType);
            // 缓存不同平台广告最大显示次数
            for (int j = 0; j < controlArr.length(); j++) {
                try {
                    JSONObject controlObject = controlArr.getJSONObject(j);
                    // A missing showCount is cached as 0. A malformed element is printed and
                    // skipped, and the remaining elements are still processed.
                    int showCount = controlObject.optInt("showCount");
                    String platform = controlObject.optString("platform");
                    ControlPool.cacheShowMax(platform, adType, showCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析插屏广告配置
     */
    public static void loadInterstitial(JSONObject postBody) {
        // Follows the same steps as loadBanner, using the interstitial pool and the interstitial
        // listener.
        JSONObject data = postBody.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray dataArr = data.optJSONArray("adinfo");
        int adOutput = dataArr == null ? 0 : dataArr.length();
        if (adOutput == 0) {
            LogUtil.d("domestic_ZyAdSDK_插屏：后台关闭或无配置");
            return;
        }
        InterstitialPool.createPool(adOutput);
        for (int index = 0; index < adOutput; index++) {
            JSONObject adObject = null;
            try {
                adObject = dataArr.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // As in loadBanner, a non-object entry returns early and skips the sort and the log.
            if (adObject == null) {
                return;
            } else {
                // 广告对象
                TrackAdInfo trackAdInfo = parseTrackAdInfo(adObject, "interstitial");
                if (null == trackAdInfo) {
                    continue;
                }
                BaseAdModel baseAd = AdModelFactory.createModel(trackAdInfo.getPlatform(), trackAdInfo.getAdType());
                if (null == baseAd) {
                    continue;
                } else {
                    baseAd.setTrackAdInfo(trackAdInfo);
                }

                ZyInterstitialInfo zyInterstitialInfo = ZyInfoAgent.getInterstitialInfo();
                if (null != zyInterstitialInfo) {
                    baseAd.setAdListener(zyInterstitialInfo.getAdListener());
                }

                InterstitialPool.cache(baseAd);
            }
        }
        // 按优先级排序
        InterstitialPool.sort();

        logPoolState("interstitial", "插屏");
    }

    /**
     * 解析激励视频广告配置
     */
    public static void loadRewardVideo(JSONObject postBody) {
        // Follows the same steps as loadBanner, using the reward video pool and its listener.
        JSONObject data = postBody.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray dataArr = data.optJSONArray("adinfo");
        int adOutput = dataArr == null ? 0 : dataArr.length();
        if (adOutput == 0) {
            LogUtil.d("domestic_ZyAdSDK_激励视频：后台关闭或无配置");
            return;
        }
        RewardVideoPool.createPool(adOutput);
        for (int index = 0; index < adOutput; index++) {
            JSONObject adObject = null;
            try {
                adObject = dataArr.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A non-object entry ends the method before the sort and the log.
            if (adObject == null) {
                return;
            } else {
                // 广告对象
                TrackAdInfo trackAdInfo = parseTrackAdInfo(adObject, "rewarded_video");
                if (null == trackAdInfo) {
                    continue;
                }
                BaseAdModel baseAd = AdModelFactory.createModel(trackAdInfo.getPlatform(), trackAdInfo.getAdType());
                if (null == baseAd) {
                    continue;
                } else {
                    baseAd.setTrackAdInfo(trackAdInfo);
                }
                ZyRewardVideoInfo zyRewardVideoInfo = ZyInfoAgent.getRewardVideoInfo();
                if (null != zyRewardVideoInfo) {
                    baseAd.setAdListener(zyRewardVideoInfo.getAdListener());
                }
                RewardVideoPool.cache(baseAd);
            }
        }
        // 按优先级排序
        RewardVideoPool.sort();

        logPoolState("rewarded_video", "激励视频");
    }

    /**
     * 解析全屏视频广告配置
     */
    public static void loadFullScreenVideo(JSONObject postBody) {
        // Follows the same steps as loadBanner, using the full-screen video pool and its listener.
        JSONObject data = postBody.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray dataArr = data.optJSONArray("adinfo");
        int adOutput = dataArr == null ? 0 : dataArr.length();
        if (adOutput == 0) {
            LogUtil.d("domestic_ZyAdSDK_全屏视频：后台关闭或无配置");
            return;
        }
        FullScreenVideoPool.createPool(adOutput);
        for (int index = 0; index < adOutput; index++) {
            JSONObject adObject = null;
            try {
                adObject = dataArr.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A non-object entry ends the method before the sort and the log.
            if (adObject == null) {
                return;
            } else {
                // 广告对象
                TrackAdInfo trackAdInfo = parseTrackAdInfo(adObject, "fullscreen_video");
                if (null == trackAdInfo) {
                    continue;
                }
                BaseAdModel baseAd = AdModelFactory.createModel(trackAdInfo.getPlatform(), trackAdInfo.getAdType());
                if (null == baseAd) {
                    continue;
                } else {
                    baseAd.setTrackAdInfo(trackAdInfo);
                }
                ZyFullScreenVideoInfo fullScreenVideoInfo = ZyInfoAgent.getFullScreenVideoInfo();
                if (null != fullScreenVideoInfo) {
                    baseAd.setAdListener(fullScreenVideoInfo.getAdListener());
                }
                FullScreenVideoPool.cache(baseAd);
            }
        }
        // 按优先级排序
        FullScreenVideoPool.sort();

        logPoolState("fullscreen_video", "全屏视频");
    }

}
