/*
 * Configures the splash ad and shows it when one is ready. getInfo requests a 1080 by 1920
 * portrait image with a time-out of 5000 and a shared listener. The listener only logs each
 * callback after calling its parent: load-success and show logs add the ad type, and failure logs
 * carry the code and the message. Unlike the other ad helpers, nothing here sends events to the
 * game script.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.res.Configuration;

import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADSplash;

public class ADSplash {
    private static final String TAG = "ADSplash_";
    /**
     * One static instance is reused by every info object from getInfo; it is attached with
     * setListener, not setAdListener as in the other info types.
     */
    private static ZyAdListener listener = new ZyAdListener() {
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
                    + " code:" + code + " msg:" + msg);
        }

        @Override
        public void onZyLoadOk(TrackAdInfo trackAdInfo) {
            super.onZyLoadOk(trackAdInfo);
            LogUtil.d(TAG + "onZyLoadOk:" + trackAdInfo.getPlatform() + " adType:" + trackAdInfo.getAdType());
        }

        @Override
        public void onZyShow(TrackAdInfo trackAdInfo) {
            super.onZyShow(trackAdInfo);
            LogUtil.d(TAG + "onZyShow:" + trackAdInfo.getPlatform() + " adType:" + trackAdInfo.getAdType());
        }

        @Override
        public void onZyClose(TrackAdInfo trackAdInfo) {
            super.onZyClose(trackAdInfo);
            LogUtil.d(TAG + "onZyClose:" + trackAdInfo.getPlatform());
        }

        @Override
        public void onZyClick(TrackAdInfo trackAdInfo) {
            super.onZyClick(trackAdInfo);
            LogUtil.d(TAG + "onZyClick:" + trackAdInfo.getPlatform());
        }
    };

    public static ZySplashInfo getInfo() {
        ZySplashInfo info = new ZySplashInfo();
        // The time-out is passed through unchanged; ZySplashInfo decides how it is applied.
        info.setTimeOut(5000);
        info.setImageWidth(1080);
        info.setImageHeight(1920);
        info.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        info.setListener(listener);
        return info;
    }

    /**
     * Readiness is checked for the given activity, but show itself takes no argument.
     */
    public static void show(Activity activity) {
        if (ZyADSplash.isReady(activity)) {
            ZyADSplash.show();
        }
    }

}
