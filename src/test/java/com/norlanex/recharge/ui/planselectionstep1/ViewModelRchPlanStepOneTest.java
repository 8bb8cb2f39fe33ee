/*
 * Drives ViewModelRchPlanStepOne through its MVI intent channel and reads back the typed states it
 * posts. The same load is run for a 10-digit and a 9-digit customer number. stateAfter is public
 * and static because the roaming view-model test imports it. RechargeState is a process-wide
 * singleton that the view model and the assertions both read, so viewModelFor resets it before
 * each view model is built.
 */
package com.norlanex.recharge.ui.planselectionstep1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.norlanex.core.base.mvibase.BaseMVIViewModel;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.recharge.data.models.RechargeState;
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plan selection asks the stand-in server for the customer's plans; a 9-digit number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelRchPlanStepOneTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The singleton SmartUser passed to every view model carries this login number and the
        // retailer user type "RET".
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        SmartUser.getInstance().setUserType("RET");
    }

    /** Sends the intent and returns the first state of the given type that the view model posts. */
    @SuppressWarnings("deprecation")
    public static <T> T stateAfter(BaseMVIViewModel viewModel, Object intent, Class<T> expected) throws InterruptedException {
        viewModel.sendIntent((com.norlanex.core.base.mvibase.MviIntent) intent);
        // Each of up to 300 rounds runs the main looper's queued work, then sleeps 50 ms, so the
        // wait lasts at least about 15 s before the AssertionError.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object state;
            // Drains every state queued so far; states of other types, such as loading states, are
            // dropped, so a later call never sees them.
            while ((state = viewModel.getStateChannel().poll()) != null) {
                if (expected.isInstance(state)) return expected.cast(state);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + expected.getSimpleName());
    }

    private ViewModelRchPlanStepOne viewModelFor(String msisdn) {
        // Cleared first so the number and operator left by an earlier call do not carry into the
        // next load.
        RechargeState.Companion.clearInstance();
        RechargeState.Companion.getInstance().setMsisdn(msisdn);
        return new ViewModelRchPlanStepOne(app,
                new RechargeRepositoryImpl(app, ClusterRequestHelper.getInstance(), new Gson()), SmartUser.getInstance());
    }

    @Test
    public void customerPlansAreLoadedAndANineDigitNumberIsRefused() throws Exception {
        BestOfferSuccess plans = stateAfter(viewModelFor("9812345678"), PlanSelectionIntent.LoadOffers.INSTANCE, BestOfferSuccess.class);
        assertEquals(2, plans.getRechargeBestOffer().getBestOffers().size());
        assertEquals("199", plans.getRechargeBestOffer().getBestOffers().get(0).getMRP());
        // Loading offers also writes the operator code into the shared RechargeState, not only
        // into the posted state.
        assertEquals("0005", RechargeState.Companion.getInstance().getOperator());

        // "981234567" has nine digits.
        BestOfferFailure refused = stateAfter(viewModelFor("981234567"), PlanSelectionIntent.LoadOffers.INSTANCE, BestOfferFailure.class);
        assertEquals("1001", refused.getRechargeBestOffer().getExceptionCode());
        assertTrue(refused.getRechargeBestOffer().getExceptionMsg().contains("10 digit"));
    }
}
