/*
 * Connects a subclass to Hilt by lazily building one component manager and wrapping the host
 * context so that lookups reach this fragment's component. It injects EVAffidavitDocFragment once,
 * through EVAffidavitDocFragmentInjector. Each onAttach overload calls super first, so
 * super.getContext() exists before the wrapper is built, and then injects.
 */
package com.evlatix.businessdetails;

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

/** Hilt base class that injects the dependencies of EVAffidavitDocFragment. */
public abstract class HiltEVAffidavitDocFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;
  // Set when the Fragment getContext() fix is disabled.
  private boolean flagEnabled;

  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Stops the second onAttach overload, or a reattach, from injecting again.
   */
  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() because the getContext override would call back into this method.
      // Because onAttach calls super first, that value is non-null here.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      flagEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Double-checked under componentLock with a volatile field, so racing threads still
          // create only one manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((EVAffidavitDocFragmentInjector) generatedComponent()).injectAffidavitDocFragment(((EVAffidavitDocFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // After detach, super.getContext() is null. Unless the fix is disabled, this returns null
    // rather than the stale wrapper.
    if (super.getContext() == null && !flagEnabled) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get the component wrapper as their context, not the bare host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException on a reattach to a different activity than the existing
    // wrapper's. A first attach passes because the wrapper is still null.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt can build this fragment's ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
