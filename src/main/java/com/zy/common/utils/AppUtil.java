/*
 * Static helpers for the ad code: class-presence checks, view removal, thread dispatch, lenient
 * string parsing, priority sorting and log tags. removeParentView and removeView wrap their view
 * work in workOnUi, so they can be called from any thread. That work runs inline when already on
 * the main looper and is otherwise posted through ZyBaseAgent.HANDLER. The parsing helpers never
 * throw and return 0 or false on bad input.
 */
package com.zy.common.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.model.BaseAdModel;
import com.zy.common.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class AppUtil {

    /**
     * 检查类是否存在
     */
    public static boolean hasClass(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                // Class.forName also initializes the class, and errors other than
                // ClassNotFoundException, such as a linkage error, propagate to the caller.
                Class<?> aClass = Class.forName(className);
                return !Objects.isNull(aClass);
            } catch (ClassNotFoundException e) {
                LogUtil.d("zy_" + className + " not found");
            }
        } else {
            LogUtil.d("zy_hasClass className is null");
        }
        return false;
    }

    /**
     * 是否是开屏页面
     */
    public static boolean isSplashActivity() {
        Activity activity = ZyBaseAgent.getActivity();
        if (!Objects.isNull(activity)) {
            // Only the simple name is compared, so an activity class named ZySplashActivity in any
            // package counts; a null current activity gives false.
            return "ZySplashActivity".equals(activity.getClass().getSimpleName());
        }
        return false;
    }

    /**
     * 移除父布局
     */
    public static void removeParentView(final View view) {
        if (Objects.isNull(view)) {
            return;
        }
       workOnUi(new Callback() {
           @Override
           public void callback() {
               try {
                   // The cast is inside the try, so a parent that is not a ViewGroup is printed
                   // rather than thrown.
                   ViewGroup parent = (ViewGroup) view.getParent();
                   if (parent != null) {
                       parent.removeView(view);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       });
    }

    /**
     * 移除view
     */
    public static void removeView(final Activity activity, final FrameLayout fl, final Callback callback) {
        // The callback is invoked on every path (no layout, no content view, success or
        // exception), so callers can chain work on it. With a null layout it runs synchronously on
        // the caller's thread; otherwise it runs inside the UI task.
        if (Objects.isNull(fl)) {
            if (!Objects.isNull(callback)) {
                callback.callback();
            }
            return;
        }
        workOnUi(new Callback() {
            @Override
            public void callback() {
                try {
                    // A null activity fails here, and the catch below still logs and runs the
                    // callback.
                    ViewGroup winContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    if (Objects.isNull(winContentView)) {
                        if (!Objects.isNull(callback)) {
                            callback.callback();
                        }
                        return;
                    }
                    fl.removeAllViews();
                    winContentView.removeView(fl);
                    if (!Objects.isNull(callback)) {
                        callback.callback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("remove error:" + e.getMessage());
                    if (!Objects.isNull(callback)) {
                        callback.callback();
                    }
                }
            }
        });


    }

    /**
     * 主线程
     */
    public static void workOnUi(Callback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback();
        } else {
            // Posted work runs later, so in this branch the caller returns before the callback has
            // executed.
            ZyBaseAgent.HANDLER.post(() -> callback.callback());
        }
    }

    /**
     * 子线程
     */
    public static void workSubThread(Callback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            callback.callback();
        } else {
            // Each call from the main thread starts a new thread; from any other thread the
            // callback runs inline and blocks the caller.
            new Thread(() -> {
                callback.callback();
            }).start();
        }
    }

    /**
     * 字符转换int
     */
    public static int toInt(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // "42" gives 42. " 42", "4.2" or "99999999999" give 0 after the
                // NumberFormatException is printed, and null or empty give 0 directly.
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return 0;
    }

    /**
     * 字符转换boolean
     */
    public static boolean toBoolean(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // Only "true" in any letter case yields true; "1", "yes" and null all yield false.
                return Boolean.parseBoolean(value.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按优先级降序排序
     */
    public static ArrayList<BaseAdModel> sortAdMaxToMin(ArrayList<BaseAdModel> list) {
        if (!Objects.isNull(list)) {
            if (list.size() > 0) {
                // Sorts the given list in place and returns the same reference, so priorities 3,
                // 7, 5 end up as 7, 5, 3. A null list comes back as null, and null elements
                // compare as equal to everything.
                Collections.sort(list, new Comparator<BaseAdModel>() {
                    @Override
                    public int compare(final BaseAdModel o1, final BaseAdModel o2) {
                        if (Objects.isNull(o1) || Objects.isNull(o2)) {
                            return 0;
                        }
                        return o2.getPriority().compareTo(o1.getPriority());
                    }
                });
            }
        }
        return list;
    }

    /**
     * 获取LOG标记
     */
    public static String tag(Object obj){
        // Returns the simple class name plus "_", such as "Cache_", or null when logging is off or
        // obj is null.
        if (LogUtil.state() && !Objects.isNull(obj)){
            return obj.getClass().getSimpleName()+"_";
        }
        return null;
    }

    /**
     * 输出错误日志
     */
    public static void tag(Object obj,String methodName,Exception e){
        // Logs as "ClassName_methodName_message"; nothing is logged when logging is off or obj is
        // null.
        if (LogUtil.state() && !Objects.isNull(obj)){
            String tag = obj.getClass().getSimpleName()+"_";
            LogUtil.e(tag + methodName + "_" +e.getMessage());
        }
    }

}
