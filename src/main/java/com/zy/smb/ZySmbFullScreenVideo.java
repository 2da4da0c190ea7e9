/*
 * Full-screen video model built on Sigmob's shared WindFullScreenVideoAd. load needs a current
 * Activity. It builds the listener, asks the agent to start the SDK, fetches the shared ad, and
 * builds one request from the placement id and user id. The listener is attached when that request
 * is made, and loadAd follows. isReady asks the SDK again about the request's placement whenever
 * the inherited flag is set, and show plays that same request. The listener passes load success,
 * load error, play start, play end, click and close to the onZy events, and ignores preload and
 * play-error callbacks.
 */
package com.zy.smb;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.SystemUtil;

/**
 * Sigmob全屏视频
 */
public class ZySmbFullScreenVideo extends BaseAdModel {
    /**
     * Fetched lazily from the SDK, in load or isReady, whichever runs first.
     */
    private WindFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built on the first load; its placement id and user id stay fixed afterwards.
     */
    private WindFullScreenAdRequest adRequest;
    private WindFullScreenVideoAdListener fullScreenVideoAdListener;

    //================================================ 私有函数 ================================================

    /**
     * 初始化广告监听
     */
    private void ensureListener() {
        // Built once, so repeated loads reuse the same listener.
        if (fullScreenVideoAdListener != null) {
            return;
        }
        fullScreenVideoAdListener = new WindFullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoAdLoadSuccess(String placementId) {
                onZyLoadOk();
            }

            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String placementId) {
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError error, String placementId) {
                // A null error is reported as message "" and code 0.
                String errorInfo = "";
                int errorCode = 0;
                if (error != null) {
                    errorInfo = error.getMessage();
                    errorCode = error.getErrorCode();
                }
                onZyLoadFail(errorInfo, errorCode);
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String placementId) {
                onZyShow();
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String placementId) {
                // Every play end counts as completion, with no check of how the video ended.
                onZyComplete();
            }

            // Play errors send no event, so no fail or close comes from this path.
            @Override
            public void onFullScreenVideoAdPlayError(WindAdError error, String placementId) {
            }

            @Override
            public void onFullScreenVideoAdClicked(String placementId) {
                onZyClick();
            }

            @Override
            public void onFullScreenVideoAdClosed(String placementId) {
                onZyClose();
            }
        };
    }

    //================================================ 重载函数 ================================================

    @Override
    public boolean isReady() {
        // The SDK is asked only while the flag is set; a false flag is returned without a call.
        if (isLoadOk) {
            if (adRequest == null) {
                isLoadOk = false;
            } else {
                try {
                    if (fullScreenVideoAd == null) {
                        fullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
                    }
                    // The SDK's answer replaces the flag, so once it says not ready, later calls
                    // return false without asking again.
                    isLoadOk = fullScreenVideoAd.isReady(adRequest.getPlacementId());
                } catch (Exception error) {
                    // On an exception the flag keeps its earlier value.
                    AppUtil.tag(this, "isReady", error);
                }
            }
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        ensureListener();
        ZySmbAgent.getInstance().init(getAppKey(), getAppId());
        if (fullScreenVideoAd == null) {
            fullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        }
        if (adRequest == null) {
            adRequest = new WindFullScreenAdRequest(getPlacementId(), SystemUtil.getUserId(activity), null);
            // The listener is attached to the shared ad only once, together with the first
            // request.
            fullScreenVideoAd.setWindFullScreenVideoAdListener(fullScreenVideoAdListener);
        }
        try {
            onZyStartLoad();
            fullScreenVideoAd.loadAd(activity, adRequest);
        } catch (Exception error) {
            // A thrown exception is only logged, and no load-fail event is sent.
            AppUtil.tag(this, "load", error);
        }
    }

    @Override
    public void show() {
        try {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity == null) {
                return;
            }
            // Before the first load the ad and request are null; the exception that follows is
            // caught and logged.
            fullScreenVideoAd.show(activity, adRequest);
        } catch (Exception error) {
            AppUtil.tag(this, "show", error);
        }
    }

}
