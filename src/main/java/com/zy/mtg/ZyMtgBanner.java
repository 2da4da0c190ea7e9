/*
 * Shows a network banner view inside a shared container supplied by BannerManager. load hands
 * loadBanner to AppUtil.workOnUi. loadBanner requires an activity, calls the agent's init, builds
 * the listener and the banner view once, reports start-of-load and then asks the view to load. The
 * listener keeps the inherited isLoadOk flag in step: success sets it, while failure and
 * impression clear it. show detaches the container and the view from any earlier parents before
 * attaching them to the current activity.
 */
package com.zy.mtg;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyMtgBanner extends BaseAdModel {
    private MTGBannerView bannerView;
    /**
     * Built once and reused for every load; this same instance is registered on the view.
     */
    private BannerAdListener bannerListener;

    private void loadBanner() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        ZyMtgAgent.getInstance().init(getAppKey(), getAppId());
        initAdListener();
        // The view is created only on the first load that finds an activity, so size, refresh time
        // and ids read from BannerManager at that moment stay fixed for later loads.
        if (bannerView == null) {
            bannerView = new MTGBannerView(activity);
            // Index 0 is used as the width and index 1 as the height.
            int[] widthHeight = BannerManager.getSize();
            BannerSize bannerSize = new BannerSize(5, widthHeight[0], widthHeight[1]);
            bannerView.init(bannerSize, getPlacementId(), getUnitId());
            bannerView.setAllowShowCloseBtn(true);
            bannerView.setRefreshTime(BannerManager.getRefresh());
            bannerView.setBannerAdListener(bannerListener);
        }
        try {
            // Start-of-load is reported before load is called, so it is still recorded if load
            // throws; such an exception is only logged.
            onZyStartLoad();
            bannerView.load();
        } catch (Exception e) {
            LogUtil.e(AppUtil.tag(this) + ":" + e.getMessage());
        }
    }

    @Override
    public void initAdListener() {
        if (bannerListener != null) {
            return;
        }
        bannerListener = new BannerAdListener() {
            @Override
            public void onLoadSuccessed() {
                isLoadOk = true;
                onZyLoadOk();
            }

            @Override
            public void onLoadFailed(String msg) {
                isLoadOk = false;
                LogUtil.d("domestic_ZyAdSDK_Mtg onLoadFailed:" + msg);
                onZyLoadFail(msg, 0);
            }

            @Override
            public void onLogImpression() {
                // An impression uses up the loaded ad, so isReady returns false until the next
                // successful load.
                isLoadOk = false;
                onZyShow();
            }

            @Override
            public void onClick() {
                onZyClick();
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void showFullScreen() {

            }

            @Override
            public void closeFullScreen() {

            }

            @Override
            public void onCloseBanner() {
                onZyClose();
            }
        };
    }

    @Override
    public boolean isReady() {
        // A loaded flag with no view behind it is cleared, so later calls also return false.
        if (isLoadOk && bannerView == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        AppUtil.workOnUi(new Callback() {
            @Override
            public void callback() {
                loadBanner();
            }
        });
    }

    @Override
    public void show() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        FrameLayout container = BannerManager.getContainer();
        if (container == null) {
            return;
        }
        // A view that already has a parent cannot be added to another one, so without these
        // removals a repeated show would make addView throw.
        AppUtil.removeParentView(container);
        AppUtil.removeParentView(bannerView);
        container.addView(bannerView);
        // The container is added to the current activity on every show, using BannerManager's
        // layout params.
        activity.addContentView(container, BannerManager.getParams());
    }
}
