/*
 * Static front for the interstitial pool: show fetches the ready model and shows it on the UI
 * thread, and skips silently when none is ready.
 */
package com.zy.dock.external;

import com.zy.common.ad.manager.InterstitialManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;

public class ZyADInterstitial {

    public static boolean isReady() {
        // Each readiness check turns InterstitialManager's auto-load flag off, whether or not an
        // ad is ready.
        InterstitialManager.isAutoLoad = false;
        return InterstitialPool.getReady() != null;
    }

    public static void show() {
        final BaseAdModel baseAdModel = InterstitialPool.getReady();
        if (baseAdModel != null) {
            AppUtil.workOnUi(new Callback() {
                @Override
                public void callback() {
                    baseAdModel.show();
                }
            });
        }
    }
}
