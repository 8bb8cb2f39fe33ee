/*
 * Application subclass that, once per process, installs multidex, registers an activity lifecycle
 * callback, records a version string and starts the platform SDKs and the app's registries in a
 * fixed sequence. It also keeps one CustomerRVStatusModel that any component can read or replace
 * through getCustomer and setCustomer.
 */
package com.norlanex.smartret.ui.home;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.norlanex.activation.client.registry.ActivationClientRegistry;
import com.norlanex.activation.setup.registry.ActivationRegistry;
import com.norlanex.core.config.AppConfig;
import com.norlanex.core.device.DeviceSetup;
import com.norlanex.core.device.DeviceUtils;
import com.norlanex.core.init.ApplicationInitializer;
import com.norlanex.core.model.CustomerRVStatusModel;
import com.norlanex.simexlib.client.registry.SimexClientRegistry;
import com.norlanex.simexlib.sync.registry.SimexSyncRegistry;
import com.worklight.common.Logger;
import com.worklight.wlclient.api.WLClient;

public class RetApplication extends Application {

    /**
     * Null until setCustomer is called; held only in memory for the life of the process and lost
     * when the process dies.
     */
    CustomerRVStatusModel customer;

    /**
     * The steps run in this order: create the WLClient with heartbeat interval -1, turn off logger
     * capture and auto-send, run the initializer and device setup, call DeviceUtils.init, then
     * register the four registries, each with DeviceUtils.getConfig().
     */
    private void initSdks() {
        WLClient.createInstance(this).setHeartBeatInterval(-1);
        Logger.setCapture(false);
        Logger.setAutoSendLogs(false);
        ApplicationInitializer.initialize(this);
        DeviceSetup.setup();
        DeviceUtils.init();
        ActivationRegistry.register(this, DeviceUtils.getConfig());
        SimexSyncRegistry.register(this, DeviceUtils.getConfig());
        SimexClientRegistry.register(this, DeviceUtils.getConfig());
        ActivationClientRegistry.register(this, DeviceUtils.getConfig());
    }

    public CustomerRVStatusModel getCustomer() {
        return customer;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate and initSdks run.
        MultiDex.install(this);
    }

    public void setCustomer(CustomerRVStatusModel customer) {
        this.customer = customer;
    }

    @Override
    public void onCreate() {
        // Registered before super.onCreate and before any SDK setup, so it is in place for the
        // first activity.
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        // A static field overwritten on every process start; code reading it before onCreate sees
        // whatever it held before.
        AppConfig.version = "8.0.7:2011143936";
        initSdks();
    }
}
