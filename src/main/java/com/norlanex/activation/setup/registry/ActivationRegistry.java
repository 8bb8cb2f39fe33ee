package com.norlanex.activation.setup.registry;

import android.app.Application;

import java.util.Map;

/**
 * Registers the application and the device config (DeviceUtils.getConfig()) with the activation
 * module's set-up at start.
 */
public final class ActivationRegistry {

    private static Application application;
    private static Map<String, String> deviceConfig;

    private ActivationRegistry() {
    }

    public static void register(Application app, Map<String, String> config) {
        application = app;
        deviceConfig = config;
    }
}
