/*
 * Injects EVerificationActivity once it has a context: the constructor registers a listener whose
 * callback casts the activity component to EVerificationInjector and passes this activity to it.
 * componentManager() builds that component's manager on first use, and both generatedComponent()
 * and injection go through it.
 */
package com.evlatix;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of EVerificationActivity (what the Hilt Gradle plugin generates for an
 * @AndroidEntryPoint activity): injects it through the application component's EVerificationInjector.
 */
public abstract class Hilt_EVerificationActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile so a manager set inside the lock is seen complete by threads that read it outside the
   * lock.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_EVerificationActivity() {
    initOnContextAvailableListener();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        // Checked again under the lock because two threads that both saw null would otherwise each
        // create a manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before injecting and never cleared, so a repeated context callback does not inject
      // twice.
      injected = true;
      ((EVerificationInjector) generatedComponent()).injectEVerificationActivity(UnsafeCasts.<EVerificationActivity>unsafeCast(this));
    }
  }

  private void initOnContextAvailableListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves the component's view models and falls back on the default factory for
    // the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
