package com.norlanex.smartret.ui.home.myprofile;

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

/**
 * Base for MyProfileFragment that builds a component context on attach and injects its members
 * once per instance.
 */
public abstract class ProfileFragmentBase extends BaseFragment implements GeneratedComponentManager {

    private ContextWrapper componentContext;
    private boolean disableGetContext;
    /**
     * The lazily-initialized component manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Only the first call builds componentContext. Later calls keep that first context, even if
     * super.getContext() changes.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking. componentManager is volatile, so another thread sees a fully built
     * instance without taking the lock.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component to inject an instance of the base type.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Injects this fragment's members once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting. Both onAttach overloads reach here, because
            // AndroidX Fragment's onAttach(Context) also calls onAttach(Activity), so injection
            // runs only once.
            injected = true;
            ((ProfileFragmentInjector) generatedComponent()).injectFragment((MyProfileFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached, hand out no context unless disableGetContext is set.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        // After the first attach, this returns the cached wrapper, not the current
        // super.getContext().
        initializeContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The default inflater is cloned rather than changed, and the clone is built on FragmentComponentManager.createContextWrapper's
        // result.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach, while wrapper is still null, or when FragmentComponentManager.findActivity of the cached
        // wrapper is this same activity. Otherwise it fails with the given message.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
