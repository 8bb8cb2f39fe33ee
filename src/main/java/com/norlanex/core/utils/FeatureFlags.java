/*
 * Reports legacy mode as always off; isLegacyMode returns constant false.
 */
package com.norlanex.core.utils;

public class FeatureFlags {
    public static boolean isLegacyMode() {
        return false;
    }
}
