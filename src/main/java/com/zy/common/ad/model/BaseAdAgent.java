package com.zy.common.ad.model;

public abstract class BaseAdAgent {

    /**
     * Builds the ad model for the given platform string.
     */
    public abstract BaseAdModel createAd(final String platform);
}
