/*
 * Builds each endpoint by appending a fixed path to a base chosen on every call from the
 * configured server type, so a change of server type takes effect on the next URL built.
 */
package com.zy.common.utils;

/**
 * The service's endpoints, under one base chosen by ConfigUtil.getServerType(). TEST is the config
 * server replacement on this machine; the DOMESTIC and OVERSEAS hosts are placeholders under the
 * reserved .invalid domain, so requests there fail like an unreachable server.
 */
public class UrlUtil {

    private static String base() {
        switch (ConfigUtil.getServerType()) {
            case TEST:
                return "http://127.0.0.1:18080";
            case OVERSEAS:
                return "https://overseas.zy-ad.invalid";
            default:
                return "https://domestic.zy-ad.invalid";
        }
    }

    public static String getConfig() {
        return base() + "/api/config";
    }

    public static String getControl() {
        return base() + "/api/control";
    }

    public static String getAdList() {
        return base() + "/api/adlist";
    }

    public static String getLog() {
        return base() + "/api/log";
    }
}
