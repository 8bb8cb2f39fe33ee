/*
 * Adapts a Context provider for Dagger: get() pulls a Context from the wrapped provider and passes
 * it through RvModule.INSTANCE.provideContext.
 */
package com.norlanex.rv.di;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextProvider implements javax.inject.Provider {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideContext(contextProvider.get());
  }

  public static Context provideContext(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(RvModule.INSTANCE.provideContext(context));
  }
}
