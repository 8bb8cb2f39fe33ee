/*
 * Supplies HypervergeSession objects by delegating to SimexServiceModule.provideHypervergeSession,
 * through either the get method or the static helper, and both paths reject null.
 */
package com.norlanex.simexmodule.data.di;

import com.norlanex.ekyc.hyperverge.HypervergeSession;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A creation functor for {@link HypervergeSession}
 */
public final class HypervergeSessionFactory implements Provider<HypervergeSession> {
  private final SimexServiceModule module;

  public HypervergeSessionFactory(SimexServiceModule module) {
    this.module = module;
  }

  @Override
  public HypervergeSession get() {
    // Nothing is cached here: each get call invokes the module again, and a null return throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideHypervergeSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link SimexServiceModule#provideHypervergeSession()}. */
  public static HypervergeSession provideHypervergeSession(SimexServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideHypervergeSession());
  }
}
