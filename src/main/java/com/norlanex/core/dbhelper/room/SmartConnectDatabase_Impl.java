package com.norlanex.core.dbhelper.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * What Room's compiler generates for SmartConnectDatabase (written here: the Kotlin database class
 * is not seen by a Java annotation processor): the AIReportEntity table, version 1.
 */
public final class SmartConnectDatabase_Impl extends SmartConnectDatabase {
    private volatile AIReportDao _aIReportDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `AIReportEntity` (`TRANS_ID` TEXT NOT NULL, `CUSTOMER_NUMBER` TEXT NOT NULL, `CUSTOMER_NAME` TEXT NOT NULL, `ETOP_NUMBER` TEXT NOT NULL, `CIRCLE_CODE` TEXT NOT NULL, `CONNECTION_TYPE` TEXT NOT NULL, `TYPE_OF_TRANSACTION` TEXT NOT NULL, `BRAND` TEXT NOT NULL, `PARTNER_NAME` TEXT NOT NULL, `SUBMISSION_STATUS` TEXT NOT NULL, `DATE_N_TIME` TEXT NOT NULL, `LIVECHECK` INTEGER NOT NULL, `SUBSCRIBERIDOCR` INTEGER NOT NULL, `SUBSCRIBERIDFACEMATCH` INTEGER NOT NULL, `RETAILERSUBSCRIBERFACEMATCH` INTEGER NOT NULL, `FILENETSUBSCRIBERFACEMATCH` INTEGER NOT NULL, `FILENETRETAILERFACEMATCH` INTEGER NOT NULL, `ID` TEXT NOT NULL, `NO_OF_AI_CALLS` TEXT NOT NULL, PRIMARY KEY(`TRANS_ID`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AIReportEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ai-report-1", "ai-report-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "AIReportEntity");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `AIReportEntity`");
    }

    @Override
    public AIReportDao getReportDao() {
        if (_aIReportDao == null) {
            synchronized (this) {
                if (_aIReportDao == null) {
                    _aIReportDao = new AIReportDaoImpl(this);
                }
            }
        }
        return _aIReportDao;
    }
}
