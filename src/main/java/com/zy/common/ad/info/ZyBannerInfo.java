/*
 * Settings for banner ads, read by BannerManager. Width and height give the aspect ratio used for
 * the view height. Gravity places the view and defaults to bottom. refreshTime is the reload
 * interval in seconds and defaults to 30. Width and height start at 0, which makes BannerManager
 * use its own sizes.
 */
package com.zy.common.ad.info;

import android.view.Gravity;

import com.zy.common.ad.listener.ZyAdListener;

public class ZyBannerInfo {

    /**
     * banner 宽
     */
    private int width;

    /**
     * banner 高
     */
    private int height;

    /**
     * 重定义 banner view 的位置
     */
    private int gravity = Gravity.BOTTOM;

    /**
     * banner 刷新时间，单位 "秒"
     */
    private int refreshTime = 30;

    private ZyAdListener adListener;

    public ZyAdListener getAdListener() {
        return adListener;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public int getWidth() {
        return width;
    }

    public void setAdListener(ZyAdListener adListener) {
        this.adListener = adListener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRefreshTime(int refreshTime) {
        // Stored as given. BannerManager.getRefresh replaces 0 with 30 but passes negative values
        // through.
        this.refreshTime = refreshTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
