/*
 * Keeps one shared forwarder to Firebase Analytics. getInstance creates it lazily under the class
 * lock. init stores an activity and fetches the Firebase instance from it. logEvent and
 * setUserProperty then forward only while enabled is true and the stored activity exists and is
 * not finishing.
 */
package com.norlanex.core.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton that forwards events and user properties to Firebase Analytics. It does nothing until init gets
 * an activity and setEnabled(true) is called.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;
    private FirebaseAnalytics firebaseAnalytics;
    private Activity activity;

    /**
     * Starts false and changes only through setEnabled, so calling init alone never sends
     * anything.
     */
    private boolean enabled = false;

    private AnalyticsManager() {
    }

    public synchronized static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * A null activity is ignored, so any earlier activity and Firebase instance are kept.
     * firebaseAnalytics is assigned only here. The activity check in the two logging methods stops
     * them from reaching it before this has run with a non-null activity.
     */
    public void init(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
    }


    public void logEvent(String event, Bundle params) {
        // Same gate as setUserProperty.
        if (enabled && activity != null && !activity.isFinishing())
            firebaseAnalytics.logEvent(event, params);
    }


    public void setUserProperty(String key, String value) {
        if (enabled && activity != null && !activity.isFinishing())
            firebaseAnalytics.setUserProperty(key, value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
