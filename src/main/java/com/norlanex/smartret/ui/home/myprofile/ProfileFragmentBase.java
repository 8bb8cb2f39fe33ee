package com.norlanex.smartret.ui.home.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.a_2;
import dagger.hilt.android.internal.managers.f_2;
import dagger.hilt.internal.b_2;
import dagger.hilt.internal.c_2;
import dagger.hilt.internal.d_2;

/**
 * Base for MyProfileFragment that builds a component context on attach and injects its members
 * once per instance.
 */
public abstract class ProfileFragmentBase extends BaseFragment implements b_2 {

    private ContextWrapper componentContext;
    private boolean disableGetContext;
    /**
     * The lazily-initialized component manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Only the first call builds componentContext. Later calls keep that first context, even if
     * super.getContext() changes.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. componentManager is volatile, so another thread sees a fully built
     * instance without taking the lock.
     */
    public final f_2 getComponentManager() {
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Returns the generated component to inject an instance of the base type.
     */
    @Override
    public final Object p1() {
        return getComponentManager().p1();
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
            ((ProfileFragmentInjector) p1()).injectFragment((MyProfileFragment) d_2.a(this));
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
        // The default inflater is cloned rather than changed, and the clone is built on f_2.c's
        // result.
        return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach, while wrapper is still null, or when f_2.d of the cached
        // wrapper is this same activity. Otherwise it fails with the given message.
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
