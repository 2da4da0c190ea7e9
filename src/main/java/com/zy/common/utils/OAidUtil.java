/*
 * Obtains the device's OAID through the identifier SDK, but only when that SDK's helper class is
 * on the classpath and the device runs Android 5.0 or later. init starts the SDK, which reports
 * the identifier to idListener. The listener stores it in the static oaid field and, when an
 * Application is available, saves it in Cache under "ZyDeviceId". get returns whatever oaid holds
 * right after calling init, so it stays null until the listener has run.
 */
package com.zy.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zy.common.ZyBaseAgent;

public class OAidUtil {
    private static String oaid;

    private static IIdentifierListener idListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            if (idSupplier == null) {
                return;
            }
            oaid = idSupplier.getOAID();
            if (!TextUtils.isEmpty(oaid)) {
                Application application = ZyBaseAgent.getApplication();
                if (application != null) {
                    Cache.getInstance(application).save("ZyDeviceId", oaid);
                    LogUtil.d("OAidUtil_OAid:" + oaid);
                }
            }
        }
    };

    public static String get(Context context) {
        if (!AppUtil.hasClass("com.bun.miitmdid.core.MdidSdkHelper")) {
            return null;
        }
        OAidUtil.init(context);
        return oaid;
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 只支持android5.0以上
            return;
        }
        if (!AppUtil.hasClass("com.bun.miitmdid.core.MdidSdkHelper")) {
            return;
        }
        int errCode = 0;
        try {
            // If InitSdk throws, errCode stays 0 and falls to the default branch.
            errCode = MdidSdkHelper.InitSdk(context, true, idListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the listed codes are logged; any other result returns without a message.
        switch (errCode) {
            case 1008614:
                LogUtil.d("OAidUtil_初始化延迟");
                break;
            case 1008612:
                LogUtil.d("OAidUtil_不支持该设备");
                break;
            case 1008611:
                LogUtil.d("OAidUtil_不支持该设备厂商");
                break;
            case 1008613:
                LogUtil.d("OAidUtil_加载配置文件出错");
                break;
            case 1008615:
                LogUtil.d("OAidUtil_反射调用出错");
                break;
            default:
                return;
        }
    }
}
