/*
 * Manages the splash ad container, shows splash models from SplashPool, and tracks splash cache
 * state in Cache under two keys. updateNew stores a value under the new key. update copies that
 * value into the cache key, which getCache and hasCache read, so a value from updateNew reaches
 * hasCache only after update runs. removeView runs update and clears the pool, then removes the
 * container and finishes the Activity, but only while on the splash Activity. show either shows
 * the pooled model on the UI thread or finishes the Activity when no model exists.
 */
package com.zy.common.ad.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.SplashPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.Cache;
import com.zy.common.utils.LogUtil;

import java.lang.ref.WeakReference;

public class SplashManager {
    /**
     * Reset to false by show, and otherwise changed only through setHasCall.
     */
    private static boolean hasCall;

    /**
     * A weak, package-private reference, so the layout can be collected once its view tree lets it
     * go.
     */
    static WeakReference<FrameLayout> container;

    /**
     * 获取缓存
     */
    public static String getCache() {
        return Cache.getInstance(ZyBaseAgent.getApplication()).get("splashCacheKey");
    }

    public static FrameLayout getContainer() {
        Activity activity = ZyBaseAgent.getActivity();
        // Without a live Activity, no container is returned, even when one is cached.
        if (activity == null) {
            LogUtil.d("splash container activity null");
            return null;
        }

        if (container != null) {
            FrameLayout frameLayout = container.get();
            if (frameLayout != null) {
                LogUtil.d("splash container cache");
                return frameLayout;
            } else {
                // A collected reference is cleared and dropped so that a new layout is created
                // below.
                container.clear();
                container = null;
            }
        }

        // Each call that reaches this point builds a new layout bound to the current Activity.
        final FrameLayout layout = new FrameLayout(activity);
        if (container == null) {
            container = new WeakReference<>(layout);
        } else {
            AppUtil.removeView(activity, container.get(), new Callback() {
                @Override
                public void callback() {
                    container.clear();
                    container = null;
                    container = new WeakReference<>(layout);
                }
            });
        }

        return layout;
    }

    public static FrameLayout.LayoutParams getParams() {
        // Fresh match-parent params on every call, so the splash fills its parent.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 返回是否有缓存的闪屏广告
     */
    public static boolean hasCache() {
        // A null or empty cached value counts as no cache.
        return (!TextUtils.isEmpty(Cache.getInstance(ZyBaseAgent.getApplication()).get("splashCacheKey")));
    }

    /**
     * 请求是否存有新的SPL
     */
    public static boolean hasNew() {
        String newKey = Cache.getInstance(ZyBaseAgent.getApplication()).get("splashNewKey");
        return (!TextUtils.isEmpty(newKey));
    }

    public static boolean isHasCall() {
        return hasCall;
    }

    public static void removeView() {
        // update and the pool clear run first, so the new key is promoted and the pool emptied
        // even when the method returns early below.
        update();
        SplashPool.clear();
        if (container == null) return;
        Activity activity = ZyBaseAgent.getActivity();
        // Outside the splash Activity the container stays in place and nothing is finished.
        if (!AppUtil.isSplashActivity()) return;
        if (activity != null)
            AppUtil.removeView(activity, container.get(), new Callback() {
                @Override
                public void callback() {
                    LogUtil.d("移除splash成功");
                    // finish runs in the removal callback, after the view is gone. Exceptions are
                    // printed, not rethrown.
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    public static void setHasCall(boolean hasCall) {
        SplashManager.hasCall = hasCall;
    }

    public static void show(int index) {
        // With no model, the current Activity is finished and the method returns without touching
        // hasCall. If there is no Activity either, hasCall is cleared below instead.
        final BaseAdModel baseAdModel = SplashPool.get(index);
        if (baseAdModel == null) {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
        }

        if (baseAdModel != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    // hasCall is cleared inside the UI callback, just before show, not at the
                    // moment show(index) is called.
                    setHasCall(false);
                    baseAdModel.show();
                }
            });
        } else {
            setHasCall(false);
        }
    }

    /**
     * 更新：把 newKey 的数据存为缓存
     */
    public static void update() {
        // The new key's value is written over the cache key as it is. update does not clear the
        // new key.
        String newKey = Cache.getInstance(ZyBaseAgent.getApplication()).get("splashNewKey");
        Cache.getInstance(ZyBaseAgent.getApplication()).save("splashCacheKey", newKey);
    }

    /**
     * 存储新的Key
     */
    public static void updateNew(String key) {
        // Nothing is shown until update copies this value into the cache key.
        Cache.getInstance(ZyBaseAgent.getApplication()).save("splashNewKey", key);
    }
}
