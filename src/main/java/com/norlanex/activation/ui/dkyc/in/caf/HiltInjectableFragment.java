/*
 * Provides Hilt injection for CafStatusFragment. It lazily builds a FragmentComponentManager,
 * wraps the fragment's context and layout inflater in a Hilt context wrapper, and injects the
 * fragment through CafStatusFragmentComponent when it is attached. Both onAttach overloads prepare
 * the wrapper before injecting, and the injected flag keeps injection to once per instance.
 * ViewModels requested from the fragment get Hilt's default factory.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectableFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Volatile for the double-checked locking in componentManager, so a manager built under
     * componentLock is visible to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    private boolean hiltEnabled;

    private boolean injected = false;

    private void ensureComponentContext() {
        if (contextWrapper == null) {
            // Built once, from the context seen at the first call; hiltEnabled is read from
            // FragmentGetContextFix at the same moment.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects the fragment only once, even if it is attached more than once
    protected void inject() {
        if (!injected) {
            injected = true;
            ((CafStatusFragmentComponent) generatedComponent()).inject(((CafStatusFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null while unattached unless hiltEnabled is set; otherwise the wrapper is built
        // on demand.
        if (super.getContext() == null && !hiltEnabled) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    // The inflater is cloned into the Hilt context wrapper of this fragment
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if a later attach comes from an activity other than the one the existing wrapper
        // holds.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory in Hilt's, so ViewModelProvider(this) can create
        // injected view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
