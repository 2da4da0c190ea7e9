/*
 * Tests the client side of the config protocol in two ways. Text that ConfigServer encrypts under
 * the MD5 of sign plus list name must come back through DESUtil only with the key ZyMd5Util
 * derives from the same text. HttpUtil.request against a local HttpServer must route a 503, an
 * empty 200 and an unsendable URL to onFail, each with its own code.
 */
package configserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import com.zy.common.utils.DESUtil;
import com.zy.common.utils.HttpUtil;
import com.zy.common.utils.ZyMd5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The protocol the SDK's loaders rest on: DESUtil with ZyMd5Util reading the server's answers, and
 * HttpUtil's failures.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void desUtilReadsWhatTheServerEncryptedForThisSignOnly() throws Exception {
        // The msg holds +, / and =, the Base64 marks, which must survive the round trip unchanged.
        String json = "{\"code\":200,\"msg\":\"ok+/=\",\"data\":{\"adinfo\":[]}}";
        // ConfigServer.md5 and ZyMd5Util.encryptionCode must give the same key for "sign-1banner",
        // or the decode below fails.
        String body = ConfigServer.encrypt(ConfigServer.md5("sign-1" + "banner"), json);
        assertEquals(json, DESUtil.decodeCBCOfBase64(ZyMd5Util.encryptionCode("sign-1" + "banner"), body));
        // A key made from another sign must fail to decode; any Exception type is accepted.
        assertThrows(Exception.class, () -> DESUtil.decodeCBCOfBase64(ZyMd5Util.encryptionCode("sign-2" + "banner"), body));
    }

    @Test
    public void nonOkEmptyAndUnsendableRequestsReachOnFailWithTheirCode() throws Exception {
        // One slot is enough, since only the /empty handler records its raw query.
        BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/down", exchange -> {
            byte[] body = "down".getBytes();
            // This is a 503 that still has a body: a non-2xx status must reach onFail with that
            // status regardless.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/empty", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // Length -1 sends a 200 with no body, which must still end in onFail with code 200.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            // Each request is awaited before the next one starts, so results holds one answer at a
            // time. The 10-second poll covers an answer delivered on another thread.
            HttpUtil.Callback callback = new HttpUtil.Callback() {
                @Override
                public void onOk(int code, String body, Object tag) {
                    results.add("ok " + code);
                }

                @Override
                public void onFail(int code, String body, Object tag) {
                    // The tag printed is the request's fourth argument, so each failure names its
                    // own request.
                    results.add(tag + " fail " + code);
                }
            };
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpUtil.request(base + "/down", HttpUtil.Method.POST, null, "down", "t", callback);
            assertEquals("down fail 503", results.poll(10, TimeUnit.SECONDS));
            // GET params go into the query. The space becomes %20, not +, and & becomes %26, so "a
            // b&c" stays one parameter value.
            HttpUtil.request(base + "/empty", HttpUtil.Method.GET, Map.<String, Object>of("q", "a b&c"), "empty", "t", callback);
            assertEquals("empty fail 200", results.poll(10, TimeUnit.SECONDS));
            assertEquals("q=a%20b%26c", queries.poll());
            // A space in the path makes the URL unsendable, which is reported as code 0.
            HttpUtil.request(base + "/a b", HttpUtil.Method.POST, null, "space", "t", callback);
            assertEquals("space fail 0", results.poll(10, TimeUnit.SECONDS));
        } finally {
            // stop(0) runs in finally, so the server is shut down even when an assertion fails.
            server.stop(0);
        }
    }
}
