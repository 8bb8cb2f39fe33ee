/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.jalrilin.analytics.exception;

public class AnalyticsMetadataNotFoundException extends Exception {
    public AnalyticsMetadataNotFoundException(String message) {
        super(message);
    }
}
