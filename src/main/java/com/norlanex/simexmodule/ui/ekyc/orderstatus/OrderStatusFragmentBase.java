/*
 * Ties the order-status fragment to Hilt. On attach it creates a component-aware context wrapper,
 * then injects the FragmentOrderStatusSimexEkyc subclass a single time through a
 * FragmentComponentManager built on first use. Both getContext and inflated views see that
 * wrapper, so lookups go through this fragment's component.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract  class OrderStatusFragmentBase extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Assigned alongside the wrapper. When true, getContext still returns the old wrapper after the
   * base context becomes null.
   */
  private boolean disableContextWrapper;

  /**
   * Volatile so that threads passing the unlocked null check in componentManager see a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Prevents injecting twice if both onAttach overloads fire for one attach.
   */
  private boolean injected = false;
  protected void inject() {
    if (!injected) {
      // The flag is set first. The cast throws ClassCastException unless this object is a
      // FragmentOrderStatusSimexEkyc.
      injected = true;
      ((OrderStatusInjector) generatedComponent()).inject((FragmentOrderStatusSimexEkyc) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Yields null only when detached with the fix enabled. Otherwise it returns the wrapper, which
    // may have been built earlier.
    if (super.getContext() == null && !disableContextWrapper) {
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
    // The cloned inflater carries a wrapper so inflated views resolve against this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when an existing wrapper belongs to a different activity than
    // the one now attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Decorates the default factory so Hilt view models can be built for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
