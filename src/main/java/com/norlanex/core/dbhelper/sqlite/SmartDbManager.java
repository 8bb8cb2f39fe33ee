/*
 * Holds one SmartDbHelper for the whole process, created on the first getInstance call. The
 * factory is synchronized so that two threads calling it first cannot build two helpers. Later
 * calls ignore their context argument.
 */
package com.norlanex.core.dbhelper.sqlite;

import android.content.Context;

public class SmartDbManager {

    private static SmartDbManager instance;
    private final SmartDbHelper helper;

    private SmartDbManager(Context context) {
        helper = new SmartDbHelper(context);
    }

    public static synchronized SmartDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmartDbManager(context);
        }
        return instance;
    }

    public SmartDbHelper getHelper() {
        return helper;
    }

    /** The same helper as getHelper; its DAOs open the database. */
    public SmartDbHelper getDatabase() {
        return helper;
    }
}
