/*
 * Stores string configuration values in one static map. The map is created lazily with capacity 5
 * on the first cache call, and createPool discards all earlier entries.
 */
package com.zy.common.ad.pool;

import java.util.HashMap;

/**
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * <p>
 * 一些外部配置
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public class ConfigPool {

    private static HashMap<String, String> config;

    public static void createPool(int maxSize) {
        if (config != null) {
            config.clear();
            config = null;
        }
        config = new HashMap<>(maxSize);
    }

    public static void cache(String key, String value) {
        if (config == null) {
            createPool(5);
        }
        // A repeated key overwrites the earlier value.
        config.put(key, value);
    }

    /**
     * 获取配置
     */
    public static String getConfig(String key) {
        // Returns null both for a missing key and before any value has been cached.
        return (config != null && config.containsKey(key)) ? config.get(key) : null;
    }
}
