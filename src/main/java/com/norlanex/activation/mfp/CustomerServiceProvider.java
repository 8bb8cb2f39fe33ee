/*
 * Uses the same one-time init and getInstance pattern as ActivationServiceProvider, here holding
 * an ActivationMfpAdapter and an AgentApiService that are built lazily from the stored Application
 * and MfpInvoker. getInstance stays null until init succeeds, later init calls are ignored, and
 * each getter returns the object it built on its first call.
 */
package com.norlanex.activation.mfp;

import android.app.Application;

import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.MfpInvoker;

public class CustomerServiceProvider {
    private ActivationMfpAdapter activationService;
    private AgentApiService customerService;
    private Application application;
    private MfpInvoker mfpRequest;

    private static volatile CustomerServiceProvider instance;

    private CustomerServiceProvider(Application application, MfpInvoker mfpRequest) {
        this.application = application;
        this.mfpRequest = mfpRequest;
    }

    public static void init(Application application, MfpInvoker mfpRequest) {
        if (instance == null) {
            // Thread Safe. double-checked locking principles
            synchronized (ClusterRequestHelper.class) {
                if (instance == null) {
                    if (application == null)
                        throw new RuntimeException("Application must not be null");
                    if (mfpRequest == null)
                        throw new RuntimeException("IBaseMfpRequest must not be null");
                    instance = new CustomerServiceProvider(application, mfpRequest);
                }
            }
        }
    }

    public ActivationMfpAdapter getActivationService() {
        if (activationService == null)
            activationService = new ActivationMfpAdapter(application, mfpRequest);
        return activationService;
    }

    /**
     * This cached service uses the MfpInvoker passed to init, whereas ActivationMfpService's
     * customer OTP calls each build a new AgentApiService on
     * ClusterRequestHelper.refreshInstance().
     */
    public AgentApiService getCustomerService() {
        if (customerService == null) {
            customerService = new AgentApiService(application, mfpRequest);
        }
        return customerService;
    }

    public static CustomerServiceProvider getInstance() {
        return instance;
    }
}
