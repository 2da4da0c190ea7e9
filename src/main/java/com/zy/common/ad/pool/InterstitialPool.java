/*
 * Keeps a static, ordered list of interstitial ad models and picks which one to load next and
 * which ready one to show. getUnLoad handles a one-item pool itself and otherwise hands off to
 * loadNext. loadNext walks forward from a given position and skips ads that are null, ready,
 * loading, showing or refused by ControlPool.show. It stops while any ad is busy or once two are
 * ready. Running off the end either resets ControlPool show counts and reloads at once, or
 * schedules a delayed InterstitialManager.load.
 */
package com.zy.common.ad.pool;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.InterstitialManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import java.util.ArrayList;

public class InterstitialPool {

    static void syncControl(Activity activity) {
        // Asks ControlPool to reset show counts under the "interstitial" key for this pool;
        // loadNext calls it just before an immediate reload.
        ControlPool.resetShowCount(activity, pool, "interstitial");
    }

    /**
     * 统计已加载完成的广告数量
     */
    private static int countReady() {
        int count = 0;
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel ad : pool) {
                if (ad != null && ad.isReady()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 加载下一条广告（当前广告不能加载  或是加载失败  或是广告被关闭时）加载下一条
     */
    private static BaseAdModel loadNext(String eventType, int index, int size) {
        // Each pass returns, or, for fail_1, fetch_1 and close_1, advances index by one, so the
        // loop ends after at most size - index + 1 passes. Example with size 3, fetch_1, index 1:
        // if pool[1] is already ready, index becomes 2; if pool[2] passes canLoad and shouldShow
        // it is returned, otherwise index becomes 3 and the end-of-list branch runs.
        while (true) {
            LogUtil.d("domestic_ZyAdSDK_load interstitial eventType:" + eventType + " index:" + index);
            // Nothing new is picked while any ad in the pool is loading or showing.
            if (isBusy()) {
                LogUtil.d("domestic_ZyAdSDK_有广告正在展示");
                return null;
            }
            int count = countReady();
            // At most two ready interstitials are held; with two ready, no further load is
            // requested.
            if (count >= 2) {
                LogUtil.d("domestic_ZyAdSDK_已经缓存两条 插屏");
                return null;
            }
            if (index >= size) {
                LogUtil.d("domestic_ZyAdSDK_inters 视频已经加载到最后一条");
                // An immediate reset happens only when a fail_1 run ends with nothing ready and at
                // least size - 1 ads refused by ControlPool. For example, with 4 ads, 3 or more
                // refused triggers it; otherwise the delayed retry is scheduled.
                if ("fail_1".equals(eventType) && count == 0) {
                    int unShow = countUnshown();
                    if (unShow >= size - 1) {
                        LogUtil.d("domestic_ZyAdSDK_inters 重置，重新加载");
                        syncControl(ZyBaseAgent.getActivity());
                        InterstitialManager.load("", 0);
                        return null;
                    }
                }
                scheduleReload();
                return null;
            }
            BaseAdModel ad = pool.get(index);
            // These three event types scan forward from the caller's index. Any other type,
            // including empty, takes the else branch, which scans the whole pool from position 0
            // and schedules no retry.
            if ("fail_1".equals(eventType)
                    || "fetch_1".equals(eventType)
                    || "close_1".equals(eventType)) {
                if (canLoad(ad)) {
                    if (shouldShow(ad, index)) {
                        LogUtil.d("domestic_ZyAdSDK_inters 加载：" + ad.getPlatform());
                        return ad;
                    } else {
                        LogUtil.d("domestic_ZyAdSDK_inters 当前广告不可加载，加载下一条");
                    }
                } else {
                    LogUtil.d("domestic_ZyAdSDK_inters 当前广告不能加载，继续加载下一条");
                }
                index = index + 1;
            } else {
                int myIndex = -1;
                for (BaseAdModel baseAdModel : pool) {
                    myIndex++;
                    // myIndex follows the list position so shouldShow can flag the last ad.
                    if (canLoad(baseAdModel) && shouldShow(baseAdModel, myIndex)) {
                        return baseAdModel;
                    }
                }
                return null;
            }
        }
    }

    /**
     * 由展示控制判断该平台的广告是否可以展示，最后一条单独标记
     */
    private static boolean shouldShow(BaseAdModel item, int index) {
        // The third argument is true only for the last position in the list.
        return ControlPool.show(item.getPlatform(), "interstitial", index == pool.size() - 1);
    }

    /**
     * 广告既未就绪、未在加载、也未在展示时才可加载
     */
    private static boolean canLoad(BaseAdModel ad) {
        if (ad == null) {
            LogUtil.d("domestic_ZyAdSDK_inters null");
            return false;
        }
        if (ad.isReady()) {
            LogUtil.d("domestic_ZyAdSDK_inters isReady");
            return false;
        }
        if (ad.isLoading()) {
            LogUtil.d("domestic_ZyAdSDK_inters isLoading");
            return false;
        }
        if (ad.isShowing()) {
            LogUtil.d("domestic_ZyAdSDK_inters isShowing");
            return false;
        }
        return true;
    }

    /**
     * 是否有广告正在加载或者正在展示
     */
    private static boolean isBusy() {
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel ad : pool) {
                if (ad != null && (ad.isShowing() || ad.isLoading())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取未显示的广告数量
     */
    private static int countUnshown() {
        int count = 0;
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel ad : pool) {
                // Passes false as the last-item flag for every ad, unlike shouldShow, so each ad
                // is checked as if it were not last.
                if (ad != null && !ControlPool.show(ad.getPlatform(), "interstitial", false)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A single shared Runnable instance, which lets removeCallbacks in scheduleReload find and
     * cancel a pending retry.
     */
    private static Runnable reloadTask = () -> {
        LogUtil.d("domestic_ZyAdSDK_Reload Inters");
        InterstitialManager.load("", 0);
    };
    /**
     * 延迟加载
     */
    private static void scheduleReload() {
        LogUtil.d("InterstitialPool_" + "加载失败，加载到最后一条，30秒后重试");
        // Cancelling first keeps at most one retry pending; repeated calls restart the 60000 ms
        // delay instead of stacking loads.
        ZyBaseAgent.HANDLER.removeCallbacks(reloadTask);
        ZyBaseAgent.HANDLER.postDelayed(reloadTask, 60000L);
    }

    /**
     * Shared by every static method; null until createPool or cache runs, and again after clear.
     */
    private static ArrayList<BaseAdModel> pool;

    /**
     * max is only the initial ArrayList capacity, not a limit; the previous list is emptied before
     * being replaced.
     */
    public static void createPool(int max) {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
        pool = new ArrayList<>(max);
    }

    public static void cache(BaseAdModel ad) {
        if (pool == null) {
            // Creates the list lazily with capacity 5; duplicate ads are not checked.
            createPool(5);
        }
        pool.add(ad);
    }
    public static ArrayList<BaseAdModel> get() {
        // Returns the live list, so changes made by callers affect the pool.
        return pool;
    }
    public static int getSize() {
        return pool != null ? pool.size() : 0;
    }

    public static void sort() {
        if (pool != null && pool.size() > 0) {
            // Replaces the list with the one AppUtil.sortAdMaxToMin returns. Then it renumbers
            // each model 0..n-1 to match its new position, the same positions loadNext and
            // shouldShow use.
            pool = AppUtil.sortAdMaxToMin(pool);
            int index = -1;
            for (BaseAdModel baseAdModel : pool) {
                index++;
                baseAdModel.setIndex(index);
            }
        }
    }

    /**
     * 只有一条时按事件类型处理，多条时交给 loadNext 选择下一条
     */
    public static BaseAdModel getUnLoad(String eventType, int index) {
        if (pool == null || pool.size() == 0) {
            return null;
        }
        // With a single ad, close_1 and an empty or null eventType return it if canLoad allows.
        // fail_1 schedules a retry. Any other type, such as fetch_1, returns null. This path skips
        // isBusy, the two-ready cap and ControlPool.show.
        if (pool.size() == 1) {
            if ("close_1".equals(eventType)) {
                BaseAdModel ad = pool.get(0);
                if (canLoad(ad)) {
                    return ad;
                } else {
                    return null;
                }
            } else if ("fail_1".equals(eventType)) {
                scheduleReload();
                return null;
            } else if (TextUtils.isEmpty(eventType)) {
                BaseAdModel ad = pool.get(0);
                if (canLoad(ad)) {
                    return ad;
                }
                return null;
            }
        } else {
            return loadNext(eventType, index, pool.size());
        }
        return null;
    }

    public static BaseAdModel getReady() {
        if (pool != null) {
            //获取缓存对象里面可展示的
            for (BaseAdModel ad : pool) {
                // Returns the first ready ad in list order, so after sort earlier positions win.
                if (ad.isReady()) {
                    return ad;
                }
            }
            // Starts a fresh load when nothing is ready; no load starts if the pool is null.
            InterstitialManager.load("", 0);// 没有可展示的则加载
        }
        return null;
    }

    public static void clear() {
        if (pool != null) {
            // Empties and drops the list; a later cache call recreates it with capacity 5.
            pool.clear();
            pool = null;
        }
    }
}
