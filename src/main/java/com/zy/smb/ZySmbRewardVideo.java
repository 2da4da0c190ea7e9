/*
 * Rewarded-video model built on Sigmob's shared WindRewardedVideoAd, which it looks up through
 * sharedInstance on each use instead of keeping a field. load needs a current Activity. It builds
 * the listener, asks the agent to start the SDK, and builds one request from the placement id and
 * user id, attaching the listener at that time. Then it calls loadAd. The reward comes from the
 * close callback: completion is sent before close when the reward info says the video finished.
 * Preload, play-end and play-error callbacks send nothing.
 */
package com.zy.smb;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.SystemUtil;

/**
 * Sigmob激励视频
 */
public class ZySmbRewardVideo extends BaseAdModel {
    /**
     * Built on the first load and reused by isReady and show; null until then.
     */
    private WindRewardAdRequest adRequest;
    private WindRewardedVideoAdListener rewardedVideoAdListener;

    //================================================ 私有函数 ================================================

    /**
     * 初始化广告监听
     */
    private void ensureListener() {
        // Built once, so later loads keep the same listener.
        if (rewardedVideoAdListener != null) {
            return;
        }
        rewardedVideoAdListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                onZyLoadOk();
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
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
            public void onVideoAdPlayStart(String placementId) {
                onZyShow();
            }

            // No event here; completion is decided from the reward info at close.
            @Override
            public void onVideoAdPlayEnd(String placementId) {
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                onZyClick();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                // A skipped video or null info sends only close; a finished one sends complete and
                // then close.
                if (info != null && info.isComplete()) {
                    onZyComplete();
                }
                // Close is always sent, and it comes after complete so that receivers see the
                // reward first.
                onZyClose();
            }
        };
    }

    //================================================ 重载函数 ================================================

    @Override
    public boolean isReady() {
        if (isLoadOk) {
            // With no request there is no placement to check, so the flag is cleared.
            if (adRequest == null) {
                isLoadOk = false;
            } else {
                try {
                    // The SDK's answer replaces the flag; on an exception the flag keeps its
                    // earlier value.
                    isLoadOk = WindRewardedVideoAd.sharedInstance().isReady(adRequest.getPlacementId());
                } catch (Exception error) {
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
        WindRewardedVideoAd rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        if (adRequest == null) {
            adRequest = new WindRewardAdRequest(getPlacementId(), SystemUtil.getUserId(activity), null);
            // The listener is set on the shared ad only once, together with the first request.
            rewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoAdListener);
        }
        try {
            onZyStartLoad();
            rewardedVideoAd.loadAd(activity, adRequest);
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
            // Plays the request built by load, so show depends on load having run first.
            WindRewardedVideoAd.sharedInstance().show(activity, adRequest);
        } catch (Exception error) {
            AppUtil.tag(this, "show", error);
        }
    }

}
