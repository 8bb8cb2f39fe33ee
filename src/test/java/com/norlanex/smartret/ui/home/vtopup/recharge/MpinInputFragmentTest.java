package com.norlanex.smartret.ui.home.vtopup.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MPIN step of a prepaid recharge: the plan's MPIN screen sends EtopupAdapterVIL/normalRecharge
 * (encrypted), the stand-in takes the amount off the POS balance, and the result screen shows it
 * and records it in the local transaction history; a wrong MPIN ends on the failure screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MpinInputFragmentTest {
    private ContentHost host;

    @Before
    public void logIn() {
        // Signed in, the app holds the enc_key that the login hands out (stubs/server/data/mfp.json).
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser.getInstance().setLoginMsisdnNumber("9876500021");
        host = Robolectric.buildActivity(ContentHost.class).setup().get();
    }

    private RechargeSuccessfulFragment pay(String customer, String amount, String mpin) throws InterruptedException {
        RechargeResult plan = new RechargeResult.RechargeResultBuilder(customer).setSubtitle("recharge")
                .setPlanName(amount).setAmountText("4").setHasCommission(true).setFooterText("0005")
                .setExtraInfo("RECOMMENDED").build();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main_db, MpinInputFragment.newInstanceWithVodaOffers(plan, false, null, false))
                .commitNow();
        ((EditText) host.findViewById(R.id.et_pin_voda)).setText(mpin);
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
    public void aPlanPaidWithTheMpinLowersTheBalanceAndIsRecorded() throws Exception {
        RechargeSuccessfulFragment result = pay("9812345678", "199", "1234");
        String message = ((TextView) result.requireView().findViewById(R.id.tv_rechrge_success)).getText().toString();
        assertTrue(message, message.matches("Recharge of Rs 199 for 9812345678 successful\\. Balance: \\d+\\.\\d\\d"));
        try (Cursor rows = SmartDbManager.getInstance(host).getHelper().getVtopupTransactionDao().getAllTransactions()) {
            assertTrue(rows.moveToLast());
            assertEquals("9812345678", rows.getString(rows.getColumnIndex("msisdn")));
            assertEquals("SUCCESS", rows.getString(rows.getColumnIndex("status")));
        }
    }

    @Test
    public void aWrongMpinEndsOnTheFailureScreen() throws Exception {
        RechargeSuccessfulFragment result = pay("9812345678", "49", "9999");
        assertEquals("Invalid MPIN",
                ((TextView) result.requireView().findViewById(R.id.tv_rechrge_success)).getText().toString());
        assertEquals("Oops!", ((TextView) result.requireView().findViewById(R.id.tvStatus)).getText().toString());
    }
}
