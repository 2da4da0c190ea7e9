/*
 * Loads and shows a rewarded video through the network's reward video handler. load hands
 * loadRewardVideo to AppUtil.workOnUi. loadRewardVideo calls the agent's init and wires the
 * listener. It creates the handler once with the application context and ids, then reports
 * start-of-load and calls load. The listener forwards load, show, click and close events to the
 * onZy hooks, and it reports completion at close time only when the view was complete.
 */
package com.zy.mtg;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.callback.Callback;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.LogUtil;

public class ZyMtgRewardVideo extends BaseAdModel {
    private MTGRewardVideoHandler rewardVideoHandler;
    private RewardVideoListener rewardVideoListener;

    private void loadRewardVideo() {
        if (ZyBaseAgent.getActivity() == null) {
            return;
        }
        ZyMtgAgent.getInstance().init(getAppKey(), getAppId());
        initRewardVideoListener();
        // The handler and its mute mode are set once, so a later voice setting does not affect an
        // existing handler.
        if (rewardVideoHandler == null) {
            rewardVideoHandler = new MTGRewardVideoHandler(ZyBaseAgent.getApplication(), getPlacementId(), getUnitId());
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            //设置音量开关
            if (RewardVideoManager.voiceOn()) {
                rewardVideoHandler.playVideoMute(2);
            } else {
                rewardVideoHandler.playVideoMute(1);
            }
        }
        try {
            onZyStartLoad();
            rewardVideoHandler.load();
        } catch (Exception e) {
            AppUtil.tag(this, "load", e);
        }
    }

    private void initRewardVideoListener() {
        if (rewardVideoListener != null) {
            return;
        }
        rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
            }

            // Loading counts as done only when the video itself is ready, not at the earlier
            // onLoadSuccess.
            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                onZyLoadOk();
            }

            @Override
            public void onVideoLoadFail(String msg) {
                onZyLoadFail(msg, 0);
            }

            @Override
            public void onAdShow() {
                onZyShow();
            }

            // Close is reported first, and completion follows only if isCompleteView is true, so
            // an early exit yields onZyClose alone; the reward name and amount are unused.
            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                LogUtil.d("close");
                onZyClose();
                if (isCompleteView) {
                    onZyComplete();
                }
            }

            @Override
            public void onShowFail(String msg) {

            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                onZyClick();
            }

            // The end of playback is only logged here, because completion is reported from
            // onAdClose instead.
            @Override
            public void onVideoComplete(String placementId, String unitId) {
                LogUtil.d("onVideoComplete");
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {

            }
        };
    }

    @Override
    public boolean isReady() {
        // This check never sets the flag, it can only clear it. When isLoadOk is true, it becomes
        // true again only if the handler exists and reports that it is ready.
        if (isLoadOk) {
            isLoadOk = rewardVideoHandler != null && rewardVideoHandler.isReady();
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        AppUtil.workOnUi(new Callback() {
            @Override
            public void callback() {
                loadRewardVideo();
            }
        });
    }

    @Override
    public void show() {
        try {
            // Errors during show go to AppUtil.tag instead of propagating to the caller.
            rewardVideoHandler.show("1");
        } catch (Exception e) {
            AppUtil.tag(this, "show", e);
        }
    }
}
