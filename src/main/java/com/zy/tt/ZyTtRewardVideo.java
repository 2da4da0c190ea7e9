/*
 * Loads and plays a rewarded video from the platform SDK. load sizes the request from the reward
 * video manager, adds the user id, and sends it through the agent's shared loader. The load
 * listener keeps the returned ad. show attaches a listener that forwards show, bar click and close
 * to the base model, and reports completion only when the reward is verified. It then plays the ad
 * on the current activity.
 */
package com.zy.tt;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.AppUtil;
import com.zy.common.utils.SystemUtil;

/**
 * 激励视频广告
 */
public class ZyTtRewardVideo extends BaseAdModel {
    private TTRewardVideoAd rewardVideoAd;//激励视频广告
    private TTAdNative.RewardVideoAdListener loadListener;//加载广告监听
    /**
     * Built once by initActionListener and reused by every show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    @Override
    public void initActionListener() {
        if (rewardListener!=null){
            return;
        }
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            //展示广告回调
            @Override
            public void onAdShow() {
                // Playback makes the ad spent, so the loaded flag is cleared before the show is
                // reported.
                isLoadOk = false;
                onZyShow();
            }

            //视频广告bar点击时回调
            @Override
            public void onAdVideoBarClick() {
                onZyClick();
            }

            //关闭广告时回调
            @Override
            public void onAdClose() {
                // The close is reported whether or not the reward was verified.
                onZyClose();
            }

            //视频播放完成时回调
            @Override
            public void onVideoComplete() {
            }

            //视频播放出错时回调
            @Override
            public void onVideoError() {
            }

            //视频奖励验证时回调
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Completion is reported on a verified reward. The video-complete callback does
                // nothing here.
                if (rewardVerify) {
                    onZyComplete();
                }
            }

            //点击跳过按钮回调
            @Override
            public void onSkippedVideo() {

            }
        };
    }

    @Override
    public void initAdListener() {
        if (loadListener!=null){
            return;
        }
        loadListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadOk = false;
                onZyLoadFail("头条 RewardsVideo 加载错误：" + message, code);
            }

            //激励视频广告缓存回调
            @Override
            public void onRewardVideoCached() {

            }

            //激励视频广告加载回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each load result replaces the stored ad, so only the newest is kept.
                if (rewardVideoAd!=null){
                    rewardVideoAd =  null;
                }
                rewardVideoAd =  ad;
                onZyLoadOk();
            }
        };
    }

    @Override
    public boolean isReady() {
        // A set flag with no stored ad is cleared and reported as not ready.
        if (isLoadOk && rewardVideoAd ==null){
            isLoadOk =  false;
        }
        return isLoadOk;
    }

    @Override
    public void load() {
        Application application = ZyBaseAgent.getApplication();
        if (application == null) {
            return;
        }
        ZyTtAgent.getInstance().init(getAppKey());

        // The reward video's sizes: width, height and orientation. The image size is fixed at
        // 1080x1920.
        int[] sizes = RewardVideoManager.getSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setUserID(SystemUtil.getUserId(application))//用户id
                .setExpressViewAcceptedSize(sizes[0], sizes[1])
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(sizes[2])
                .build();

        // Loader or SDK exceptions are tagged and reported as a load failure.
        try {
            initAdListener();
            onZyStartLoad();
            ZyTtAgent.getInstance().getAdNative(application).loadRewardVideoAd(adSlot, loadListener);
        } catch (Exception e) {
            AppUtil.tag(this, "load", e);
            onZyLoadFail(e.getMessage(), 0);
        }
    }

    @Override
    public void show() {
        // With no current activity, nothing plays and no callback fires.
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        // Exceptions, such as one from an ad that never loaded, are logged, and the show is
        // dropped.
        try {
            initActionListener();
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            rewardVideoAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
