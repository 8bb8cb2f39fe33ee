/*
 * Gives an MVI fragment a Hilt component: its context and layout inflater are wrapped so lookups
 * reach the fragment component, and its fields are injected on attach. Both onAttach overloads
 * call super, then initializeContext, then inject, so the wrapper exists before the component is
 * asked for the injector. The component manager is created once through double-checked locking,
 * and generatedComponent delegates to it. The cast in inject assumes that the concrete subclass is
 * FragmentRechargeStatus and that the component implements RechargeStatusFragmentInjector.
 */
package com.norlanex.recharge.ui.rechargestatus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.mvibase.BaseMVIFragment;
import com.norlanex.core.base.mvibase.MviIntent;
import com.norlanex.core.base.mvibase.ViewState;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for {@link FragmentRechargeStatus}: wraps the fragment context, holds the
 * component manager and injects the fragment once it is attached.
 */
@SuppressWarnings("TypeParameterUnusedInFormals")
public abstract class BaseHiltMviFragment<Intent extends MviIntent, State extends ViewState> extends
        BaseMVIFragment<Intent, State> implements GeneratedComponentManager<Object> {
  /**
   * Context wrapped by the component manager, created lazily.
   */
  @Nullable
  private ContextWrapper componentContext;
  /**
   * Created lazily, guarded by {@link #componentManagerLock}.
   */
  private volatile FragmentComponentManager generatedComponentManager;
  /**
   * Shared lock for the double-checked creation in getComponentManager.
   */
  private final Object componentManagerLock = new Object();
  /**
   * Whether or not injection has been added to this fragment.
   */
  private boolean injected = false;
  /**
   * Holds the result of isFragmentGetContextFixDisabled, taken once along with the wrapper; when
   * it is true, getContext skips its null return while detached.
   */
  private boolean flagEnabled;

  private void initializeContext() {
    // Runs once: later calls, including calls after a detach, keep the first wrapper and the first
    // flag value.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      flagEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @NonNull
  public final FragmentComponentManager getComponentManager() {
    // The first check skips the lock once the manager exists; the second check, under the lock,
    // stops two threads that both saw null from building two managers.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * Injects this fragment once.
   */
  protected void inject() {
    // Keeps a second call, such as one from the other onAttach overload, from injecting the fields
    // again.
    if (!injected) {
      injected = true;
      ((RechargeStatusFragmentInjector) generatedComponent())
              .injectFragment(UnsafeCasts.<FragmentRechargeStatus>unsafeCast(this));
    }
  }

  /**
   * Returns the wrapped context, or null if not attached and the get-context fix is enabled.
   */
  @Nullable
  @Override
  public Context getContext() {
    // Detached with the fix enabled: return null rather than wrapping a null base context.
    if (super.getContext() == null && !flagEnabled) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // super runs first so that the base context is attached before initializeContext wraps it.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-wrapping context so that views it inflates can reach
    // the fragment's component.
    return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, /* fragment */ this));
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on a first attach (no wrapper yet) or on a repeat attach to the same activity; throws
    // if the wrapper belongs to a different activity.
    Preconditions.checkState(
            wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the inherited factory to Hilt's fragment factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
