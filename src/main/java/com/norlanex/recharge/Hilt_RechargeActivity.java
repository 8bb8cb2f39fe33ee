/*
 * Wires Hilt injection into RechargeActivity. The constructor registers a context-available
 * listener whose callback calls inject(), which takes the generated component from a lazily built
 * ActivityComponentManager, casts it to RechargeActivityInjector and injects the activity. The
 * default ViewModel factory is also swapped for Hilt's activity factory, which wraps the
 * superclass one.
 */
package com.norlanex.recharge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_RechargeActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * This field is volatile so the double-checked locking in getComponentManager() sees a fully
   * built manager, and componentLock makes sure only one manager is ever created.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_RechargeActivity() {
    super();
    // Registering at construction puts the listener in place before the context becomes available.
    registerContextListener();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * The flag makes injection run at most once, even if the context listener fires again. generatedComponent() must
   * return an object that implements RechargeActivityInjector, or the cast throws
   * ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RechargeActivityInjector) generatedComponent())
          .inject((RechargeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback that Hilt's factory delegates to.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
