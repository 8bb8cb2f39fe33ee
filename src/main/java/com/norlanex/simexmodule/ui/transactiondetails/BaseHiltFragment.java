package com.norlanex.simexmodule.ui.transactiondetails;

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
import dagger.hilt.internal.c_2;
import dagger.hilt.internal.d_2;

/**
 * Base fragment that wraps its context and injects itself once on attach. It must not be kept
 * across attaches to different activities.
 */
public abstract class BaseHiltFragment extends BaseFragment implements b_2 {
    private ContextWrapper componentContext;
    private boolean contextFlagEnabled;
    /**
     * Volatile so that a manager written inside the lock is seen by threads that skip the lock.
     * The lock ensures only one manager is ever created per fragment.
     */
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public BaseHiltFragment() {
    }

    private void initContext() {
        // The wrapper is built once. Later calls keep the first wrapper, even after a new attach.
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.contextFlagEnabled = a_2.a(super.getContext());
        }

    }

    public final f_2 getComponentManager() {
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
        // Both onAttach overloads call this method, so the flag stops a second injection.
        if (!this.injected) {
            this.injected = true;
            ((PosAuthenticationIntent) this.p1()).inject((SimExTransactionFragment) d_2.a(this));
        }

    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless the flag read in initContext was set.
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
        // Views inflated through this inflater get the context from f_2.c, not the plain fragment
        // context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A null wrapper means this is the first attach. Otherwise the activity the wrapper holds
        // must be the same activity passed in.
        boolean sameContext = wrapper == null || f_2.d(wrapper) == activity;

        c_2.c(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }



    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public m0.b_2 getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object p1() {
        return this.getComponentManager().p1();
    }
}
