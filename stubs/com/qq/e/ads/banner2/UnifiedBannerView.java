/*
 * Stand-in for the GDT (Tencent) ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty id fails, shows put a placeholder up.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.Placeholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        Placeholder.watch(activity);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(Placeholder.view(activity, Placeholder.BANNER, "GDT banner", "Close", new Runnable() {
            @Override
            public void run() {
                Placeholder.log("GDT", "banner closed");
                UnifiedBannerView.this.listener.onADClosed();
            }
        }, new Runnable() {
            @Override
            public void run() {
                UnifiedBannerView.this.listener.onADClicked();
            }
        }));
        Placeholder.onAttach(this, new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    loaded = false;
                    Placeholder.log("GDT", "banner exposed " + UnifiedBannerView.this.posId);
                    UnifiedBannerView.this.listener.onADExposure();
                }
            }
        });
    }

    /**
     * This stub never refreshes, unlike GDT, which reloads the banner after the given number of
     * seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        Placeholder.log("GDT", "load banner posId=" + posId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no banner ad for an empty posId"));
                } else {
                    loaded = true;
                    listener.onADReceive();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        Placeholder.remove(this);
    }
}
