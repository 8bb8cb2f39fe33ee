package com.norlanex.smartret.ui.home.vtopup.vodafone;

/**
 * Runs the recharge step that waited on the no-service-validity sheet, once the retailer goes on
 * with the plan.
 */
public interface TopUpCallback {
    void onTopUpComplete();
}
