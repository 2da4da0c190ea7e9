/*
 * Stand-in for the Mintegral ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
