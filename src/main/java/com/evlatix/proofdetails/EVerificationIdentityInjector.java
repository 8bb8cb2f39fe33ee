package com.evlatix.proofdetails;

/**
 * Injects the identity step's members (the user and the capture session); the application
 * component implements it for EVerificationIdentityBaseFragment.
 */
public interface EVerificationIdentityInjector {
    void inject(EVerificationIdentityFragment fragment);
}
