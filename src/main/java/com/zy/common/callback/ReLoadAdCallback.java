package com.zy.common.callback;

public interface ReLoadAdCallback {
    /**
     * Asks for the next ad to load, named by ad type, the event that asks for it and index.
     */
    void loadNext(String adType, String eventType, int index);
}
