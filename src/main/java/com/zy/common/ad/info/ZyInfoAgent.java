/*
 * Static access point for the ZyInitInfo given at startup. cache ignores null, so a later null
 * call cannot erase an earlier configuration. Each getter returns null until an info object is
 * cached, which lets the managers fall back to defaults. The getters read the cached object's
 * current fields, so setter calls made on it after caching are seen.
 */
package com.zy.common.ad.info;

import com.zy.common.ZyInitInfo;

public class ZyInfoAgent {
    private static ZyInitInfo initInfo;

    public static void cache(ZyInitInfo info) {
        if (info != null) ZyInfoAgent.initInfo = info;
    }

    public static ZyBannerInfo getBannerInfo() {
        if (initInfo != null)
            return initInfo.getBannerInfo();
        else
            return null;
    }

    public static ZyFullScreenVideoInfo getFullScreenVideoInfo() {
        if (initInfo != null)
            return initInfo.getFullScreenVideoInfo();
        else
            return null;
    }

    public static ZyInterstitialInfo getInterstitialInfo() {
        if (initInfo != null)
            return initInfo.getInterstitialInfo();
        else
            return null;
    }

    public static ZyRewardVideoInfo getRewardVideoInfo() {
        if (initInfo != null)
            return initInfo.getRewardVideoInfo();
        else
            return null;
    }

    public static ZySplashInfo getSplashInfo() {
        if (initInfo != null)
            return initInfo.getSplashInfo();
        else
            return null;
    }

}
