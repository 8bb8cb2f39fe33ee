package com.norlanex.core.analytics;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Process-wide event logger over Firebase Analytics. init names the app, the entity types it
 * serves and the environment; these are set as user properties and added to every event. Before
 * init, events are dropped.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private FirebaseAnalytics firebaseAnalytics;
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
        tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        tracker.appId = appId;
        tracker.environment = environment;
        tracker.firebaseAnalytics.setUserProperty("app_id", appId);
        tracker.firebaseAnalytics.setUserProperty("entity_types", entityTypes == null ? "" : TextUtils.join(",", entityTypes));
        tracker.firebaseAnalytics.setUserProperty("environment", environment);
    }

    public boolean isInitialized() {
        return firebaseAnalytics != null;
    }

    /** params may be null. */
    public void logEvent(String event, Bundle params) {
        if (firebaseAnalytics == null || TextUtils.isEmpty(event)) {
            return;
        }
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("app_id", appId);
        bundle.putString("environment", environment);
        firebaseAnalytics.logEvent(event, bundle);
    }

    public void trackEvent(String event, Bundle params) {
        logEvent(event, params);
    }
}
