package com.norlanex.smartret.util;

import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.prefs.PrefsManager;

import java.util.Calendar;

/**
 * Flags, kept in the settings under the cached file's name, telling whether that file must be
 * fetched from the server again (absent means yes).
 */
public class SyncFlagManager {
    private static final String SELF_DASHBOARD_CACHED = "selfDB_cached";
    private static final String SELF_DASHBOARD_SYNC_TIME = "selfDB_sync_time";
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

    /**
     * The retailer dashboard's cache ("selfDB"): true once a fresh reply is written to it (the
     * time is kept as the last sync), false when the screen falls back to older cached data.
     */
    public void setSyncFlag(PreferenceStore preferences, boolean cached) {
        preferences.putBoolean(SELF_DASHBOARD_CACHED, cached);
        if (cached) {
            preferences.putLong(SELF_DASHBOARD_SYNC_TIME, System.currentTimeMillis());
        }
    }

    /** When the dashboard's figures were last fetched and cached (0 if never). */
    public long getLastSyncTime() {
        return PrefsManager.getInstance().getLong(SELF_DASHBOARD_SYNC_TIME, 0);
    }

    /**
     * The figures are refreshed once a day: asked again when the cache is not fresh or when the
     * server's last update (milliseconds) was before today.
     */
    public boolean isRefreshRequired(long lastUpdateOnTimeInMillis, PreferenceStore preferences) {
        if (!preferences.getBoolean(SELF_DASHBOARD_CACHED, false)) {
            return true;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return lastUpdateOnTimeInMillis < today.getTimeInMillis();
    }
}
