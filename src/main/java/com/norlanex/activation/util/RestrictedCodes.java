/*
 * Fixed list of three two-letter codes; Arrays.asList makes it fixed-size.
 */
package com.norlanex.activation.util;

import java.util.Arrays;
import java.util.List;

public class RestrictedCodes {

    public static final List<String> codes = Arrays.asList("AS", "NE", "JK");
}
