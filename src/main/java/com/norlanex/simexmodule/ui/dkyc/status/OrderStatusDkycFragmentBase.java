package com.norlanex.simexmodule.ui.dkyc.status;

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

/**
 * Subclasses must be OrderStatusDkycFragment, since injectMembers casts this to that type for the
 * component's injector.
 */
public abstract class OrderStatusDkycFragmentBase extends BaseFragment implements GeneratedComponentManager{
  /**
   * The context wrapper handed out by {@link #getContext()}.
   */
  private ContextWrapper contextWrapper;

  /**
   * Whether the fragment getContext() fix is disabled.
   */
  private boolean contextFlag;

  /**
   * Lazily created component manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards the creation of {@link #componentManager}.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;
  /**
   * Returns the wrapped context, or null while detached unless the getContext() fix is disabled.
   */
  @Override
  public Context getContext() {
    // contextFlag stays false until ensureContext runs, so this returns null before the first
    // attach; with the fix disabled, the first wrapper is still returned after detach.
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads repeat these guarded steps, so running both for one attach still
    // wraps and injects only once.
    ensureContext();
    injectMembers();
  }

  // Get ContextWrapper and set contextFlag once during the lifetime of the Fragment.
  private void ensureContext() {
    if (contextWrapper == null) {
      // Built once from the first attached context and never replaced; getContext reaches here
      // with a null context only after the wrapper already exists.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns a copy of the inflater whose context is wrapped for this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment already wrapped for one activity must not be attached to another.
    ContextWrapper wrapper = contextWrapper;
    // Checked before ensureContext, which would silently keep the old wrapper; passes on the first
    // attach or for the same activity instance.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContext();
    injectMembers();
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @returns {@link FragmentComponentManager}
   */
  public final FragmentComponentManager getComponentManager() {
    // The volatile field lets the unlocked read see a finished manager; the lock keeps
    // createComponentManager to a single call.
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
   * Wraps the default view model factory with Hilt's factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the members into this fragment, only the first time it is called.
   */
  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so a failed injection is not retried on a later attach.
      injected = true;
      ((OrderStatusDkycFragmentInjector) generatedComponent()).injectFragment((OrderStatusDkycFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
