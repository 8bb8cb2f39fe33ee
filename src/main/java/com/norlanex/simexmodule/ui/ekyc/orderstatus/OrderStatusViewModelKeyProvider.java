package com.norlanex.simexmodule.ui.ekyc.orderstatus;

import dagger.internal.d_2;

import javax.inject.a_2;

public final class OrderStatusViewModelKeyProvider implements a_2 {
  public static String provide() {
    // The key follows the name in OrderStatusViewModelNames, so both change together.
    return d_2.d(OrderStatusViewModelNames.getViewModelClassName());
  }
}
