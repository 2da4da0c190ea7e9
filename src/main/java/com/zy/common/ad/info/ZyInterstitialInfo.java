/*
 * Settings for interstitial ads: image width, height and orientation plus an event listener, all 0
 * or null by default. Once this object is cached, InterstitialManager.getSize copies the three
 * numbers directly. Leaving them at 0 replaces its 600, 600 and 1 defaults with zeros.
 */
package com.zy.common.ad.info;

import com.zy.common.ad.listener.ZyAdListener;

public class ZyInterstitialInfo {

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
}
