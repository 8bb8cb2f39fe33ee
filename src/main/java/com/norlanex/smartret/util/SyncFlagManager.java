package com.norlanex.smartret.util;

import com.norlanex.core.prefs.PreferenceStore;

/**
 * Flags, kept in the settings under the cached file's name, telling whether that file must be
 * fetched from the server again (absent means yes).
 */
public class SyncFlagManager {
    private static SyncFlagManager instance;

    public static synchronized SyncFlagManager getInstance() {
        if (instance == null) {
            instance = new SyncFlagManager();
        }
        return instance;
    }

    public void setFlag(PreferenceStore preferences, String fileName, boolean syncRequired) {
        preferences.putBoolean(fileName, syncRequired);
    }
}
