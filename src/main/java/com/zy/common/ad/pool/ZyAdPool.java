/*
 * Declares an empty class in the ad pool package, with no members.
 */
package com.zy.common.ad.pool;

public class ZyAdPool {
}
