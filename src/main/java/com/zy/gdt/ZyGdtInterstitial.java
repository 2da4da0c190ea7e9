/*
 * Loads and shows a GDT interstitial through the SDK's unified interstitial ad. load starts the
 * SDK, builds the ad object once per model and calls loadAD. In this model onADReceive marks the
 * ad ready and onVideoCached does nothing. The listener forwards exposure, click, close and
 * failure to the base callbacks and keeps isLoadOk true only from receipt until exposure or
 * failure. show displays the loaded ad on the current activity and swallows any exception.
 */
package com.zy.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.LogUtil;

public class ZyGdtInterstitial extends BaseAdModel {
    private UnifiedInterstitialADListener listener;
    /**
     * Created on the first load and reused by every later load of this model.
     */
    private UnifiedInterstitialAD interstitialAd;

    private void initListener() {
        if (listener == null) {
            listener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    isLoadOk = true;
                    onZyLoadOk();
                }

                @Override
                public void onADExposure() {
                    // Exposure uses up the ad, so isReady reports false until the next
                    // onADReceive.
                    isLoadOk = false;
                    onZyShow();
                }

                @Override
                public void onADClosed() {
                    // Close is only forwarded, because isLoadOk was already cleared at exposure.
                    LogUtil.d("gdt inter close");
                    onZyClose();
                }

                @Override
                public void onADClicked() {
                    onZyClick();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.d("gdt inter onADLeftApplication");
                }

                @Override
                public void onADOpened() {
                    LogUtil.d("gdt inter onADOpened");
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError error) {
                    int errorCode = 0;
                    String errorMsg = "广点通没有下发 插屏 广告，";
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
        // Missing track info or a missing activity skips the load without any start or failure
        // callback.
        if (adInfo == null || mainActivity == null) {
            return;
        }
        String appKey = adInfo.getPlatformAppKey();
        String key = adInfo.getPlacementId();
        ZyGdtAgent.getInstance().init(appKey);
        try {
            if (interstitialAd == null) {
                initListener();
                interstitialAd = new UnifiedInterstitialAD(mainActivity, key, listener);
            }
            // Exceptions here are reported as a load failure.
            onZyStartLoad();
            interstitialAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void show() {
        try {
            // The activity lookup is inside the try, so an exception here is also printed and
            // ignored.
            Activity mainActivity = ZyBaseAgent.getActivity();
            if (mainActivity == null) {
                return;
            }
            if (interstitialAd != null) {
                interstitialAd.show(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
