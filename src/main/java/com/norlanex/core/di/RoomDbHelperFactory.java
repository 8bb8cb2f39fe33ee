package com.norlanex.core.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static provider that hands CoreModule.provideAppDatabase's result to Preconditions.d.
 */
public final class RoomDbHelperFactory implements Provider<com.norlanex.core.dbhelper.room.AIReportRepository> {
   public static com.norlanex.core.dbhelper.room.AIReportRepository provideRoomDbHelper(CoreModule module, Context app) {
      return Preconditions.checkNotNullFromProvides(module.provideAppDatabase(app));
   }
}
