/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();
}
