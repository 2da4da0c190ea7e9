/*
 * Shows a GDT splash ad. Here load does nothing and isReady always returns true, so the whole
 * request happens in show. show reads the app key and placement from the track info, starts the
 * SDK, creates a SplashAD with a timeout and lets it fetch and render into SplashManager's
 * container. The container is then attached to the current activity. The listener maps dismissal,
 * presentation, click, load and no-ad to the base callbacks.
 */
package com.zy.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyGdtSplash extends BaseAdModel {
    /**
     * Created with the model, so every SplashAD this instance creates shares one listener.
     */
    private SplashADListener listener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            LogUtil.d("SPLASH onADDismissed");
            onZyClose();
        }

        @Override
        public void onNoAD(AdError error) {
            int errorCode = 0;
            String errorMsg = "广点通没有下发 开屏 广告，";
            if (error != null) {
                errorCode = error.getErrorCode();
                errorMsg += error.getErrorMsg();
            }
            // No ad is reported as a load failure; a null error leaves the code at 0.
            onZyLoadFail(errorMsg, errorCode);
        }

        @Override
        public void onADPresent() {
            onZyShow();
        }

        @Override
        public void onADClicked() {
            onZyClick();
        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // The expire timestamp is ignored; loading only fires the base load callback.
            onZyLoadOk();
        }
    };


    @Override
    public boolean isReady() {
        // Always ready because fetching is deferred to show.
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {
        TrackAdInfo adInfo = getTrackAdInfo();
        Activity mainActivity = ZyBaseAgent.getActivity();
        if (adInfo == null) {
            return;
        }
        String appKey = adInfo.getPlatformAppKey();
        // An empty app key returns before init, so the SDK is never started with an empty key. An
        // empty placement returns after init; neither case fires a callback.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        ZyGdtAgent.getInstance().init(appKey);
        String key = adInfo.getPlacementId();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Default timeout of 5000 ms, replaced by the configured value whenever splash info
        // exists.
        int timeOut = 5000;
        ZySplashInfo splashInfo = ZyInfoAgent.getSplashInfo();
        if(splashInfo!=null){
            timeOut = splashInfo.getTimeOut();
        }
        try {
            FrameLayout container = SplashManager.getContainer();
            if (container != null) {
                onZyStartLoad();
                SplashAD splashAD = new SplashAD(mainActivity, key, listener, timeOut);
                // The container is detached from any earlier parent before the ad fills it and it
                // is attached again.
                AppUtil.removeParentView(container);
                splashAD.fetchAndShowIn(container);
                // Without an activity the ad is still requested into the container, but the
                // container is not attached to any screen.
                if (mainActivity != null) {
                    mainActivity.addContentView(container, SplashManager.getParams());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed only and no load failure is reported.
            e.printStackTrace();
        }
    }

}
