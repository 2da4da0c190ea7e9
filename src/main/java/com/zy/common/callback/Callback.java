/*
 * Declares a single hook that takes no arguments and returns nothing.
 */
package com.zy.common.callback;

public interface Callback {
    void callback();
}
