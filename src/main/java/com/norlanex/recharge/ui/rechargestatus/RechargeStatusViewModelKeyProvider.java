/*
 * Supplies the view model class name as a string key; checkNotNullFromProvides throws if that name
 * is null.
 */
package com.norlanex.recharge.ui.rechargestatus;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RechargeStatusViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return getQualifiedViewModelKey();
  }

  public static String getQualifiedViewModelKey() {
    return Preconditions.checkNotNullFromProvides(RechargeStatusViewModelName.getViewModelClassName());
  }
}
