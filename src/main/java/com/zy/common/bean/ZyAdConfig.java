/*
 * Pairs an ad platform name with its platform app key as a mutable bean; both fields stay null
 * until set.
 */
package com.zy.common.bean;

public class ZyAdConfig {
    private String platform;
    private String platformAppKey;

    public String getPlatform() {
        return this.platform;
    }

    public String getPlatformAppKey() {
        return this.platformAppKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformAppKey(String platformAppKey) {
        this.platformAppKey = platformAppKey;
    }
}
