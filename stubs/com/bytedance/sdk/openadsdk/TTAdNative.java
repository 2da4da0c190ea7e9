/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.Placeholder;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Posts the answer: a fill, or onError with 40006 for an empty code id.
     */
    private void answer(String kind, final AdSlot slot, final Runnable fill, final ErrorSink error) {
        Placeholder.log("Toutiao", "load " + kind + " " + slot);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null || slot.codeId.isEmpty()) {
                    error.onError(40006, "empty code id");
                } else {
                    fill.run();
                }
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * Every successful load in this stub gives exactly one ad, whatever ad count was asked for.
     */
    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        answer("banner", slot, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, false)));
            }
        }, listener::onError);
    }

    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        answer("interstitial", slot, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, true)));
            }
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        answer("full-screen video", slot, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        answer("rewarded video", slot, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        }, listener::onError);
    }

    /**
     * timeout is ignored in this stub, so onTimeout is never called. In the Pangle SDK, a splash
     * load slower than timeout milliseconds ends in onTimeout.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        answer("splash", slot, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, listener::onError);
    }
}
