package com.norlanex.core.analytics;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The name some screens give AnalyticsManager: init names the app, the entity types it serves and
 * the environment as user properties; events carry the app id and environment and go through
 * AnalyticsManager.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private String appId;
    private String environment;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public static void init(Application application, String appId, String[] entityTypes, String environment) {
        AnalyticsTracker tracker = getInstance();
        tracker.appId = appId;
        tracker.environment = environment;
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.setUserProperty("app_id", appId);
        analytics.setUserProperty("entity_types", entityTypes == null ? "" : TextUtils.join(",", entityTypes));
        analytics.setUserProperty("environment", environment);
    }

    /** params may be null. */
    public void logEvent(String event, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        if (appId != null) {
            bundle.putString("app_id", appId);
            bundle.putString("environment", environment);
        }
        AnalyticsManager.getInstance().logEvent(event, bundle);
    }

    public void trackEvent(String event, Bundle params) {
        logEvent(event, params);
    }
}
