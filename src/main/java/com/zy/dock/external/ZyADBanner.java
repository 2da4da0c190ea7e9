/*
 * Static entry points drive a banner slot. isReady marks that a banner was asked for and starts a
 * load when the pool has nothing ready. The container and its layout parameters are handed to
 * BannerManager, and show, hidden and remove switch that container and the pooled ad on the UI
 * thread. show does nothing unless isReady has run since the last hidden or remove, because both
 * of those clear the has-call flag that isReady sets.
 */
package com.zy.dock.external;

import android.view.View;
import android.widget.FrameLayout;

import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyADBanner {
    public static boolean isReady() {
        // The flag is set before the pool check, so a later show is allowed even when this call
        // returns false and only starts a load.
        BannerManager.setHasCall(true);
        BaseAdModel adModel = BannerPool.getReady();
        if (adModel == null) {
            BannerManager.load("", 0);
        }
        return adModel != null;
    }

    public static void setContainner(final FrameLayout frameLayout) {
        BannerManager.cacheContainer(frameLayout);
    }

    public static void setLayoutParams(final FrameLayout.LayoutParams layoutParams) {
        BannerManager.cacheLayoutParams(layoutParams);
    }

    public static void show() {
        if (!BannerManager.isHasCall()) {
            LogUtil.d("domestic_ZyAdSDK_banner 没有调展示");
            return;
        }
        // While the splash activity is in front, the call is dropped, not queued, so the caller
        // must call show again afterwards.
        if (AppUtil.isSplashActivity()) {
            LogUtil.d("domestic_ZyAdSDK_正在展示开屏");
            return;
        }
        final FrameLayout frameLayout = BannerManager.getContainer();
        if (frameLayout != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // The pool is read again here instead of reusing the result of isReady, so an ad that
        // finished loading in between is still shown; with none, only the container becomes
        // visible.
        final BaseAdModel adModel = BannerPool.getReady();
        if (adModel != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    // A non-gdt ad about to show first has the pool's gdt entries destroyed, while
                    // a gdt ad leaves them in place.
                    if (!"gdt".equals(adModel.getPlatform())) {
                        BannerPool.destroyGdt("gdt");
                    }
                    BannerManager.remove();//显示即移除
                    adModel.show();
                }
            });
        }
    }

    public static void hidden() {
        BannerPool.destroyGdt("gdt");
        // Clearing the flag makes every later show return early until isReady is called again.
        BannerManager.setHasCall(false);
        final FrameLayout frameLayout = BannerManager.getContainer();
        if (frameLayout != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    LogUtil.d("ZyADBanner_隐藏 banner");
                    frameLayout.setVisibility(View.GONE);//隐藏
                }
            });

        }
    }

    public static void remove() {
        BannerPool.destroyGdt("gdt");
        BannerManager.setHasCall(false);
        BannerManager.remove();//删除
    }
}
