/*
 * Drives one Mimo reward-video ad through load and show, and maps its SDK callbacks onto the
 * shared BaseAdModel events. load sets up the agent with the app key, creates the ad on the
 * current activity and reuses it, then reports the start, success or failure of the load. show
 * attaches the interaction listener and plays the ad. The ad object and both listeners are built
 * lazily and kept for later loads and shows.
 */
package com.zy.xm;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;

public class ZyXmRewardVideo extends BaseAdModel {

    private RewardVideoAd ad;
    private RewardVideoAd.RewardVideoLoadListener listener;
    private RewardVideoAd.RewardVideoInteractionListener actionListener;

    private void initListener() {
        // Built once and reused for every load, so repeated loads report through the same
        // listener.
        if (listener == null) {
            listener = new RewardVideoAd.RewardVideoLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    onZyLoadOk();
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    onZyLoadFail(message, code);
                }
            };
        }
    }

    @Override
    public void load() {
        Activity activity = ZyBaseAgent.getActivity();
        // With no current activity nothing happens and no load event is reported.
        if (activity == null) {
            return;
        }
        // Runs before the ad is built; once the agent has initialized, it ignores the call.
        ZyXmAgent.getInstance().init(getAppKey());
        if (ad == null) {
            ad = new RewardVideoAd(activity);
        }
        try {
            initListener();
            // The start is reported before loadAd, so any later success or failure follows it.
            onZyStartLoad();
            ad.loadAd(getPlacementId(), listener);
        } catch (Exception e) {
            AppUtil.tag(this, "load", e);
            // A thrown exception is reported as a load failure with code 0.
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void initActionListener() {
        if (actionListener != null) {
            return;
        }
        actionListener = new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdPresent() {
                onZyShow();
            }

            @Override
            public void onAdClick() {
                onZyClick();
            }

            // Video start, video pause, ad failure and picture end are not forwarded to the base
            // model.
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                onZyComplete();
            }

            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdDismissed() {
                onZyClose();
            }

            @Override
            public void onPicAdEnd() {
            }
        };
    }

    @Override
    public boolean isReady() {
        // isLoadOk comes from BaseAdModel; it is cleared when there is no ad object, so a true
        // flag without an ad reads as not ready.
        if (isLoadOk && ad == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void show() {
        try {
            // If load never built the ad, showAd throws inside the try and the exception is only
            // printed.
            initActionListener();
            ad.showAd(actionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
