/*
 * Declares one method, callback, that receives a boolean success result.
 */
package com.zy.common.callback;

public interface ZyInitCallback {
    void callback(boolean success);
}
