/*
 * Holds the app's single Room database with the report table, built once on the first request.
 */
package com.norlanex.core.dbhelper.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AIReportEntity::class], version = 1)
abstract class SmartConnectDatabase : RoomDatabase() {

    companion object {

        @Volatile
        private var INSTANCE: SmartConnectDatabase? = null

        /**
         * Double-checked locking: the volatile INSTANCE skips the lock once it is set, and the
         * second check inside the lock stops two threads that both passed the first check from
         * building two databases.
         */
        fun getDatabase(context: Context): SmartConnectDatabase? {

            if (INSTANCE == null) {

                synchronized(SmartConnectDatabase::class.java) {

                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            SmartConnectDatabase::class.java,
                            "SmartConnectDB"
                        ).build()
                    }
                }
            }
            return INSTANCE
        }
    }

    abstract fun getReportDao(): AIReportDao
}
