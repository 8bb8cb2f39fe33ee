package com.norlanex.activation.ui.ekyc.caf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.a_2;
import dagger.hilt.android.internal.managers.f_2;
import dagger.hilt.internal.b_2;

/**
 * Supplies a context wrapper, a component manager and a ViewModel factory, and injects once on
 * attach.
 */
abstract class CafStatusFragmentBase extends BaseFragment implements b_2 {
    private ContextWrapper contextWrapper;

    private boolean hiltFlag;

    /**
     * volatile plus componentLock give double-checked lazy creation, so only one manager is ever
     * created.
     */
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Built once. hiltFlag is read from the same base context at that moment.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            hiltFlag = a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
     * The ViewModelProvider factory used to obtain ViewModels scoped to this Fragment.
     */
    @Override
    public m0.b_2 getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    // For initial injection.
    protected void inject() {
        // The flag prevents double injection, since both onAttach overloads call inject.
        if (!injected) {
            injected = true;
            ((CafStatusInjector) p1())
                    .inject((CafStatusFragment) dagger.hilt.internal.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless hiltFlag was set.
        if (super.getContext() == null && !hiltFlag) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context with the component manager.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the existing wrapper before ensureContextWrapper. Reattaching to a different
        // activity fails the check.
        ContextWrapper wrapper = contextWrapper;
        dagger.hilt.internal.c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object p1() {
        return getComponentManager().p1();
    }
}
