/*
 * Maps ad format names to numeric codes through get: banner 1, interstitial 2, rewarded_video 4,
 * fullscreen_video 5, splash 6.
 */
package com.zy.common.type;

import android.text.TextUtils;

public class AdType {

    public static final String INTERSTITIAL = "interstitial";
    public static final String BANNER = "banner";
    public static final String SPLASH = "splash";
    public static final String VIDEO = "rewarded_video";
    public static final String FULL_SCREEN_VIDEO = "fullscreen_video";

    /**
     * Matching is exact and case-sensitive; null, empty or unlisted names return 0, and no name
     * yields 3.
     */
    public static int get(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        switch (type) {
            case BANNER:
                return 1;
            case INTERSTITIAL:
                return 2;
            case VIDEO:
                return 4;
            case FULL_SCREEN_VIDEO:
                return 5;
            case SPLASH:
                return 6;
        }
        return 0;
    }

}
