package com.norlanex.core.device;

import android.os.Build;

import com.norlanex.core.config.AppConfig;
import com.norlanex.core.init.ApplicationInitializer;
import com.norlanex.core.utils.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device config that the activation and SIMEX libraries are registered with at start: this
 * device's id, model and OS, and the app's version. init() fills it after DeviceSetup.setup().
 */
public final class DeviceUtils {

    private static final Map<String, String> config = new HashMap<>();

    private DeviceUtils() {
    }

    public static void init() {
        config.put("deviceId", CommonUtils.getImei(ApplicationInitializer.getApplication()));
        config.put("manufacturer", Build.MANUFACTURER);
        config.put("model", Build.MODEL);
        config.put("osVersion", Build.VERSION.RELEASE);
        config.put("appVersion", AppConfig.version);
    }

    public static Map<String, String> getConfig() {
        return Collections.unmodifiableMap(config);
    }
}
