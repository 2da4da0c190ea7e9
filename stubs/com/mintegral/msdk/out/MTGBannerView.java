/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.Placeholder;

public class MTGBannerView extends FrameLayout {
    private String placementId;
    private BannerAdListener listener;
    private boolean loaded;

    public MTGBannerView(Context context) {
        super(context);
        Placeholder.watch(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(Placeholder.view(context, Placeholder.BANNER, "Mintegral banner", "Close", new Runnable() {
            @Override
            public void run() {
                Placeholder.log("Mintegral", "banner closed");
                Placeholder.remove(MTGBannerView.this);
                listener.onCloseBanner();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        }));
        Placeholder.onAttach(this, new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    loaded = false;
                    listener.onLogImpression();
                }
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
    }

    /**
     * Ignored in this stub, whose placeholder always has a close button, unlike Mintegral, where
     * this toggles it.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * This stub never refreshes, unlike Mintegral, which reloads the banner at this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Placeholder.log("Mintegral", "load banner placementId=" + placementId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onLoadFailed("empty placement id");
                } else {
                    loaded = true;
                    listener.onLoadSuccessed();
                }
            }
        });
    }
}
