/*
 * Defines the app's SQLite database with three tables (notifications, top-up transactions and
 * first-login details) and hands out DAO objects over its writable connection. SQLiteOpenHelper
 * calls onCreate the first time the file is opened and onUpgrade when the stored version is lower
 * than DATABASE_VERSION. Each DAO getter calls getWritableDatabase, which opens the connection or
 * reuses it, and wraps it in a new DAO. clearAll chains three of these DAOs to empty every table.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SmartDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "smart";

    public static final String TABLE_NOTIFICATION = "notification";
    public static final String TABLE_VTOPUP_TRANSACTION = "vtopupTransaction";
    public static final String TABLE_NAME_FIRST_LOGIN_DETAILS = "firstLoginDetails";

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which drops
     * all three tables together with their rows.
     */
    private static final int DATABASE_VERSION = 10;

    /**
     * id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without an id gets the next
     * number. NotificationDao sorts on this column to list the newest rows first.
     */
    private static final String TABLE_CREATE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION + "(" +
            "id INTEGER PRIMARY KEY," +
            "title TEXT," +
            "message TEXT," +
            "deep_link TEXT," +
            "cleverTapImage TEXT," +
            "read_status TEXT," +
            "type TEXT," +
            "time TEXT" +
            ")";

    /**
     * Every column except id is TEXT, including amount and the times. isReversed holds Y or N as
     * the DAOs write it.
     */
    private static final String TABLE_CREATE_VTOPUP_TRANSACTION = "CREATE TABLE " + TABLE_VTOPUP_TRANSACTION + " ("+
            "id INTEGER PRIMARY KEY,"+
            "msisdn TEXT,"+
            "amount TEXT,"+
            "trxID TEXT,"+
            "status TEXT,"+
            "userType TEXT,"+
            "transType TEXT,"+
            "serviceType TEXT,"+
            "recTime TEXT,"+
            "isReversed TEXT,"+
            "custCircle TEXT,"+
            "retailerBrand TEXT,"+
            "loggedInMsisdn TEXT"+
            ")";

    private static final String TABLE_CREATE_FIRST_LOGIN_DETAILS = "CREATE TABLE " + TABLE_NAME_FIRST_LOGIN_DETAILS + " ("+
            "id INTEGER PRIMARY KEY,"+
            "module TEXT,"+
            "status TEXT,"+
            "date TEXT"+
            ")";

    public SmartDbHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The three tables have no foreign keys between them, so the order in which they are
        // created does not matter.
        sqLiteDatabase.execSQL(TABLE_CREATE_NOTIFICATION);
        sqLiteDatabase.execSQL(TABLE_CREATE_VTOPUP_TRANSACTION);
        sqLiteDatabase.execSQL(TABLE_CREATE_FIRST_LOGIN_DETAILS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every upgrade, whatever oldVersion is, throws away all stored rows and rebuilds the
        // schema from the create statements.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NOTIFICATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_VTOPUP_TRANSACTION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_FIRST_LOGIN_DETAILS);
        onCreate(sqLiteDatabase);
    }

    public boolean clearNotificationTable() {
        getNotificationDao().clearNotifications();
        return true;
    }

    /**
     * Removes the RNPS survey rows from the notification list once the survey is answered.
     */
    public boolean clearRnpsData() {
        // Parameterised match on the type column, so only rows whose type is exactly RNPS are
        // removed.
        getWritableDatabase().delete(TABLE_NOTIFICATION, "type=?", new String[]{"RNPS"});
        return true;
    }

    public boolean clearAll() {

        // Each getter builds a fresh DAO over the same connection. The three deletes run one after
        // another as separate statements, not as one transaction.
        getVtopupTransactionDao().clearTransactions();
        getNotificationDao().clearNotifications();
        getFirstLoginDao().clearFirstLogin();
        return true;
    }

    public FirstLoginDao getFirstLoginDao() {
        // The first call to getWritableDatabase can create or upgrade the file, so any DAO getter
        // may trigger onCreate or onUpgrade.
        SQLiteDatabase database = this.getWritableDatabase();
        return new FirstLoginDao(database);
    }

    public NotificationDao getNotificationDao() {
        SQLiteDatabase database = this.getWritableDatabase();
        return new NotificationDao(database);
    }

    public VtopupTransactionDao getVtopupTransactionDao(){
        SQLiteDatabase database = this.getWritableDatabase();
        return new VtopupTransactionDao(database);
    }

    /** The top-up transaction log; the name its transaction-screen callers use. */
    public VtopupTransactionDao transactionDao() {
        return getVtopupTransactionDao();
    }

    /** Recharges are rows of the same top-up transaction table. */
    public VtopupTransactionDao rechargeDao() {
        return getVtopupTransactionDao();
    }

    public VtopupReversalDao getVtopupReversalDao(){
        // Reversals are written to the top-up transaction table; there is no separate reversal
        // table.
        SQLiteDatabase database = this.getWritableDatabase();
        return new VtopupReversalDao(database);
    }
}
