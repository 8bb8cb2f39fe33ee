package com.norlanex.core.prefs;

/**
 * The key-value settings that screens read and write through getPrefs().
 */
public interface PreferenceStore {
    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    void putString(String key, String value);

    void setString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    /** Stores a String, Boolean, Integer or Long under its own type; anything else as its text. */
    void put(String key, Object value);

    void set(String key, String value);
}
