/*
 * Loads and plays a GDT full-screen video through the SDK's unified interstitial ad. load starts
 * the SDK, builds the ad object with its video options on first use and calls loadFullScreenAD.
 * The listener marks the ad ready only when the video is cached; onADReceive does nothing.
 * Exposure clears isLoadOk, so after one display isReady stays false until another video is
 * cached. show plays the ad over the current activity.
 */
package com.zy.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;

public class ZyGdtFullScreenVideo extends BaseAdModel {
    /**
     * Created on the first load and kept for later loads; show does nothing while it is null.
     */
    private UnifiedInterstitialAD interstitialAd;//全屏视频
    private UnifiedInterstitialADListener listener;

    private void initListener() {
        if (listener == null) {
            listener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                }

                @Override
                public void onADExposure() {
                    isLoadOk = false;
                    onZyShow();
                }

                @Override
                public void onADClosed() {
                    onZyClose();
                }

                @Override
                public void onADClicked() {
                    onZyClick();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onVideoCached() {
                    // A cached video, not mere receipt of the ad, is the ready signal here.
                    isLoadOk = true;
                    onZyLoadOk();
                }

                @Override
                public void onNoAD(AdError error) {
                    int errorCode = 0;
                    String errorMsg = "广点通没有下发 全屏视频 广告，";
                    // Failure clears readiness. With a null error the code stays 0 and only the
                    // fixed prefix is reported.
                    isLoadOk = false;
                    if (error != null) {
                        errorCode = error.getErrorCode();
                        errorMsg += error.getErrorMsg();
                    }
                    onZyLoadFail(errorMsg, errorCode);
                }
            };
        }
    }

    @Override
    public boolean isReady() {
        // A ready flag with no ad object is cleared before it is returned.
        if (isLoadOk && interstitialAd == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        TrackAdInfo adInfo = getTrackAdInfo();
        Activity mainActivity = ZyBaseAgent.getActivity();
        // Missing track info or a missing activity skips the load without any callback.
        if (adInfo == null || mainActivity==null) {
            return;
        }
        String appKey = adInfo.getPlatformAppKey();
        String key = adInfo.getPlacementId();
        ZyGdtAgent.getInstance().init(appKey);
        try {
            if (interstitialAd == null) {
                initListener();
                // Playback starts muted unless FullScreenVideoManager.openVoice() is true. The
                // options are built only together with the ad object, so a later change to that
                // setting does not reach an existing ad.
                VideoOption videoOption = new VideoOption
                        .Builder()
                        .setAutoPlayMuted(!FullScreenVideoManager.openVoice())
                        .setAutoPlayPolicy(1)
                        .build();
                interstitialAd = new UnifiedInterstitialAD(mainActivity, key, listener);
                interstitialAd.setVideoOption(videoOption);
            }
            // A thrown exception is reported as a load failure.
            onZyStartLoad();
            interstitialAd.loadFullScreenAD();
        } catch (Exception e) {
            e.printStackTrace();
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void show() {
        Activity mainActivity = ZyBaseAgent.getActivity();
        if (mainActivity == null) {
            return;
        }
        // Errors while showing are only printed; no failure callback is sent.
        try {
            if (interstitialAd != null) {
                interstitialAd.showFullScreenAD(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
