/*
 * Builds a SimexRepositoryProvider from SimexRepositoryModule, feeding it a Context, a
 * PrefsManager and a ClusterRequestHelper. The get method resolves all three from their Providers
 * at call time and hands them to the module in that order. The static helper skips the Providers
 * and takes the three values directly. Both paths throw NullPointerException when the module
 * returns null.
 */
package com.norlanex.simexmodule.data.di;

import android.content.Context;

import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.simexmodule.util.SimexRepositoryProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A creation functor for {@link SimexRepositoryProvider}
 */
public final class SimexRepositoryProviderFactory implements Provider<SimexRepositoryProvider> {
  private final SimexRepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<ClusterRequestHelper> clusterRequestHelperProvider;

  /**
   * The constructor only stores the module and the three Providers. Nothing is resolved until get
   * runs, so a Provider that fails does so at get time, not here.
   */
  public SimexRepositoryProviderFactory(
      SimexRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<ClusterRequestHelper> clusterRequestHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.clusterRequestHelperProvider = clusterRequestHelperProvider;
  }

  @Override
  public SimexRepositoryProvider get() {
    // Arguments are resolved left to right: context, then prefs manager, then cluster helper.
    return Preconditions.checkNotNull(
        module.provideSimexRepositoryProvider(
            contextProvider.get(), prefsManagerProvider.get(), clusterRequestHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link SimexRepositoryModule#provideSimexRepositoryProvider(Context, PrefsManager, ClusterRequestHelper)}. */
  public static SimexRepositoryProvider provideSimexRepositoryProvider(
      SimexRepositoryModule instance,
      Context context,
      PrefsManager prefsManager,
      ClusterRequestHelper clusterRequestHelper) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSimexRepositoryProvider(context, prefsManager, clusterRequestHelper));
  }
}
