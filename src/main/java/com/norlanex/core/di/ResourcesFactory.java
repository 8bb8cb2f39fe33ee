/*
 * Supplies Resources by taking a Context from contextProvider on each get call and passing it to
 * CoreModule.provideResources.
 */
package com.norlanex.core.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Provider<Resources> {
   private final CoreModule module;

   private final Provider<Context> contextProvider;

   public ResourcesFactory(CoreModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   @Override
   public Resources get() {
      return provideResources(module, contextProvider.get());
   }

   public static Resources provideResources(CoreModule module, Context context) {
      // checkNotNullFromProvides throws if the module returns null, so a null Resources object
      // never reaches the injection site.
      return Preconditions.checkNotNullFromProvides(module.provideResources(context));
   }
}
