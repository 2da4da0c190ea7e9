/*
 * Replacement for the Umeng analytics SDK class of this name: not the real SDK. With no analytics
 * server here, it records each call it gets in the log (tag "UMeng"), as the client would send it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO, LEGACY_MANUAL
    }

    /**
     * Only logs here; the real Umeng SDK switches between automatic and manual page tracking.
     */
    public static void setPageCollectionMode(PageMode mode) {
        Log.d("UMeng", "pageMode " + mode);
    }

    public static void onPageStart(String page) {
        Log.d("UMeng", "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("UMeng", "pageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.d("UMeng", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("UMeng", "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("UMeng", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("UMeng", "event " + eventId + " " + map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d("UMeng", "event " + eventId + " " + map);
    }
}
