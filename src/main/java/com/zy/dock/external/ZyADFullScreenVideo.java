/*
 * Thin static front for the full-screen video pool: isReady only reports whether the pool holds a
 * ready model, and show fetches that model again and shows it on the UI thread, doing nothing when
 * the pool is empty.
 */
package com.zy.dock.external;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;

public class ZyADFullScreenVideo {

    public static boolean isReady() {
        return FullScreenVideoPool.getReady() != null;
    }

    public static void show() {
        final BaseAdModel baseAdModel = FullScreenVideoPool.getReady();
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
