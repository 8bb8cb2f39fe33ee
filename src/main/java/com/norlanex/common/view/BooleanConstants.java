package com.norlanex.common.view;

public final class BooleanConstants {

    /**
     * A boxed constant for places that need a Boolean object rather than a primitive.
     */
    public final static Boolean falseValue = Boolean.FALSE;

    // The repositories read canned replies from assets/offline instead of the server when set.
    public final static boolean OFFLINE_LOAD = false;
}
