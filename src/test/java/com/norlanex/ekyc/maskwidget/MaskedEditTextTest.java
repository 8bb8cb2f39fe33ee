/*
 * Checks that a MaskedEditText shows plain text unchanged before any mask is set, and that once a
 * mask is set the typed digits are laid into its pattern while getRawText returns only the digits.
 */
package com.norlanex.ekyc.maskwidget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskedEditTextTest {
    @Test
    public void typedDigitsAreShownThroughTheMask() {
        MaskedEditText field = new MaskedEditText(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat));
        field.setText("2345 6789");
        assertEquals("2345 6789", field.getText().toString());
        field.setMask("####-####-####");
        field.setText("234567890124");
        // The twelve digits fill the three groups of four '#' slots, and each '-' comes from the
        // mask rather than from the input.
        assertEquals("2345-6789-0124", field.getText().toString());
        assertEquals("234567890124", field.getRawText());
    }
}
