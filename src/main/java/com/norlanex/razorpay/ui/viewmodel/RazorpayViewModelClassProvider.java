package com.norlanex.razorpay.ui.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Provides the class name of RazorpayViewModel. */
public final class RazorpayViewModelClassProvider implements Provider {
  @Override
  public String get() {
    return provideClassName();
  }

  /** Returns the class name of RazorpayViewModel. */
  public static String provideClassName() {
    // The name goes through Preconditions.checkNotNullFromProvides before it is returned, and get() returns the same value as this
    // static method.
    return Preconditions.checkNotNullFromProvides(RazorpayViewModelClassName.getClassName());
  }
}
