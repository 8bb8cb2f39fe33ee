package com.ralnonex.apisdk.util;

/**
 * Unlike TvApiUtils.isEmpty, this does not treat a string of spaces as empty.
 */
public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
