/*
 * Holds one process-wide MfpManager that stores the Application and MfpInvoker passed on its first
 * init call. Later init calls leave the existing instance unchanged and ignore their arguments.
 */
package com.norlanex.simexmodule.ui.transactiondetails.mfp;

import android.app.Application;

import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.MfpInvoker;

public class MfpManager {

    private Application application;
    private MfpInvoker helper;
    private static volatile MfpManager instance  =  null;
    private MfpManager(Application application,MfpInvoker helper ) {
       this.application = application;
       this.helper= helper;
   }

    public static void init(Application application,MfpInvoker helper){
        // Double-checked creation: the outer check skips the lock once built, the inner one stops
        // two threads racing past the first check from both creating instances.
        if(instance == null){
            synchronized (ClusterRequestHelper.class) {
                if (instance == null)
                    instance=  new MfpManager(application,helper);
            }
        }
    }
}
