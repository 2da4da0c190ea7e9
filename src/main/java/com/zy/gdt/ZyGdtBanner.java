/*
 * Loads and displays a GDT banner inside the shared container from BannerManager. load starts the
 * SDK, creates one UnifiedBannerView on first use and asks it to load. The listener turns SDK
 * events into the base-class callbacks and keeps isLoadOk in step: true on receipt, false once the
 * ad is exposed, closed or fails. show moves the banner view into the container and attaches the
 * container to the current activity's content. The view is released on no-ad, on close after the
 * container is removed, and in onDestroy; each release sets it to null, so the next load builds a
 * new one.
 */
package com.zy.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyGdtBanner extends BaseAdModel {
    /**
     * Created lazily once and reused by every UnifiedBannerView this model builds.
     */
    private UnifiedBannerADListener listener;
    private UnifiedBannerView bannerView;

    private void initListener() {
        if (listener == null) {
            listener = new UnifiedBannerADListener() {

                @Override
                public void onADReceive() {
                    LogUtil.d("GDT load ok!");
                    isLoadOk = true;
                    onZyLoadOk();
                }

                @Override
                public void onADExposure() {
                    // Exposure uses up the loaded ad, so isReady reports false until another
                    // onADReceive.
                    isLoadOk = false;
                    onZyShow();
                }

                @Override
                public void onADClosed() {
                    isLoadOk = false;
                    removeBanner();
                    onZyClose();
                }

                @Override
                public void onADClicked() {
                    onZyClick();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }

                @Override
                public void onNoAD(AdError error) {
                    int errorCode = 0;
                    String errorMsg = "广点通没有下发 Banner 广告，";
                    isLoadOk = false;
                    if (error != null) {
                        errorCode = error.getErrorCode();
                        errorMsg += error.getErrorMsg();
                    }
                    // Destroying the view on failure makes the next load build a fresh
                    // UnifiedBannerView instead of reusing this one.
                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                    onZyLoadFail(errorMsg, errorCode);
                }
            };
        }
    }

    private void removeBanner() {
        Activity act = ZyBaseAgent.getActivity();
        if (act != null) {
            FrameLayout container = BannerManager.getContainer();
            if (container != null) {
                // The banner is detached from the container before the container is removed. The
                // view is destroyed and cleared in the callback passed to AppUtil.removeView.
                container.removeAllViews();
                AppUtil.removeView(act, container, new Callback() {
                    @Override
                    public void callback() {
                        bannerView.destroy();
                        bannerView = null;
                    }
                });
            }
        }
    }

    @Override
    public boolean isReady() {
        // A loaded flag with no view, after no-ad, close or onDestroy, is cleared, so the flag
        // never outlives the view.
        if (isLoadOk && bannerView == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        TrackAdInfo adInfo = getTrackAdInfo();
        Activity mainActivity = ZyBaseAgent.getActivity();
        // Without track info or a current activity the load is skipped silently; no start or
        // failure callback fires.
        if (adInfo == null || mainActivity==null) {
            return;
        }
        String appKey = adInfo.getPlatformAppKey();
        String key = adInfo.getPlacementId();
        ZyGdtAgent.getInstance().init(appKey);
        try {
            if (bannerView == null) {
                initListener();
                bannerView = new UnifiedBannerView(mainActivity, key, listener);
                // Any exception in this block, including from this cast, is reported below as a
                // load failure.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                // Centres the banner vertically with a 2-pixel left margin.
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = 2;
            }
            onZyStartLoad();
            // The refresh setting is applied on every load, not only when the view is created, so
            // a changed BannerManager value takes effect on the next load.
            bannerView.setRefresh(BannerManager.getRefresh());
            bannerView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs through AppUtil.workOnUi. The null check makes repeated onDestroy calls do
        // nothing after the first.
        AppUtil.workOnUi(new Callback() {
            @Override
            public void callback() {
                if (bannerView != null) {
                    LogUtil.d("ADBanner_destroy gdt banner");
                    isLoadOk = false;
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
    }

    @Override
    public void show() {
        Activity act = ZyBaseAgent.getActivity();
        FrameLayout container;
        // Nothing happens unless an activity, a container and a banner view all exist.
        if (act != null && ((container = BannerManager.getContainer()) != null &&bannerView!=null)) {
            FrameLayout.LayoutParams params = BannerManager.getParams();
            // Both views are first removed from any current parent, because Android will not add a
            // view that already has one. This lets show run again after the banner was attached
            // earlier.
            AppUtil.removeParentView(bannerView);
            AppUtil.removeParentView(container);
            container.addView(bannerView);
            container.setBackgroundColor(Color.WHITE);
            act.addContentView(container, params);
        }
    }
}
