/*
 * Holds the package-qualified name of the C2D_MESSAGE permission as a constant.
 */
package com.garvenix.android;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE="com.garvenix.android.permission.C2D_MESSAGE";
    }
}
