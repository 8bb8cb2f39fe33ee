package com.norlanex.simexmodule.ui.shared.vilactivation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0;

import com.norlanex.core.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.f_2;
import dagger.hilt.internal.b_2;
import dagger.hilt.internal.c_2;
import dagger.hilt.internal.d_2;

/**
 * The injection in inject casts to SimExchangeDialogFragment, so any other subclass fails the cast
 * on first attach.
 */
public abstract class VilActivationFragmentBase extends BaseBottomSheetDialogFragment implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContext() {
    // The wrapper is built once and reused by later attachments.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    // This is double-checked locking on a volatile field, so only one manager is created and it is
    // safely published across threads.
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
   * Creates the component manager. This method can be overridden to return a different component
   * manager if necessary.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is not retried.
      injected = true;
      ((VilActivationFragmentInjector) p1()).injectSimExchangeDialogFragment((SimExchangeDialogFragment) d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // The flag is false until ensureContext runs, so a detached fragment yields null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // This local shadows the field and holds the earlier wrapper, read before ensureContext.
    ContextWrapper contextWrapper = this.contextWrapper;
    c_2.c(contextWrapper == null
              || f_2.d(contextWrapper) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public m0.b_2 getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object p1() {
    return componentManager().p1();
  }
}
