/*
 * Stand-in for the OneWay ad SDK class of this name: not the real SDK. It follows the rules in
 * STANDINS.md: callbacks are posted to the main looper, an empty placement id fails, shows put a
 * placeholder up.
 */
package mobi.oneway.export.Ad;

import android.content.Context;

import standin.Placeholder;

public class OnewaySdk {
    private static boolean configured;

    public static void configure(Context context, String publishId) {
        Placeholder.watch(context);
        configured = true;
        Placeholder.log("OneWay", "configure publishId=" + publishId);
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static void setDebugMode(boolean debug) {
    }
}
