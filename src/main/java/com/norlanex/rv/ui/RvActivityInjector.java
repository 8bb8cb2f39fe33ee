/*
 * Injection entry point; Hilt_RvActivity casts its component to this type.
 */
package com.norlanex.rv.ui;

public interface RvActivityInjector {
    void injectRvActivity(RvActivity rvActivity);
}
