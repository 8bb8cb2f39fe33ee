/*
 * Prepares ReferWhatsappBotFragment for dependency injection on top of BaseFragment. On attach it
 * builds one context wrapper from the host context, then casts the fragment's component to
 * ReferWhatsappBotFragmentInjector and injects members once. The component manager is created by
 * the first getComponentManager or generatedComponent call and reused after that. getContext, the
 * layout inflater and the default ViewModel factory all go through this fragment, so subclasses
 * see objects tied to its component.
 */
package com.norlanex.smartret.ui.home.refer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReferWhatsappBotFragment extends BaseFragment
    implements GeneratedComponentManager {
  /**
   * Built at most once by initializeComponentContext and never cleared, so a later attach reuses
   * the same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so that a manager published inside the lock is seen fully by threads that skip the
   * lock.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Read once, together with the wrapper; while it is false, getContext returns null whenever the
   * fragment has no host context.
   */
  private boolean disableGetContext;

  // Lazily creates the component manager, guarded by double-checked locking.
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
   * Creates the component manager. Subclasses can override this method.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  // Injects this fragment's members through the generated component, only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReferWhatsappBotFragmentInjector) generatedComponent()).inject((ReferWhatsappBotFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the flag false this returns null,
    // and with it true the kept wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is already set when the wrapper is built
    // from it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach. After that it passes only if findActivity of the kept wrapper is this
    // same activity, since the wrapper is never rebuilt.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper tied to this fragment, so views inflated here get a
    // context linked to its component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  // Returns the generated component held by the component manager.
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
