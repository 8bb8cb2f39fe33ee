package com.norlanex.activation.pdreactivation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.HiltModuleHost;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * PD-number reactivation: a deactivated prepaid number found by its 10 digits opens the
 * customer's details; a postpaid one whose billed and unbilled amounts pass the allowed
 * outstanding is refused; the POS's own number is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PDRNumberListFragmentTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void search(HiltModuleHost host, String number) {
        ((EditText) host.findViewById(R.id.etMsisdn)).setText(number);
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    }

    @Test
    public void deactivatedNumberIsReactivatedUnlessOutstandingIsTooHigh() throws Exception {
        SmartUser.getInstance().setUserCircle("17");
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        PrefsManager.getInstance().putInt("SP_OUTSTANDING_AMT", 500);
        PrefsManager.getInstance().putString("SP_TOO_BILLED_UNBILLED_RETRY_DELAY_IN_SECONDS", "0");
        HiltModuleHost host = Robolectric.buildActivity(HiltModuleHost.class).setup().get();
        host.addFragment(R.id.content_main_db, PDRNumberListFragment.Companion.newInstance(), false, "pdr");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = host.getSupportFragmentManager().findFragmentByTag("pdr");

        ((EditText) host.findViewById(R.id.etMsisdn)).setText("9876543210");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.login_and_pdr_num_should_not_be_same),
                ((TextView) host.findViewById(R.id.tvErrorMsg)).getText().toString());

        search(host, "9812300002");
        PDRNumberListViewModel model = new ViewModelProvider(screen).get(PDRNumberListViewModel.class);
        await(() -> model.getExceptionMessageLiveData().getValue() != null);
        assertEquals(String.format(host.getString(R.string.pdr_aler_msg_postpaid_outstanding_exceeded), 500),
                model.getExceptionMessageLiveData().getValue());

        search(host, "9812300001");
        await(() -> host.getSupportFragmentManager().findFragmentByTag(PDRCustomerDetailsFragment.Companion.getTag()) != null
                && host.findViewById(R.id.mobileNumberText) != null);
        assertEquals("9812300001", ((TextView) host.findViewById(R.id.mobileNumberText)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnNext).getVisibility());
    }
}
