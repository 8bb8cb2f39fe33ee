/*
 * Entry point through which the activity component injects HomeActivity's fields.
 */
package com.norlanex.smartret.ui.home;

public interface ActivityInjector {
    void injectActivity(HomeActivity homeActivity);
}
