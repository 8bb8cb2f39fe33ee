/*
 * Base class that injects DocumentRelationFragmentAct through Hilt, following the same pattern as
 * the other document fragment base. On attach it wraps the host context, lazily builds a
 * FragmentComponentManager, casts its component to DocumentRelationFragmentEntryPoint and injects
 * once. The wrapped context is what getContext and the cloned layout inflater expose. The default
 * ViewModel factory is replaced by Hilt's fragment factory.
 */
package com.norlanex.activation.ui.documentdetails;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DocumentRelationFragmentBase extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built lazily by initializeContextWrapper and kept for the lifetime of the instance.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper. It decides whether getContext returns null after the host
     * context is gone.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile for the double-checked creation in componentManager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, which both onAttach overloads call, so that injection happens only once.
     */
    private boolean injected = false;

    private void initializeContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The lock is taken only while the manager is still null; the second check inside it prevents
     * a duplicate manager.
     */
    public final FragmentComponentManager componentManager() {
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
     * Hook that subclasses can override; componentManager calls it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // This cast relies on the component implementing DocumentRelationFragmentEntryPoint.
            DocumentRelationFragmentEntryPoint entryPoint = (DocumentRelationFragmentEntryPoint) generatedComponent();
            DocumentRelationFragmentAct fragment = (DocumentRelationFragmentAct) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the host context is null, unless the fix is disabled; in that case the
        // previously created wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) return null;
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater over the wrapped context lets inflated views resolve through the
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // If the wrapper already exists, it must belong to this same activity; attaching the
        // instance to another activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so the first call also creates it.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory returned by the superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
