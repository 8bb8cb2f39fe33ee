package com.norlanex.smartret.ui.home;

import dagger.hilt.android.components.d_2;

/**
 * Declares no members of its own and only combines the listed interfaces.
 */
public abstract class HomeViewModelComponent implements d_2, dagger.hilt.android.internal.lifecycle.c_2.b_2,
        dagger.hilt.internal.a_2 {
}
