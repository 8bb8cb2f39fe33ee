/*
 * Boxed Boolean constants; every one except TRUE_VALUE is an alias chained back to the same false
 * value.
 */
package com.norlanex.activation;

public final class BooleanConstants {

    public static final Boolean FALSE_VALUE = false;

    public static final Boolean DEFAULT_FALSE = FALSE_VALUE;

    public static final Boolean TRUE_VALUE = true;

    public static final Boolean DISABLED_FLAG = DEFAULT_FALSE;

    public static final Boolean HIDDEN_FLAG = DISABLED_FLAG;
}
