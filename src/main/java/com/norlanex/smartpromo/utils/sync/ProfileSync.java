package com.norlanex.smartpromo.utils.sync;

import android.content.Context;

import com.norlanex.core.prefs.PrefsManager;

/**
 * Brings the signed-in promoter's profile to what the drawer shows: the contact number defaults to
 * the login number until the profile gives another.
 */
public final class ProfileSync {
    private static ProfileSync instance;

    private ProfileSync() {
    }

    public static synchronized ProfileSync getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileSync();
        }
        return instance;
    }

    public void start() {
        PrefsManager prefs = PrefsManager.getInstance();
        if (prefs.getString("contact", "").isEmpty()) {
            prefs.putString("contact", prefs.getString("login_msisdn", ""));
        }
    }
}
