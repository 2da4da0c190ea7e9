/*
 * Holds compile-time constants: an SDK version number and a flag marking an overseas environment.
 */
package com.zy.common;

public class PkgConfig {

    /**
     * SDK版本
     */
    public static final int SDK_VER = 20002;
    /**
     * 是否为海外环境
     */
    public static final boolean OVERSEAS = false;
}
