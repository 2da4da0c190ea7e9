/*
 * Maps a platform key to that platform's agent singleton and asks it to build an ad model for the
 * given type. It returns null when the key was not detected by SupportedPlatforms or has no branch
 * below, and otherwise returns whatever the agent's createAd returns.
 */
package com.zy.dock.loader;

import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.utils.LogUtil;
import com.zy.gdt.ZyGdtAgent;
import com.zy.mtg.ZyMtgAgent;
import com.zy.ow.ZyOwAgent;
import com.zy.smb.ZySmbAgent;
import com.zy.tt.ZyTtAgent;
import com.zy.xm.ZyXmAgent;

/**
 * 按平台创建广告模型
 */
public final class AdModelFactory {

    public static BaseAdModel createModel(String platform, String adType) {

        if (!SupportedPlatforms.isSupported(platform)) {
            LogUtil.d("FactoryModel_当前SDK没有集成:" + platform);
            return null;
        }

        if ("gdt".equals(platform)) {
            return ZyGdtAgent.getInstance().createAd(adType);
        } else if ("toutiao".equals(platform)) {
            return ZyTtAgent.getInstance().createAd(adType);
        } else if ("mintegral".equals(platform)) {
            return ZyMtgAgent.getInstance().createAd(adType);
        } else if ("sigmob".equals(platform)) {
            return ZySmbAgent.getInstance().createAd(adType);
        } else if ("oneway".equals(platform)) {
            return ZyOwAgent.getInstance().createAd(adType);
        } else if ("xiaomi".equals(platform)) {
            return ZyXmAgent.getInstance().createAd(adType);
        }
        // Keys that SupportedPlatforms can list but that have no branch here end up returning
        // null.
        return null;
    }

}
