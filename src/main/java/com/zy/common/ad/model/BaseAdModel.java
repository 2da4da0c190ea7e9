/*
 * Adds the load, show and readiness contract for each ad platform on top of the event callbacks in
 * EventAdModel. Most getters read the attached TrackAdInfo and fall back to an empty string when
 * none is set. The index is kept both here and in that info, because loadNext reads the info's
 * copy to pick the next slot.
 */
package com.zy.common.ad.model;

import com.zy.common.bean.TrackAdInfo;

/**
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * <p>
 * 广告平台模型，获取信息在此。
 * 继承此类实现各平台加载、展示
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public abstract class BaseAdModel extends EventAdModel {

    private int index;

    private Integer priority;

    /**
     * 加载广告
     */
    public abstract void load();

    /**
     * 展示广告
     */
    public abstract void show();

    /**
     * 广告是否能展示
     */
    public abstract boolean isReady();

    public void onDestroy() {

    }

    /**
     * 获取来源平台
     */
    public String getPlatform() {
        TrackAdInfo info = getTrackAdInfo();
        return (info != null) ? info.getPlatform() : "";
    }

    /**
     * 获取广告单元 id，用来区分广告样式
     */
    public String getUnitId() {
        TrackAdInfo info = getTrackAdInfo();
        return (info != null) ? info.getUnitId() : "";
    }

    /**
     * 获取appId
     */
    public String getAppId() {
        TrackAdInfo info = getTrackAdInfo();
        return (info != null) ? info.getPlatformAppId() : "";
    }

    /**
     * 获取 appKey
     */
    public String getAppKey() {
        TrackAdInfo info = getTrackAdInfo();
        return (info != null) ? info.getPlatformAppKey() : "";
    }

    /**
     * 获取广告展示位置代码
     */
    public String getPlacementId() {
        TrackAdInfo info = getTrackAdInfo();
        return (info != null) ? info.getPlacementId() : "";
    }

    /**
     * 获取优先级
     */
    public Integer getPriority() {
        // Refreshes the cached priority from the info when one is attached; otherwise it returns
        // the last value seen, which stays null until info has been attached once.
        TrackAdInfo info = getTrackAdInfo();
        if (info != null) {
            priority = info.getPriority();
        }
        return priority;
    }

    /**
     * 获取广告展示数组中位置下标
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Requires setTrackAdInfo to have been called first, or this throws NullPointerException;
        // the pool sort methods call it to renumber models after reordering.
        getTrackAdInfo().setIndex(index);
    }
}
