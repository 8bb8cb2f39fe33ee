package com.norlanex.simexlib.sync.registry;

import android.app.Application;

import java.util.Map;

/**
 * Registers the application and the device config (DeviceUtils.getConfig()) with the SIMEX
 * library's sync at start.
 */
public final class SimexSyncRegistry {

    private static Application application;
    private static Map<String, String> deviceConfig;

    private SimexSyncRegistry() {
    }

    public static void register(Application app, Map<String, String> config) {
        application = app;
        deviceConfig = config;
    }
}
