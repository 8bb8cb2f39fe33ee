/*
 * Adds Hilt injection to FragmentPosDeclarationSimexEkyc on top of BiometricDeviceFragment. When
 * the fragment attaches, it wraps the host context with FragmentComponentManager. It then gets the
 * component from a manager created on first use and injects the fragment through
 * PosDeclarationEkycInjector, only on the first attach. getContext and the layout inflater hand
 * out the wrapped context, and the default view-model factory is routed through Hilt's
 * DefaultViewModelFactories.
 */
package com.norlanex.simexmodule.ui.ekyc.pos;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.ekyc.BiometricDeviceFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * injectIfNeeded casts this to FragmentPosDeclarationSimexEkyc with a plain cast, so any other
 * subclass throws ClassCastException at injection.
 */
public abstract class PosDeclarationEkycBaseFragment extends BiometricDeviceFragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * The component manager of this fragment, created lazily by {@link #getComponentManager()}.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Lock used only for the first creation of componentManager; because that field is volatile,
   * readers outside the lock see the finished manager.
   */
  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so injection runs at most once even though both onAttach overloads
   * call injectIfNeeded, and it is not retried if inject throws.
   */
  private boolean injected = false;

  /**
   * Built once from the superclass context and reused for every later getContext call.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when true, getContext skips its null
   * check and returns the wrapper even with no host context.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later calls keep it, and onAttach(Activity) rejects
    // a different activity instead of rebuilding it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the componentManager for this, creating it if necessary. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two first callers from each creating one.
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
      ((PosDeclarationEkycInjector) generatedComponent()).inject(
          (FragmentPosDeclarationSimexEkyc) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a host there is no context to wrap, unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is ready before injection runs; on a repeat attach both steps do nothing.
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflate views with the component-aware context.
    LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater bound to the wrapper and leaves the superclass
    // inflater unchanged.
    return defaultLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(defaultLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null on the first attach, which lets the check pass.
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when a wrapper already exists for a different activity, so one
    // fragment instance cannot be attached to two activities.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    // Creates the manager on first call, then returns its component.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Gives the superclass factory to DefaultViewModelFactories, which returns the factory used
    // for this fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
