/*
 * Shows a splash ad by loading it only when asked. load does nothing and isReady is always true,
 * so all the work happens in show. show builds a request sized to the screen and loads it through
 * a new loader with a timeout. When the ad arrives, its view is placed in the splash container on
 * the current activity. The interaction listener reports clicks and shows, and reports a close
 * both when the user skips and when the countdown ends.
 */
package com.zy.tt;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.SystemUtil;

/**
 * 开屏广告
 */
public class ZyTtSplash extends BaseAdModel {
    private final String logTag = "ZyTtSplash_";


    /**
     * Created in the constructor. Load errors and timeouts are both reported as load failures; a
     * timeout uses code 0.
     */
    private TTAdNative.SplashAdListener loadListener;

    public ZyTtSplash() {
        this.loadListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                onZyLoadFail(message, code);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // The load is reported as successful before the activity check, so it counts even
                // when there is no activity to show the view in.
                onZyLoadOk();
                Activity activity = ZyBaseAgent.getActivity();
                if (activity == null) {
                    return;
                }
                View splashView = ttSplashAd.getSplashView();
                AppUtil.removeParentView(splashView);

                FrameLayout container = SplashManager.getContainer();
                if (container != null) {
                    container.removeAllViews();
                    AppUtil.removeParentView(container);
                    container.addView(splashView);
                    activity.addContentView(container, SplashManager.getParams());

                    // The interaction listener is attached only when a container exists. Without
                    // one, no show, click or close callbacks are forwarded.
                    ttSplashAd.setSplashInteractionListener(interactionListener);
                }
            }

            @Override
            public void onTimeout() {
                onZyLoadFail("time out", 0);
            }
        };
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any load
     * result can arrive.
     */
    private TTSplashAd.AdInteractionListener interactionListener = new TTSplashAd.AdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {
            onZyClick();
        }

        @Override
        public void onAdShow(View view, int type) {
            onZyShow();
        }

        @Override
        public void onAdSkip() {
            LogUtil.d(logTag + "onAdSkip");
            onZyClose();
        }

        @Override
        public void onAdTimeOver() {
            onZyClose();
        }
    };


    @Override
    public boolean isReady() {
        // Always true, because nothing is preloaded; show makes the request itself.
        return true;
    }

    @Override
    public void load() {
        // 当前没有调用 load接口预加载广告
        // 当前调用开屏广告展示接口时直接调用系统的创建广告和展示方法。
    }

    @Override
    public void show() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            LogUtil.d(logTag + "show,activity null");
            return;
        }
        int width = SystemUtil.getWidthPx(activity);
        int height = SystemUtil.getHeightPx(activity);

        // The app key and placement id are read from the tracking info.
        TrackAdInfo adInfo = getTrackAdInfo();
        ZyTtAgent.getInstance().init(adInfo.getPlatformAppKey());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        // Defaults to 5000 ms. When splash settings exist, their timeout value replaces it as is.
        int timeOut = 1000 * 5;
        try {
            ZySplashInfo splashInfo = ZyInfoAgent.getSplashInfo();
            if (splashInfo != null) {
                timeOut = splashInfo.getTimeOut();
            }
            onZyStartLoad();
            // A new loader bound to the activity is created here instead of using the agent's
            // cached one.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            adNative.loadSplashAd(adSlot, loadListener, timeOut);
        } catch (Exception e) {
            LogUtil.e(logTag + "show error:" + e.getMessage());
        }
    }
}
