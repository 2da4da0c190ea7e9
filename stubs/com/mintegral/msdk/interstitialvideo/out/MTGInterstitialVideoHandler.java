/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;

import standin.Placeholder;

public class MTGInterstitialVideoHandler {
    private final Context context;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        Placeholder.watch(context);
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The mute state is ignored in this stub, unlike Mintegral, where it sets whether the video
     * plays muted.
     */
    public void playVideoMute(int muteState) {
    }

    public void load() {
        Placeholder.log("Mintegral", "load full-screen video placementId=" + placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onVideoLoadFail("empty placement id");
                    return;
                }
                ready = true;
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Activity activity = Placeholder.current(context);
        if (!ready || activity == null) {
            listener.onShowFail("not ready");
            return;
        }
        ready = false;
        Placeholder.log("Mintegral", "show full-screen video");
        Placeholder.showOver(activity, Placeholder.FULL_SCREEN, "Mintegral full-screen video", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdClicked(placementId, unitId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(true);
            }
        });
        listener.onAdShow();
        listener.onVideoComplete(placementId, unitId);
    }
}
