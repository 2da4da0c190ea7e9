/*
 * Splash model that loads and shows in one step: isReady always returns true and load does
 * nothing, so all the work happens in show. show asks the agent to start the SDK and builds a
 * request from the placement id and user id. It sets the fetch delay from the configured splash
 * timeout, detaches the shared splash container, starts a WindSplashAD on it, and adds the
 * container to the Activity. A new listener for each show passes present, fail, close and click to
 * the onZy events.
 */
package com.zy.smb;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.SystemUtil;

/**
 * Sigmob应用开屏
 */
public class ZySmbSplash extends BaseAdModel {

    /**
     * A new listener is built for each show, so no state carries over between splashes.
     */
    private WindSplashADListener createListener() {
        return new WindSplashADListener() {

            @Override
            public void onSplashAdSuccessPresentScreen() {
                onZyShow();
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError error, String placementId) {
                String errorInfo = "";
                int errorCode = 0;
                if (error != null) {
                    errorInfo = error.getMessage();
                    errorCode = error.getErrorCode();
                }
                // A failure to present is reported as a load failure, because loading and showing
                // are one step here.
                onZyLoadFail(errorInfo, errorCode);
            }

            @Override
            public void onSplashClosed() {
                onZyClose();
            }

            @Override
            public void onSplashAdClicked() {
                onZyClick();
            }
        };
    }

    //================================================ 重载函数 ================================================

    @Override
    public boolean isReady() {
        // Always reports ready, because the ad is fetched inside show.
        return true;
    }

    @Override
    public void load() {
    }

    @Override
    public void show() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        ZySmbAgent.getInstance().init(getAppKey(), getAppId());
        WindSplashAdRequest adRequest = new WindSplashAdRequest(getPlacementId(), SystemUtil.getUserId(activity), null);
        //开屏从展示到回调返回的最长等待时间
        ZySplashInfo splashInfo = ZyInfoAgent.getSplashInfo();
        // The timeout is in milliseconds and becomes whole seconds: the default 5000 gives 5, 3500
        // gives 3, and any value under 1000 gives 0.
        int timeOut = (splashInfo != null) ? splashInfo.getTimeOut() : 5000;
        adRequest.setFetchDelay(timeOut / 1000);
        //展示
        try {
            FrameLayout container = SplashManager.getContainer();
            // Without a container nothing is shown and no event is sent.
            if (container != null) {
                onZyStartLoad();
                // A view that already has a parent cannot be added again, so the container is
                // first detached from any earlier parent.
                AppUtil.removeParentView(container);
                // The splash object is not kept; what follows is reported only through the
                // listener.
                new WindSplashAD(activity, container, adRequest, createListener());
                activity.addContentView(container, SplashManager.getParams());
            }

        } catch (Exception e) {
            // Exceptions are only printed, and no fail event is sent.
            e.printStackTrace();
        }

    }

}
