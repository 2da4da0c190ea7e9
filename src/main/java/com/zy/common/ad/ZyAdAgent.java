package com.zy.common.ad;

import com.zy.common.callback.ReLoadAdCallback;

public class ZyAdAgent {
    private static ReLoadAdCallback reLoadAdCallback;

    public static ReLoadAdCallback getReLoadAdCallback() {
        return reLoadAdCallback;
    }

    /**
     * Does nothing until a callback has been set.
     */
    public static void load(String type, String adId, int gid) {
        if (reLoadAdCallback != null) reLoadAdCallback.loadNext(type, adId, gid);
    }

    /**
     * Only the first non-null callback is kept; later calls leave it unchanged.
     */
    public static void setLoadCallback(ReLoadAdCallback loadAdCallback) {
        if (reLoadAdCallback == null)
            reLoadAdCallback = loadAdCallback;
    }

}
