/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.Placeholder;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean over;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = Placeholder.view(context, Placeholder.SPLASH, "Toutiao splash", "Skip", new Runnable() {
            @Override
            public void run() {
                end(true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(view, 1);
                }
            }
        });
        Placeholder.onAttach(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
                Placeholder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        end(false);
                    }
                }, 5000L);
            }
        });
    }

    private void end(boolean skipped) {
        if (over || listener == null) {
            return;
        }
        over = true;
        Placeholder.remove(view);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
