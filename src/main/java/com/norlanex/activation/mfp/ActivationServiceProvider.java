/*
 * Process-wide holder that lazily creates the activation and eKYC services from an Application and
 * MfpInvoker supplied through init. init must run first, because getInstance returns null until it
 * does. Once an instance exists, later init calls return without effect, so their arguments never
 * replace the first ones. Each getter builds its service on first use and returns that same object
 * afterwards.
 */
package com.norlanex.activation.mfp;

import android.app.Application;

import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.MfpInvoker;
import com.norlanex.ekyc.ekyc.EkycService;

public class ActivationServiceProvider {
    private ActivationMfpService activationService;
    private EkycService ekycService;
    private Application application;
    private MfpInvoker mfpRequest;

    private static volatile ActivationServiceProvider instance;

    private ActivationServiceProvider(Application application, MfpInvoker mfpRequest){
        this.application = application;
        this.mfpRequest = mfpRequest;
    }

    public static void init(Application application, MfpInvoker mfpRequest){
        if (instance == null) {
            // Thread Safe. double-checked locking principles
            synchronized (ClusterRequestHelper.class) {
                if (instance == null) {
                    // Null arguments are checked only while the first instance is being created.
                    if (application == null)
                        throw new RuntimeException("Application must not be null");
                    if (mfpRequest == null)
                        throw new RuntimeException("IBaseMfpRequest must not be null");
                    instance = new ActivationServiceProvider(application, mfpRequest);
                }
            }
        }
    }

    public ActivationMfpService getActivationService(){
        if(activationService == null)
            activationService = new ActivationMfpService(application, mfpRequest);
        return activationService;
    }

    /**
     * EkycService is built from the Application alone and does not receive the MfpInvoker.
     */
    public EkycService getEkycService(){
        if(ekycService == null)
            ekycService = new EkycService(application);
        return ekycService;
    }

    public static ActivationServiceProvider getInstance(){
        return instance;
    }

}
