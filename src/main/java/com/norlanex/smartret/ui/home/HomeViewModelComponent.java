/*
 * Hilt view-model component type exposing the entry point that HiltViewModelFactory uses to reach
 * view-model factories.
 */
package com.norlanex.smartret.ui.home;

import dagger.hilt.android.components.ViewModelComponent;

public abstract class HomeViewModelComponent implements ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
