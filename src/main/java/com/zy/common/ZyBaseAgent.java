/*
 * Keeps weak references to the current Activity and Application and passes Activity lifecycle
 * events to UmAgent. The host stores them with cacheActivity and cacheApplication. getApplication
 * prefers the cached Application and falls back to the live Activity's application, so callers
 * work once either one is cached. Weak references let a finished Activity be garbage collected
 * even while it is cached here. HANDLER is bound to the main looper, so work posted through it
 * runs on the UI thread.
 */
package com.zy.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zy.utils.um.UmAgent;

import java.lang.ref.WeakReference;

public class ZyBaseAgent {

    /**
     * Created once in the static initializer, so every post runs on the main thread whichever
     * thread posts it.
     */
    public static final Handler HANDLER;

    static {
        HANDLER = new Handler(Looper.getMainLooper());
    }

    /**
     * 缓存当前的 Activity
     */
    private static WeakReference<Activity> cachedActivity;

    /**
     * 缓存当前的 Application
     */
    private static WeakReference<Application> cachedApplication;


    /**
     * 获取Activity Name
     */
    private static String getActivityName(Activity activity) {
        // Returns an empty string for null, so UmAgent always receives a non-null name.
        if (activity != null)
            return activity.getClass().getSimpleName();
        else
            return "";
    }

    /**
     * 缓存Activity
     */
    public static void cacheActivity(Activity activity) {
        // The old reference is cleared before it is replaced. Passing null still stores a
        // reference whose get returns null, so getActivity then returns null.
        if (cachedActivity != null) {
            cachedActivity.clear();
            cachedActivity = null;
        }
        cachedActivity = new WeakReference<>(activity);
    }

    /**
     * 缓存Application
     */
    public static void cacheApplication(Application application) {
        if (cachedApplication != null) {
            cachedApplication.clear();
            cachedApplication = null;
        }
        cachedApplication = new WeakReference<>(application);
    }

    /**
     * 请求缓存Activity
     */
    public static Activity getActivity() {
        if (cachedActivity != null) {
            Activity activity = cachedActivity.get();
            // An Activity that was collected or is finishing counts as absent, so callers never
            // receive one that is closing.
            if (activity == null || activity.isFinishing()) return null;
            return activity;
        }
        return null;
    }

    /**
     * 请求缓存Application
     */
    public static Application getApplication() {
        if (cachedApplication != null) {
            // If an Application was cached but has since been collected, this returns null without
            // trying the Activity fallback.
            return cachedApplication.get();
        }

        // This fallback is reached only when no Application was ever cached.
        Activity activity = getActivity();
        if (activity != null)
            return activity.getApplication();
        else
            return null;
    }

    /**
     * Activity 的生命周期
     */
    public static void onCreate(Activity activity) {
        UmAgent.getInstance().onCreate(activity);
    }

    /**
     * Activity 的生命周期
     */
    public static void onDestroy(Activity activity) {

    }

    /**
     * Activity 的生命周期
     */
    public static void onPause(Activity activity) {
        UmAgent.getInstance().onPause(activity, getActivityName(activity));
    }

    /**
     * Activity 的生命周期
     */
    public static void onResume(Activity activity) {
        UmAgent.getInstance().onResume(activity, getActivityName(activity));
    }
}
