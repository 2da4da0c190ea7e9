/*
 * Stand-in for the GDT (Tencent) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty id fails, shows put a placeholder up.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        Placeholder.watch(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The options are dropped in this stub, while GDT applies them to the video in the ad.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    private void load(final boolean fullScreen) {
        Placeholder.log("GDT", "load " + (fullScreen ? "full-screen" : "interstitial") + " posId=" + posId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad for an empty posId"));
                    return;
                }
                listener.onADReceive();
                if (fullScreen) {
                    listener.onVideoCached();
                }
            }
        });
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void present(Activity activity, int color, String label) {
        Placeholder.log("GDT", "show " + label);
        Placeholder.showOver(activity, color, label, "Close", new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void show(Activity activity) {
        present(activity, Placeholder.INTERSTITIAL, "GDT interstitial");
    }

    public void showFullScreenAD(Activity activity) {
        present(activity, Placeholder.FULL_SCREEN, "GDT full-screen video");
    }
}
