/*
 * Detects which platform adapters are on the classpath once, when the class is first loaded, and
 * answers membership checks for their string keys. AdConfigParser and AdModelFactory use
 * isSupported to drop config entries for platforms that are not integrated.
 */
package com.zy.dock.loader;

import com.zy.common.utils.AppUtil;

import java.util.ArrayList;

/**
 * 聚合能力判断
 */
public final class SupportedPlatforms {

    /**
     * 已集成平台
     */
    private static ArrayList<String> platforms = new ArrayList<>(5);

    static {
        // The list is filled only here, at class initialisation, by checking for each adapter
        // class name, so it is fixed afterwards. Two different class checks add the same key, so
        // that key can appear twice, which contains() tolerates.
        if (AppUtil.hasClass("com.zy.gdt.ZyGdtAgent")) {
            platforms.add("gdt");
        }

        if (AppUtil.hasClass("com.zy.tt.ZyTtAgent")) {
            platforms.add("toutiao");
        }

        if (AppUtil.hasClass("com.zy.mtg.ZyMtgAgent")) {
            platforms.add("mintegral");
        }

        if (AppUtil.hasClass("com.zy.smb.ZySmbAgent")) {
            platforms.add("sigmob");
        }

        if (AppUtil.hasClass("com.zy.ow.ZyOwAgent")) {
            platforms.add("oneway");
        }

        if (AppUtil.hasClass("com.zy.vivo.ZyVivoAgent")) {
            platforms.add("vivo");
        }

        if (AppUtil.hasClass("com.zy.xm.ZyXmAgent")) {
            platforms.add("xiaomi");
        }
        if (AppUtil.hasClass("com.zy.vo.ZyVivoAgent")) {
            platforms.add("vivo");
        }
        if (AppUtil.hasClass("com.zy.ngad.ZyNgadAgent")) {
            platforms.add("ngad");
        }
        if (AppUtil.hasClass("com.zy.oppo.ZyOppoAgent")) {
            platforms.add("oppo");
        }
        if (AppUtil.hasClass("com.zy.adunion.ZyAdUnionAgent")) {
            platforms.add("adunion");
        }
    }

    /**
     * 指定平台是否支持
     *
     * @param platform 平台
     * @return 是否支持
     */
    public static boolean isSupported(String platform) {
        // The match is exact and case-sensitive. Null or "" return false, because no such element
        // is ever added.
        return platforms.contains(platform);
    }
}
