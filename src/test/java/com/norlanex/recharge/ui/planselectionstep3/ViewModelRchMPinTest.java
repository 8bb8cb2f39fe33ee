/*
 * Fills the shared RechargeState with a customer, the circle "Voda", a 199 main offer, a 19 add-on
 * and a Base64-encoded MPIN. It then sends ViewModelRchMPin the Idle intent and waits for the
 * outcome. The wait ends once the main recharge reports failure or a final recharge response is
 * stored.
 */
package com.norlanex.recharge.ui.planselectionstep3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.recharge.data.models.RechargeBestOffer;
import com.norlanex.recharge.data.models.RechargeState;
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The MPIN step with a wrong MPIN: the stand-in server refuses the main recharge (the recharge
 * with the right MPIN, pack and add-on: RechargeActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelRchMPinTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The POS number and enc_key are put into PrefsManager in setUp, so they are in place
        // before any view model is built.
        PrefsManager.getInstance().setString("SP_STORE_ENTITY_ETOP_NO", "9876543210");
        // Signed in, the app holds the enc_key that the login hands out (stubs/server/data/mfp.json).
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        SmartUser.getInstance().setUserType("RET");
    }

    /**
     * Builds a bare offer with only MRP, category and a commission of "NA" set.
     */
    private static RechargeBestOffer.BestOffer offer(String mrp, String category) {
        RechargeBestOffer.BestOffer offer = new RechargeBestOffer.BestOffer();
        offer.setMRP(mrp);
        offer.setOffer_category(category);
        offer.setCommission("NA");
        return offer;
    }

    private void recharge(String mpin) throws InterruptedException {
        // Clears the singleton so that responses from an earlier run cannot satisfy the wait
        // below.
        RechargeState.Companion.clearInstance();
        RechargeState state = RechargeState.Companion.getInstance();
        state.setMsisdn("9812345678");
        state.setCircle("Voda");
        state.setSelectedOffer(offer("199", "UNLIMITED"));
        state.setLastOffer(offer("19", "RECOMMENDED"));
        // The MPIN is stored as Base64 of its UTF-8 bytes, and NO_WRAP keeps out a trailing
        // newline; for example "9999" becomes "OTk5OQ==".
        state.setMpin(Base64.encodeToString(mpin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        ViewModelRchMPin viewModel = new ViewModelRchMPin(app,
                new RechargeRepositoryImpl(app, ClusterRequestHelper.getInstance(), new Gson()), SmartUser.getInstance());
        viewModel.sendIntent(EmailValidationIntent.Idle.INSTANCE);
        await(() -> {
            try {
                // getMainRechargeResponse is a Kotlin lateinit property, so reading it before it
                // is set throws UninitializedPropertyAccessException, which is treated as "not
                // yet".
                return !state.getMainRechargeResponse().getSuccess() || state.getRechargeResponse() != null;
            } catch (kotlin.UninitializedPropertyAccessException notYet) {
                return false;
            }
        });
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // This polls the condition for up to 300 rounds, idling the main looper and sleeping 50 ms
        // each time, and the final assert fails the test on a timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void wrongMpinIsRefused() throws Exception {
        recharge("9999");
        assertTrue(!RechargeState.Companion.getInstance().getMainRechargeResponse().getSuccess());
        // The refusal comes back on the main leg with exactly this message.
        assertEquals("Invalid MPIN", RechargeState.Companion.getInstance().getMainRechargeResponse().getMessage());
    }
}
