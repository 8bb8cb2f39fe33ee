/*
 * Supplies an AIReportRepository on each get call by taking a Context from appProvider and passing
 * it to CoreModule.provideAppDatabase.
 */
package com.norlanex.core.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoomDbHelperFactory implements Provider<com.norlanex.core.dbhelper.room.AIReportRepository> {
   private final CoreModule module;

   private final Provider<Context> appProvider;

   public RoomDbHelperFactory(CoreModule module, Provider<Context> appProvider) {
      this.module = module;
      this.appProvider = appProvider;
   }

   @Override
   public com.norlanex.core.dbhelper.room.AIReportRepository get() {
      return provideRoomDbHelper(module, appProvider.get());
   }

   public static com.norlanex.core.dbhelper.room.AIReportRepository provideRoomDbHelper(CoreModule module, Context app) {
      // The module method's result is returned as the repository type. checkNotNullFromProvides
      // throws if that result is null, so callers never see a null repository.
      return Preconditions.checkNotNullFromProvides(module.provideAppDatabase(app));
   }
}
