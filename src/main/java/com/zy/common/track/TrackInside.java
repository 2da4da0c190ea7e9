/*
 * Declares an empty public class with no fields or methods.
 */
package com.zy.common.track;

public class TrackInside {}
