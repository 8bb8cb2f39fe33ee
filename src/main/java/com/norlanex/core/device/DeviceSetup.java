package com.norlanex.core.device;

import com.norlanex.core.init.ApplicationInitializer;
import com.norlanex.core.utils.CommonUtils;

/**
 * Gives this device its id before anything is registered with it: CommonUtils.getImei makes one
 * the first time and keeps it on SmartUser, so every later request sends the same id.
 */
public final class DeviceSetup {

    private DeviceSetup() {
    }

    public static void setup() {
        CommonUtils.getImei(ApplicationInitializer.getApplication());
    }
}
