package com.zy.common.ad.model;

/**
 * 属性
 */
public class BaseAdAttribute {

}
