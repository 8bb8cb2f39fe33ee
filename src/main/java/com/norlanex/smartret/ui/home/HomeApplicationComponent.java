/*
 * Application-level Hilt component type implementing ApplicationInjector plus Hilt's
 * fragment-context and activity-retained-builder entry points.
 */
package com.norlanex.smartret.ui.home;

public abstract class HomeApplicationComponent implements ApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
