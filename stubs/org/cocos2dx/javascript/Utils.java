/*
 * Stand-in for the Cocos game's Utils (the game engine is the host): sendAdEvent would hand the
 * event to the game's JavaScript; here it logs it under the tag "CocosGame", which is what the game got.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class Utils {
    public static boolean canShowAdTip;

    public static void sendAdEvent(String event) {
        Log.d("CocosGame", event);
    }
}
