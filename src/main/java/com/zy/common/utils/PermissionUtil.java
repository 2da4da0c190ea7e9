/*
 * Checks and requests three runtime permissions (phone state, fine location and external storage
 * write) for an Activity taken from ZyBaseAgent or passed in by the caller. Below Android 6.0 (API
 * 23) the checks return true and the requests do nothing. Without a current Activity, the
 * ZyBaseAgent variants return false or do nothing. The combined requests ask only for permissions
 * not yet granted and use CODE, so the Activity receives the result with that code, while
 * request(String, int) uses the caller's code.
 */
package com.zy.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zy.common.ZyBaseAgent;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * Request code for the combined request; the Activity compares the result's code with it to
     * recognise the answer.
     */
    public static final int CODE = 100232;

    /**
     * 是否获得指定权限
     *
     * @param permission 权限（字符串类型）
     * @return 是否有这个权限
     */
    public static boolean has(String permission) {
        Activity activity = ZyBaseAgent.getActivity();
        // With no Activity this returns false even below API 23, where an available Activity would
        // give true.
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * 是否获得系统要求的所有权限
     *
     * @return 是否有这些权限
     */
    public static boolean hasAll() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks stop at the first missing permission; all three must be granted for true.
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否获得系统要求的所有权限
     *
     * @param activity 用于检查权限的界面
     * @return 是否有这些权限
     */
    public static boolean hasAll(Activity activity) {
        // activity is used directly on API 23 and above, so the caller must pass a non-null one
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求系统要求的所有权限
     */
    public static void request() {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Capacity 3 matches the most permissions this method can collect.
        ArrayList<String> permissions = new ArrayList<>(3);
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // When all three are already granted nothing is requested, so the Activity gets no result
        // for CODE.
        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            try {
                // An exception here is logged and swallowed, so the caller gets no sign that no
                // request was made.
                activity.requestPermissions(array, CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求系统要求的所有权限
     */
    public static void request(Activity activity) {
        // Same precondition as hasAll(Activity): a null activity cannot be used on API 23 and
        // above.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ArrayList<String> permissions = new ArrayList<>(3);
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            try {
                activity.requestPermissions(array, CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求指定权限
     *
     * @param permission 权限
     * @param code       业务标识码，用于确定哪个功能请求权限成功
     */
    public static void request(String permission, int code) {
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // No granted check is made first, so the request is sent whatever the current state.
        String[] permissions = new String[1];
        permissions[0] = permission;
        try {
            activity.requestPermissions(permissions, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
