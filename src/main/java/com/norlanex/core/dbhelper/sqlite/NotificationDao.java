/*
 * Stores, lists and deletes rows of the notification table through a writable database handle that
 * SmartDbHelper opens and passes in. New rows start unread and carry a millisecond timestamp, and
 * the list query returns the highest id first.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NotificationDao {

    private static SQLiteDatabase database;

    public NotificationDao(SQLiteDatabase databaseHelper) {
        database = databaseHelper;
    }

    public boolean insertNotification(String title, String message, String type, String deep_link,String cleverTapImage) {

        try {
            ContentValues ce = new ContentValues();
            ce.put("title", title);
            ce.put("message", message);
            // Every new notification starts unread, marked N.
            ce.put("read_status", "N");
            ce.put("type", type);
            ce.put("deep_link", deep_link);
            ce.put("cleverTapImage", cleverTapImage);
            // Epoch milliseconds, stored in the time column, which the schema declares as TEXT.
            ce.put("time",System.currentTimeMillis());
            database.insert(SmartDbHelper.TABLE_NOTIFICATION, null, ce);

            return true;
        } catch (Exception ex) {

            // An exception while the values are built or inserted is reported only as false.
            return false;
        }
    }

    public boolean clearNotifications(){
        database.delete(SmartDbHelper.TABLE_NOTIFICATION, null, null);
        return false;
    }

    public Cursor getNotifications() {
       // Null columns select every column, and "id DESC" puts the newest insert first. The caller
       // must close the returned cursor.
       return database.query(SmartDbHelper.TABLE_NOTIFICATION, null, null, null, null, null, "id DESC");
    }

    public boolean deleteNotification(int id) {
        // Matches only the row whose integer primary key equals id.
        database.delete(SmartDbHelper.TABLE_NOTIFICATION, "id="+id, null);
        return false;
    }
}
