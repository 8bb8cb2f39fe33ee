/*
 * Application base that owns the application-wide Hilt component and injects the application once,
 * before super.onCreate. ApplicationComponentManager builds the component lazily from the supplier
 * the first time generatedComponent() is called, with this application as the context module.
 */
package com.norlanex.smartret.ui.home;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

abstract class HiltApplicationBase extends RetApplication implements dagger.hilt.internal.GeneratedComponentManager {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override // dagger.hilt.android.internal.managers.ComponentSupplier
        public Object get() {
            return DaggerApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
        }
    });
    /**
     * Guards inject() so that a repeated call never injects the fields twice.
     */
    private boolean injected = false;

    /**
     * The cast to SmartConnectApplication holds only because that class is the concrete subclass.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) generatedComponent()).injectApplication((SmartConnectApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Application
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
