package com.norlanex.core.di;

import com.norlanex.core.model.SmartUser;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static provider that wraps CoreModule.provideSmartUser's result.
 */
public final class SmartUserFactory implements Provider<SmartUser> {
   public static SmartUser provideSmartUser(CoreModule module) {
      return Preconditions.checkNotNullFromProvides(module.provideSmartUser());
   }
}
