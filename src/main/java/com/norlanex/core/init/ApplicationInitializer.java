package com.norlanex.core.init;

import android.app.Application;

import com.norlanex.core.prefs.PrefsManager;

/**
 * First step of the app's start: keeps the application for the set-up steps that follow
 * (DeviceSetup, DeviceUtils) and opens the preferences they read.
 */
public final class ApplicationInitializer {

    private static Application application;

    private ApplicationInitializer() {
    }

    public static void initialize(Application app) {
        application = app;
        PrefsManager.init(app);
    }

    public static Application getApplication() {
        return application;
    }
}
