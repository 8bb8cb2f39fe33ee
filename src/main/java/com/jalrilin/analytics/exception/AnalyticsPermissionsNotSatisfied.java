/*
 * Checked exception holding just a message; throwing methods must declare it.
 */
package com.jalrilin.analytics.exception;

public class AnalyticsPermissionsNotSatisfied extends Exception {
    public AnalyticsPermissionsNotSatisfied(String message) {
        super(message);
    }
}
