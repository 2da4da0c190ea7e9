/*
 * Rewarded-video model built on OWRewardedAd that turns Oneway listener callbacks into the base
 * model's onZy events. load needs a current Activity and asks the agent to start the SDK. It then
 * builds the listener and the ad object once each and calls loadAd. show plays the loaded ad on
 * the current Activity. A reward is reported only when the finish callback gives the COMPLETED
 * close type.
 */
package com.zy.ow;

import android.app.Activity;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Oneway激励视频
 */
public class ZyOwRewardVideo extends BaseAdModel {
    /**
     * Created on the first load with the Activity current at that moment, then reused for later
     * loads and shows.
     */
    private OWRewardedAd rewardedAd;
    private OWRewardedAdListener rewardedAdListener;

    //================================================ 重载函数 ================================================

    @Override
    public void initAdListener() {
        // The listener is built once, so the ad object keeps the instance it was created with.
        if (rewardedAdListener != null) {
            return;
        }
        rewardedAdListener = new OWRewardedAdListener() {

            @Override
            public void onAdReady() {
                onZyLoadOk();
            }

            @Override
            public void onAdClick(String tag) {
                onZyClick();
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
                onZyClose();
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String errorMessage) {
                // The enum name is joined to the message with ";"; a null error with message "x"
                // gives ";x". The code passed is always 0.
                String errorCode = (onewaySdkError != null) ? onewaySdkError.name() : "";
                onZyLoadFail(errorCode + ";" + errorMessage, 0);
            }

            @Override
            public void onAdShow(String tag) {
                onZyShow();
            }

            @Override
            public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String sessionId) {
                // A skipped or failed video earns no reward.
                if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                    onZyComplete();
                }
            }
        };
    }

    @Override
    public boolean isReady() {
        // With no ad object there is nothing to show, so an inherited ready flag is cleared rather
        // than reported.
        if (isLoadOk && (rewardedAd == null)) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        // The SDK start is requested before the ad object is built, and it does nothing once the
        // SDK is running.
        ZyOwAgent.getInstance().init(getAppKey());
        initAdListener();
        if (rewardedAd == null) {
            rewardedAd = new OWRewardedAd(activity, getPlacementId(), rewardedAdListener);
            rewardedAd.setListener(rewardedAdListener);
        }
        try {
            onZyStartLoad();
            // Exceptions thrown here become a load failure with code 0, while asynchronous errors
            // arrive through onSdkError.
            rewardedAd.loadAd();
        } catch (Exception error) {
            AppUtil.tag(this, "load", error);
            onZyLoadFail(error.getMessage(), 0);
        }
    }

    @Override
    public void show() {
        try {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity == null) {
                return;
            }
            // Before any load rewardedAd is null; the exception that follows is caught and only
            // logged.
            rewardedAd.show(activity);
        } catch (Exception error) {
            AppUtil.tag(this, "show", error);
        }
    }

}
