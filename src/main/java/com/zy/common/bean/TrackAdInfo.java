/*
 * Carries one ad event from the ad code to DataAgent.track as a mutable bean. track copies page,
 * adMedia, platform and placementId into the upload map unchanged. It converts adType and
 * eventType through AdType.get and AdEventType.get, and uses errorCode only for the separate
 * UmAgent event. index, msg, priority, unitId, platformAppId and platformAppKey are not read by
 * track.
 */
package com.zy.common.bean;

public class TrackAdInfo {
    private int adMedia;
    private String adType;
    /**
     * Used only when eventType is "fail_1", where it is appended to the UmAgent ad type; for
     * example adType "banner" with errorCode 3 becomes "banner[3]".
     */
    private int errorCode;
    /**
     * Passed raw to UmAgent.trackEvent, but converted by AdEventType.get before it goes into the
     * upload map.
     */
    private String eventType;
    private int index;
    private String msg;
    private String page;
    private String placementId;
    private String platform;
    private String platformAppId;
    private String platformAppKey;
    private int priority;
    private String unitId;

    public int getAdMedia() {
        return this.adMedia;
    }

    public String getAdType() {
        return this.adType;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getEventType() {
        return this.eventType;
    }

    public int getIndex() {
        return this.index;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getPage() {
        return this.page;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getPlatformAppId() {
        return this.platformAppId;
    }

    public String getPlatformAppKey() {
        return this.platformAppKey;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setAdMedia(int adMedia) {
        this.adMedia = adMedia;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformAppId(String platformAppId) {
        this.platformAppId = platformAppId;
    }

    public void setPlatformAppKey(String platformAppKey) {
        this.platformAppKey = platformAppKey;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
