package com.garrevia;

public interface GarreViaActivityInjector {
    /**
     * The activity component injects the digital agreement activity through this interface.
     */
    void injectGarreViaActivity(GarreViaActivity garreViaActivity);
}
