package com.norlanex.simexmodule.ui.shared.newSimDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.internal.managers.f_2;
import dagger.hilt.internal.b_2;
import dagger.hilt.internal.c_2;
import dagger.hilt.internal.d_2;

/**
 * Either onAttach overload may fire. The injected flag keeps injection to one pass per instance.
 */
public abstract class NewSimDetailsFragmentBase extends BaseFragment implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContext() {
    // The wrapper is created once and kept for the life of the instance.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    // The volatile field plus the lock ensure that only one manager is ever created and that other
    // threads see it whole.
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
      // The flag is marked before injecting, so an exception leaves it set and nothing retries.
      injected = true;
      ((NewSimDetailsFragmentInjector) p1()).injectNewSimDetailsFragment((NewSimDetailsFragment) d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // The flag is false before the first ensureContext, so a detached fragment returns null.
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

    // This is captured before ensureContext, so the guard sees the previous attachment.
    ContextWrapper wrapper = contextWrapper;
    c_2.c(wrapper == null
              || f_2.d(wrapper) == activity,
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
