/*
 * Loads a template banner from the platform SDK and shows it inside the shared banner container.
 * load sizes the request from the banner settings and sends it through the agent's shared loader.
 * The load listener keeps the first non-null ad and marks the model loaded. show sets the carousel
 * interval and the interaction and dislike callbacks, then calls render. A successful render moves
 * the ad view into the container and attaches the container to the current activity. Choosing
 * cancel in the dislike dialog removes the container and reports a close.
 */
package com.zy.tt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.info.ZyBannerInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

import java.util.List;

/**
 * banner广告
 */
public class ZyTtBanner extends BaseAdModel {

    /**
     * Each listener is built once, when first needed, and reused for every later load and show of
     * this model.
     */
    private TTAdNative.NativeExpressAdListener loadListener;//加载广告监听
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * The ad kept from the last successful load; show renders this one.
     */
    private TTNativeExpressAd expressAd;
    private final String logTag = "ZyTtBanner_";

    /**
     * 头条banner初始化监听器
     */
    private void initInteractionListener() {
        if (interactionListener != null) {
            return;
        }
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

            /**
             * 广告渲染成功监听。
             */
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Rendering counts as the show, so the loaded flag is cleared before the show is
                // reported. The model needs a new load before it is ready again.
                isLoadOk = false;
                onZyShow();
                Activity activity = ZyBaseAgent.getActivity();
                if (activity == null) {
                    return;
                }
                if (view != null) {
                    // Both the ad view and the shared container are detached from any old parent
                    // first, because adding a view that already has a parent throws.
                    AppUtil.removeParentView(view);
                    FrameLayout container = BannerManager.getContainer();
                    if (container != null) {
                        AppUtil.removeParentView(container);
                        container.addView(view);
                        activity.addContentView(container, BannerManager.getParams());
                    }
                }
            }


            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtil.d(logTag + "show fail");
            }


            @Override
            public void onAdShow(View view, int type) {

            }

            /**
             * 广告被点击监听
             */
            @Override
            public void onAdClicked(View view, int type) {
                onZyClick();
            }
        };
    }


    /**
     * 头条模板banner加载
     *
     * @param context 上下文
     * @param slotId  广告位id
     * @param width   广告宽
     * @param height  广告高
     */
    private void loadExpressAd(final Context context, final String slotId, int width, int height) {
        LogUtil.d(logTag + "banner size:" + width + " " + height);
        //创建广告请求对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // The listener must exist before the request so results reach it. SDK exceptions,
        // including a null loader, are reported as a load failure.
        try {
            initAdListener();
            onZyStartLoad();
            ZyTtAgent.getInstance().getAdNative(context).loadBannerExpressAd(adSlot, loadListener);
        } catch (Exception e) {
            e.printStackTrace();
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    private void initDislikeCallback() {
        if (dislikeCallback != null) {
            return;
        }
        dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {
                Activity activity = ZyBaseAgent.getActivity();
                // The container is emptied and removed if it exists, and the close is reported
                // whether it exists or not.
                FrameLayout container = BannerManager.getContainer();
                if (container != null) {
                    container.removeAllViews();
                    AppUtil.removeView(activity, container, null);
                }
                onZyClose();
            }

            @Override
            public void onRefuse() {
            }
        };
    }

    @Override
    public void initAdListener() {
        if (loadListener != null) {
            return;
        }
        loadListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadOk = false;
                onZyLoadFail("头条banner加载错误：" + message, code);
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
                    if (expressAd != null) {
                        expressAd = null;
                    }
                    expressAd = ad;
                    onZyLoadOk();
                    break;
                }
            }

        };
    }

    @Override
    public boolean isReady() {
        // A set loaded flag with no kept ad is cleared and reported as not ready, so callers never
        // get true with nothing to render.
        if (isLoadOk && expressAd == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        Application application = ZyBaseAgent.getApplication();

        if (application == null) {
            LogUtil.d(logTag + "load,activity null");
            return;
        }

        // Defaults used when no banner settings exist.
        int width = 600;
        int height = 100;
        ZyBannerInfo bannerInfo = ZyInfoAgent.getBannerInfo();
        if (bannerInfo != null) {
            width = bannerInfo.getWidth();
            height = bannerInfo.getHeight();

        }

        // The request height is 60 percent of the configured height, in integer math. The default
        // 600x100 requests 600x60, and a configured height of 90 gives 54.
        height = height * 60 / 100;

        // init returns at once after the first successful start, so it is called on every load.
        ZyTtAgent.getInstance().init(getAppKey());
        loadExpressAd(application, getPlacementId(), width, height);//加载广告
    }

    /**
     * 广告的实际展示方法统一写在show中
     */
    @Override
    public void show() {
        // The settings give the interval in seconds, and it is converted to milliseconds: 20
        // becomes 20000. A value of 0, or no settings, falls back to 30000.
        int refreshTime = 0;
        ZyBannerInfo bannerInfo = ZyInfoAgent.getBannerInfo();
        if (bannerInfo != null) {
            refreshTime = bannerInfo.getRefreshTime() * 1000;
        }
        // Any exception in this block, including one from an ad that was never loaded, is logged,
        // and the show is dropped without a callback.
        try {
            if (refreshTime == 0) {
                refreshTime = 1000 * 30;
            }
            initDislikeCallback();
            initInteractionListener();
            //设置轮播的时间间隔
            expressAd.setSlideIntervalTime(refreshTime);
            expressAd.setExpressInteractionListener(interactionListener);
            // The activity is checked after the interval and listeners are set, because the
            // dislike dialog needs it. With no activity, render is never called.
            Activity activity = ZyBaseAgent.getActivity();
            if (activity == null) {
                return;
            }
            initDislikeCallback();
            expressAd.setDislikeCallback(activity, dislikeCallback);
            expressAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
