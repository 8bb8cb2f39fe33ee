/*
 * Hilt base class for RazorpayActivity. The constructor registers a context listener that performs
 * member injection once. Injection goes through a lazily built ActivityComponentManager, whose
 * component is cast to RazorpayActivityInjector. The class also wraps the default ViewModel
 * factory with Hilt's activity factory.
 */
package com.norlanex.razorpay.ui.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_RazorpayActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Built on first use by getComponentManager; volatile together with lock gives double-checked
     * locking, so only one manager is created across threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before injecting, so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor makes injection run as soon as the activity's context becomes
     * available.
     */
    Hilt_RazorpayActivity(){
        this.addContextListener();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so that a subclass can supply a different manager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if(!injected) {
            injected = true;
            ((RazorpayActivityInjector)generatedComponent()).inject(((RazorpayActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    private void addContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RazorpayActivity.this.inject();
            }
        });
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the factory from BaseActivity, which it receives as the
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
