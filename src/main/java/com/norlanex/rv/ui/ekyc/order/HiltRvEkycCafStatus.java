/*
 * Base class for FragmentRvEkycCafStatus that performs Hilt injection in onAttach. The first
 * attach wraps the host context in a ContextWrapper tied to this fragment, then injects the
 * fragment once via CafStatusInjector, obtained from the component of a FragmentComponentManager
 * created on first use. The same wrapper backs getContext and inflated views, and the default view
 * model factory is swapped for Hilt's wrapper around the inherited one.
 */
package com.norlanex.rv.ui.ekyc.order;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltRvEkycCafStatus extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Only meaningful after initContextWrapper has run; before that it keeps its default of false.
   */
  private boolean disableGetContextFix;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Either caller, generatedComponent or a subclass, triggers creation; the unlocked first check
   * avoids taking the lock once the manager exists.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((CafStatusInjector) generatedComponent())
          .inject(dagger.hilt.internal.UnsafeCasts.<FragmentRvEkycCafStatus>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null, so with the flag false this returns null
    // even though contextWrapper is still set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    // The checkState below only compares activities when an earlier attach already built the
    // wrapper.
    super.onAttach(activity);
    // Check if the ContextWrapper is having the same activity as the one passed as a parameter.
    // This is helpful to detect if we are injecting the Fragment in an Activity different than the one
    // returned by getActivity().
    Preconditions.checkState(
        contextWrapper == null
          || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
          + "Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  /**
   * Protected so a subclass can supply a different manager; componentManager calls it at most
   * once.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // The returned component is the object cast to CafStatusInjector when injecting.
    return componentManager().generatedComponent();
  }
}
