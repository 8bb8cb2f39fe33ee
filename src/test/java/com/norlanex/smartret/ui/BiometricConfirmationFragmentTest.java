/*
 * Drives the home drawer's entry "444" under Robolectric to test the biometric confirmation sheet,
 * found by its tag "biometric", in two cases: no finger enrolled, and a finger enrolled through
 * the shadow BiometricManager. Each test starts from SignedInHome.open() and reaches the sheet
 * with openFromDrawer. After every click it idles the main looper, so posted fragment transactions
 * and preference writes have run before anything is checked. Results are read back from the
 * PrefsManager singleton and from the captions the drawer renders, through the helpers
 * askForFinger and drawerShows.
 */
package com.norlanex.smartret.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.ArrayList;

/**
 * The home drawer's Biometric Login (444) opens the fingerprint sign-in sheet: without fingerprint
 * hardware, OK leaves it open and biometric login stays off; cancelling it forgets the kept
 * biometric login and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricConfirmationFragmentTest {

    @Test
    public void cancelForgetsTheBiometricLogin() throws Exception {
        HomeActivity home = SignedInHome.open();
        // A login is stored first so that the check after cancel shows the sheet emptied a value
        // that was really there.
        PrefsManager.getInstance().putString("uLogin", SignedInHome.RETAILER);
        SignedInHome.openFromDrawer(home, "444");
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("biometric");
        assertEquals(BiometricConfirmationFragment.class, sheet.getClass());

        // With no finger enrolled, OK must leave the same fragment under the tag and the flag
        // false; the default false also passes if the key was never written.
        sheet.requireView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet, home.getSupportFragmentManager().findFragmentByTag("biometric"));
        assertFalse(PrefsManager.getInstance().getBoolean("isbiometicenabled", false));

        sheet.requireView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default "x" tells a removed key apart from one set to the empty string; only the
        // empty string passes.
        assertEquals("", PrefsManager.getInstance().getString("uLogin", "x"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("biometric"));
    }

    /** With a finger enrolled: a rejected finger leaves biometric login off, an accepted one turns it on, 444 turns it off. */
    @Test
    public void aFingerTurnsBiometricLoginOnAndOff() throws Exception {
        // setCanAuthenticate(true) on the shadow of the application's BiometricManager is what
        // lets OK start a prompt session, so the ShadowBiometricPrompt calls below have a current
        // session to fail or accept.
        HomeActivity home = SignedInHome.open();
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        askForFinger(home);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // The failure is handled after the call returns, so await polls until the sheet's tag is
        // gone before the drawer caption is read.
        SignedInHome.await(() -> home.getSupportFragmentManager().findFragmentByTag("biometric") == null);
        assertTrue(drawerShows(home, "Enable Biometric"));
        askForFinger(home);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The caption flips only after the success callback and its UI updates run, so await polls
        // for it.
        SignedInHome.await(() -> drawerShows(home, "Disable Biometric"));
        // A second pick of 444 while the login is on flips the caption back at once, with no OK
        // click and no await.
        SignedInHome.openFromDrawer(home, "444");
        assertTrue(drawerShows(home, "Enable Biometric"));
    }

    private static void askForFinger(HomeActivity home) {
        SignedInHome.openFromDrawer(home, "444");
        // findFragmentByTag returns null if the sheet did not open, and the chained requireView
        // then throws NullPointerException.
        home.getSupportFragmentManager().findFragmentByTag("biometric").requireView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean drawerShows(HomeActivity home, String caption) {
        ExpandableListView drawer = home.findViewById(R.id.lv_nav_item);
        // Selecting the last row and idling lays that row out; findViewsWithText only searches
        // views that exist, and TextView matches a case-insensitive substring.
        drawer.setSelection(drawer.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        drawer.findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
