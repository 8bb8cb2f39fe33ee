/*
 * Base class that gives the transaction fragment dependency injection by hand: it wraps the
 * fragment's context through FragmentComponentManager, builds one component manager per fragment
 * on first use, and injects the fragment once. Either onAttach overload runs initContext and then
 * inject, so the wrapper exists before generatedComponent is first needed. getContext and
 * onGetLayoutInflater both hand out wrapped contexts, so views and lookups see the component-aware
 * context rather than the host's. The default ViewModel factory is also routed through
 * DefaultViewModelFactories, and inject expects the concrete instance to be a
 * SimExTransactionFragment.
 */
package com.norlanex.simexmodule.ui.transactiondetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created once by initContext from the host context and kept for the fragment's lifetime;
     * stays null until the first attach or the first getContext with a host.
     */
    private ContextWrapper componentContext;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the host
     * context; getContext reads it to decide between returning null and returning the wrapper when
     * the fragment has no host context.
     */
    private boolean contextFlagEnabled;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so a second onAttach, or the Activity and Context overloads both
     * firing, injects only once.
     */
    private boolean injected = false;

    public BaseHiltFragment() {
    }

    private void initContext() {
        // The null check keeps the first wrapper, so repeated calls from getContext and both
        // onAttach overloads all return the same object.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlagEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the fast path skips the lock once the manager exists, and the
        // second check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SimExTransactionFragmentInjector) this.generatedComponent()).inject((SimExTransactionFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // With no host context, the flag decides the result: false returns null like a plain
        // detached fragment, and true falls through to build or return the wrapper.
        if (super.getContext() == null && !this.contextFlagEnabled) {
            return null;
        } else {
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the context from FragmentComponentManager.createContextWrapper, not the plain fragment
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A fragment with no wrapper yet passes; otherwise the wrapper's activity must be the one
        // now attaching, so a retained fragment moved to a new activity fails checkState.
        boolean sameContext = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;

        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }



    /**
     * Called at most once, from inside the lock in getComponentManager; subclasses may override it
     * to supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels created for this fragment go through the
        // injection-aware factory, with the original as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
