/*
 * Supplies interstitial settings and starts loads. getSize returns {width, height, orientation}:
 * 600, 600 and 1 when no info is cached, otherwise the info's raw values. load loads the model
 * that InterstitialPool.getUnLoad returns for the event type and index, and does nothing on null.
 */
package com.zy.common.ad.manager;

import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZyInterstitialInfo;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.InterstitialPool;

public class InterstitialManager {

    /**
     * 是否自动加载插屏广告
     */
    public static boolean isAutoLoad = true;

    public static int[] getSize() {
        int w = 600;
        int h = 600;
        int o = 1;
        ZyInterstitialInfo info = ZyInfoAgent.getInterstitialInfo();
        if (info != null) {
            w = info.getImageW();
            h = info.getImageH();
            o = info.getOrientation();
        }
        return new int[]{w, h, o};
    }

    public static void load(String eventType, int index) {
        BaseAdModel baseAdModel = InterstitialPool.getUnLoad(eventType, index);
        if (baseAdModel != null)
            baseAdModel.load();
    }

}
