package com.norlanex.activation.ui.mnpeligibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.ModuleHost;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * MNP eligibility (SalesServiceAdapterNew/CheckInterCircleMNPEligibility): another operator's
 * number of the retailer's circle is eligible, our own subscriber is not, a 9-digit number is
 * refused; each answered check uses one of the day's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MNPEligibilityFragmentTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String check(ModuleHost host, String number) throws InterruptedException {
        Fragment screen = host.getSupportFragmentManager().findFragmentByTag("mnp");
        ((EditText) screen.requireView().findViewById(R.id.etMobileNumber)).setText(number);
        screen.requireView().findViewById(R.id.btnSubmitMnpEligibilityRequest).performClick();
        await(() -> screen.getParentFragmentManager().findFragmentByTag(MNPEligibilityResultDialog.Companion.getFactoryName()) != null
                && screen.getParentFragmentManager().findFragmentByTag(MNPEligibilityResultDialog.Companion.getFactoryName()).getView() != null);
        MNPEligibilityResultDialog dialog = (MNPEligibilityResultDialog) screen.getParentFragmentManager()
                .findFragmentByTag(MNPEligibilityResultDialog.Companion.getFactoryName());
        String shown = ((TextView) dialog.requireView().findViewById(R.id.tvMNPEligibilityAlertBody)).getText().toString();
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void eligibilityIsAnsweredAndCounted() throws Exception {
        SmartUser.getInstance().setUserCircle("17");
        PrefsManager.getInstance().putString("MNP_ELIGIBILITY_THRESHOLD_VALUE", "5");
        PrefsManager.getInstance().putString("MNP_ELIGIBILITY_COUNTER", "0");
        ModuleHost host = Robolectric.buildActivity(ModuleHost.class).setup().get();
        host.addFragment(R.id.content_main_db, MNPEligibilityFragment.newInstance(), false, "mnp");
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) host.findViewById(R.id.rbLocal)).setChecked(true);

        assertEquals("Number is eligible for MNP from OtherNet", check(host, "9812345670"));
        assertEquals("Number is already on our network", check(host, "9876500001"));
        assertEquals("Enter a valid 10 digit mobile number", check(host, "981234567"));
        TextView left = host.findViewById(R.id.tvThresholdCount);
        assertTrue(left.getText().toString(), left.getText().toString().contains("2"));
    }
}
