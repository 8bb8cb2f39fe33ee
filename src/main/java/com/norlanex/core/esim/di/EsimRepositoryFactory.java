/*
 * Assembles an ESIMRepository from three injected dependencies: a Context, a ClusterRequestHelper
 * and a Gson. Each get call resolves the three providers and passes their values to
 * ESimModule.provideEsimRepository. The providers are resolved in argument order, so a failure in
 * any of them surfaces before the module method runs.
 */
package com.norlanex.core.esim.di;

import android.content.Context;

import com.google.gson.Gson;
import com.norlanex.core.esim.repository.ESIMRepository;
import com.norlanex.core.mfphelper.ClusterRequestHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EsimRepositoryFactory implements Provider<ESIMRepository> {
   private final ESimModule module;
   private final Provider<Context> contextProvider;
   private final Provider<ClusterRequestHelper> mfpHelperProvider;
   private final Provider<Gson> gsonProvider;

   public EsimRepositoryFactory(ESimModule module, Provider<Context> contextProvider,
                                Provider<ClusterRequestHelper> mfpHelperProvider, Provider<Gson> gsonProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.mfpHelperProvider = mfpHelperProvider;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public ESIMRepository get() {
      return provideEsimRepository(module, contextProvider.get(), mfpHelperProvider.get(), gsonProvider.get());
   }

   public static ESIMRepository provideEsimRepository( ESimModule module, Context context, ClusterRequestHelper mfpHelper, Gson gson) {
      // A null repository from the module raises an exception instead of reaching the caller.
      return Preconditions.checkNotNullFromProvides(module.provideEsimRepository( context, mfpHelper, gson));
   }
}
