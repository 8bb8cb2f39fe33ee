package com.norlanex.smartret.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        PrefsManager.getInstance().putString("uLogin", SignedInHome.RETAILER);
        SignedInHome.openFromDrawer(home, "444");
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("biometric");
        assertEquals(BiometricConfirmationFragment.class, sheet.getClass());

        sheet.requireView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet, home.getSupportFragmentManager().findFragmentByTag("biometric"));
        assertFalse(PrefsManager.getInstance().getBoolean("isbiometicenabled", false));

        sheet.requireView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefsManager.getInstance().getString("uLogin", "x"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("biometric"));
    }
}
