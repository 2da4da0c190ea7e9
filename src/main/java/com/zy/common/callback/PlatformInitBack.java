/*
 * Declares one method that reports a boolean success result from init.
 */
package com.zy.common.callback;

public interface PlatformInitBack {
    void init(boolean success);
}
