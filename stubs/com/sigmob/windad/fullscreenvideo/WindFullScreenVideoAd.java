/*
 * Stand-in for the Sigmob ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.Placeholder;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, WindFullScreenAdRequest request) {
        Placeholder.watch(activity);
        final String id = request.getPlacementId();
        Placeholder.log("Sigmob", "load full-screen video placementId=" + id);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onFullScreenVideoAdLoadError(new WindAdError(600100, "empty placement id"), id);
                    return;
                }
                // Any non-empty id becomes ready here with no network request, whereas the real
                // Sigmob SDK fetches the video and can fail.
                ready.add(id);
                listener.onFullScreenVideoAdLoadSuccess(id);
            }
        });
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        Placeholder.log("Sigmob", "show full-screen video");
        Placeholder.showOver(activity, Placeholder.FULL_SCREEN, "Sigmob full-screen video", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdClicked(id);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdClosed(id);
            }
        });
        // Start and end fire together at once here with nothing played; the real SDK reports the
        // end after playback.
        listener.onFullScreenVideoAdPlayStart(id);
        listener.onFullScreenVideoAdPlayEnd(id);
        return true;
    }
}
