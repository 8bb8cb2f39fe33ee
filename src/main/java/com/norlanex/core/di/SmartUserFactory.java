/*
 * Provider that fetches the SmartUser from CoreModule on every get call. No argument is needed,
 * and a null result makes checkNotNullFromProvides throw.
 */
package com.norlanex.core.di;

import com.norlanex.core.model.SmartUser;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SmartUserFactory implements Provider<SmartUser> {
   private final CoreModule module;

   public SmartUserFactory(CoreModule module) {
      this.module = module;
   }

   @Override
   public SmartUser get() {
      return provideSmartUser(module);
   }

   public static SmartUser provideSmartUser(CoreModule module) {
      return Preconditions.checkNotNullFromProvides(module.provideSmartUser());
   }
}
