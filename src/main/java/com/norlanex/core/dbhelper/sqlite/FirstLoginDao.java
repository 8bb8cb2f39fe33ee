/*
 * Empties the first-login details table through a writable database handle that SmartDbHelper
 * opens and passes in when it builds this object.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class FirstLoginDao {

    private static SQLiteDatabase database;

    public FirstLoginDao(SQLiteDatabase databaseHelper) {
        database = databaseHelper;
    }

    public boolean clearFirstLogin(){
        database.delete(SmartDbHelper.TABLE_NAME_FIRST_LOGIN_DETAILS, null, null);
        return false;
    }

}
