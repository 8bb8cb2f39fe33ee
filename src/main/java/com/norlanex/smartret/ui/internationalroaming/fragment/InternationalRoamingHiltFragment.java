/*
 * Gives the roaming fragments their injection component, with one component per fragment instance,
 * created the first time it is asked for. The fragment's context and layout inflater are wrapped
 * so that anything they create resolves through that component. onAttach injects dependencies once
 * per instance, and only into FragmentInternationalRoaming. The default view model factory is the
 * Hilt one, so `by viewModels()` in subclasses works with it.
 */
package com.norlanex.smartret.ui.internationalroaming.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of FragmentInternationalRoaming, as Hilt's processor would generate it: the
 * fragment component, its context wrapper, the one injection on first attach and the Hilt view
 * model factory.
 */
public abstract class InternationalRoamingHiltFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * The field is volatile and generatedComponent is synchronized, so only one manager is ever
     * created.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    /**
     * A fragment that is detached and attached again keeps this flag, so injection never runs
     * twice on the same instance.
     */
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Before the fragment is attached there is no base context, so nothing is wrapped.
        if (super.getContext() == null) {
            return null;
        }
        // The wrapper is made once and then reused.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            // FragmentCountrySelection shares this base and has nothing to inject.
            if (this instanceof FragmentInternationalRoaming) {
                ((InternationalRoamingFragmentInjector) generatedComponent())
                        .injectFragmentInternationalRoaming(UnsafeCasts.unsafeCast(this));
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the component's context, so inflated views see that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models that Hilt does not provide fall back to the default factory of the
        // superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final synchronized Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager.generatedComponent();
    }
}
