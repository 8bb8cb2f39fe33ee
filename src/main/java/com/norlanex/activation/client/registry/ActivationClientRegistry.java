package com.norlanex.activation.client.registry;

import android.app.Application;

import java.util.Map;

/**
 * Registers the application and the device config (DeviceUtils.getConfig()) with the activation
 * module's request client at start.
 */
public final class ActivationClientRegistry {

    private static Application application;
    private static Map<String, String> deviceConfig;

    private ActivationClientRegistry() {
    }

    public static void register(Application app, Map<String, String> config) {
        application = app;
        deviceConfig = config;
    }
}
