/*
 * Keeps a static, ordered list of rewarded video ad models and chooses the next one to load and a
 * ready one to show. getUnLoad deals with a one-item pool directly and passes larger pools to
 * loadNext. loadNext moves through positions, skipping ads that cannot load or that
 * ControlPool.show refuses under the "rewarded_video" key. It holds off while any ad is loading or
 * showing, or once two are ready. At the end of the list it either resets show counts and reloads
 * immediately, or posts a delayed RewardVideoManager.load.
 */
package com.zy.common.ad.pool;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import java.util.ArrayList;

public class RewardVideoPool {

    static void syncControl(Activity activity) {
        // Delegates to ControlPool to reset show counts for this pool under "rewarded_video";
        // loadNext uses it before an immediate reload.
        ControlPool.resetShowCount(activity, pool, "rewarded_video");
    }

    /**
     * Counts ads whose isReady is true; null entries and a null or empty pool count as 0.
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

    private static BaseAdModel loadNext(String eventType, int index, int size) {
        // Advancing event types move index up by one per pass until an ad qualifies or index
        // reaches size. Example with size 2, close_1, index 0: if pool[0] is refused by
        // ControlPool, index becomes 1; if pool[1] qualifies it is returned.
        while (true) {
            LogUtil.d("domestic_ZyAdSDK_load RewardsVideo eventType:" + eventType + " index:" + index);
            if (isBusy()) {
                LogUtil.d("domestic_ZyAdSDK_有广告正在展示");
                return null;
            }
            int count = countReady();
            // Once two videos are ready, no further load is requested.
            if (count >= 2) {
                LogUtil.d("domestic_ZyAdSDK_已经缓存两条 视频");
                return null;
            }
            if (index >= size) {
                LogUtil.d("domestic_ZyAdSDK_视频已经加载到最后一条");
                // Only a fail_1 run that ends with nothing ready can reset immediately, and only
                // if at least size - 1 ads are refused. For example, with 3 ads, 2 or 3 refused
                // resets; otherwise the delayed retry is posted.
                if ("fail_1".equals(eventType) && count == 0) {
                    int unShow = countUnshown();
                    if (unShow >= size - 1) {
                        LogUtil.d("domestic_ZyAdSDK_重置，重新加载");
                        syncControl(ZyBaseAgent.getActivity());
                        RewardVideoManager.load("", 0);
                        return null;
                    }
                }
                scheduleReload();
                return null;
            }
            BaseAdModel ad = pool.get(index);
            // Other event types, including empty, scan from position 0 over the whole pool and
            // return null without scheduling anything.
            if ("fail_1".equals(eventType)
                    || "fetch_1".equals(eventType)
                    || "close_1".equals(eventType)) {
                if (canLoad(ad)) {
                    if (shouldShow(ad, index)) {
                        LogUtil.d("domestic_ZyAdSDK_加载：" + ad.getPlatform());
                        return ad;
                    } else {
                        LogUtil.d("domestic_ZyAdSDK_当前广告不可加载，加载下一条");
                    }
                } else {
                    LogUtil.d("domestic_ZyAdSDK_当前广告不能加载，继续加载下一条");
                }
                index = index + 1;
            } else {
                int myIndex = -1;
                for (BaseAdModel baseAdModel : pool) {
                    myIndex++;
                    if (canLoad(baseAdModel) && shouldShow(baseAdModel, myIndex)) {
                        return baseAdModel;
                    }
                }
                return null;
            }
        }
    }

    private static boolean shouldShow(BaseAdModel item, int index) {
        // Flags the ad as last only when index equals pool.size() - 1.
        return ControlPool.show(item.getPlatform(), "rewarded_video", index == pool.size() - 1);
    }

    private static boolean canLoad(BaseAdModel ad) {
        // An ad qualifies only when it is non-null and none of ready, loading or showing.
        if (ad == null) {
            LogUtil.d("domestic_ZyAdSDK_video null");
            return false;
        }
        if (ad.isReady()) {
            LogUtil.d("domestic_ZyAdSDK_video isReady");
            return false;
        }
        if (ad.isLoading()) {
            LogUtil.d("domestic_ZyAdSDK_video isLoading");
            return false;
        }
        if (ad.isShowing()) {
            LogUtil.d("domestic_ZyAdSDK_video isShowing");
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
                // The last-item flag is always false here, whatever the ad's position.
                if (ad != null && !ControlPool.show(ad.getPlatform(), "rewarded_video", false)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Kept as one instance so removeCallbacks can cancel the pending post.
     */
    private static Runnable reloadTask = () -> {
        LogUtil.d("domestic_ZyAdSDK_Reload Video");
        RewardVideoManager.load("", 0);
    };
    /**
     * 延迟加载
     */
    private static void scheduleReload() {
        LogUtil.d("RewardVideoPool_" + "加载失败，加载到最后一条，30秒后重试");
        // Removing before posting keeps a single pending reload; each call restarts the 60000 ms
        // wait.
        ZyBaseAgent.HANDLER.removeCallbacks(reloadTask);
        ZyBaseAgent.HANDLER.postDelayed(reloadTask, 60000L);
    }

    private static ArrayList<BaseAdModel> pool;

    public static void createPool(int max) {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
        // max sets only the initial capacity; the old list is cleared before it is dropped.
        pool = new ArrayList<>(max);
    }
    public static void cache(BaseAdModel ad) {
        if (pool == null) {
            // A first cache call creates the pool with capacity 5.
            createPool(5);
        }
        pool.add(ad);
    }
    public static ArrayList<BaseAdModel> get() {
        return pool;
    }
    public static int getSize() {
        return pool != null ? pool.size() : 0;
    }
    public static void sort() {
        if (pool != null && pool.size() > 0) {
            // The pool becomes the list sortAdMaxToMin returns. Each model's index is then set to
            // its new position 0..n-1.
            pool = AppUtil.sortAdMaxToMin(pool);
            int index = -1;
            for (BaseAdModel baseAdModel : pool) {
                index++;
                baseAdModel.setIndex(index);
            }
        }
    }

    public static BaseAdModel getUnLoad(String eventType, int index) {
        if (pool == null || pool.size() == 0) {
            return null;
        }
        // For one ad, close_1 or an empty eventType returns it when canLoad allows. fail_1 posts
        // the delayed reload. Other types return null. Busy, two-ready and ControlPool checks are
        // not applied here.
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
                // The first ready ad in list order is returned.
                if (ad.isReady()) {
                    return ad;
                }
            }
            // Starts a load only when the pool exists and none is ready.
            RewardVideoManager.load("", 0);// 没有可展示的则加载
        }
        return null;
    }

    public static void clear() {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
    }
}
