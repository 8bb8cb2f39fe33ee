/*
 * Keeps one provider built with the Application from the first getInstance call; later contexts
 * are ignored. Each createAdapter call returns a new SupportAdapter over that first Application.
 */
package com.norlanex.common.view.mfp;

import android.app.Application;

import com.norlanex.common.view.listener.SupportListener;

public class SupportAdapterProvider {

    private static SupportAdapterProvider instance;
    private Application application;

    private SupportAdapterProvider(Application context) {
        this.application = context;
    }

    public static SupportAdapterProvider getInstance(Application context) {
        if (instance == null) {
            instance = new SupportAdapterProvider(context);
        }
        return instance;
    }

    public SupportListener createAdapter() {
        return new SupportAdapter(application);
    }
}
