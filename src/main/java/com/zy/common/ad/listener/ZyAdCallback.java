package com.zy.common.ad.listener;

import com.zy.common.bean.TrackAdInfo;

/**
 * Lifecycle events for one ad load and show, each passing a TrackAdInfo. ZyAdListener gives empty
 * defaults so callers override only what they need.
 */
public interface ZyAdCallback {

    /**
     * ZyAd 开始加载
     */
    public void onZyStartLoad(TrackAdInfo info);

    /**
     * ZyAd 加载成功
     */
    public void onZyLoadOk(TrackAdInfo info);

    /**
     * ZyAd 加载失败
     */
    public void onZyLoadFail(TrackAdInfo info);

    /**
     * ZyAd 展示
     */
    public void onZyShow(TrackAdInfo info);

    /**
     * ZyAd 点击
     */
    public void onZyClick(TrackAdInfo info);

    /**
     * ZyAd 关闭
     */
    public void onZyClose(TrackAdInfo info);

    /**
     * ZyAd 播放完成
     */
    public void onZyComplete(TrackAdInfo info);

    /**
     * ZyAd 播放错误
     */
    public void onZyError(TrackAdInfo info);

}
