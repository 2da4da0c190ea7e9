package com.zy.common.ad.model;

public abstract class BaseAdAgent {

    /**
     * Builds this platform's ad model for the given ad type.
     */
    public abstract BaseAdModel createAd(final String adType);
}
