package com.norlanex.smartret.ui.home;

/**
 * Adds ApplicationInjector, so the application can be injected through this component.
 */
public abstract class HomeApplicationComponent implements ApplicationInjector, dagger.hilt.android.flags.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.internal.a_2 {
}
