/*
 * Declares an empty final class with no members or behavior.
 */
package com.zy.dock.reload;

public final class ReloadCallbacks {
}
