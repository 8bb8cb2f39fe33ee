/*
 * Keeps one factory, created on the first getInstance call with that call's Application, and
 * returns a new service object from every getter call.
 */
package com.norlanex.smartret.mfp;

import android.app.Application;

import com.norlanex.smartret.listener.SalesApi;
import com.norlanex.smartret.listener.VodaDashboardApi;

public  class VodaServiceFactory {

    private static VodaServiceFactory instance = null;
    private Application application;

    private VodaServiceFactory(Application application) {
        this.application = application;
    }

    public static VodaServiceFactory getInstance(Application application) {
        // Once the instance exists, the Application passed to later calls is ignored.
        if (instance == null) {
            instance = new VodaServiceFactory(application);
        }

        return instance;

    }

    /**
     * Each call builds a fresh VodaBalanceService, so no state is shared between callers.
     */
    public VodaDashboardApi getDashboardService() {
        return new VodaBalanceService(application);

    }

    public SalesApi getSecondaryService() {
        return  new SalesApiAdapter(application);

    }
}
