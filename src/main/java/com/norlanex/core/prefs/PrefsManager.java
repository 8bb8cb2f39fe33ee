/*
 * Keeps one process-wide instance that holds two private SharedPreferences files. Every getter and
 * writer of the PreferenceStore contract uses the main file, and only the secure pair touches the
 * second. init is idempotent, and initialize, create and getPreferenceStore(Application) all go
 * through it, so whichever runs first with an Application builds the instance and later calls get
 * that same one. The writers save with apply, while clearAll uses commit.
 */
package com.norlanex.core.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one SharedPreferences file shared by every part, plus a private file for the
 * device values kept apart from it (getSecureString/putSecureString), which clearAll leaves alone.
 * init(Application) must run once before getInstance() is used.
 */
public class PrefsManager implements PreferenceStore {
    private static final String PREFS_NAME = "smartret_prefs";
    private static final String SECURE_PREFS_NAME = "smartret_secure_prefs";
    /**
     * Set only inside init, under the class lock; getInstance reads it without the lock and
     * refuses to answer until it is set.
     */
    private static PrefsManager instance;
    private final SharedPreferences prefs;
    private final SharedPreferences securePrefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        securePrefs = context.getSharedPreferences(SECURE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The lock and the null check make repeated calls from any thread keep the first instance, so
     * an Application passed to a later call is ignored.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new PrefsManager(application);
        }
    }

    public static void initialize(Application application) {
        init(application);
    }

    public static PrefsManager create(Application application) {
        init(application);
        return instance;
    }

    /**
     * Throws rather than returning null, so a caller that runs before init fails at this point
     * instead of at some later use of a null store.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PrefsManager.init(Application) has not been called");
        }
        return instance;
    }

    public static PreferenceStore getPreferenceStore() {
        return getInstance();
    }

    public static PreferenceStore getPreferenceStore(Application application) {
        return create(application);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a getString
     * right after this sees the new value before it is saved.
     */
    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void setString(String key, String value) {
        putString(key, value);
    }

    @Override
    public void set(String key, String value) {
        putString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    /**
     * Only these three boxed types keep their own type. For example, put("n", 5) stores an int
     * that getInt reads back, while put("n", 5.0) stores the text "5.0". A null value goes to
     * putString as null, which SharedPreferences treats as removing the key.
     */
    @Override
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    /**
     * Reads only the second file, so a key written with putString is not seen here, and the
     * reverse also holds.
     */
    public String getSecureString(String key, String defaultValue) {
        return securePrefs.getString(key, defaultValue);
    }

    public void putSecureString(String key, String value) {
        securePrefs.edit().putString(key, value).apply();
    }

    /** Removes every setting (not the device values), as at a sign-out that clears the app data. */
    public void clearAll() {
        // Unlike the writers, commit writes to disk before returning; its boolean result is
        // dropped.
        prefs.edit().clear().commit();
    }
}
