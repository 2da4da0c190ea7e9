package com.zy.common.utils;

import android.util.Log;

/**
 * All output uses one tag. The two-argument forms join flag and content with "_", so ("A", "b")
 * logs "A_b".
 */
public class LogUtil {
    /**
     * On by default. While off, every method drops its message.
     */
    private static boolean enabled = true;

    /**
     * 设置日志开关状态 开/关
     *
     * @param enable true：打开 false：关闭
     */
    public static void setSwitchStatus(boolean enable) {
        LogUtil.enabled = enable;
    }

    /**
     * 日志开关状态
     *
     * @return 返回开关状态
     */
    public static boolean state() {
        return LogUtil.enabled;
    }

    /**
     * 带标记日志
     *
     * @param flag    标记
     * @param content 内容
     */
    public static void d(String flag, String content) {
        if (LogUtil.enabled) {
            Log.d("ZyDomestic_", flag + "_" + content);
        }
    }

    /**
     * 普通日志
     *
     * @param content 内容
     */
    public static void d(String content) {
        if (LogUtil.enabled) {
            Log.d("ZyDomestic_", content);
        }
    }

    /**
     * 带标记日志
     *
     * @param flag    标记
     * @param content 内容
     */
    public static void e(String flag, String content) {
        if (LogUtil.enabled) {
            Log.e("ZyDomestic_", flag + "_" + content);
        }
    }


    /**
     * 普通日志
     *
     * @param content 内容
     */
    public static void e(String content) {
        if (LogUtil.enabled) {
            Log.e("ZyDomestic_", content);
        }
    }
}
