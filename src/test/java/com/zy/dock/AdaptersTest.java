/*
 * Drives every platform adapter through each format it supports. A pool is filled with one parsed
 * entry, and an empty placement must fail. A real placement must then load, show, take a tap,
 * close on its button, and report completion where the format has one. Counts are read from the
 * SDK's log under a tag unique to platform and format, so one round's lines never add to
 * another's. A second test takes two adapters' reward listeners by reflection and checks that only
 * finished, verified views reach the game.
 */
package com.zy.dock;

import static com.zy.testing.Sdk.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.common.ZyBaseAgent;
import com.zy.common.ZyInitInfo;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.dock.external.ZyADSplash;
import com.zy.dock.loader.AdConfigParser;
import com.zy.example.Host;
import com.zy.testing.Sdk;

import org.cocos2dx.javascript.ad.ADBanner;
import org.cocos2dx.javascript.ad.ADFullScreenVideo;
import org.cocos2dx.javascript.ad.ADInterstitial;
import org.cocos2dx.javascript.ad.ADRewardsVideo;
import org.cocos2dx.javascript.ad.ADSplash;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

/**
 * Each platform adapter, per format, through its SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Each row gives the key used in the ad entry and the log tag, then the name used in the
     * placeholder labels, then the formats that adapter supports.
     */
    private static final String[][] ADAPTERS = {
            {"gdt", "GDT", "splash", "banner", "interstitial", "fullscreen_video", "rewarded_video"},
            {"toutiao", "Toutiao", "splash", "banner", "interstitial", "fullscreen_video", "rewarded_video"},
            {"mintegral", "Mintegral", "banner", "interstitial", "fullscreen_video", "rewarded_video"},
            {"sigmob", "Sigmob", "splash", "fullscreen_video", "rewarded_video"},
            {"oneway", "OneWay", "rewarded_video"},
            {"xiaomi", "Xiaomi", "rewarded_video"}};

    private static String label(String name, String type) {
        // For name "X" and "fullscreen_video" this gives "X full-screen video", matching the
        // placeholder label that tap and Host.press look for.
        return name + " " + type.replace("fullscreen_video", "full-screen video").replace("rewarded_video", "rewarded video");
    }

    private static boolean tap(View view, String label) {
        // Needs an exact text match, and the click goes to the label's parent rather than to the
        // label itself.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the format's pool with one entry, the way the loaders do, and returns its model.
     */
    private static BaseAdModel pooled(Activity activity, String platform, String type, String placement) throws Exception {
        // The list holds a single entry. For the platform that needs both a placement and a unit
        // id, the placement is a JSON object whose quotes are backslash-escaped, so it sits inside
        // the list as one string.
        String list = "[" + entry(platform, 1, "mintegral".equals(platform)
                ? "{\\\"placementId\\\":\\\"" + placement + "\\\",\\\"unitId\\\":\\\"u\\\"}" : placement) + "]";
        JSONObject body = new JSONObject("{\"data\":{\"adinfo\":" + list + "}}");
        switch (type) {
            case "splash":
                // Splashes go through SplashManager and are pooled when ZyADSplash.isReady runs;
                // the other formats are parsed by AdConfigParser from a body of the form
                // {"data":{"adinfo":[…]}}.
                SplashManager.updateNew(list);
                SplashManager.update();
                ZyADSplash.isReady(activity);
                return com.zy.common.ad.pool.SplashPool.get(0);
            case "banner":
                AdConfigParser.loadBanner(body);
                return BannerPool.get().get(0);
            case "interstitial":
                AdConfigParser.loadInterstitial(body);
                return InterstitialPool.get().get(0);
            case "fullscreen_video":
                AdConfigParser.loadFullScreenVideo(body);
                return FullScreenVideoPool.get().get(0);
            default:
                AdConfigParser.loadRewardVideo(body);
                return RewardVideoPool.get().get(0);
        }
    }

    private static Object field(Object model, String name) throws ReflectiveOperationException {
        Field field = model.getClass().getDeclaredField(name);
        // getDeclaredField looks only at the model's own class, so the field must be declared
        // there and not inherited.
        field.setAccessible(true);
        return field.get(model);
    }

    @Before
    public void hostInfos() {
        // Caches the application and the five glue infos before each test, as MainActivity's
        // set-up does for the SDK.
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        ZyInitInfo info = new ZyInitInfo();
        info.setSplashInfo(ADSplash.getInfo());
        info.setBannerInfo(ADBanner.getInfo());
        info.setInterstitialInfo(ADInterstitial.getInfo());
        info.setRewardVideoInfo(ADRewardsVideo.getInfo());
        info.setFullScreenVideoInfo(ADFullScreenVideo.getInfo());
        ZyInfoAgent.cache(info);
    }

    @Test
    public void eachAdapterLoadsShowsClicksCompletesAndClosesAndAnEmptyPlacementFails() throws Exception {
        for (String[] adapter : ADAPTERS) {
            for (int i = 2; i < adapter.length; i++) {
                String type = adapter[i];
                String tag = "[ " + type + ":" + adapter[0] + " ]_ ";
                String label = label(adapter[1], type);
                // A fresh activity per round keeps one round's placeholders from being tapped or
                // closed in the next.
                Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
                ZyBaseAgent.cacheActivity(activity);

                BaseAdModel failing = pooled(activity, adapter[0], type, "");
                if ("splash".equals(type)) {
                    // Splash models are never loaded here; show alone drives them, for both the
                    // failing and the real placement.
                    failing.show();
                } else {
                    failing.load();
                }
                Sdk.idle();
                // ZyGdtSplash ends silently on an empty placement id, as its comment says.
                boolean fails = !"GDT splash".equals(label);
                // Exactly one LoadFail per round, except for the one splash the comment above
                // names, which logs none.
                assertEquals(label, fails ? 1 : 0, Sdk.count("ZyDomestic_", tag + "LoadFail"));

                BaseAdModel ad = pooled(activity, adapter[0], type, "p-" + type);
                if (!"splash".equals(type)) {
                    ad.load();
                    Sdk.idle();
                    // Every format other than splash must be ready after one idle, before show.
                    assertTrue(label, ad.isReady());
                }
                ad.show();
                Sdk.idle();
                assertEquals(label, 1, Sdk.count("ZyDomestic_", tag + "Showing"));
                assertTrue(label, tap(activity.getWindow().getDecorView(), label));
                assertEquals(label, 1, Sdk.count("ZyDomestic_", tag + "Click"));
                // A splash closes on Skip and every other format on Close; either way, exactly one
                // Close must be logged.
                assertTrue(label, Host.press(activity, label, "splash".equals(type) ? "Skip" : "Close"));
                assertEquals(label, 1, Sdk.count("ZyDomestic_", tag + "Close"));
                // Completion is expected for every rewarded video, and for full-screen videos on
                // all platforms except the first row's; banners, interstitials and splashes report
                // none.
                boolean completes = "rewarded_video".equals(type) || "fullscreen_video".equals(type) && !"gdt".equals(adapter[0]);
                assertEquals(label, completes ? 1 : 0, Sdk.count("ZyDomestic_", tag + "Complete"));

            }
        }
        // Across all rounds, the rewarded video load for that placement is recorded once, with the
        // size 1080x1920.
        assertEquals(1, Sdk.count("StandIn_Toutiao", "load rewarded video code=p-rewarded_video express=1080x1920"));
    }

    @Test
    public void aSkippedOneWayVideoAndAnUnverifiedToutiaoRewardEarnNoReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyBaseAgent.cacheActivity(activity);
        BaseAdModel oneway = pooled(activity, "oneway", "rewarded_video", "p");
        // The listener fields are read after these calls, which set them up.
        oneway.initAdListener();
        OWRewardedAdListener finish = (OWRewardedAdListener) field(oneway, "rewardedAdListener");
        BaseAdModel toutiao = pooled(activity, "toutiao", "rewarded_video", "p");
        toutiao.initActionListener();
        TTRewardVideoAd.RewardAdInteractionListener verify = (TTRewardVideoAd.RewardAdInteractionListener) field(toutiao, "rewardListener");

        finish.onAdFinish("p", OnewayAdCloseType.SKIPPED, "");
        verify.onRewardVerify(false, 0, "");
        // Skipped and unverified views must send nothing to the game log. The check comes before
        // the rewarding calls, so their lines cannot hide a stray one.
        assertEquals(List.of(), Sdk.log("CocosGame"));
        finish.onAdFinish("p", OnewayAdCloseType.COMPLETED, "");
        verify.onRewardVerify(true, 1, "reward");
        // A completed finish and a verified reward each send one "ad:videoComplete".
        assertEquals(List.of("ad:videoComplete", "ad:videoComplete"), Sdk.log("CocosGame"));
    }
}
