/*
 * Adds Hilt injection to MpinFragmentSimex on top of BaseBottomSheetDialogFragment. When the
 * fragment attaches, FragmentComponentManager wraps the host context. The component from a manager
 * created on first use then injects the fragment through MpinFragmentSimexInjector, only on the
 * first attach. getContext returns the same wrapper, views are inflated with a wrapped inflater,
 * and the default view-model factory goes through Hilt's DefaultViewModelFactories.
 */
package com.norlanex.simexmodule.ui.shared.mpinsimex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * injectIfNeeded casts this to MpinFragmentSimex, so any other subclass throws ClassCastException
 * at injection.
 */
public abstract class MpinSimexBaseFragment extends BaseBottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * The component manager of this fragment, created lazily by {@link #getComponentManager()}.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards creation in getComponentManager; together with the volatile field, it keeps the
   * fragment to a single manager.
   */
  private final Object componentLock = new Object();

  /**
   * Flipped before inject runs, so a second onAttach call, or an inject that throws, never injects
   * again.
   */
  private boolean injected = false;

  /**
   * Built on first need from the superclass context and kept from then on.
   */
  private ContextWrapper componentContextWrapper;

  /**
   * Read from the host context along with the wrapper; true makes getContext return the wrapper
   * even when no host context exists.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    // Later calls reuse the first wrapper; onAttach(Activity) rejects a new activity rather than
    // rebuilding it.
    if (componentContextWrapper == null) {
      componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the componentManager for this, creating it if necessary. */
  public final FragmentComponentManager getComponentManager() {
    // Fast path without the lock; the check is repeated inside it so that callers racing on first
    // use create only one manager.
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
   * Creates the componentManager that will be used by {@link #getComponentManager()}. Override
   * this to provide custom behavior.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment if it has not been injected.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MpinFragmentSimexInjector) generatedComponent()).inject((MpinFragmentSimex) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a host there is no context to wrap, unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before injection; on a repeat call both steps do nothing.
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflate views with the component-aware context.
    LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext gives a new inflater tied to the wrapper; the superclass inflater is not
    // changed.
    return defaultLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(defaultLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null on the first attach, which passes the check.
    ContextWrapper wrapper = componentContextWrapper;
    // Throws IllegalStateException if an earlier attach built the wrapper for another activity, as
    // happens when the same fragment instance is attached to a second activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    // Creates the manager on first use, then returns its component.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory goes to DefaultViewModelFactories, whose result builds this
    // fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
