package com.norlanex.common.view;

public final class ViewConfig {

    // ActivationMfpAdapter reads canned replies from assets/offline instead of the server when set.
    public final static boolean OFFLINE_MODE = false;
}
