/*
 * Stand-in for the Xiaomi (MiMo) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;

import standin.Placeholder;

public class RewardVideoAd {
    private final Context context;
    private boolean loaded;

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();
    }

    public RewardVideoAd(Context context) {
        Placeholder.watch(context);
        this.context = context;
    }

    public void loadAd(final String placementId, final RewardVideoLoadListener listener) {
        Placeholder.log("Xiaomi", "load rewarded video placementId=" + placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty id loads here without a network request, unlike the real MiMo SDK,
                // which can fail to fill.
                loaded = placementId != null && !placementId.isEmpty();
                if (loaded) {
                    listener.onAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(-300, "empty placement id");
                }
            }
        });
    }

    public void showAd(final RewardVideoInteractionListener listener) {
        Activity activity = Placeholder.current(context);
        if (!loaded || activity == null) {
            listener.onAdFailed("not loaded");
            return;
        }
        loaded = false;
        Placeholder.log("Xiaomi", "show rewarded video");
        Placeholder.showOver(activity, Placeholder.REWARD, "Xiaomi rewarded video", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        // All three fire at once in this stub with no video played, while the real SDK reports
        // completion only when playback ends.
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
    }
}
