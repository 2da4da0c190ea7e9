/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
