/*
 * Attaches Hilt dependency injection to a fragment base class. A lazily built
 * FragmentComponentManager supplies the generated component, and the first onAttach wraps the
 * context and injects the fragment through FragmentInjector once. getContext and
 * onGetLayoutInflater hand out Hilt-wrapped contexts so lookups and inflated views see the
 * fragment's component, and the default ViewModel factory is replaced by Hilt's.
 */
package com.norlanex.activation.ui.common;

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

abstract class BaseInjectFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  private volatile FragmentComponentManager componentManager;
  private final Object managerLock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper and sets the flag only on the first call, so both reflect the context
   * present at first attach.
   */
  private void attachContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the volatile field plus managerLock ensure only one manager is created
   * even if threads race on first access.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (managerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** @return The {@link Context} for this {@link BaseInjectFragment}. */
  @Override
  public Context getContext() {
    // Before attach the base context is null, and this returns null unless contextFixEnabled is
    // set; otherwise it builds and returns the wrapper.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    attachContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a component-aware context, so views inflated by this fragment can be
    // injected too.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach passes only with the same activity the existing wrapper belongs to; a
    // different activity fails the check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    attachContextWrapper();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    // The flag is set before injecting, so repeated onAttach calls (either overload) inject only
    // once.
    if (!injected) {
      injected = true;
      FragmentInjector injectorModule = (FragmentInjector) generatedComponent();
      injectorModule.injectFragment((BaseClassActivation) UnsafeCasts.unsafeCast(this));
    }
  }

  /** Returns the generated Hilt component used to inject this fragment. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the inherited one, which serves as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
