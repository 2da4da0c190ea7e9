/*
 * Loads and shows a network interstitial through MTGInterstitialHandler, which is created with the
 * current activity and a map holding the placement and unit ids. load hands loadInterstitial to
 * AppUtil.workOnUi. loadInterstitial calls the agent's init, builds the listener and the handler
 * once, reports start-of-load and then calls preload. Listener callbacks keep the inherited
 * isLoadOk flag in step with load success, load failure and display, and forward each of these
 * events to the onZy hooks.
 */
package com.zy.mtg;

import android.app.Activity;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class ZyMtgInterstitial extends BaseAdModel {
    private MTGInterstitialHandler interstitialHandler;
    private InterstitialListener interstitialListener;

    private void loadInterstitial() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        ZyMtgAgent.getInstance().init(getAppKey(), getAppId());
        initInterstitialListener();
        // The handler is tied to the activity present at the first load, and later loads reuse it.
        if (interstitialHandler == null) {
            // The placement id goes under the SDK's constant key, while the unit id goes under the
            // literal "unit_id" key.
            Map<String, Object> mMap = new HashMap<>(2);
            mMap.put(MIntegralConstans.PLACEMENT_ID, getPlacementId());
            mMap.put("unit_id", getUnitId());
            interstitialHandler = new MTGInterstitialHandler(activity, mMap);
            interstitialHandler.setInterstitialListener(interstitialListener);
        }
        try {
            onZyStartLoad();
            // preload fetches the ad ahead of time, and show displays it later.
            interstitialHandler.preload();
        } catch (Exception e) {
            AppUtil.tag(this, "load", e);
        }
    }

    private void initInterstitialListener() {
        if (interstitialListener != null) {
            return;
        }
        interstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                isLoadOk = true;
                onZyLoadOk();
            }

            @Override
            public void onInterstitialLoadFail(String msg) {
                isLoadOk = false;
                onZyLoadFail(msg, 0);
            }

            @Override
            public void onInterstitialShowSuccess() {
                // Display uses up the ad, so isReady returns false until the next successful load.
                isLoadOk = false;
                onZyShow();
            }

            // A failed show changes neither the flag nor any hook.
            @Override
            public void onInterstitialShowFail(String msg) {

            }

            @Override
            public void onInterstitialClosed() {
                onZyClose();
            }

            @Override
            public void onInterstitialAdClick() {
                onZyClick();
            }
        };
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the flag and on the handler existing; the handler itself is
        // not asked.
        if (isLoadOk && interstitialHandler == null) {
            isLoadOk = false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        AppUtil.workOnUi(new Callback() {
            @Override
            public void callback() {
                loadInterstitial();
            }
        });
    }

    @Override
    public void show() {
        // Exceptions during show are passed to AppUtil.tag rather than thrown.
        try {
            interstitialHandler.show();
        } catch (Exception e) {
            AppUtil.tag(this, "show", e);
        }
    }
}
