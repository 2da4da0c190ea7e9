/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String msg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String msg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
