/*
 * Settings for reward video ads: image width, height and orientation, a sound flag that defaults
 * to on, and an event listener. Once this object is cached, RewardVideoManager.getSize returns
 * these numbers as stored instead of its 500, 500 and 1 defaults. voiceOn then follows the flag
 * instead of returning false.
 */
package com.zy.common.ad.info;

import com.zy.common.ad.listener.ZyAdListener;

public class ZyRewardVideoInfo {

    /**
     * 宽
     */
    private int imageW;

    /**
     * 高
     */
    private int imageH;

    /**
     * 方向
     */
    private int orientation;

    /**
     * 是否打开声音
     */
    private boolean volumeOn = true;

    private ZyAdListener adListener;

    public ZyAdListener getAdListener() {
        return adListener;
    }

    public int getImageH() {
        return imageH;
    }

    public int getImageW() {
        return imageW;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void setAdListener(ZyAdListener adListener) {
        this.adListener = adListener;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }
}
