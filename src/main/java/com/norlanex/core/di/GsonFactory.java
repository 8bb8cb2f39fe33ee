/*
 * Provider that asks CoreModule for a Gson instance on every get call. checkNotNullFromProvides
 * throws instead of returning a null result.
 */
package com.norlanex.core.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonFactory implements Provider<Gson> {
   private final CoreModule module;

   public GsonFactory(CoreModule module) {
      this.module = module;
   }

   @Override
   public Gson get() {
      return provideGson(module);
   }

   /**
    * The static form lets other generated code get the value without building a factory instance.
    */
   public static Gson provideGson(CoreModule module) {
      return Preconditions.checkNotNullFromProvides(module.provideGson());
   }
}
