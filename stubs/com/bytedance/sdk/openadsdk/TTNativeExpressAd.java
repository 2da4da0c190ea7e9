/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.Placeholder;

public class TTNativeExpressAd {
    private final Context context;
    private final boolean interaction;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTNativeExpressAd(Context context, boolean interaction) {
        this.context = context;
        this.interaction = interaction;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * This is empty in the stub, so banners never rotate. The Pangle SDK rotates banner ads at
     * this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /**
     * Answers onRenderSuccess with the placeholder view; a banner's view reports onAdShow once it
     * is attached, and its Close is the dislike dialog's cancel.
     */
    public void render() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (!interaction) {
                    view = Placeholder.view(context, Placeholder.BANNER, "Toutiao banner", "Close", new Runnable() {
                        @Override
                        public void run() {
                            Placeholder.log("Toutiao", "banner closed");
                            if (dislike != null) {
                                dislike.onCancel();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClicked(view, 1);
                        }
                    });
                    Placeholder.onAttach(view, new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdShow(view, 1);
                        }
                    });
                }
                // The size is fixed at 600x90 here, and an interstitial's view stays null. The
                // Pangle SDK reports the rendered view and its real size.
                listener.onRenderSuccess(view, 600, 90);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Placeholder.log("Toutiao", "show interstitial");
        Placeholder.showOver(activity, Placeholder.INTERSTITIAL, "Toutiao interstitial", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(null, 1);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        listener.onAdShow(null, 1);
    }

    public void destroy() {
        Placeholder.remove(view);
    }
}
