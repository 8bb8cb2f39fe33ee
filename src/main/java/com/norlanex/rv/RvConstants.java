/*
 * Integer constants; DataBinderMapperImpl names TYPE_NONE (0) as "_all".
 */
package com.norlanex.rv;

public class RvConstants {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MAX = 6;
}
