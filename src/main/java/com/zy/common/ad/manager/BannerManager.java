/*
 * Places and sizes banner ads. It keeps a weakly referenced FrameLayout container, which is
 * created on demand from the current Activity. It also keeps a LayoutParams object computed once
 * from ZyBannerInfo and reused until cacheLayoutParams replaces it. getRefresh and getSize supply
 * the refresh interval and the requested size, with built-in defaults. load asks BannerPool for a
 * model and loads it. remove empties the container on the UI thread and detaches it from the
 * Activity.
 */
package com.zy.common.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.SystemUtil;

import java.lang.ref.WeakReference;

public class BannerManager {

    /**
     * 缓存Container
     */
    private static WeakReference<FrameLayout> cachedContainer;

    /**
     * A shared flag that is changed only through setHasCall and read through isHasCall.
     */
    private static boolean hasCall;

    /**
     * 缓存LayoutParams
     */
    private static FrameLayout.LayoutParams layoutParams;

    /**
     * 获取当前设备宽高中较短边的像素值
     *
     * @return 较短边像素值
     */
    private static int getShorterSidePx(Context context) {
        // Taking the smaller side gives the same value in either orientation: 1080x1920 and
        // 1920x1080 both return 1080.
        int w = SystemUtil.getWidthPx(context);
        int h = SystemUtil.getHeightPx(context);
        if (w > h) {
            return h;
        } else {
            return w;
        }
    }

    public static void cacheContainer(FrameLayout frameLayout) {
        if (frameLayout != null) {
            // A null layout is ignored, so it cannot clear a container that is already cached.
            if (cachedContainer != null) {
                cachedContainer.clear();
                cachedContainer = null;
            }
            cachedContainer = new WeakReference<>(frameLayout);
        }
    }

    public static void cacheLayoutParams(FrameLayout.LayoutParams params) {
        // Unlike cacheContainer, this accepts null. Null clears the cache, so the next getParams
        // call recomputes the params from the banner info.
        if (layoutParams != null) {
            layoutParams = null;
        }
        layoutParams = params;
    }

    public static FrameLayout getContainer() {
        if (cachedContainer != null) {
            FrameLayout frameLayout = cachedContainer.get();
            if (frameLayout != null) {
                // Clipping is turned off on every access, so children may draw outside the
                // container's bounds.
                frameLayout.setClipChildren(false);
                return frameLayout;
            }
        }

        Activity activity = ZyBaseAgent.getActivity();
        if (activity != null) {
            // With a live Activity, a new container is built and cached only weakly. If nothing
            // else holds it, a later call may build a different one. Without a live Activity, the
            // result is null.
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setClipChildren(false);
            cachedContainer = new WeakReference<>(frameLayout);
            return cachedContainer.get();
        } else {
            return null;
        }
    }


    public static FrameLayout.LayoutParams getParams() {
        // The first computed params are reused, so later changes to ZyBannerInfo or the screen
        // size take effect only after cacheLayoutParams(null).
        if (layoutParams != null) return layoutParams;

        ZyBannerInfo bannerInfo = ZyInfoAgent.getBannerInfo();
        if (bannerInfo != null) {
            // Height follows the configured aspect ratio: 600x150 gives x = 4, so a 1080 px
            // shorter side yields a height of 270 at full width. Without both sides the common
            // 320:50 ratio is used.
            float x = bannerInfo.getWidth() > 0 && bannerInfo.getHeight() > 0
                    ? (float) bannerInfo.getWidth() / (float) bannerInfo.getHeight() : 6.4f;
            int w = BannerManager.getShorterSidePx(ZyBaseAgent.getApplication());
            int h = Math.round(w / x);
            LogUtil.d("BannerManager_W:" + w + " H:" + h);
            // The width fills the parent, while the height was derived from the shorter side.
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
            layoutParams.gravity = bannerInfo.getGravity();
        }

        // Without banner info, width is the shorter side and height is width / 6.4, e.g. 1080 /
        // 6.4 = 168.75, rounded to 169, anchored at Gravity.BOTTOM.
        if (layoutParams == null) {
            int w = BannerManager.getShorterSidePx(ZyBaseAgent.getApplication());
            //常见的宽高比 x:h = 320:50
            int h = Math.round(w / 6.4f);
            LogUtil.d("BannerManager_W:" + w + " H:" + h);
            layoutParams = new FrameLayout.LayoutParams(w, h);
            layoutParams.gravity = Gravity.BOTTOM;
        }

        return layoutParams;
    }

    /**
     * Both a missing info object and a refreshTime of 0 give 30 seconds. Any other value,
     * negatives included, is returned unchanged.
     */
    public static int getRefresh() {
        int refresh = 0;
        ZyBannerInfo bannerInfo = ZyInfoAgent.getBannerInfo();
        if (bannerInfo != null)
            refresh = bannerInfo.getRefreshTime();

        if (refresh == 0) {
            refresh = 30;//Banner默认刷新时间为30秒
        }

        return refresh;
    }

    public static int[] getSize() {
        int w = 0;
        int h = 0;
        ZyBannerInfo bannerInfo = ZyInfoAgent.getBannerInfo();
        if (bannerInfo != null) {
            w = bannerInfo.getWidth();
            h = bannerInfo.getHeight();
        }
        // Only the width is tested. A width of 0 forces 600x150 even when a height was set, while
        // a set width with height 0 returns {w, 0}.
        if (w == 0) {
            w = 600;
            h = 150;
        }

        return new int[]{w, h};
    }

    public static boolean isHasCall() {
        return hasCall;
    }

    public static void load(String eventType, int index) {
        // BannerPool.getLoad picks the model for this event type and index. A null result is
        // ignored.
        BaseAdModel baseAdModel = BannerPool.getLoad(eventType, index);
        if (baseAdModel != null)
            baseAdModel.load();
    }


    public static void remove() {
        // getContainer may build a new empty container when none is cached, so the removal below
        // then runs on an empty layout.
        FrameLayout frameLayout = BannerManager.getContainer();
        if (frameLayout != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    frameLayout.removeAllViews();
                    // The Activity is looked up inside the UI callback. If it is finishing by
                    // then, the views are cleared but the container is not removed from it.
                    Activity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        AppUtil.removeView(activity, frameLayout, new Callback() {
                            @Override
                            public void callback() {
                                LogUtil.d("BannerManager_移除 banner");
                            }
                        });
                    }
                }
            });
        }
    }

    public static void setHasCall(boolean hasCall) {
        BannerManager.hasCall = hasCall;
    }

}
