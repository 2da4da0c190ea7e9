/*
 * Builds the SDK's init info in onCreate from the five glue classes' ad settings and hands it
 * over. Each lifecycle callback and the permission result are then forwarded to ZySDKAgent after
 * the platform's own handling.
 */
package com.zy.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zy.common.ZyInitInfo;
import com.zy.common.ad.info.ZySplashInfo;
import com.zy.dock.ZySDKAgent;

import org.cocos2dx.javascript.ad.ADBanner;
import org.cocos2dx.javascript.ad.ADFullScreenVideo;
import org.cocos2dx.javascript.ad.ADInterstitial;
import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.cocos2dx.javascript.ad.ADSplash;

/**
 * The main activity, as a Cocos game's would be: it hands the glue's ad settings to the SDK and
 * forwards its lifecycle.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZySplashInfo splashInfo = ADSplash.getInfo();
        // The callback only logs the flag the SDK passes it.
        splashInfo.setCallback(success -> Log.d("ExampleApp", "SDK init callback: " + success));
        ZyInitInfo initInfo = new ZyInitInfo();
        initInfo.setSplashInfo(splashInfo);
        initInfo.setBannerInfo(ADBanner.getInfo());
        initInfo.setInterstitialInfo(ADInterstitial.getInfo());
        initInfo.setRewardVideoInfo(ADRewardsVideo.getInfo());
        initInfo.setFullScreenVideoInfo(ADFullScreenVideo.getInfo());
        // The infos are handed over before onCreate is forwarded, so the SDK already holds them
        // when it first sees the activity.
        ZySDKAgent.initInMainActivity(initInfo);
        ZySDKAgent.onCreate(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each override calls super first and then the SDK, so the SDK sees the activity already
        // in its new state.
        ZySDKAgent.onResume(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZySDKAgent.onPause(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZySDKAgent.onDestroy(this, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZySDKAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
