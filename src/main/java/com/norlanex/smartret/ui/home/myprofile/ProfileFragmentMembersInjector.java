/*
 * Static setters that assign MyProfileFragment's two injected fields, the preferences manager and
 * the user model, each by direct field write.
 */
package com.norlanex.smartret.ui.home.myprofile;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

public final class ProfileFragmentMembersInjector {

    public static void injectPrefs(MyProfileFragment instance, PrefsManager prefsManager) {
        instance.appPreferencesHelper = prefsManager;
    }

    public static void injectUser(MyProfileFragment instance, SmartUser smartUser) {
        instance.smartUser = smartUser;
    }
}
