package com.norlanex.simexmodule;

/**
 * Data-binding property ids of the simex bindings (0 = every property; NONE is a field's own change).
 */
public class BR {
    public static final int _all = 0;
    public static final int NONE = 0;
    public static final int viewModel = 1;
    public static final int viewmodel = 2;
}
