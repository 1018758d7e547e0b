/*
 * Declares a utility class that holds no members.
 */
package com.garvenix.android.utils;

public class StringUtils {
}
