/*
 * Abstract Hilt component type for the activity-retained scope, bundling Hilt's retained component
 * with its activity-builder and retained-lifecycle entry points.
 */
package com.norlanex.smartret.ui.home;

public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
