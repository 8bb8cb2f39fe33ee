/*
 * Supplies the order-status view model's class name as a string. get delegates to provide, whose
 * null check cannot fail because the name is a constant.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderStatusViewModelKeyProvider implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderStatusViewModelNames.getViewModelClassName());
  }
}
