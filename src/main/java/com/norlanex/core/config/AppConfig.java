package com.norlanex.core.config;

/**
 * The app's build facts. RetApplication sets version at start, before the SDKs are set up, and
 * DeviceUtils hands it on in the device config.
 */
public final class AppConfig {

    public static String version;

    private AppConfig() {
    }
}
