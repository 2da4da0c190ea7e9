/*
 * Loads and shows a GDT rewarded video. load starts the SDK, creates the RewardVideoAD once with
 * the sound setting from RewardVideoManager and requests an ad. The listener marks the ad ready
 * when the video is cached and reports the SDK's reward event through onZyComplete. isReady checks
 * more than the flag: it also drops readiness when the ad was already shown or is within one
 * second of expiring. show plays the video on the current activity.
 */
package com.zy.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;

public class ZyGdtRewardsVideo extends BaseAdModel {

    private RewardVideoADListener listener;
    private RewardVideoAD rewardAd;//激励视频

    private void initListener() {
        if (listener == null) {
            listener = new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                }

                @Override
                public void onVideoCached() {
                    // Readiness waits for the cached video; onADLoad alone does nothing.
                    isLoadOk = true;
                    onZyLoadOk();
                }

                @Override
                public void onADShow() {
                    // Unlike the other formats, showing does not clear isLoadOk here; isReady
                    // catches a shown ad through hasShown instead.
                    onZyShow();
                }

                @Override
                public void onADExpose() {

                }

                @Override
                public void onReward() {
                    // The SDK's reward event is reported as completion, while onVideoComplete is
                    // ignored.
                    onZyComplete();
                }

                @Override
                public void onADClick() {
                    onZyClick();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    onZyClose();
                }

                @Override
                public void onError(AdError error) {
                    int errorCode = 0;
                    String errorMsg = "广点通没有下发 激励视频 广告，";
                    // Failure clears readiness. A null error keeps code 0 and only the fixed
                    // prefix is reported.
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
        // Each check only clears the flag and never sets it, so only onVideoCached makes the ad
        // ready.
        if (isLoadOk) {
            if (rewardAd == null) {
                isLoadOk = false;
            } else if (rewardAd.hasShown()) {
                isLoadOk = false;
            } else {
                // Compares the boot-relative clock with the SDK's expire timestamp minus 1000 ms.
                // For example, with an expiry of 50000 the ad counts as expired from 49000 on.
                if (SystemClock.elapsedRealtime() >= rewardAd.getExpireTimestamp() - 1000) {
                    isLoadOk = false;
                }
            }
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        TrackAdInfo adInfo = getTrackAdInfo();
        Activity mainActivity = ZyBaseAgent.getActivity();
        // Missing track info or a missing activity skips the load without any callback.
        if (adInfo == null || mainActivity ==null) {
            return;
        }
        String appKey = adInfo.getPlatformAppKey();
        String key = adInfo.getPlacementId();
        ZyGdtAgent.getInstance().init(appKey);
        try {
            if (rewardAd == null) {
                initListener();
                // The voice flag is read only when the ad object is created, so later changes
                // apply only to a newly created ad.
                rewardAd = new RewardVideoAD(mainActivity, key, listener, RewardVideoManager.voiceOn());
            }
            onZyStartLoad();
            // Exceptions are reported as a load failure.
            rewardAd.loadAD();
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
        try {
            if (rewardAd != null) {
                // Exceptions while showing are printed only; no failure callback is sent.
                rewardAd.showAD(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
