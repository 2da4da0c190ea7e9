package com.zy.common.callback;

public interface ReLoadAdCallback {
    /**
     * Asks for the next ad to load, named by type, placement and index.
     */
    void loadNext(String type, String placementId, int index);
}
