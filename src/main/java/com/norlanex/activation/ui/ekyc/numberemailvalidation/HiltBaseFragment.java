package com.norlanex.activation.ui.ekyc.numberemailvalidation;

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
 * Base for the eKYC alternate number/email fragment: builds its component manager lazily and
 * injects the concrete fragment once, on first attach.
 */
public abstract class HiltBaseFragment extends BaseFragment implements b_2 {

    private ContextWrapper contextWrapper;
    private boolean contextFixEnabled;

    private final Object componentLock = new Object();

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextFixEnabled = a_2.a(super.getContext());
        }
    }

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager.
     * Check-lock-recheck in getComponentManager creates it at most once.
     */
    private volatile f_2 componentManager;

    private boolean injected = false;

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
     * The flag is set before injecting. Both onAttach overloads call this, so a second attach does
     * not inject again.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((AlternateNumEmailValidationEkycInjector) p1()).injectFragment(
                    (FragmentAlternateNumEmailValidationEkyc) d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach contextFixEnabled is still false, so a detached fragment returns
        // null instead of building a wrapper around a null context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater =
                super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto the wrapped context, so inflated views get that context
        // rather than the plain activity.
        return localInflater.cloneInContext(f_2.c(localInflater, this));
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2
                .b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object p1() {
        return getComponentManager().p1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on first attach (no wrapper yet) or on re-attach to the same activity. A
        // different activity fails with this message.
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

}
