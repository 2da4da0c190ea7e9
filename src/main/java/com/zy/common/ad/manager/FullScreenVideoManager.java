/*
 * Supplies full-screen video settings from ZyInfoAgent and starts loads from FullScreenVideoPool.
 * getSize returns {width, height, orientation}: 1080, 1920 and 1 when no info is cached, otherwise
 * the info's stored values, zeros included. openVoice and voiceOn compute the same result: false
 * with no info, otherwise the info's volume flag, which defaults to true.
 */
package com.zy.common.ad.manager;

import com.zy.common.ad.info.ZyFullScreenVideoInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.FullScreenVideoPool;

public class FullScreenVideoManager {

    public static int[] getSize() {
        int w = 1080;
        int h = 1920;
        int o = 1;
        ZyFullScreenVideoInfo info = ZyInfoAgent.getFullScreenVideoInfo();
        if (info != null) {
            w = info.getImageW();
            h = info.getImageH();
            o = info.getOrientation();
        }

        return new int[]{w, h, o};
    }

    public static void load(String eventType, int index) {
        // getUnLoad picks the model for this event type and index. A null result means nothing is
        // loaded.
        BaseAdModel baseAdModel = FullScreenVideoPool.getUnLoad(eventType, index);
        if (baseAdModel != null)
            baseAdModel.load();
    }

    public static boolean openVoice() {
        ZyFullScreenVideoInfo info = ZyInfoAgent.getFullScreenVideoInfo();
        if (info != null) {
            return info.isVolumeOn();
        }

        return false;
    }

    public static boolean voiceOn() {
        boolean res = false;
        ZyFullScreenVideoInfo info = ZyInfoAgent.getFullScreenVideoInfo();
        if (info != null) {
            res = info.isVolumeOn();
        }
        return res;
    }
}
