/*
 * Stand-in for the Toutiao (Pangle) ad SDK class of this name: not the real SDK. It follows the rules
 * in STANDINS.md: callbacks are posted to the main looper, an empty code id fails, shows put a
 * placeholder up.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String appName;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * useTextureView and debug (450) are ignored here, unlike the Pangle SDK, which keeps them
         * in the config.
         */
        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
