/*
 * Holds one global ReLoadAdCallback and forwards load requests to it. setLoadCallback keeps only
 * the first non-null callback and ignores later ones. load does nothing until a callback is set.
 */
package com.zy.common.ad;

import com.zy.common.callback.ReLoadAdCallback;

public class ZyAdAgent {
    private static ReLoadAdCallback reLoadAdCallback;

    public static ReLoadAdCallback getReLoadAdCallback() {
        return reLoadAdCallback;
    }

    public static void load(String adType, String eventType, int index) {
        if (reLoadAdCallback != null) reLoadAdCallback.loadNext(adType, eventType, index);
    }

    public static void setLoadCallback(ReLoadAdCallback loadAdCallback) {
        if (reLoadAdCallback == null)
            reLoadAdCallback = loadAdCallback;
    }

}
