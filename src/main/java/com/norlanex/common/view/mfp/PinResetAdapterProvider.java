/*
 * Holds one static Application and a lazily made singleton. setApplication must run before
 * createAdapter, because each adapter receives whatever Application is stored at that moment,
 * including a later replacement.
 */
package com.norlanex.common.view.mfp;

import android.app.Application;

public class PinResetAdapterProvider {

    private static Application application;
    private static PinResetAdapterProvider instance;

    private PinResetAdapterProvider(Application context) {
        PinResetAdapterProvider.application = context;
    }

    public static PinResetAdapterProvider getInstance() {
        if (instance == null) {
            instance = new PinResetAdapterProvider(application);
        }
        return instance;
    }

    public static void setApplication(Application application) {
        PinResetAdapterProvider.application = application;
    }

    public PinResetAdapter createAdapter() {
        return new PinResetAdapter(application);
    }
}
