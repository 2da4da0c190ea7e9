/*
 * Loads and plays a full-screen interstitial video through the network's video handler. load hands
 * loadVideo to AppUtil.workOnUi. loadVideo requires an activity and calls the agent's init. It
 * builds the listener and then the handler once, with the application context and the placement
 * and unit ids, then reports start-of-load and calls load. Listener callbacks set or clear
 * isLoadOk and forward to the onZy hooks, and isReady checks that flag against the handler's own
 * readiness.
 */
package com.zy.mtg;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;

public class ZyMtgFullScreenVideo extends BaseAdModel {
    private MTGInterstitialVideoHandler videoHandler;
    private InterstitialVideoListener videoListener;

    private void loadVideo() {
        if (ZyBaseAgent.getActivity() == null) {
            return;
        }
        ZyMtgAgent.getInstance().init(getAppKey(), getAppId());
        initVideoListener();
        // The handler and its mute mode are set up only once, so a later change to the voice
        // setting does not reach an existing handler.
        if (videoHandler == null) {
            videoHandler = new MTGInterstitialVideoHandler(ZyBaseAgent.getApplication(), getPlacementId(), getUnitId());
            videoHandler.setInterstitialVideoListener(videoListener);
            //设置音量开关
            if (FullScreenVideoManager.openVoice()) {
                videoHandler.playVideoMute(2);
            } else {
                videoHandler.playVideoMute(1);
            }
        }
        try {
            onZyStartLoad();
            videoHandler.load();
        } catch (Exception e) {
            AppUtil.tag(this, "load", e);
        }
    }

    private void initVideoListener() {
        if (videoListener != null) {
            return;
        }
        videoListener = new InterstitialVideoListener() {
            // Only the video-ready callback below marks the ad as loaded, so this earlier callback
            // is ignored.
            @Override
            public void onLoadSuccess(String placementId, String unitId) {

            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                isLoadOk = true;
                onZyLoadOk();
            }

            @Override
            public void onVideoLoadFail(String msg) {
                isLoadOk = false;
                onZyLoadFail(msg, 0);
            }

            @Override
            public void onAdShow() {
                // Showing uses up the ad, so readiness stays false until the next
                // onVideoLoadSuccess.
                isLoadOk = false;
                onZyShow();
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                onZyClose();
            }

            @Override
            public void onShowFail(String msg) {

            }

            @Override
            public void onVideoAdClicked(String adId, String unitId) {
                onZyClick();
            }

            // Completion is reported when playback ends, separately from the close callback.
            @Override
            public void onVideoComplete(String adId, String unitId) {
                onZyComplete();
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {

            }

            @Override
            public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {

            }
        };
    }

    @Override
    public boolean isReady() {
        // A set flag is checked again against the handler. For example, if isLoadOk is true but
        // videoHandler.isReady() returns false, this returns false and clears the flag until a new
        // load succeeds.
        if (isLoadOk) {
            isLoadOk = videoHandler != null && videoHandler.isReady();
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        AppUtil.workOnUi(new Callback() {
            @Override
            public void callback() {
                loadVideo();
            }
        });
    }

    @Override
    public void show() {
        // Exceptions from the handler during show go to AppUtil.tag instead of reaching the
        // caller.
        try {
            videoHandler.show();
        } catch (Exception e) {
            AppUtil.tag(this, "show", e);
        }
    }
}
