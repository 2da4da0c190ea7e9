/*
 * Configures the full-screen video ad and tells the game script when the ad appears and closes.
 * getInfo asks for a 1080 by 1920 portrait video with sound on and attaches a shared listener. The
 * listener logs each callback after calling its parent, and only show and close also send events
 * through Utils.sendAdEvent. show plays only when ZyADFullScreenVideo reports a ready ad.
 */
package org.cocos2dx.javascript.ad;

import android.content.res.Configuration;

import com.zy.common.ad.info.ZyFullScreenVideoInfo;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADFullScreenVideo;

import org.cocos2dx.javascript.Utils;

public class ADFullScreenVideo {
    private static final String TAG = "ADFullScreenVideo_";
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
            // The game gets "ad:fullScreenVideoShow" on display and "ad:fullClose" on close; load
            // failures, clicks and completion send it nothing.
            Utils.sendAdEvent("ad:fullScreenVideoShow");
        }

        @Override
        public void onZyClick(TrackAdInfo trackAdInfo) {
            super.onZyClick(trackAdInfo);
            LogUtil.d(TAG + "onZyClick:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyClose(TrackAdInfo trackAdInfo) {
            super.onZyClose(trackAdInfo);
            LogUtil.d(TAG + "onZyClose:" + trackAdInfo.getPlatform());
            Utils.sendAdEvent("ad:fullClose");
        }

        @Override
        public void onZyComplete(TrackAdInfo trackAdInfo) {
            super.onZyComplete(trackAdInfo);
            LogUtil.d(TAG + "onZyComplete:" + trackAdInfo.getPlatform());
        }
    };

    /**
     * Builds a fresh info object on each call; the listener inside it is the one static instance.
     */
    public static ZyFullScreenVideoInfo getInfo() {

        ZyFullScreenVideoInfo info = new ZyFullScreenVideoInfo();
        info.setImageW(1080);
        info.setImageH(1920);
        info.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        info.setVolumeOn(true);
        info.setAdListener(adListener);

        return info;
    }

    /**
     * Returns silently when no ad is ready, so in that case the game gets neither a show event nor
     * a close event.
     */
    public static void show() {
        if (ZyADFullScreenVideo.isReady()) {
            ZyADFullScreenVideo.show();
        }
    }

}
