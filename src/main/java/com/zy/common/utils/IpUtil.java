/*
 * Finds the device's public IP address by asking a remote service, and falls back to a local
 * interface address while that answer is not yet known. get returns clientIp once it is set; until
 * then it starts a fetch through init and returns getLocalIp's result at once, because the network
 * answer arrives later on HttpUtil's background thread. requestIp tries the first URL and, on any
 * failure or unusable response, retries once with the second. The fetching flag blocks new fetches
 * until that chain ends, and a chain that fails on both URLs lets the next get start another.
 */
package com.zy.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zy.common.ZyBaseAgent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class IpUtil {
    /**
     * Created when the class loads; getInstance hands out this one object.
     */
    private static IpUtil instance = new IpUtil();

    /**
     * Tried by index: 0 first, then 1 as the single fallback.
     */
    private final String[] urls = new String[]{
            "http://pv.sohu.com/cityjson",
            "http://pv.sohu.com/cityjson?ie=utf-8"
    };

    /**
     * The public IP parsed from the latest response; written on HttpUtil's background thread and
     * read by get.
     */
    private String clientIp;
    /**
     * Set by init and cleared when a chain succeeds or the second URL fails; while it is true,
     * init starts nothing.
     */
    private boolean fetching;

    private IpUtil() {

    }

    /**
     * 请求ip地址
     *
     * @param index 第几个地址
     */
    private void requestIp(final int index) {
        // Every failure path below follows one rule: at index 0 retry with index 1, at index 1
        // clear fetching so a later init can try again.
        HttpUtil.Callback callback = new HttpUtil.Callback() {
            @Override
            public void onFail(int code, String body, Object tag) {
                if (index == 0) {
                    requestIp(1);
                } else if (index == 1) {
                    fetching = false;
                }
            }

            @Override
            public void onOk(int code, String body, Object tag) {
                if (TextUtils.isEmpty(body) || !body.contains("=")) {
                    if (index == 0) {
                        requestIp(1);
                    } else if (index == 1) {
                        fetching = false;
                    }
                    return;
                }
                // The text after the first "=" and before any next "=" is parsed as JSON, so the
                // object must contain no "="; for example 'v = {"cip":"x"};' yields '
                // {"cip":"x"};'.
                String[] array = body.split("=");
                if (array.length < 2) {
                    if (index == 0) {
                        requestIp(1);
                    } else if (index == 1) {
                        fetching = false;
                    }
                    return;
                }
                String jsonStr = array[1];
                // An empty segment or the literal text "null" counts as an unusable response.
                if (TextUtils.isEmpty(jsonStr) || "null".equals(jsonStr) || "".equals(jsonStr)) {
                    if (index == 0) {
                        requestIp(1);
                    } else if (index == 1) {
                        fetching = false;
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString gives "" when "cip" is absent, which the next check treats as
                    // failure; because the field is assigned first, such a response also replaces
                    // any earlier address with "".
                    clientIp = jsonObject.optString("cip");
                    if (TextUtils.isEmpty(clientIp)) {
                        if (index == 0) {
                            requestIp(1);
                        } else if (index == 1) {
                            fetching = false;
                        }
                        return;
                    }
                    fetching = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (index == 0) {
                        requestIp(1);
                    } else if (index == 1) {
                        fetching = false;
                    }
                }
            }
        };
        // The index is passed as the tag, but the callback relies on the captured index instead.
        HttpUtil.request(urls[index], HttpUtil.Method.POST, null, String.valueOf(index), "请求IP", callback);
    }

    /**
     * 获取单例对象
     *
     * @return 返回单例对象
     */
    public static IpUtil getInstance() {
        if (instance == null) {
            synchronized (IpUtil.class) {
                if (instance == null) {
                    instance = new IpUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 获取IP地址
     *
     * @return 返回IP地址，未取到时为本机地址、空字符串或null
     */
    public String get() {
        // A fetched public IP wins; the local address is used only until the first successful
        // fetch.
        if (!TextUtils.isEmpty(clientIp)) {
            return clientIp;
        }
        // init returns at once because the fetch runs on another thread, so this call never
        // returns the address it asks for; a later get may.
        this.init();

        return getLocalIp(ZyBaseAgent.getApplication());
    }

    /**
     * 从网络初始化ip地址
     */
    synchronized public void init() {
        // Holding the class lock makes the check-and-set of fetching a single step, so concurrent
        // calls start at most one request chain.
        synchronized (IpUtil.class) {
            if (fetching) {
                return;
            }
            fetching = true;
            this.requestIp(0);
        }
    }

    /**
     * Picks an address by network type: on mobile data the first non-loopback IPv4 address of any
     * interface, on Wi-Fi the address the Wi-Fi connection reports. Returns "" for a null context,
     * and null when there is no connected network, the type is neither of these, no address
     * matches, or a lookup throws.
     */
    private static String getLocalIp(final Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                try {
                    // Interfaces are scanned in enumeration order and the first match wins, so
                    // with several active interfaces the result depends on that order.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    // 整数形式的IP按低字节在前转换为点分格式
                    String ip = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                            + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
                    return ip;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }
        return null;
    }

}
