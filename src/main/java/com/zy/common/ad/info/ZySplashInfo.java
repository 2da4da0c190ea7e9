/*
 * Settings for splash ads: image width, height and orientation, a timeout, an initialization
 * callback and an ad event listener. All numeric fields start at 0 and both callbacks start at
 * null. The setters accept any value, so the code that reads this object decides what 0 or null
 * means. It is reached through ZyInfoAgent.getSplashInfo. SplashManager does not read it.
 */
package com.zy.common.ad.info;

import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.callback.ZyInitCallback;

public class ZySplashInfo {

    /**
     * 广告图片宽
     */
    private int imageWidth;

    /**
     * 广告图片高
     */
    private int imageHeight;

    /**
     * 广告图片方向
     */
    private int orientation;

    /**
     * 初始化回调
     */
    private ZyInitCallback callback;

    /**
     * 广告回调
     */
    private ZyAdListener listener;

    /**
     * 超时时间
     */
    private int timeOut;

    public ZyInitCallback getCallback() {
        return callback;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public ZyAdListener getListener() {
        return listener;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setCallback(ZyInitCallback callback) {
        this.callback = callback;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setListener(ZyAdListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Any int is stored as given, including 0 or a negative value.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
