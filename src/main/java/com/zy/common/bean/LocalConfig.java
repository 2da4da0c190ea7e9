/*
 * Holds local settings as a plain mutable bean: an app key, a channel number, a debug flag, a
 * server type and three further keys. Each value is read and written through its own getter and
 * setter, with no checks.
 */
package com.zy.common.bean;

public class LocalConfig {
    /**
     * String fields stay null and channel stays 0 until their setters run; no setter validates or
     * trims its input.
     */
    private String appFlyKey;
    private String appKey;
    private int channel;
    /**
     * Read through isDebug rather than getDebug, following the boolean bean naming rule.
     */
    private boolean debug;
    private String serverType;
    private String umAppKey;
    private String umMsgKey;

    public String getAppFlyKey() {
        return this.appFlyKey;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getServerType() {
        return this.serverType;
    }

    public String getUmAppKey() {
        return this.umAppKey;
    }

    public String getUmMsgKey() {
        return this.umMsgKey;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public void setAppFlyKey(String appFlyKey) {
        this.appFlyKey = appFlyKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
    }

    public void setUmMsgKey(String umMsgKey) {
        this.umMsgKey = umMsgKey;
    }
}
