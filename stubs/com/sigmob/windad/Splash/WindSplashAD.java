/*
 * Stand-in for the Sigmob ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.Placeholder;

public class WindSplashAD {
    private boolean closed;

    /**
     * Loads and shows the splash in the container.
     */
    public WindSplashAD(Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        Placeholder.watch(activity);
        Placeholder.log("Sigmob", "load splash placementId=" + request.placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (request.placementId == null || request.placementId.isEmpty()) {
                    listener.onSplashAdFailToPresent(new WindAdError(600100, "empty placement id"), request.placementId);
                    return;
                }
                final View[] view = new View[1];
                final Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        if (!closed) {
                            closed = true;
                            Placeholder.remove(view[0]);
                            listener.onSplashClosed();
                        }
                    }
                };
                view[0] = Placeholder.view(container.getContext(), Placeholder.SPLASH, "Sigmob splash", "Skip", close, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(view[0]);
                listener.onSplashAdSuccessPresentScreen();
                Placeholder.postDelayed(close, 5000L);
            }
        });
    }
}
