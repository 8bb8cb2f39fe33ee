/*
 * Lazily created singleton whose createService builds a new MfpLoginRepository on every call,
 * using the Application stored by setApplication. setApplication must run first, or the repository
 * receives null.
 */
package com.norlanex.login.mfp;

import android.app.Application;

public class MfpServiceProvider {

    private static MfpServiceProvider instance;

    private static Application application;

    public static MfpServiceProvider getInstance() {
        if(instance == null){
            instance = new MfpServiceProvider();
        }
        return instance;
    }

    private MfpServiceProvider(){
    }

    public MfpApi createService(){
        return new MfpLoginRepository(application);
    }

    /**
     * Writes a static field, so the value is shared by every caller of getInstance.
     */
    public void setApplication(Application application) {
        MfpServiceProvider.application = application;
    }
}
