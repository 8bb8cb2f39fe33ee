package com.norlanex.activation.ui;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Module host whose activity component is the app's (as the home activity's Hilt base makes it),
 * so activation's Hilt screens get their members and view models from the app's graph.
 */
public class HiltModuleHost extends ModuleHost implements GeneratedComponentManager<Object> {
    private ActivityComponentManager componentManager;

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager.generatedComponent();
    }
}
