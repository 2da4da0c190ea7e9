package com.zy.common.ad.listener;

import com.zy.common.bean.TrackAdInfo;

/**
 * 对外回调接口
 */

public class ZyAdListener implements ZyAdCallback {
    /**
     * ZyAd 开始加载
     */
    public void onZyStartLoad(TrackAdInfo info) {

    }

    /**
     * ZyAd 加载成功
     */
    public void onZyLoadOk(TrackAdInfo info) {

    }

    /**
     * ZyAd 加载失败
     */
    public void onZyLoadFail(TrackAdInfo info) {

    }

    /**
     * ZyAd 展示
     */
    public void onZyShow(TrackAdInfo info) {

    }

    /**
     * ZyAd 点击
     */
    public void onZyClick(TrackAdInfo info) {

    }

    /**
     * ZyAd 关闭
     */
    public void onZyClose(TrackAdInfo info) {

    }

    /**
     * ZyAd 播放完成
     */
    public void onZyComplete(TrackAdInfo info) {

    }

    /**
     * ZyAd 播放错误
     */
    public void onZyError(TrackAdInfo info) {

    }
}
