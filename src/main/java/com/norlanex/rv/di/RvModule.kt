/*
 * Hilt provides these bindings in the activity-retained scope. Every request for RvSessionStore
 * returns its one shared INSTANCE, so all users see the same session, and a plain Context request
 * returns the application context.
 */
package com.norlanex.rv.di

import android.content.Context
import com.norlanex.rv.data.RvSessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityRetainedComponent::class)
object RvModule {
    @Provides
    fun provideRvData(): RvSessionStore = RvSessionStore.INSTANCE

    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context
}
