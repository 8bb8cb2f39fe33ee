/*
 * Wraps the library's key-value storage: each getter and setter opens the reflib-data
 * SharedPreferences, works on it and nulls the static field again. setFirstInstall is the only
 * method here that writes to the separate install-data file.
 */
package com.jalrilin.analytics;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefsStore {
    private static SharedPreferences prefs = null;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        openReflibPrefs(context);
        boolean returnVal = prefs.getBoolean(key, defaultValue);
        // The field only carries the instance from openReflibPrefs to this read; nulling it means
        // no call depends on a previous one.
        prefs = null;
        return returnVal;
    }

    public static String getString(Context context, String key, String defaultValue) {
        openReflibPrefs(context);
        String returnVal = prefs.getString(key, defaultValue);
        prefs = null;
        return returnVal;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        openReflibPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is persisted when the call returns and the
        // calling thread waits for the write.
        editor.commit();
        prefs = null;
    }

    protected static void setFirstInstall(Context context, boolean value) {
        SharedPreferences.Editor editor = getInstallPrefs(context).edit();
        // Kept apart from reflib-data under FIRST_INSTALL; ServerRequest sets it from the server's
        // first_install field.
        editor.putBoolean("FIRST_INSTALL", value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        openReflibPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
        prefs = null;
    }

    private static SharedPreferences getInstallPrefs(Context context) {
        return context.getSharedPreferences("install-data", Context.MODE_PRIVATE);
    }

    private static void openReflibPrefs(Context context) {
        prefs = context.getSharedPreferences("reflib-data", Context.MODE_PRIVATE);
    }

}
