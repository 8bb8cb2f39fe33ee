/*
 * Logs a sync flag and stores it under a key in the given PreferenceStore.
 */
package com.norlanex.common.view.util;

import com.norlanex.core.prefs.PreferenceStore;

import org.apache.log4j.Logger;

public class SyncStatusManager {

    private static SyncStatusManager instance = null;

    private Logger logger = Logger.getLogger(getClass());

    public static SyncStatusManager getInstance() {
        // instance is never assigned, so each call returns a new manager. That is harmless here
        // because the manager holds only its logger.
        if (null == instance) {
            return new SyncStatusManager();
        }
        return instance;
    }

    /**
     * Stores the sync status for the given key
     */
    public void updateSyncStatus(PreferenceStore prefStore, String key, boolean value){
        logger.info("updateSyncStatus: key "+key +" Status "+value);
    prefStore.putBoolean(key, value);
    }
}
