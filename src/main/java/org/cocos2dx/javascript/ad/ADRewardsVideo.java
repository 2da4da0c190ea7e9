/*
 * Configures the reward video ad and reports its outcome to the game script. getInfo requests a
 * 1080 by 1920 portrait video with a shared listener. Completion sends "ad:videoComplete" and
 * closing sends "ad:close", so the game receives the two as separate events. A load failure sends
 * "ad:failed" only when Utils.canShowAdTip is set.
 */
package org.cocos2dx.javascript.ad;

import android.content.res.Configuration;

import com.zy.common.ad.info.ZyRewardVideoInfo;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADRewardVideo;

import org.cocos2dx.javascript.Utils;

public class ADRewardsVideo {
    private static final String TAG = "ADRewardsVideo_";
    private static ZyAdListener adListener = new ZyAdListener() {
        @Override
        public void onZyStartLoad(TrackAdInfo trackAdInfo) {
            super.onZyStartLoad(trackAdInfo);
            LogUtil.d(TAG + "onZyStartLoad:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyLoadFail(TrackAdInfo trackAdInfo) {
            super.onZyLoadFail(trackAdInfo);
            String msg = trackAdInfo.getMsg();
            int code = trackAdInfo.getErrorCode();
            LogUtil.d(TAG + "onZyLoadFail:" + trackAdInfo.getPlatform()
                    + " code:" + code + " msg:" + msg + " " + trackAdInfo.getAdType());

            // canShowAdTip lets one failure pass silently: when it is false, the failure sends
            // nothing and sets it to true, so the next failure sends "ad:failed". For example,
            // false followed by two failures gives one event, on the second failure; while the
            // flag stays true, every failure sends one.
            if (Utils.canShowAdTip) {
                Utils.sendAdEvent("ad:failed");
            } else {
                Utils.canShowAdTip = true;
            }
        }

        @Override
        public void onZyLoadOk(TrackAdInfo trackAdInfo) {
            super.onZyLoadOk(trackAdInfo);
            LogUtil.d(TAG + "onZyLoadOk:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyShow(TrackAdInfo trackAdInfo) {
            super.onZyShow(trackAdInfo);
            LogUtil.d(TAG + "onZyShow:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyClick(TrackAdInfo trackAdInfo) {
            super.onZyClick(trackAdInfo);
            LogUtil.d(TAG + "onZyClick:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyComplete(TrackAdInfo trackAdInfo) {
            super.onZyComplete(trackAdInfo);
            LogUtil.d(TAG + "onZyComplete:" + trackAdInfo.getPlatform());
            // Sent separately from "ad:close", which goes out on every close.
            Utils.sendAdEvent("ad:videoComplete");
        }

        @Override
        public void onZyClose(TrackAdInfo trackAdInfo) {
            super.onZyClose(trackAdInfo);
            LogUtil.d(TAG + "onZyClose:" + trackAdInfo.getPlatform());
            Utils.sendAdEvent("ad:close");
        }
    };

    public static ZyRewardVideoInfo getInfo() {
        ZyRewardVideoInfo info = new ZyRewardVideoInfo();
        info.setImageW(1080);
        info.setImageH(1920);
        info.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        info.setAdListener(adListener);
        return info;
    }

    /**
     * Does nothing when no ad is ready, and sends no failure event in that case.
     */
    public static void show() {
        if (ZyADRewardVideo.isReady()) {
            ZyADRewardVideo.show();
        }
    }

}
