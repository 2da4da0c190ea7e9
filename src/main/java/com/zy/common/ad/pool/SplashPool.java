/*
 * Holds the static, ordered list of splash ad models. cache appends to it, sort reorders it and
 * renumbers each model by position, and get(index) looks one up.
 */
package com.zy.common.ad.pool;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;

import java.util.ArrayList;

public class SplashPool {

    private static ArrayList<BaseAdModel> pool;

    public static void createPool(int max) {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
        // max is the initial capacity only; cache creates the pool with 5 when none exists.
        pool = new ArrayList<>(max);
    }

    public static void cache(BaseAdModel ad) {
        if (pool == null) {
            createPool(5);
        }
        pool.add(ad);
    }

    public static ArrayList<BaseAdModel> get() {
        return pool;
    }

    public static BaseAdModel get(int index) {
        // Returns null when the pool is null or index is not below its size.
        if (pool != null && index < pool.size()) {
            return pool.get(index);
        }
        return null;
    }

    public static void sort() {
        if (pool != null && pool.size() > 0) {
            pool = AppUtil.sortAdMaxToMin(pool);
            int index = -1;
            for (BaseAdModel baseAdModel : pool) {
                index++;
                // Sets each model's index to its position after the reorder.
                baseAdModel.setIndex(index);
            }
        }
    }

    public static void clear() {
        if (pool != null) {
            pool.clear();
            pool = null;
        }
    }
}
