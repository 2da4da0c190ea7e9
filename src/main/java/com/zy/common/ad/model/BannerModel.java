/*
 * Gives banner ad models a new FrameLayout tied to the current activity, or null when no activity
 * is available.
 */
package com.zy.common.ad.model;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zy.common.ZyBaseAgent;

public abstract class BannerModel extends BaseAdModel {

    public FrameLayout getContainer() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return null;
        }
        return new FrameLayout(activity);
    }

}
