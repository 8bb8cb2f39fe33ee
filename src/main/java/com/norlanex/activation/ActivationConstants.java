/*
 * Integer ids that binding classes compare property and variable ids against.
 */
package com.norlanex.activation;

public class ActivationConstants {

    public static final int ZERO_CODE = 0;
    public static final int SIX_CODE = 6;
}
