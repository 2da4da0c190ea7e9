/*
 * Keeps the ordered list of banner ad models in static state and decides which of them to load
 * after each ad event. getLoad picks a model by event type and index. After a close it restarts
 * from the first model, and when a failure reaches the end of the list it schedules a 30 second
 * retry through the main handler. sort reorders the list and renumbers each model's index so later
 * index arithmetic matches list positions.
 */
package com.zy.common.ad.pool;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.BannerManager;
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
 * 横幅广告
 * 按顺序加载，最后一条失败会30秒后重新获取
 * <p>
 * 展示策略：
 * 1.失败回调后加载下一条
 * 2.关闭回调后加载第一条，展示成功不加载
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public class BannerPool {

    /**
     * 广告列表
     */
    private static ArrayList<BaseAdModel> pool;


    /**
     * 创建广告位控制
     */
    public static void createPool(int maxSize) {
        if (pool != null) { //有可能是上一次没有清空
            pool.clear();
            pool = null;
        }
        // maxSize is only the initial capacity; cache can add more models than this.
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

    /**
     * 获取广告位置广告
     */
    public static ArrayList<BaseAdModel> get() {
        return pool;
    }

    private static Runnable reloadRunnable = new Runnable() {
        @Override
        public final void run() {
            BannerManager.load("", 0);
        }
    };

    public static BaseAdModel getLoad(final String loadType, int index) {

        if (pool == null) {
            return null;
        }
        int size = pool.size();
        // With a single model, a failure only schedules the retry. Any other event reloads that
        // model when it is neither ready nor loading, whatever the index.
        if (size == 1) {

            if ("fail_1".equals(loadType)) {
                scheduleRetry();
            } else {
                BaseAdModel model = pool.get(0);
                if (!model.isReady() && !model.isLoading()) {
                    return model;
                }
            }
            return null;
        } else if (index < size) {
            LogUtil.d("load 1:" + index);
            if ("close_1".equals(loadType)) {
                index = 0;
            }
            BaseAdModel model = pool.get(index);
            // A busy or already ready model is not replaced; the method then falls through and
            // returns null.
            if (!model.isReady() && !model.isLoading()) {
                return model;
            }
        }
        // Reached when the index is past the end, for example size 3 and index 3 after the last
        // model failed. A close restarts at model 0, a failure schedules the retry, and other
        // events load nothing.
        if (index >= size) {
            if ("close_1".equals(loadType)) {
                BaseAdModel model = pool.get(0);
                if (!model.isReady() && !model.isLoading()) {
                    LogUtil.d("load 2");
                    return model;//关闭后重新加载
                }
            }
            if ("fail_1".equals(loadType)) {
                scheduleRetry();
            }
        }

        return null;
    }

    private static void scheduleRetry() {
        LogUtil.d("BannerPool_加载失败，加载到最后一条，30秒后重试");
        // Removes the current banner and cancels any pending retry before posting a new one, so
        // repeated failures keep at most one reload pending.
        BannerManager.remove();
        ZyBaseAgent.HANDLER.removeCallbacks(reloadRunnable);
        ZyBaseAgent.HANDLER.postDelayed(reloadRunnable, 30000L);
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
        }
        return null;
    }


    public static void sort() {
        if (pool != null && pool.size() > 0) {
            // Renumbering after sorting keeps each model's index equal to its list position, which
            // getLoad and loadNext depend on.
            pool = AppUtil.sortAdMaxToMin(pool);
            int i = -1;
            for (BaseAdModel ad : pool) {
                i++;
                ad.setIndex(i);
            }
        }
    }


    public static void destroyGdt(String platform) {
        if ("gdt".equals(platform)) {
            if (pool != null) {
                for (BaseAdModel ad : pool) {
                    if ("gdt".equals(ad.getPlatform())) {
                        ad.onDestroy();
                    }
                }
            }
        }
    }

    public static void clear() {
        if (pool != null) {
            pool.clear();
            pool = null;
            ZyBaseAgent.HANDLER.removeCallbacks(reloadRunnable);
        }
    }
}
