/*
 * Limits how often each platform may show interstitial, rewarded and full-screen video ads, using
 * counters in the Cache store. Keys are plain concatenations: platform + adType + "show" holds the
 * shown count, platform + adType holds the maximum, and "control_" + adType marks a type as
 * limited. initDate flags a day change, and the next show check for a limited type consumes that
 * flag by resetting counts through the pools. Types without the control flag are always allowed.
 */
package com.zy.common.ad.pool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.manager.InterstitialManager;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.Cache;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.SystemUtil;

import java.util.ArrayList;

/**
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * <p>
 * 广告展示次数控制
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public class ControlPool {

    /**
     * Zeroes the count for every model's platform, but only for limited types; an empty or null
     * list changes nothing.
     */
    static void resetShowCount(Context context, ArrayList<BaseAdModel> models, String adType) {
        if (!hasControlType(adType)) {
            return;
        }
        if (models != null && models.size() > 0) {
            for (BaseAdModel info : models) {
                String platform = info.getPlatform();
                LogUtil.d("reset show:" + platform);
                Cache.getInstance(context).saveInt(platform + adType + "show", 0);
            }
        }
    }

    private static int getShowCount(String platform, String adType) {
        // Falls back to 5 when no application is available; otherwise a missing counter reads as
        // 0.
        int count = 5; //默认值
        Application application = ZyBaseAgent.getApplication();
        if (application != null) {
            count = Cache.getInstance(application).getInt(platform + adType + "show", 0);
        }
        return count;
    }

    private static boolean hasControlType(String adType) {
        Application application = ZyBaseAgent.getApplication();
        // Without an application the type counts as not limited.
        return !TextUtils.isEmpty(application != null ? Cache.getInstance(application).get("control_" + adType) : "");
    }

    public static void cacheControlType(String adType) {
        Application application = ZyBaseAgent.getApplication();
        if (application != null) {
            Cache.getInstance(application).save("control_" + adType, adType);
        }
    }

    public static void cacheShowCount(String platform, String adType) {

        // Only these three types are counted; for example, a stored count of 2 becomes 3 after a
        // show.
        if ("fullscreen_video".equals(adType) || "interstitial".equals(adType) || "rewarded_video".equals(adType)) {

            Application application = ZyBaseAgent.getApplication();

            if (application != null) {
                //记录展示次数
                int count = getShowCount(platform, adType);
                Cache.getInstance(application).saveInt(platform + adType + "show", count + 1);
            }
        }
    }

    /**
     * 缓存平台最大展示次数
     */
    public static void cacheShowMax(String platform, String adType, int max) {
        Application application = ZyBaseAgent.getApplication();
        if (application != null) {
            Cache.getInstance(application).saveInt(platform + adType, max);
        }
    }

    /**
     * 记录日期，日期变化时标记需要重置展示次数
     */
    public static void initDate(Activity activity) {
        // On the first run only the date is stored and the reset flag is cleared. Later, a changed
        // date sets update_date for show to consume.
        String lastDate = Cache.getInstance(activity).get("zy_date");
        if (TextUtils.isEmpty(lastDate)) {
            Cache.getInstance(activity).save("zy_date", SystemUtil.getDate(System.currentTimeMillis()));
            Cache.getInstance(activity).save("update_date", false);
            return;
        }
        String date = SystemUtil.getDate(System.currentTimeMillis());
        if (!date.equals(lastDate)) {
            Cache.getInstance(activity).save("zy_date", date);
            Cache.getInstance(activity).save("update_date", true);
        }
    }

    /**
     * 获取当前能否展示广告
     *
     * @param platform 平台
     * @param adType   广告类型
     * @param clear    是否是最后一条
     * @return 是否能展示
     */
    public static boolean show(String platform, String adType, boolean clear) {

        if (!hasControlType(adType)) {
            return true;
        }

        Application application = ZyBaseAgent.getApplication();

        // A pending day change resets counts for all three pools once, and only when an activity
        // is available; otherwise the flag stays set for a later call.
        boolean needUpdate = application != null && Cache.getInstance(application).get("update_date", false);

        if (needUpdate) {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity != null) {
                RewardVideoPool.syncControl(activity);
                InterstitialPool.syncControl(activity);
                FullScreenVideoPool.resetShowCount(activity);
                Cache.getInstance(activity).save("update_date", false);
            }
        }

        int max = 5;
        //按平台获取展示最大次数
        if (!hasControlType(adType)) {
            max = -1;
        } else if (application != null) {
            // A missing maximum means 5, and a stored -1 turns the limit off.
            max = Cache.getInstance(application).getInt(platform + adType, 5);
        }

        if (max == -1) {
            return true;
        }
        int show = getShowCount(platform, adType);

        // When the last model in a pool has used its quota, counts for this type are reset and
        // loading restarts at index 0. This call still answers from the count read above: with max
        // 3 and show 3 it returns false even though the counters were just cleared.
        if (clear && show >= max) { //最后一条

            Activity activity = ZyBaseAgent.getActivity();
            if (activity != null) {
                switch (adType) {
                    case "rewarded_video": //激励视频
                        LogUtil.d("domestic_ZyAdSDK_重置展示次数标记");
                        RewardVideoPool.syncControl(activity);
                        break;
                    case "interstitial": //插屏
                        InterstitialPool.syncControl(activity);
                        break;
                    case "fullscreen_video": //全屏视频
                        FullScreenVideoPool.resetShowCount(activity);
                        break;
                }
            }

            if (!TextUtils.isEmpty(adType)) {
                switch (adType) {
                    case "interstitial": //插屏
                        InterstitialManager.load("", 0);
                        break;
                    case "rewarded_video": //激励视频
                        //直接重新加载
                        LogUtil.d("domestic_ZyAdSDK_重置展示次数标记，重新加载");
                        RewardVideoManager.load("", 0);
                        break;
                    case "fullscreen_video": //全屏视频
                        FullScreenVideoManager.load("", 0);
                        break;
                }
            }

        }

        // For example, with max 5, counts 0 to 4 allow the ad and 5 blocks it.
        return show < max;
    }

}
