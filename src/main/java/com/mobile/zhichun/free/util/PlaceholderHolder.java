/*
 * Declares an empty public class with no fields or methods.
 */
package com.mobile.zhichun.free.util;

public class PlaceholderHolder {
}
