/*
 * getInstance lazily creates the single instance. init, synchronized on it, hands the application
 * to SmartDbManager.getInstance on its first call and returns at once on later ones.
 */
package com.norlanex.smartpromo.init;

import android.app.Application;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;

/**
 * Starts, once per process, what the promoter's screens use: the app's local database.
 */
public final class AppInitializer {
    private static AppInitializer instance;
    private boolean initialized;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        SmartDbManager.getInstance(application);
        // Set only after the call returns, so if it throws, a later init tries again.
        initialized = true;
    }
}
