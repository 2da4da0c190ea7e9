/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.MIntegralConstans;

import java.util.Map;

import standin.Placeholder;

public class MTGInterstitialHandler {
    private final Context context;
    private final Object placementId;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> params) {
        Placeholder.watch(context);
        this.context = context;
        this.placementId = params.get(MIntegralConstans.PLACEMENT_ID);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        Placeholder.log("Mintegral", "load interstitial placementId=" + placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the real Mintegral SDK, which fetches an ad over the network and can fail
                // for lack of fill, this stub makes no request and succeeds for any non-empty
                // placement id.
                loaded = placementId != null && !placementId.toString().isEmpty();
                if (loaded) {
                    listener.onInterstitialLoadSuccess();
                } else {
                    listener.onInterstitialLoadFail("empty placement id");
                }
            }
        });
    }

    public void show() {
        Activity activity = Placeholder.current(context);
        if (!loaded || activity == null) {
            listener.onInterstitialShowFail("not loaded");
            return;
        }
        loaded = false;
        Placeholder.log("Mintegral", "show interstitial");
        Placeholder.showOver(activity, Placeholder.INTERSTITIAL, "Mintegral interstitial", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialClosed();
            }
        });
        listener.onInterstitialShowSuccess();
    }
}
