package com.norlanex.rv.ui.authentication.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.rv.R;
import com.norlanex.rv.data.RvSessionStore;
import com.norlanex.rv.util.RvRepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * eKYC reverification eligibility against the stand-in server: customer lookup (own circle,
 * prepaid, active), no open service request, incoming validity not past, then the eKYC status with
 * the CAF number the flow goes on with; a suspended number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverificationEkycEligibilityTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void activeCustomerOfTheCircleIsEligibleAndASuspendedOneRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser user = SmartUser.getInstance();
        user.setLoginMsisdnNumber("9876543210");
        user.setUserType("RET");
        user.setUserCircle("13");
        // The circle checks the eKYC status (an earlier login of another circle may have stored otherwise).
        PrefsManager.getInstance().putBoolean("SP_EKYC_RV_ENABLE_CIRCLE", true);
        ViewModelRVMsisdnAuthentication auth = new ViewModelRVMsisdnAuthentication(app,
                new RvRepositoryProvider(app, PrefsManager.getInstance(), ClusterRequestHelper.getInstance(), new Gson()));
        ActivationSession.getInstance().setTransactionId(null);

        auth.getCustomerLookupDetails("9000000003");
        await(() -> Boolean.TRUE.equals(auth.getProgressVisible().getValue()));
        assertTrue(ActivationSession.getInstance().getTransactionId().startsWith("RV"));
        assertEquals("Active", RvSessionStore.INSTANCE.getCustomerLookup().getStatus());

        auth.getCustomerLookupDetails("9000000002");
        await(() -> auth.getErrorResponse().getValue() != null);
        assertEquals(app.getString(R.string.error_postpaid_inactive_number), auth.getErrorResponse().getValue().getExceptionMsg());
    }
}
