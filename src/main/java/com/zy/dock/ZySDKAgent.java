/*
 * Static entry points that the host app calls from its Application and Activity lifecycle
 * callbacks. The Application-level init caches the application, sets the log switch from
 * ConfigUtil.debug(), and starts the IP, OAID and data-reporting utilities. When isAsAuto is true,
 * onCreate clears the banner, interstitial, reward and full-screen pools, registers a reload
 * callback, starts the remote config load and initialises ControlPool's date. onResume re-caches
 * the activity and then, unless a splash is active, shows a ready banner or requests a banner
 * load. The flags read here come from SplashManager and BannerManager, and ReloadAdCallbackImpl
 * also changes them.
 */
package com.zy.dock;

import android.app.Activity;
import android.app.Application;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ZyInitInfo;
import com.zy.common.ad.ZyAdAgent;
import com.zy.common.ad.info.ZyInfoAgent;
import com.zy.common.ad.manager.BannerManager;
import com.zy.common.ad.manager.RewardVideoManager;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.ad.pool.BannerPool;
import com.zy.common.ad.pool.ControlPool;
import com.zy.common.ad.pool.FullScreenVideoPool;
import com.zy.common.ad.pool.InterstitialPool;
import com.zy.common.ad.pool.RewardVideoPool;
import com.zy.common.bean.LocalConfig;
import com.zy.common.callback.ReLoadAdCallback;
import com.zy.common.track.DataAgent;
import com.zy.common.utils.ConfigUtil;
import com.zy.common.utils.IpUtil;
import com.zy.common.utils.LogUtil;
import com.zy.common.utils.OAidUtil;
import com.zy.common.utils.PermissionUtil;
import com.zy.dock.reload.ReloadAdCallbackImpl;
import com.zy.dock.remote.ConfigLoader;
import com.zy.dock.external.ZyADBanner;

public class ZySDKAgent {

    public static void initInApplication(Application application) {
        ZyBaseAgent.cacheApplication(application);
        // 日志开关初始化
        LogUtil.setSwitchStatus(ConfigUtil.debug());
        // IP 工具初始化
        IpUtil.getInstance().init();
        // OAID 初始化
        OAidUtil.init(application);
        // 数据上报初始化
        DataAgent.init(application);
    }


    /**
     * Works like the one-argument overload, except that the LocalConfig is cached first, so the
     * ConfigUtil.debug() read that follows sees this config.
     */
    public static void initInApplication(Application application, LocalConfig localConfig) {
        ZyBaseAgent.cacheApplication(application);
        // 缓存配置参数
        ConfigUtil.cache(application, localConfig);
        // 日志开关初始化
        LogUtil.setSwitchStatus(ConfigUtil.debug());
        // IP 工具初始化
        IpUtil.getInstance().init();
        // OAID 初始化
        OAidUtil.init(application);
        // 数据上报初始化
        DataAgent.init(application);
    }

    /**
     * Caches the init info in ZyInfoAgent. onCreate checks splash info there, and AdConfigParser
     * reads the per-type listeners there.
     */
    public static void initInMainActivity(ZyInitInfo zyInitInfo) {
        ZyInfoAgent.cache(zyInitInfo);
    }

    /**
     * When isAsAuto is false, this only caches the activity and refreshes the log switch.
     * Everything below is skipped.
     */
    public static void onCreate(Activity activity, boolean isAsAuto) {
        ZyBaseAgent.cacheActivity(activity);
        // 日志开关刷新
        LogUtil.setSwitchStatus(ConfigUtil.debug());

        if (isAsAuto) {
            if (LogUtil.state()) {
                LogUtil.d("domestic_ZyAdSDK_AppKey:" + ConfigUtil.getAppKey());
                LogUtil.d("domestic_ZyAdSDK_channel:" + ConfigUtil.getChannel());
                LogUtil.d("domestic_ZyAdSDK_UmAppKey:" + ConfigUtil.getUmAppKey());
                LogUtil.d("domestic_ZyAdSDK_ServiceType:" + ConfigUtil.getServerType());
            }

            // Permissions are requested only when ZyInfoAgent holds no splash info.
            if (ZyInfoAgent.getSplashInfo() == null) {
                PermissionUtil.request(activity);
            }
            // Clears every pool except the splash pool before the config load below starts.
            BannerPool.clear();
            InterstitialPool.clear();
            RewardVideoPool.clear();
            FullScreenVideoPool.clear();
            // A callback that is already registered is kept. The default ReloadAdCallbackImpl is
            // created only when none exists, so a caller-supplied callback is never replaced here.
            ReLoadAdCallback reLoadAdCallback = ZyAdAgent.getReLoadAdCallback();
            if (null == reLoadAdCallback) {
                reLoadAdCallback = new ReloadAdCallbackImpl();
            }
            ZyAdAgent.setLoadCallback(reLoadAdCallback);
            ConfigLoader.getInstance().load(activity);

            // ControlPool 日期初始化
            ControlPool.initDate(activity);
        }
    }

    /**
     * The activity argument is unused. With isAsAuto set, only banner entries under the "gdt" key
     * are destroyed.
     */
    public static void onDestroy(Activity activity, boolean isAsAuto) {

        if (isAsAuto) {
            BannerPool.destroyGdt("gdt");
        }
    }

    /**
     * isAsAuto is ignored, and pausing is always delegated to ZyBaseAgent.
     */
    public static void onPause(Activity activity, boolean isAsAuto) {
        ZyBaseAgent.onPause(activity);
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode 请求码
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 20000 has an effect: a reward video load from position 0 with an empty
        // event type. The permissions and grant results are not inspected.
        if (requestCode == 20000) {
            RewardVideoManager.load("", 0);
        }
    }


    /**
     * Resume
     */
    public static void onResume(Activity activity, boolean isAsAuto) {

        // The resumed activity is cached again so that ZyBaseAgent.getActivity(), which
        // ReloadAdCallbackImpl checks, refers to it.
        ZyBaseAgent.cacheActivity(activity);
        ZyBaseAgent.onResume(activity);
        // The decision order is as follows. While a splash call is active, nothing is shown. If no
        // banner was ever requested, the method only logs. If one was requested and a ready banner
        // exists, it is shown. Otherwise a banner load starts at position 0 with an empty event
        // type.
        if (SplashManager.isHasCall()) {
            LogUtil.d("ADBanner_first show2");
        } else {
            // 有已就绪的 Banner 则显示，否则重新加载
            if (!BannerManager.isHasCall()) {
                LogUtil.d("ADBanner_first show3");
            } else if (null != BannerPool.getReady()) {
                LogUtil.d("ADBanner_first show");
                ZyADBanner.show();
            } else {
                BannerManager.load("", 0);
            }
        }
    }

}
