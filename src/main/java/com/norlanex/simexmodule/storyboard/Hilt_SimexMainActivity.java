/*
 * Connects SimexMainActivity to Hilt. The constructor registers a context listener that calls
 * inject() once the activity has a context. inject() gets the activity component through
 * componentManager() and hands the activity to SimexMainActivityInjector. The component manager is
 * built lazily and only once, under componentLock. The default ViewModel factory is wrapped so
 * Hilt can supply view models for this activity.
 */
package com.norlanex.simexmodule.storyboard;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;

public abstract class Hilt_SimexMainActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // Set once the members of this activity have been injected.
  private boolean injected = false;

  Hilt_SimexMainActivity() {
    // Registering in the constructor ensures the listener exists before the activity receives a
    // context, so injection can run as soon as one is available.
    registerInjectListener();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check runs inside the lock, so two threads that both saw null cannot
        // each create a manager; the volatile field makes the stored instance visible to other
        // threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so any later call to inject() returns without injecting
      // a second time.
      injected = true;
      ((SimexMainActivityInjector) generatedComponent()).inject((SimexMainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is given the superclass factory as a fallback for view models that
    // Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
