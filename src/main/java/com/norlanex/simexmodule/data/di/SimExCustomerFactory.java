/*
 * Supplies SimExCustomer objects from SimexServiceModule.provideSimExCustomer, through get or the
 * static helper, and throws NullPointerException if the module returns null.
 */
package com.norlanex.simexmodule.data.di;

import com.norlanex.simexmodule.data.model.SimExCustomer;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A creation functor for {@link SimExCustomer}
 */
public final class SimExCustomerFactory implements Provider<SimExCustomer> {
  private final SimexServiceModule module;

  public SimExCustomerFactory(SimexServiceModule module) {
    this.module = module;
  }

  @Override
  public SimExCustomer get() {
    // Every call reaches the module, so whether a new or shared customer object comes back depends
    // entirely on provideSimExCustomer.
    return Preconditions.checkNotNull(
        module.provideSimExCustomer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link SimexServiceModule#provideSimExCustomer()}. */
  public static SimExCustomer provideSimExCustomer(SimexServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSimExCustomer());
  }
}
