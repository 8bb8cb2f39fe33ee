package com.norlanex.ekyc;

/**
 * Data-binding property ids of the ekyc bindings (0 = every property).
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int details = 2;
    public static final int viewModel = 3;
}
