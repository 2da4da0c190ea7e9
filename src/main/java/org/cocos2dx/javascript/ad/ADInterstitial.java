/*
 * Configures the interstitial ad and reports its display and its closing to the game script.
 * getInfo builds a 300 by 300 portrait request with a shared listener. Each callback logs after
 * calling its parent, and show and close also send "ad:interstitialShow" and
 * "ad:interstitialClose" through Utils.sendAdEvent. show plays only when ZyADInterstitial reports
 * a ready ad.
 */
package org.cocos2dx.javascript.ad;

import android.content.res.Configuration;

import com.zy.common.ad.info.ZyInterstitialInfo;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADInterstitial;

import org.cocos2dx.javascript.Utils;

public class ADInterstitial {
    private static final String TAG = "ADInterstitial_";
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
            // Load failures are only logged, so the game is not told about them.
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
            Utils.sendAdEvent("ad:interstitialShow");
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
            Utils.sendAdEvent("ad:interstitialClose");
        }
    };

    /**
     * Builds a fresh info object on each call; the listener inside it is the one static instance.
     */
    public static ZyInterstitialInfo getInfo() {
        ZyInterstitialInfo info = new ZyInterstitialInfo();
        info.setImageW(300);
        info.setImageH(300);
        info.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        info.setAdListener(adListener);
        return info;
    }

    /**
     * When no ad is ready the call does nothing, and no event reaches the game.
     */
    public static void show() {
        if (ZyADInterstitial.isReady()) {
            ZyADInterstitial.show();
        }
    }

}
