/*
 * Holds each ad model's tracking info, listener and load/show state, and turns platform callbacks
 * into tracked events, listener calls and requests to load the next ad. Each callback stamps an
 * event type such as load_1 or fail_1 on the TrackAdInfo, and loadNext passes that type to
 * ZyAdAgent.load with the next index. Starting a load also launches a watchdog thread that moves
 * on to the next ad if loading is still under way after 60 seconds. A new load, or a fail, success
 * or error callback, cancels that watchdog. Listener and tracking calls happen only when both info
 * and listener are set.
 */
package com.zy.common.ad.model;

import com.zy.common.ad.ZyAdAgent;
import com.zy.common.ad.listener.ZyAdListener;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.pool.ControlPool;
import com.zy.common.bean.TrackAdInfo;
import com.zy.common.track.DataAgent;
import com.zy.common.utils.LogUtil;

/**
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * <p>
 * 广告基础数据，广告平台基础变量，广告事件回调
 * <p>
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */

public abstract class EventAdModel {

    /**
     * 广告数据
     */
    private TrackAdInfo trackAdInfo;

    private ZyAdListener adListener;

    /**
     * 是否正在加载广告
     */
    private boolean loading;

    /**
     * 开始加载广告时间
     */
    private long loadStartTime;

    /**
     * 是否正在展示广告
     */
    private boolean showing;

    /**
     * Watchdog for the current load; it is written both from the caller's thread and from the
     * watchdog itself, and it is replaced on every new load.
     */
    private Thread timeoutThread;

    /**
     * 广告加载好了
     */
    public boolean isLoadOk;

    public TrackAdInfo getTrackAdInfo() {
        return trackAdInfo;
    }

    public void setTrackAdInfo(TrackAdInfo trackAdInfo) {
        this.trackAdInfo = trackAdInfo;
    }

    public void initAdListener() {

    }

    public void initActionListener() {

    }

    public void setAdListener(ZyAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 判断广告是否正在加载
     */
    public boolean isLoading() {
        if (loading) {
            long duration = System.currentTimeMillis() - loadStartTime;
            // Treats a load older than 180 seconds as abandoned, and likewise a negative duration
            // after the clock moved back, so a model whose platform never called back can be
            // picked again.
            if (duration >= 180000L || duration < 0) {
                loading = false;
            }
        }
        return loading;
    }

    /**
     * 是否正在展示广告
     */
    public boolean isShowing() {
        return showing;
    }

    public void onZyStartLoad() {
        loading = true;
        logEvent("StartLoad");
        showing = false;
        loadStartTime = System.currentTimeMillis();
        recordEvent("load_1");
        try {
            // Interrupting the previous watchdog wakes it from its sleep, so a reload within 60
            // seconds never triggers an extra loadNext from the older load.
            if (timeoutThread != null) {
                timeoutThread.interrupt();
                timeoutThread = null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            timeoutThread = null;
        }
        // 加载超时后加载下一条
        timeoutThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(60 * 1000);

                    // The watchdog only moves on and leaves loading set, so this model still reads
                    // as loading until the 180 second window in isLoading ends.
                    if (isLoading()) {

                        timeoutThread = null;
                        loadNext("load_1");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A newer load has already put its own watchdog here; that one stays.
                if (timeoutThread == Thread.currentThread()) {
                    timeoutThread = null;
                }
            }
        });
        try {
            timeoutThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }

        if (trackAdInfo != null && adListener != null) {
            DataAgent.track(trackAdInfo);
            adListener.onZyStartLoad(trackAdInfo);
        }
    }

    public void onZyLoadFail(String errorMsg, int errorCode) {
        isLoadOk = false;
        loading = false;
        recordEvent("fail_1");

        logEvent("LoadFail:" + errorCode + " " + errorMsg);

        if (trackAdInfo != null && adListener != null) {
            trackAdInfo.setErrorCode(errorCode);
            trackAdInfo.setMsg(errorMsg);
            DataAgent.track(trackAdInfo);
            adListener.onZyLoadFail(trackAdInfo);
        }
        // Runs after the listener, so the next load starts with fail_1 and the following index;
        // for example, index 2 asks for index 3.
        resetLoadState("fail_1");
    }

    public void onZyLoadOk() {
        isLoadOk = true;
        loading = false;

        logEvent("LoadSuccess");

        recordEvent("fetch_1");

        if (trackAdInfo != null && adListener != null) {
            DataAgent.track(trackAdInfo);
            adListener.onZyLoadOk(trackAdInfo);
        }
        // Success also requests the next index under fetch_1, which lets a pool decide whether to
        // load another ad ahead of time.
        resetLoadState("fetch_1");
    }

    public void onZyClick() {

        logEvent("Click");

        recordEvent("click_1");

        if (trackAdInfo != null && adListener != null) {
            DataAgent.track(trackAdInfo);
            adListener.onZyClick(trackAdInfo);
        }
    }

    public void onZyShow() {
        isLoadOk = false;
        showing = true;

        logEvent("Showing");

        recordEvent("show_1");

        if (trackAdInfo != null && adListener != null) {
            ControlPool.cacheShowCount(trackAdInfo.getPlatform(), trackAdInfo.getAdType()); //缓存展示数量
            DataAgent.track(trackAdInfo);
            adListener.onZyShow(trackAdInfo);
        }
    }

    public void onZyClose() {

        logEvent("Close");

        showing = false;
        recordEvent("close_1");
        if (trackAdInfo == null) {
            LogUtil.d("CLOSE info null");
        }
        if (adListener == null) {
            LogUtil.d("CLOSE adListener null");
        }

        if (trackAdInfo != null && adListener != null) {
            DataAgent.track(trackAdInfo);
            adListener.onZyClose(trackAdInfo);
            if (trackAdInfo.getAdType().equals("splash")) {
                SplashManager.removeView();
            }
            // close_1 makes loadNext restart from index 0, so loading begins again at the first ad
            // after each close. This happens only when both info and listener are set.
            loadNext("close_1");
        }
    }

    public void onZyError(String errorMsg, int errorCode) {
        loading = false;
        recordEvent("error_1");
        // Unlike the other callbacks, an error is not sent to DataAgent, and the next load is
        // requested before the listener hears about it.
        resetLoadState("error_1");

        if (trackAdInfo != null && adListener != null) {
            trackAdInfo.setErrorCode(errorCode);
            trackAdInfo.setMsg(errorMsg);
            adListener.onZyError(trackAdInfo);
        }
    }

    public void onZyComplete() {

        logEvent("Complete");

        recordEvent("complete_1");

        if (trackAdInfo != null && adListener != null) {
            DataAgent.track(trackAdInfo);
            adListener.onZyComplete(trackAdInfo);
        }
    }

    private void recordEvent(String eventType) {
        if (trackAdInfo != null) {
            trackAdInfo.setEventType(eventType);
        }
    }

    /**
     * Called by the fail, success and error callbacks. The watchdog is interrupted here so its
     * sleeping thread ends early instead of waking after 60 seconds.
     */
    private void resetLoadState(String eventType) {
        try {
            loading = false;
            loadNext(eventType);
            if (timeoutThread != null) {
                timeoutThread.interrupt();
                timeoutThread = null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    final void loadNext(String eventType) {
        if (trackAdInfo != null) {
            // The close_1 event restarts at 0; any other event uses the info's index plus one as
            // the start index.
            ZyAdAgent.load(trackAdInfo.getAdType(), eventType, "close_1".equals(eventType) ? 0 : trackAdInfo.getIndex() + 1);
        }
    }

    private void logEvent(String event) {
        if (LogUtil.state() && trackAdInfo != null) {
            LogUtil.d("domestic_ZyAdSDK_[ " + trackAdInfo.getAdType() + ":" + trackAdInfo.getPlatform() + " ]_ " + event);
        }
    }
}
