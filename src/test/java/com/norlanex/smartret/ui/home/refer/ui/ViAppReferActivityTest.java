package com.norlanex.smartret.ui.home.refer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Refer and earn (J16): the WhatsApp bot tab refuses a 9-digit number and sends a 10-digit one
 * (BannerAdapterVIL/submitReport), then thanks the retailer; the QR tab's history lists the POS's
 * QR referrals (ActivationAdapterVIL/activationQrLead), filtered by status.
 */
@RunWith(RobolectricTestRunner.class)
public class ViAppReferActivityTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theWhatsappBotLinkGoesToATenDigitNumberAndTheQrHistoryListsReferrals() throws Exception {
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        SmartUser.getInstance().setUserType("RET");
        PrefsManager.getInstance().putString("SP_STORE_ENTITY_ETOP_NO", "9876543210");
        PrefsManager.getInstance().putString("REFER_OPTIONS_LIST", "whatsAppBot,qrLeadActivation");
        PrefsManager.getInstance().putString("enc_key", "YOUR_ENC_KEY");
        ViAppReferActivity refer = Robolectric.buildActivity(ViAppReferActivity.class).setup().get();
        TabLayout tabs = refer.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());

        EditText number = refer.findViewById(R.id.et_vi_jobs_edu_cust_no);
        TextInputLayout field = refer.findViewById(R.id.ti_vi_riee_cust_no);
        View send = refer.findViewById(R.id.bt_vi_jobs_edu_send_message);
        number.setText("912345678");
        send.performClick();
        assertEquals(refer.getString(R.string.msg_enter_valid_msisdn), field.getError().toString());

        number.setText("9123456789");
        assertTrue(send.isEnabled());
        send.performClick();
        await(() -> refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field.getError());
        assertEquals("The WhatsApp link has been sent to 9123456789",
                ((TextView) sheet.requireView().findViewById(R.id.tv_rf_message)).getText().toString());
        sheet.dismiss();

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        refer.findViewById(R.id.buttonViewQRHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, refer.findViewById(R.id.card_view2).getVisibility());
        RecyclerView referrals = refer.findViewById(R.id.rvQrReferrals);
        await(() -> referrals.getAdapter().getItemCount() == 3);
        TabLayout filters = refer.findViewById(R.id.tabsReferralFilter);
        filters.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, referrals.getAdapter().getItemCount());
    }
}
