/*
 * Stand-in for the Sigmob ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.Placeholder;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, WindRewardAdRequest request) {
        Placeholder.watch(activity);
        final String id = request.getPlacementId();
        Placeholder.log("Sigmob", "load rewarded video placementId=" + id);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onVideoAdLoadError(new WindAdError(600100, "empty placement id"), id);
                    return;
                }
                ready.add(id);
                listener.onVideoAdLoadSuccess(id);
            }
        });
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        Placeholder.log("Sigmob", "show rewarded video");
        Placeholder.showOver(activity, Placeholder.REWARD, "Sigmob rewarded video", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdClicked(id);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Always reports a completed view in this stub; the real SDK's WindRewardInfo
                // reports whether the reward was earned.
                listener.onVideoAdClosed(new WindRewardInfo(true), id);
            }
        });
        listener.onVideoAdPlayStart(id);
        listener.onVideoAdPlayEnd(id);
        return true;
    }
}
