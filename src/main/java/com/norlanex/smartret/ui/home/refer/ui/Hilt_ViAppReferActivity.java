/*
 * Prepares ViAppReferActivity for dependency injection on top of BaseActivity. The constructor
 * registers a context-available listener, so members are injected through
 * ViAppReferActivityInjector once the activity reports a context. The component manager is built
 * on first use and then reused, and the default ViewModel factory is obtained through it together
 * with this activity.
 */
package com.norlanex.smartret.ui.home.refer.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ViAppReferActivity extends BaseActivity
    implements GeneratedComponentManager {
  /**
   * Volatile so that a manager set inside the lock is fully visible to callers that read it
   * without locking.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  // Lazily creates the component manager, guarded by double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Injects this activity's members through the generated component, only once.
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated context notification does not inject a
      // second time.
      injected = true;
      ((ViAppReferActivityInjector) generatedComponent()).inject((ViAppReferActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_ViAppReferActivity() {
    super();
    // Registered here so the listener exists before the activity reports its context; registering
    // later could miss that notification.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                  inject();
                }
              });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  // Returns the generated component held by the component manager.
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
