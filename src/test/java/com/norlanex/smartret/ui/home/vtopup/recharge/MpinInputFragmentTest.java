package com.norlanex.smartret.ui.home.vtopup.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The MPIN step of a prepaid recharge (a paid plan: RechargeOffersFragmentTest): the stand-in
 * refuses a wrong MPIN and the result screen shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MpinInputFragmentTest {
    private HomeActivity host;

    @Before
    public void logIn() throws Exception {
        host = SignedInHome.open();
    }

    private RechargeSuccessfulFragment pay(String customer, String amount, String mpin) throws InterruptedException {
        RechargeResult plan = new RechargeResult.RechargeResultBuilder(customer).setSubtitle("recharge")
                .setPlanName(amount).setAmountText("4").setHasCommission(true).setFooterText("0005")
                .setExtraInfo("RECOMMENDED").build();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main_db, MpinInputFragment.newInstanceWithVodaOffers(plan, false, null, false))
                .commitNow();
        // The Idea or the Vodafone field shows, by the signed-in retailer's brand.
        ((EditText) host.findViewById(R.id.et_pin_voda)).setText(mpin);
        ((EditText) host.findViewById(R.id.et_pin_idea)).setText(mpin);
        host.findViewById(R.id.ll_pay).performClick();
        for (int i = 0; i < 300 && !(host.getSupportFragmentManager().findFragmentById(R.id.content_main_db)
                instanceof RechargeSuccessfulFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (RechargeSuccessfulFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_main_db);
    }

    @Test
    public void aWrongMpinEndsOnTheFailureScreen() throws Exception {
        RechargeSuccessfulFragment result = pay("9812345678", "49", "9999");
        assertEquals("Invalid MPIN",
                ((TextView) result.requireView().findViewById(R.id.tv_rechrge_success)).getText().toString());
        assertEquals("Oops!", ((TextView) result.requireView().findViewById(R.id.tvStatus)).getText().toString());
    }
}
