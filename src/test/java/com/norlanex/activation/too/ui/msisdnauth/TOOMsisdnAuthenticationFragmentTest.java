package com.norlanex.activation.too.ui.msisdnauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.ui.HiltModuleHost;
import com.norlanex.core.model.SmartUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Transfer of ownership, first step: the number must be 10 digits and not the POS's own; both are
 * refused on the screen before any lookup (the Generate OTP button stays off).
 */
@RunWith(RobolectricTestRunner.class)
public class TOOMsisdnAuthenticationFragmentTest {

    @Test
    public void posOwnNumberAndNineDigitsAreRefused() {
        SmartUser.getInstance().setLoginNumber("9876543210");
        HiltModuleHost host = Robolectric.buildActivity(HiltModuleHost.class).setup().get();
        host.addFragment(R.id.content_main_db, TOOMsisdnAuthenticationFragment.Companion.newInstance(), false, "too");
        shadowOf(Looper.getMainLooper()).idle();
        EditText number = host.findViewById(R.id.etMsisdn);
        TextInputLayout field = host.findViewById(R.id.til_msisdn);

        number.setText("9876543210");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.too_error_mobile_number_entered_should_not_be_same_as_pos),
                String.valueOf(field.getError()));
        assertFalse(host.findViewById(R.id.btnGenerateOtp).isEnabled());

        number.setText("987654321");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field.getError());
        assertFalse(host.findViewById(R.id.btnGenerateOtp).isEnabled());
    }
}
