/*
 * Process-wide key-value store over one private SharedPreferences file. getInstance must first be
 * called with a non-null Context. That call opens the file and its Editor into static fields,
 * which every later getter and saver uses. Until then getters return their defaults (or null) and
 * saves are silently dropped.
 */
package com.zy.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Objects;

public class Cache {

    private static Cache instance;
    /**
     * Set once from the first non-null context and never replaced, even if later calls pass a
     * different context.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private Cache() {
    }

    /**
     * The context is only used while preferences or editor are still null, so passing null after
     * initialisation changes nothing.
     */
    public static Cache getInstance(Context context) {
        if (Objects.isNull(instance)) {
            synchronized (Cache.class) {
                if (Objects.isNull(instance)) {
                    instance = new Cache();
                }
            }
        }
        if (!Objects.isNull(context)) {
            if (Objects.isNull(preferences)) {
                preferences = context.getSharedPreferences("ZyDomesticCache", Context.MODE_PRIVATE);
            }
            if (Objects.isNull(editor)) {
                editor = preferences.edit();
                editor.apply();
            }
        }
        return instance;
    }

    /**
     * 字符查询
     */
    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (!Objects.isNull(preferences)) {
                return preferences.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 布尔查询
     */
    public boolean get(String key, boolean defaultValue) {
        // An empty key returns the default without reading the file.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (!Objects.isNull(preferences)) {
                // A key stored with a different type makes the platform getter throw
                // ClassCastException, which is caught so the default is returned instead.
                return preferences.getBoolean(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * int查询
     */
    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (!Objects.isNull(preferences)) {
                return preferences.getInt(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Get int exception fail:" + key+" msg:"+e.getMessage());
        }
        return defaultValue;
    }

    /**
     * 查询long
     */
    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (!Objects.isNull(preferences)) {
                return preferences.getLong(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 保存字符值
     */
    public void save(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!Objects.isNull(editor)) {
            // All savers share one Editor. apply updates the in-memory map at once and writes to
            // disk in the background, and a null value removes the key rather than storing null.
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * 保存布尔
     */
    public void save(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!Objects.isNull(editor)) {
            editor.putBoolean(key, value);
            editor.apply();
        }

    }

    /**
     * 存int
     */
    public void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!Objects.isNull(editor)) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * 存long
     */
    public void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!Objects.isNull(editor)) {
            editor.putLong(key, value);
            editor.apply();
        }
    }
}
