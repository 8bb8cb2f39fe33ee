package com.ralnonex.apisdk.util;

import com.ralnonex.apisdk.utils.GsonUtils;

/**
 * Forwards to GsonUtils.toJson to get the object's JSON text.
 */
public class JsonUtils {
    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
