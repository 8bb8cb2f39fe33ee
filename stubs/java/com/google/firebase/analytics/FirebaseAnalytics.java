// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by the
// registry). Keeps the user properties set on it in memory; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final Map<String, String> userProperties = new HashMap<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** Events go nowhere: there is no Analytics backend on this machine. */
    public void logEvent(String name, Bundle params) {
    }
}
