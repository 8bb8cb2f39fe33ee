/*
 * Flags stored top-up transactions as reversed by setting isReversed to Y on the rows that carry
 * the given transaction id.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class VtopupReversalDao {

    private static SQLiteDatabase database;

    public VtopupReversalDao(SQLiteDatabase databaseHelper) {
        this.database = databaseHelper;
    }

    public boolean markReversed(String trxID){
        ContentValues ce =new ContentValues();
        ce.put("isReversed","Y");
        String where = "trxID=?";
        // trxID is bound as an argument, so it needs no quoting. If several rows share the trxID,
        // all of them are updated.
        String[] whereArgs = new String[] {trxID};

        // Updating row
        database.update(SmartDbHelper.TABLE_VTOPUP_TRANSACTION, ce, where, whereArgs);

        return false;
    }

}
