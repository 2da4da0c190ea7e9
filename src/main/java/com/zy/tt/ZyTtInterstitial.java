/*
 * Loads a template interstitial from the platform SDK and shows it on the current activity. If it
 * does not appear, it falls back to another interstitial from the pool. load sizes the request
 * from the interstitial manager and sends it through the agent's loader. The load listener keeps
 * the first non-null ad, destroys the previous one and attaches the interaction listener. show
 * clears the shown flag and calls render. A successful render displays the ad and starts a
 * two-second check: if onAdShow never fired, the check counts the attempt and shows whichever
 * interstitial the pool reports ready.
 */
package com.zy.tt;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.InterstitialManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.ControlPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import java.util.List;

/**
 * 插屏广告
 */
public class ZyTtInterstitial extends BaseAdModel {
    private TTNativeExpressAd expressAd;
    private TTAdNative.NativeExpressAdListener loadListener;//加载广告监听
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * Set by onAdShow and reset by show. The delayed check after render reads it to decide whether
     * to fall back.
     */
    private boolean shown = false;
    private TTAdNative mTTAdNative;

    @Override
    public void initActionListener() {
        if (interactionListener!=null){
            return;
        }
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            //广告被点击事件
            @Override
            public void onAdClicked(View view, int type) {
                onZyClick();
            }

            //广告dismiss事件
            @Override
            public void onAdDismiss() {
                onZyClose();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Marks the ad as shown, so the pending two-second check does not show another ad.
                shown = true;
                isLoadOk = false;
                onZyShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtil.d("onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                final Activity activity = ZyBaseAgent.getActivity();
                if (activity == null) {
                    return;
                }

                LogUtil.d("onRenderSuccess:");
                // The ad is displayed only after rendering succeeds, because show itself only
                // calls render.
                expressAd.showInteractionExpressAd(activity);

                // 2秒后仍未展示则改展示下一条插屏
                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown) {
                            LogUtil.d("domestic_ZyAdSDK_展示头条插屏失败，展示下一条");
                            // Counts the failed attempt for this platform before asking the pool
                            // for a replacement. If no ad is ready, nothing is shown.
                            ControlPool.cacheShowCount(getPlatform(), "interstitial");
                            BaseAdModel ad = InterstitialPool.getReady();

                            if (ad != null) {
                                ad.show();
                            }
                        }
                    }
                }, 2000L);
            }
        };
    }

    @Override
    public void initAdListener() {
        if (loadListener!=null){
            return;
        }
        loadListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadOk = false;
                onZyLoadFail("头条 Interstitial 加载错误：" + message, code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null) {
                    return;
                }
                // 只取第一个非空广告
                for (TTNativeExpressAd ad : list) {
                    if (ad == null) {
                        continue;
                    }

                    isLoadOk = true;

                    // The previous ad is destroyed, not just dropped, before the new one takes its
                    // place.
                    if (expressAd != null) {
                        expressAd.destroy();
                        expressAd = null;
                    }
                    expressAd = ad;
                    // The interaction listener is attached at load time, so the render callbacks
                    // reach it when show later calls render.
                    initActionListener();
                    expressAd.setExpressInteractionListener(interactionListener);
                    onZyLoadOk();
                    break;
                }
            }
        };
    }

    @Override
    public boolean isReady() {
        if (isLoadOk && expressAd==null){
            isLoadOk =  false;
        }
        return  isLoadOk;
    }

    @Override
    public void load() {
        Application application = ZyBaseAgent.getApplication();
        if (application == null) {
            return;
        }
        ZyTtAgent.getInstance().init(getAppKey());

        //创建广告请求对象
        int[] sizes = InterstitialManager.getSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(sizes[0], sizes[1])
                .setImageAcceptedSize(640, 320)
                .setOrientation(sizes[2])
                .build();

        try {
            initAdListener();
            onZyStartLoad();
            if (mTTAdNative!=null){
                mTTAdNative = null;
            }
            // The loader is the agent's shared instance; this field only keeps a reference to the
            // last one used.
            mTTAdNative = ZyTtAgent.getInstance().getAdNative(application);
            mTTAdNative.loadInteractionExpressAd(adSlot, loadListener);
        } catch (Exception e) {
            AppUtil.tag(this, "domestic_ZyAdSDK_load", e);
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void show() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        try {
            // Both flags are cleared before rendering: shown so the delayed check starts fresh,
            // and isLoadOk so the same ad is not offered twice.
            shown = false;
            isLoadOk = false;
            expressAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
