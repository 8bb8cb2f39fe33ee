/*
 * Concrete application class that installs MultiDex once the base context is attached. In onCreate
 * it registers the CleverTap lifecycle callback and lets HiltApplicationBase inject it. It then
 * records the app version and runs the client, preference, Firebase and service-provider setup in
 * a fixed order.
 */
package com.norlanex.smartret.ui.home;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.LoginChallengeHandler;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.simexmodule.ui.transactiondetails.mfp.MfpManager;
import com.worklight.common.Logger;
import com.worklight.wlclient.api.WLClient;

public class SmartConnectApplication extends HiltApplicationBase {
    private void initializeServices() {
        WLClient.createInstance(this).setHeartBeatInterval(-1);
        Logger.setCapture(false);
        Logger.setAutoSendLogs(false);
        // Runs here so that PrefsManager is set up before anything calls
        // PrefsManager.getInstance(), such as NavMenuSubAdapter's biometric caption.
        PrefsManager.init(this);
        // Where the POS's permanent photo is kept (fetched by UserDetailsViewModel, refreshed after a DKYC order).
        com.norlanex.core.model.SmartUser.getInstance().setAgentHistoricalPhotoPath(new java.io.File(getFilesDir(), "agent_historical_photo.png").getPath());
        // What Firebase's init provider does at process start (push topics, the FCM token).
        com.google.firebase.FirebaseApp.initializeApp(this);
        LoginChallengeHandler.createAndRegister();
        ClusterRequestHelper.getInstance();
        // Each provider's init receives the result of its own
        // ClusterRequestHelper.refreshInstance() call, made after getInstance().
        ActivationServiceProvider.init(this, ClusterRequestHelper.refreshInstance());
        MfpManager.init(this, ClusterRequestHelper.refreshInstance());
        CustomerServiceProvider.init(this, ClusterRequestHelper.refreshInstance());
    }

    @Override // android.content.ContextWrapper
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed after super.attachBaseContext, because MultiDex needs the base context that
        // call sets.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        com.clevertap.android.sdk.ActivityLifecycleCallback.register(this);
        // super.onCreate runs Hilt injection, so injected fields are ready before
        // initializeServices runs.
        super.onCreate();
        AppConstants.appVersion = "9.2.0:2011145274";
        initializeServices();
    }
}
