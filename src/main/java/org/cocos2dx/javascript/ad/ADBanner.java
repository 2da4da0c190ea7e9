/*
 * Supplies the banner configuration and shows or hides the banner on request. getInfo places the
 * banner at the bottom at 600 by 150 with a refresh time of 30, and attaches a listener that only
 * passes each callback to its parent and logs the platform. show checks ZyADBanner.isReady first,
 * so a call made before a banner has loaded does nothing. hide passes straight through.
 */
package org.cocos2dx.javascript.ad;

import android.view.Gravity;

import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADBanner;

public class ADBanner {
    private static final String TAG = "ADBanner_";
    /**
     * One static listener is shared by every info object that getInfo returns; each callback calls
     * super first, so the base handling runs before the log.
     */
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
            // Failure logs include the error code, the message and the ad type.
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
        }
    };

    /**
     * Builds a new info object on each call, but all of them carry the same listener.
     */
    public static ZyBannerInfo getInfo() {
        ZyBannerInfo info = new ZyBannerInfo();
        info.setGravity(Gravity.BOTTOM);
        info.setAdListener(adListener);
        info.setWidth(600);
        info.setHeight(150);
        info.setRefreshTime(30);
        return info;
    }

    public static void show() {
        if (ZyADBanner.isReady()) {
            ZyADBanner.show();
        }
    }

    public static void hide() {
        ZyADBanner.hidden();
    }

}
