/*
 * Holds the full-screen video models in list order and picks which one to load next after each ad
 * event. getUnLoad handles a one-model pool directly. Otherwise it walks the list from the given
 * index, skipping models that are busy, ready or over their show quota according to ControlPool.
 * Loading stops while any model is showing or loading, or once two are ready. Reaching the end
 * either resets quotas and reloads at once, or schedules a reload from index 0 after 60 seconds on
 * the main handler.
 */
package com.zy.common.ad.pool;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import java.util.ArrayList;

/**
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * <p>
 * 全屏视频广告池
 * 按顺序加载，最后一条失败后延时重新获取
 * <p>
 * 展示策略：
 * 1.失败回调后加载下一条
 * 2.关闭回调后加载第一条
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public class FullScreenVideoPool {

    /**
     * 全屏视频广告模型列表
     */
    private static ArrayList<BaseAdModel> pool;


    /**
     * 创建广告位控制
     */
    public static void createPool(int maxSize) {

        if (pool != null) {
            pool.clear();
            pool = null;
        }
        pool = new ArrayList<>(maxSize);
    }

    /**
     * 广告控制
     */
    public static void cache(BaseAdModel adModel) {
        if (pool == null) {
            createPool(5); //初始化容量为5
        }
        pool.add(adModel);
    }

    public static void clear() {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
    }

    static void resetShowCount(Activity activity) {
        ControlPool.resetShowCount(activity, pool, "fullscreen_video");
    }

    /**
     * Chooses the next model to load for event loadType, starting at the given index. Null means
     * nothing should load now.
     */
    public static BaseAdModel getUnLoad(final String loadType, int index) {
        if (pool == null || pool.size() == 0) {
            return null;
        }

        int size = pool.size();

        // With one model, a close or an empty event type reloads it when idle, a failure schedules
        // the retry, and any other event type loads nothing. The show quota is not checked here.
        switch (size) {
            case 1:
                if ("close_1".equals(loadType)) {
                    BaseAdModel model = pool.get(0);
                    if (canLoad(model)) {
                        return model;
                    }
                } else if ("fail_1".equals(loadType)) {
                    scheduleRetry(); //一条数据的失败回调
                } else if (TextUtils.isEmpty(loadType)) {
                    BaseAdModel model = pool.get(0);
                    if (canLoad(model)) {
                        return model;
                    }
                }
                break;
            default:
                return findLoadable(loadType, index, size);
        }
        return null;
    }


    private static BaseAdModel findLoadable(final String loadType, int startIndex, int totalSize) {
        int index = startIndex;
        // Each pass advances the index by one for fail_1, fetch_1 and close_1 until a model
        // qualifies or the end is reached; other event types return after a single scan.
        while (true) {
            LogUtil.d("domestic_ZyAdSDK_load FullScreen eventType:" + loadType + " index:" + index);
            if (hasActiveAd()) { //有正在展示或加载中的广告
                LogUtil.d("domestic_ZyAdSDK_FullScreen 有广告正在展示");
                return null;
            }

            int readyCount = countReady();
            // At most two ready videos are kept; for example, with two ready, nothing more is
            // loaded.
            if (readyCount >= 2) {
                LogUtil.d("domestic_ZyAdSDK_FullScreen 已经缓存两条 视频");
                return null;
            }

            if (index >= totalSize) {
                LogUtil.d("domestic_ZyAdSDK_FullScreen 视频已经加载到最后一条");
                // Past the end after a failure with nothing ready: if all but at most one model
                // have reached their quota, for example 2 of 3, counts are reset and loading
                // restarts at 0 at once instead of waiting for the retry.
                if ("fail_1".equals(loadType) && readyCount == 0) {
                    int unShow = countUnshown();
                    if (unShow >= totalSize - 1) {
                        LogUtil.d("domestic_ZyAdSDK_FullScreen 重置，重新加载");
                        resetShowCount(ZyBaseAgent.getActivity());
                        FullScreenVideoManager.load("", 0);
                        return null;
                    }
                }
                scheduleRetry();
                return null;
            }

            BaseAdModel current = pool.get(index);
            if ("fail_1".equals(loadType) || "fetch_1".equals(loadType) || "close_1".equals(loadType)) {
                String reason;
                // canLoad is checked first, so the quota check in canShow, which may reset counts
                // at the last position, only runs for an idle model.
                if (canLoad(current)) {
                    if (canShow(current, index)) {
                        LogUtil.d("domestic_ZyAdSDK_FullScreen 加载：" + current.getPlatform());
                        return current;
                    }
                    reason = "domestic_ZyAdSDK_FullScreen 当前广告不可加载，加载下一条";
                } else {
                    reason = "domestic_ZyAdSDK_FullScreen 当前广告不能加载，继续加载下一条";
                }
                LogUtil.d(reason);
                index++;
            } else {
                // Other event types, such as an empty one, ignore the start index and take the
                // first idle model within quota from the top of the list.
                int scanIndex = -1;
                for (BaseAdModel model : pool) {
                    scanIndex++;
                    if (canLoad(model) && canShow(model, scanIndex)) {
                        return model;
                    }
                }
                return null;
            }
        }
    }

    private static boolean canShow(BaseAdModel baseAdModel, int index) {
        // Passing true only at the last list position lets ControlPool reset this type's counts
        // and reload once the final model has reached its quota.
        return ControlPool.show(baseAdModel.getPlatform(), "fullscreen_video", (index == (pool.size() - 1))); //是否是最后一条
    }

    /**
     * A model qualifies only when it is non-null and is neither ready, loading nor showing.
     */
    private static boolean canLoad(BaseAdModel baseAdModel) {
        if (baseAdModel == null) {
            LogUtil.d("domestic_ZyAdSDK_FullScreen null");
            return false;
        }
        if (baseAdModel.isReady()) {
            LogUtil.d("domestic_ZyAdSDK_FullScreen isReady");
            return false;
        }
        if (baseAdModel.isLoading()) {
            LogUtil.d("domestic_ZyAdSDK_FullScreen isLoading");
            return false;
        }
        if (baseAdModel.isShowing()) {
            LogUtil.d("domestic_ZyAdSDK_FullScreen isShowing");
            return false;
        }
        return true;
    }

    public static int getSize() {
        return pool != null ? pool.size() : 0;
    }

    public static ArrayList<BaseAdModel> get() {
        return pool;
    }

    private static int countReady() {
        int count = 0;
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel model : pool) {
                if (model != null && model.isReady()) {
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean hasActiveAd() {
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel model : pool) {
                if (model != null && (model.isShowing() || model.isLoading())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts models whose platform has reached its quota; passing false keeps this check from
     * triggering the reset in ControlPool.show.
     */
    private static int countUnshown() {
        int count = 0;
        if (pool != null && pool.size() > 0) {
            for (BaseAdModel model : pool) {
                if (model != null && !ControlPool.show(model.getPlatform(), "fullscreen_video", false)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Runnable reloadRunnable = new Runnable() {
        @Override
        public final void run() {
            LogUtil.d("domestic_ZyAdSDK_Reload FullScreen");
            FullScreenVideoManager.load("", 0);
        }
    };

    private static void scheduleRetry() {
        LogUtil.d("FullScreenVideoPool_加载失败，加载到最后一条，30秒后重试");
        ZyBaseAgent.HANDLER.removeCallbacks(reloadRunnable);
        // Any pending reload is cancelled first, so repeated end-of-list failures leave one
        // reload, 60 seconds after the latest.
        ZyBaseAgent.HANDLER.postDelayed(reloadRunnable, 60000L);
    }

    /**
     * 获取已经准备好的广告
     */
    public static BaseAdModel getReady() {
        if (pool != null) {
            for (BaseAdModel ad : pool) {
                if (ad.isReady()) {
                    return ad;
                }
            }
            // When nothing is ready, a load from index 0 is started and null is returned; a
            // missing pool returns null without loading.
            FullScreenVideoManager.load("", 0); //找不到就去加载一个
        }
        return null;
    }


    public static void sort() {
        if (pool != null && pool.size() > 0) {
            // Renumbering keeps each model's index equal to its list position, which findLoadable
            // and canShow rely on.
            pool = AppUtil.sortAdMaxToMin(pool);
            int i = -1;
            for (BaseAdModel ad : pool) {
                i++;
                ad.setIndex(i);
            }
        }
    }
}
