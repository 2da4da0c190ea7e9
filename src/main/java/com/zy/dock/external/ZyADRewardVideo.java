/*
 * Static front for the rewarded-video pool: show runs the ready model's show on the UI thread and
 * does nothing when the pool is empty.
 */
package com.zy.dock.external;

import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;

public class ZyADRewardVideo {

    public static boolean isReady() {
        // Every readiness check also sets the manager's auto-call flag, whatever the pool holds.
        RewardVideoManager.setAutoCall(true);
        return RewardVideoPool.getReady() != null;
    }

    public static void show() {
        final BaseAdModel baseAdModel = RewardVideoPool.getReady();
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
