/*
 * The default ReLoadAdCallback, which routes ad events by ad type. A splash failure moves to the
 * next pooled position, or finishes the splash activity when none remains. Banner events either
 * show a banner when the shared splash and banner flags allow it, or trigger another load.
 * Interstitial, rewarded and full-screen events are passed unchanged to their manager's load.
 * Event types other than the ones checked are ignored.
 */
package com.zy.dock.reload;

import android.app.Activity;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.manager.FullScreenVideoManager;
import com.zy.common.ad.manager.InterstitialManager;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.SplashPool;
import com.zy.common.callback.ReLoadAdCallback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;
import com.zy.dock.external.ZyADBanner;

/**
 * 默认的广告重载回调
 */
public final class ReloadAdCallbackImpl implements ReLoadAdCallback {

    @Override
    public final void loadNext(String adType, String eventType, int nextPos) {
        // For splash, only "fail_1" and "close_1" act. Both clear SplashManager's call flag, which
        // onResume and the banner branch read.
        if ("splash".equals(adType)) {
            if ("fail_1".equals(eventType)) {
                // When no model exists at nextPos, there is nothing left to show. The flag is
                // reset, and the current activity is finished only if it is the splash activity.
                if (null == SplashPool.get(nextPos)) {
                    SplashManager.setHasCall(false);
                    if (AppUtil.isSplashActivity()) {
                        Activity activity = ZyBaseAgent.getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }
                    return;
                }
                SplashManager.show(nextPos);
            }

            if ("close_1".equals(eventType)) {
                SplashManager.setHasCall(false);
            }
        } else {
            if ("banner".equals(adType)) {

                // With no cached activity, banner events neither show nor load anything.
                if (null == ZyBaseAgent.getActivity()) {
                    LogUtil.d("ZyReloadAd_activity null");
                    return;
                }
                // 显示Banner条件： 1、已唤起Banner 2、有就绪的Banner 3、非启动页
                boolean canBannerShow = BannerManager.isHasCall()
                        && null != BannerPool.getReady()
                        && !SplashManager.isHasCall()
                        && !AppUtil.isSplashActivity()
                        && null != ZyBaseAgent.getActivity();

                // When every condition holds, the banner is shown whatever the event type.
                if (canBannerShow) {
                    ZyADBanner.show();
                    LogUtil.d("ZyReloadAd_show banner,no splash");
                } else {
                    // On fetch_1 the banner is shown whenever no splash is active, without the
                    // pool-ready or has-call checks.
                    if ("fetch_1".equals(eventType)) {
                        if (!SplashManager.isHasCall() && !AppUtil.isSplashActivity()) {
                            LogUtil.d("ZyReloadAd_show banner,no splash2");
                            ZyADBanner.show();
                        }
                    } else if ("close_1".equals(eventType)) {
                        // Setting the has-call flag before reloading lets the next fetch pass the
                        // BannerManager.isHasCall() part of canBannerShow.
                        BannerManager.setHasCall(true);
                        BannerManager.load(eventType, nextPos);
                    } else if ("fail_1".equals(eventType)) {
                        // 加载失败时，加载下一位置广告
                        BannerManager.load(eventType, nextPos);
                    }
                }
            } else if ("interstitial".equals(adType)) {
                // The event type and position are forwarded unchanged, leaving the choice of the
                // next entry to each manager.
                InterstitialManager.load(eventType, nextPos);
            } else if ("rewarded_video".equals(adType)) {
                RewardVideoManager.load(eventType, nextPos);
            } else if ("fullscreen_video".equals(adType)) {
                FullScreenVideoManager.load(eventType, nextPos);
            }
        }
    }

}
