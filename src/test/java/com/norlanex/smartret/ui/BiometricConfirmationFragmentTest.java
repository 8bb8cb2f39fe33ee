package com.norlanex.smartret.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fingerprint sign-in sheet: cancelling it forgets the kept biometric login and closes it;
 * without fingerprint hardware, OK leaves it open and reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricConfirmationFragmentTest {

    @Test
    public void cancelForgetsTheBiometricLogin() {
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        PrefsManager.getInstance().putString("uLogin", "9876543210");
        int[] results = {0};
        BiometricConfirmationFragment sheet = BiometricConfirmationFragment.newInstance((status, message) -> results[0]++);
        sheet.show(host.getSupportFragmentManager(), "biometric");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet, host.getSupportFragmentManager().findFragmentByTag("biometric"));
        assertEquals(0, results[0]);

        sheet.requireView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefsManager.getInstance().getString("uLogin", "x"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("biometric"));
    }
}
