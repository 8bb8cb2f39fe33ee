package com.norlanex.core.esim.di;

import android.content.Context;

import com.google.gson.Gson;
import com.norlanex.core.esim.repository.ESIMRepository;
import com.norlanex.core.mfphelper.ClusterRequestHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static provider that forwards the context, ClusterRequestHelper and Gson to
 * ESimModule.provideEsimRepository unchanged.
 */
public final class EsimRepositoryFactory implements Provider<ESIMRepository> {
   public static ESIMRepository provideEsimRepository( ESimModule module, Context context, ClusterRequestHelper mfpHelper, Gson gson) {
      return Preconditions.checkNotNullFromProvides(module.provideEsimRepository( context, mfpHelper, gson));
   }
}
