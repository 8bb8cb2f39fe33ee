/*
 * Exercises the choose-your-number adapter synchronously, though its calls answer through
 * callbacks. Each helper builds a request, wraps two AtomicReferences in an ApiCallback, fires the
 * call and then polls the main looper until one of the references is filled. The test chains
 * search, block and provision on one number. It then checks that a second search no longer offers
 * the number, and that a second provision with another SIM is refused with code "3". The order
 * matters: the repeat checks only mean something after the block and the first provision have
 * succeeded.
 */
package com.norlanex.activation.mfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlanex.activation.model.CynPatternRequest;
import com.norlanex.activation.model.CynProvisionRequest;
import com.norlanex.activation.model.UpdateBlockRequest;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Choose-your-number through the adapter the CYN screens use and the stand-in inventory: a number
 * found by its pattern is blocked for the point of sale and provisioned onto a SIM; then it is no
 * longer offered, and it cannot be provisioned again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationMfpAdapterTest {

    private static CposBaseResponse await(AtomicReference<CposBaseResponse> result, AtomicReference<String> error) throws InterruptedException {
        // Polls at most 300 times with 50 ms sleeps, about 15 seconds in all. Idling the main
        // looper runs any callback posted there, and the loop stops as soon as either reference is
        // set.
        for (int i = 0; i < 300 && result.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A failure message fails the test here. If neither reference was set in time, null is
        // returned, and the caller's first getter call then throws.
        assertEquals(null, error.get());
        return result.get();
    }

    /**
     * Each callback writes only into the pair of references it was given, so concurrent helpers
     * never share results.
     */
    private static ApiCallback<CposBaseResponse> into(AtomicReference<CposBaseResponse> result, AtomicReference<String> error) {
        return new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse model) {
                result.set(model);
            }

            @Override
            public void onError(String failureMessage) {
                error.set(failureMessage);
            }
        };
    }

    private static CposBaseResponse search(ActivationMfpAdapter adapter, String pattern) throws InterruptedException {
        CynPatternRequest request = new CynPatternRequest();
        request.setMsisdnPattern(pattern);
        request.setIsPremium("N");
        AtomicReference<CposBaseResponse> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        adapter.requestCynPattern(request, into(result, error));
        return await(result, error);
    }

    private static CposBaseResponse provision(ActivationMfpAdapter adapter, String msisdn, String sim) throws InterruptedException {
        CynProvisionRequest request = new CynProvisionRequest();
        request.setMobileNumber(msisdn);
        request.setSimNumber(sim);
        request.setEntOrgId("POS1");
        AtomicReference<CposBaseResponse> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        adapter.requestCynProvision(request, into(result, error));
        return await(result, error);
    }

    @Test
    public void chosenNumberIsBlockedThenProvisionedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Prefs are cleared so no value from another test carries over, and the enc_key entry is
        // set before the adapter is built.
        PrefsManager.getInstance().clearAll();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        ActivationMfpAdapter adapter = new ActivationMfpAdapter(app, ClusterRequestHelper.getInstance());

        CposBaseResponse found = search(adapter, "00054321");
        // The error description is the assertion message, so a failure shows what the server said.
        assertEquals(found.getErrorDesc(), "0", found.getErrorCode());
        // The expected entry carries a trailing "~" after the number.
        assertTrue(found.getMobileList().contains("9700054321~"));

        UpdateBlockRequest block = new UpdateBlockRequest();
        block.setMobileNumber("9700054321");
        block.setEntOrgId("POS1");
        AtomicReference<CposBaseResponse> blocked = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        adapter.updateBlockMsisdn(block, into(blocked, error));
        assertEquals("0", await(blocked, error).getErrorCode());

        assertEquals("0", provision(adapter, "9700054321", "8991000000000000150").getErrorCode());
        CposBaseResponse again = search(adapter, "00054321");
        // Passes if the repeat search fails outright or if its list lacks the number.
        assertFalse("0".equals(again.getErrorCode()) && again.getMobileList().contains("9700054321"));
        // The same number on a different SIM is refused with code "3".
        assertEquals("3", provision(adapter, "9700054321", "8991000000000000029").getErrorCode());
    }
}
