/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
