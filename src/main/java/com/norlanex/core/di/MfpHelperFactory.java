/*
 * Provider that hands each get call to CoreModule.provideMfpHelper and returns the
 * ClusterRequestHelper it produces.
 */
package com.norlanex.core.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MfpHelperFactory implements Provider<com.norlanex.core.mfphelper.ClusterRequestHelper> {
   private final CoreModule module;

   public MfpHelperFactory(CoreModule module) {
      this.module = module;
   }

   @Override
   public com.norlanex.core.mfphelper.ClusterRequestHelper get() {
      return provideMfpHelper(module);
   }

   public static com.norlanex.core.mfphelper.ClusterRequestHelper provideMfpHelper(CoreModule module) {
      // If the module method returns null, checkNotNullFromProvides throws, so callers never
      // receive a null helper.
      return Preconditions.checkNotNullFromProvides(module.provideMfpHelper());
   }
}
