/*
 * A mutable holder for the settings of five ad formats: banner, full-screen video, interstitial,
 * reward video and splash. Each field starts null and is filled through its setter. ZyInfoAgent
 * caches one instance, and its getters read these fields. A format left null makes the managers
 * that read it fall back to their built-in defaults.
 */
package com.zy.common;

import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.info.ZyFullScreenVideoInfo;
import com.zy.common.ad.info.ZyInterstitialInfo;
import com.zy.common.ad.info.ZyRewardVideoInfo;
import com.zy.common.ad.info.ZySplashInfo;

public class ZyInitInfo {

    /**
     * Null until setBannerInfo is called. BannerManager then sizes and places the banner from its
     * own defaults.
     */
    private ZyBannerInfo bannerInfo;

    private ZyFullScreenVideoInfo fullScreenVideoInfo;

    private ZyInterstitialInfo interstitialInfo;

    private ZyRewardVideoInfo rewardVideoInfo;

    private ZySplashInfo splashInfo;

    public ZyBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public ZyFullScreenVideoInfo getFullScreenVideoInfo() {
        return fullScreenVideoInfo;
    }

    public ZyInterstitialInfo getInterstitialInfo() {
        return interstitialInfo;
    }

    public ZyRewardVideoInfo getRewardVideoInfo() {
        return rewardVideoInfo;
    }

    public ZySplashInfo getSplashInfo() {
        return splashInfo;
    }

    public void setBannerInfo(ZyBannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setFullScreenVideoInfo(ZyFullScreenVideoInfo fullScreenVideoInfo) {
        this.fullScreenVideoInfo = fullScreenVideoInfo;
    }

    public void setInterstitialInfo(ZyInterstitialInfo interstitialInfo) {
        this.interstitialInfo = interstitialInfo;
    }

    public void setRewardVideoInfo(ZyRewardVideoInfo rewardVideoInfo) {
        this.rewardVideoInfo = rewardVideoInfo;
    }

    public void setSplashInfo(ZySplashInfo splashInfo) {
        this.splashInfo = splashInfo;
    }
}
