/*
 * Holds the string identifiers of the ad platforms as constants, so code that compares or stores a
 * platform name uses one spelling.
 */
package com.zy.common.type;

/**
 * @desc 广告平台类型
 */

public class PlatformType {
    public static final String ONEWAY = "oneway";
    public static final String GDT = "gdt";
    public static final String MTG = "mintegral";
    public static final String XM = "xiaomi";
    public static final String TTAD = "toutiao";
    public static final String NGAD = "ngad";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String SIGMOB = "sigmob";
    public static final String ADUNION = "adunion";
}
