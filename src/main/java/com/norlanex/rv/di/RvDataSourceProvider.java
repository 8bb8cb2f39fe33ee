/*
 * Hands out the RvSessionStore that RvModule.INSTANCE builds, without taking any inputs.
 */
package com.norlanex.rv.di;

import com.norlanex.rv.data.RvSessionStore;

import dagger.internal.Preconditions;

public final class RvDataSourceProvider implements javax.inject.Provider {
  @Override
  public RvSessionStore get() {
    return provideRvData();
  }

  public static RvSessionStore provideRvData() {
    // A null result from the module fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(RvModule.INSTANCE.provideRvData());
  }
}
