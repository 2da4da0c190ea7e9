/*
 * Supplies reward video settings, starts loads and keeps an autoCall flag. getSize returns {width,
 * height, orientation}: 500, 500 and 1 when no info is cached, otherwise the info's stored values.
 * voiceOn is false with no info and otherwise returns the info's volume flag, which is true by
 * default. autoCall starts false and changes only through setAutoCall.
 */
package com.zy.common.ad.manager;

import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZyRewardVideoInfo;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.RewardVideoPool;

public class RewardVideoManager {

    private static boolean autoCall;

    public static int[] getSize() {
        int w = 500;
        int h = 500;
        int o = 1;
        ZyRewardVideoInfo info = ZyInfoAgent.getRewardVideoInfo();
        if (info != null) {
            w = info.getImageW();
            h = info.getImageH();
            o = info.getOrientation();
        }
        return new int[]{w, h, o};
    }

    /**
     * 是否自动呼起
     */
    public static boolean isAutoCall() {
        return autoCall;
    }

    public static void load(String eventType, int index) {
        // The model comes from RewardVideoPool for this event type and index. A null result is
        // skipped.
        BaseAdModel baseAdModel = RewardVideoPool.getUnLoad(eventType, index);
        if (baseAdModel != null)
            baseAdModel.load();
    }

    public static void setAutoCall(boolean autoCall) {
        RewardVideoManager.autoCall = autoCall;
    }

    public static boolean voiceOn() {
        boolean res = false;
        ZyRewardVideoInfo info = ZyInfoAgent.getRewardVideoInfo();
        if (info != null) res = info.isVolumeOn();
        return res;
    }
}
