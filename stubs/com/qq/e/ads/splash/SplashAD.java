/*
 * Stand-in for the GDT (Tencent) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty id fails, shows put a placeholder up.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * The fetchDelay argument is ignored in this stub, unlike GDT, where it limits how long the
     * splash waits for an ad to be fetched.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        Placeholder.watch(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        Placeholder.log("GDT", "fetch splash posId=" + posId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no splash for an empty posId"));
                    return;
                }
                // This stub never calls onADTick, unlike GDT, which reports the splash countdown
                // through it.
                final View[] view = new View[1];
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed) {
                            dismissed = true;
                            Placeholder.remove(view[0]);
                            listener.onADDismissed();
                        }
                    }
                };
                view[0] = Placeholder.view(container.getContext(), Placeholder.SPLASH, "GDT splash", "Skip", dismiss, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                });
                container.addView(view[0]);
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                listener.onADPresent();
                listener.onADExposure();
                Placeholder.postDelayed(dismiss, 5000L);
            }
        });
    }
}
