/*
 * Sends one HTTP request per call on a new background thread and reports the outcome through a
 * Callback. request builds the request with buildRequest, which puts parameters in the query
 * string for GET and in a UTF-8 form body otherwise. It runs the request on a client with
 * 30-second connect and read timeouts, reads the text with readResponseBody, and calls onOk only
 * for status 200 with a non-empty body; every other outcome goes to onFail. Both callbacks run on
 * that background thread, not the caller's, so a caller that touches UI must switch threads
 * itself.
 */
package com.zy.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {

    public enum Method {
        POST,
        GET
    }

    /**
     * Reads the entity as text line by line with the platform default charset and joins the lines
     * with no separator, so a body "a\nb" returns "ab". Returns "" when there is no entity or
     * content stream, and null when reading throws IOException; request treats both as an empty
     * body.
     */
    private static String readResponseBody(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return "";
        }
        String body = null;
        BufferedReader br = null;
        try {
            InputStream is = entity.getContent();
            if (is == null) {
                return "";
            }
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            body = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing happens after the try so it runs on both success and failure; closing the reader
        // also closes the entity stream it wraps.
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * 构造http请求
     *
     * @param url    请求地址
     * @param method 请求类型
     * @param param  参数
     * @return 返回请求对象
     */
    private static HttpUriRequest buildRequest(String url, Method method, Map<String, Object> param) {
        HttpUriRequest request;
        String key;
        String value;
        // Any method other than GET, including null, takes the POST branch.
        if (Method.GET.equals(method)) {
            String query = "";
            if (param != null && param.size() > 0) {
                Set<String> keys = param.keySet();
                Iterator<String> it = keys.iterator();
                // Pairs follow the map's iteration order, and values go through String.valueOf, so
                // a null value becomes "null". Keys and values are URL-encoded. Example: {a=1, b=x y}
                // gives "?a=1&b=x%20y".
                while (it.hasNext()) {
                    key = it.next();
                    value = Uri.encode(String.valueOf(param.get(key)));
                    key = Uri.encode(key);
                    if (TextUtils.isEmpty(query)) {
                        query = key + "=" + value;
                    } else {
                        query = query + "&" + key + "=" + value;
                    }
                }
                // This line is reached only with at least one parameter, so a null or empty map
                // leaves url unchanged and adds no "?".
                url = url + "?" + query;
            }
            request = new HttpGet(url);
        } else {
            // POST pairs are not encoded here, because UrlEncodedFormEntity encodes names and
            // values as UTF-8 itself; as in GET, a null value is sent as the text "null", and a
            // null map gives an empty form body.
            List<NameValuePair> params = new ArrayList<>();
            if (param != null && param.size() > 0) {
                Set<String> keys = param.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    key = it.next();
                    value = String.valueOf(param.get(key));
                    params.add(new BasicNameValuePair(key, value));
                }
            }
            try {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                // This replaces the content type UrlEncodedFormEntity sets, so the header that is
                // sent has no charset parameter.
                entity.setContentType("application/x-www-form-urlencoded");
                request = new HttpPost(url);
                ((HttpPost) request).setEntity(entity);
            } catch (UnsupportedEncodingException e) {
                request = null;
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * 网络请求，连接和读取超时均为30秒
     *
     * @param url      请求地址
     * @param method   请求类型
     * @param param    参数
     * @param tag      请求tag 用于请求回调时确认当前调用的功能参数
     * @param ftag     function tag 用于输出标记
     * @param callback 回调
     */
    public static void request(final String url, final Method method, final Map<String, Object> param, final Object tag, final String ftag, final Callback callback) {
        // Each call starts its own thread, so calls are neither queued nor ordered and any number
        // can run at once; request returns before anything is sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("HttpUtil_" + ftag);
                // 1 设置超时
                BasicHttpParams httpParams = new BasicHttpParams();
                // Both values are milliseconds, 30 * 1000 = 30000: one limits connection setup,
                // the other the wait for data on the socket.
                HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
                HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
                // 2 请求
                HttpClient client = new DefaultHttpClient(httpParams);
                try {
                    HttpResponse response;
                    try {
                        HttpUriRequest request = buildRequest(url, method, param);
                        response = client.execute(request);
                    } catch (RuntimeException e) {
                        // A URL that no request can be built from or sent to (one with a space,
                        // or an empty one) fails like an unreachable server.
                        e.printStackTrace();
                        callback.onFail(0, ftag + "请求失败:" + e.getMessage(), tag);
                        return;
                    }
                    // Each missing-response case reports code 0, matching the Callback rule that 0
                    // means the request failed or returned nothing.
                    if (response == null) {
                        callback.onFail(0, ftag + "请求错误，返回结果null", tag);
                        return;
                    }
                    StatusLine status = response.getStatusLine();
                    if (status == null) {
                        callback.onFail(0, ftag + "请求错误，返回状态 null", tag);
                        return;
                    }
                    int statusCode = status.getStatusCode();
                    LogUtil.d(ftag + "返回码:" + statusCode);
                    // The body is read before the status check so that a non-200 failure carries
                    // the server's text; for example a 404 calls onFail(404, ftag + "请求失败:" +
                    // body, tag).
                    String body = readResponseBody(response);
                    if (200 != statusCode) {
                        LogUtil.d(ftag + "请求失败！");
                        callback.onFail(statusCode, ftag + "请求失败:" + body, tag);
                        return;
                    }
                    // A 200 whose body is empty, or null because reading failed, is reported as a
                    // failure with the real status code, so onOk only ever receives a non-empty
                    // body.
                    if (TextUtils.isEmpty(body)) {
                        LogUtil.d(ftag + "请求成功，解析失败");
                        callback.onFail(statusCode, ftag + "请求成功，解析失败:" + body, tag);
                        return;
                    }
                    LogUtil.d(ftag + "_请求成功！");
                    // The literal 200 equals statusCode here, since every other code returned
                    // above.
                    callback.onOk(200, body, tag);
                } catch (IOException e) {
                    // Network errors and timeouts thrown by execute land here and are reported
                    // with code 0; readResponseBody catches its own IOExceptions, so they never
                    // reach this handler.
                    e.printStackTrace();
                    callback.onFail(0, ftag + "请求失败:" + e.getMessage(), tag);
                } finally {
                    // The client is used for this request only, so its connections are closed.
                    client.getConnectionManager().shutdown();
                }
            }
        });
        thread.start();
    }

    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * 请求成功
         *
         * @param code 返回码 一般都是200
         * @param body 返回消息
         * @param tag  请求tag
         */
        void onOk(int code, String body, Object tag);

        /**
         * 请求失败
         *
         * @param code 状态码，如果是0表示请求出错或无返回，如果不为0请根据code和body消息确认失败原因
         * @param body 返回消息
         * @param tag  请求tag
         */
        void onFail(int code, String body, Object tag);
    }

}
