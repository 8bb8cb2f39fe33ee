package com.norlanex.core.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static provider that passes the context to CoreModule.provideResources.
 */
public final class ResourcesFactory implements Provider<Resources> {
   public static Resources provideResources(CoreModule module, Context context) {
      return Preconditions.checkNotNullFromProvides(module.provideResources(context));
   }
}
