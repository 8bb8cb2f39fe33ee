package com.evlatix;

public interface EVerificationInjector {
    /**
     * The activity component injects the POS e-verification activity (its @Inject fields)
     * through this interface.
     */
    void injectEVerificationActivity(EVerificationActivity eVerificationActivity);
}
