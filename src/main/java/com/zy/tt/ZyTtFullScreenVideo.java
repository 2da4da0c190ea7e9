/*
 * Loads and plays a full-screen video ad from the platform SDK. load sizes the request from the
 * full-screen manager and sends it through the agent's shared loader. The load listener stores the
 * returned ad and marks the model loaded. show attaches an interaction listener that forwards
 * show, click, close and completion to the base model, then plays the ad on the current activity.
 */
package com.zy.tt;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.model.BaseAdModel;

/**
 * 全屏视频广告
 */
public class ZyTtFullScreenVideo extends BaseAdModel {
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative.FullScreenVideoAdListener loadListener;//加载广告监听
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public void initAdListener() {
        if (loadListener != null) {
            return;
        }
        loadListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadOk = false;
                onZyLoadFail("头条 FullScreenVideo 加载错误：" + message, code);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (fullScreenAd != null) {
                    fullScreenAd = null;
                }
                // Each successful load replaces any earlier ad, so only the newest is kept.
                isLoadOk = true;
                fullScreenAd = ad;
                onZyLoadOk();
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        };
    }

    @Override
    public void initActionListener() {
        if (interactionListener != null) {
            return;
        }
        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Once playback starts the ad is spent, so the model stops reporting ready until
                // the next load.
                isLoadOk = false;
                onZyShow();
            }

            @Override
            public void onAdVideoBarClick() {
                onZyClick();
            }

            @Override
            public void onAdClose() {
                onZyClose();
            }

            @Override
            public void onVideoComplete() {
                onZyComplete();
            }

            @Override
            public void onSkippedVideo() {

            }
        };
    }

    @Override
    public boolean isReady() {
        // Returns false, and clears the flag, when the flag is set but no ad is held.
        if (isLoadOk && fullScreenAd == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        Application application = ZyBaseAgent.getApplication();
        if (application == null) {
            return;
        }
        ZyTtAgent.getInstance().init(getAppKey());

        // Index 0 is the width, 1 the height and 2 the orientation, in the order the request below
        // uses them.
        int[] sizes = FullScreenVideoManager.getSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(sizes[0], sizes[1])
                .setOrientation(sizes[2])
                .build();

        // SDK exceptions, including those from a null loader, are reported as a load failure.
        try {
            initAdListener();
            onZyStartLoad();
            ZyTtAgent.getInstance().getAdNative(application).loadFullScreenVideoAd(adSlot, loadListener);
        } catch (Exception e) {
            e.printStackTrace();
            onZyLoadFail(e.getMessage(), 0);
        }
    }


    @Override
    public void show() {
        // Without an activity, nothing plays and no callback fires.
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        // An exception from a missing ad or from the SDK is only logged. No failure callback is
        // raised.
        try {
            initActionListener();
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
