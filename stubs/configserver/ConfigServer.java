/*
 * Replacement for the SDK's config service (its hosts are not in these sources): a small working
 * server on 127.0.0.1 that answers the config, control and ad-list requests from its data file and
 * the request's params, encrypted as the client decrypts them (SERVER.md), and records each event
 * posted to the log endpoint. Start: java -cp target/classes configserver.ConfigServer [port] [data file]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ConfigServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/configserver/apps.properties";

    private final HttpServer server;
    private final Properties data;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private ConfigServer(int port, Properties data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/config", exchange -> answer(exchange, "config"));
        server.createContext("/api/control", exchange -> answer(exchange, "control"));
        server.createContext("/api/adlist", exchange -> answer(exchange, "adlist"));
        server.createContext("/api/log", exchange -> answer(exchange, "log"));
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1 at the port, answering from the data (per app key: adinfo,
     * splash, banner, interstitial, rewarded_video, fullscreen_video and control, each JSON text).
     */
    public static ConfigServer start(int port, Properties data) throws IOException {
        return new ConfigServer(port, data);
    }

    public static Properties load(String path) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The events received at the log endpoint, one line each, in order.
     */
    public List<String> events() {
        return new ArrayList<>(events);
    }

    private void answer(HttpExchange exchange, String endpoint) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        String body;
        String appKey = params.get("appKey");
        String sign = params.get("sign");
        if ("log".equals(endpoint)) {
            String line = "event " + params;
            events.add(line);
            System.out.println("[config-server] " + line);
            body = "ok";
        } else if (isEmpty(sign) || isEmpty(appKey) || ("adlist".equals(endpoint) && isEmpty(params.get("adType")))) {
            status = 400;
            body = "missing sign, appKey or adType";
        } else {
            String keySource;
            String json;
            if (data.getProperty(appKey + ".adinfo") == null) {
                keySource = sign + ("config".equals(endpoint) ? appKey : "control".equals(endpoint)
                        ? params.get("channel") : params.get("adType"));
                json = "{\"code\":\"404\",\"msg\":\"unknown appKey " + appKey + "\"}";
            } else if ("config".equals(endpoint)) {
                keySource = sign + appKey;
                json = "{\"code\":\"200\",\"msg\":\"config of " + appKey + " channel " + params.get("channel")
                        + "\",\"data\":{\"adinfo\":" + data.getProperty(appKey + ".adinfo")
                        + ",\"splash\":" + data.getProperty(appKey + ".splash", "[]") + "}}";
            } else if ("control".equals(endpoint)) {
                keySource = sign + params.get("channel");
                String control = "{\"pollInfo\":" + quote(data.getProperty(appKey + ".control", "{}")) + "}";
                json = "{\"code\":200,\"msg\":\"control of " + appKey + "\",\"data\":{\"ad_ctrl\":{\"frequency\":[{\"control\":"
                        + quote(control) + "}]}}}";
            } else {
                String adType = params.get("adType");
                keySource = sign + adType;
                json = "{\"code\":200,\"msg\":\"" + adType + " of " + appKey + "\",\"data\":{\"adinfo\":"
                        + data.getProperty(appKey + "." + adType, "[]") + "}}";
            }
            body = encrypt(md5(keySource), json);
            System.out.println("[config-server] " + endpoint + " " + params.get("adType") + " for " + appKey);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * The JSON string literal of the text.
     */
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES/CBC/PKCS5Padding with key and IV both k.substring(1, 9), then Base64, then URL-encoded.
     */
    static String encrypt(String k, String json) {
        try {
            byte[] key = k.substring(1, 9).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return URLEncoder.encode(base64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ConfigServer.start(port, load(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("[config-server] listening on 127.0.0.1:" + port);
    }
}
