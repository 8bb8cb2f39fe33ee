package com.norlanex.simexlib.client.registry;

import android.app.Application;

import java.util.Map;

/**
 * Registers the application and the device config (DeviceUtils.getConfig()) with the SIMEX
 * library's request client at start.
 */
public final class SimexClientRegistry {

    private static Application application;
    private static Map<String, String> deviceConfig;

    private SimexClientRegistry() {
    }

    public static void register(Application app, Map<String, String> config) {
        application = app;
        deviceConfig = config;
    }
}
