/*
 * Drives BlackListingViewModel in Robolectric. validateDocId answers at once through the response
 * LiveData, while checkBlackListingStatus answers later, so check waits by pumping the main
 * looper. The message of the DocIdValid answer is the number sent on for the blacklist check, and
 * it is expected to be refused with 1046 where another number gets 1000.
 */
package com.norlanex.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The document check of the POS e-verification and sub-agent screens: a blank number is caught on
 * the device; a number is then sent to ActivationAdapterVIL/validatePosRegistrationEAI, which
 * refuses one on its blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListingViewModelTest {

    private static String check(BlackListingViewModel viewModel, String docId, String docType) throws InterruptedException {
        // Clearing to null lets the loop tell this call's answer from the last one; without it the
        // loop would stop at once on the stale value.
        viewModel.getResponseLiveData().setValue(null);
        viewModel.checkBlackListingStatus(false, docId, docType, "DKYC");
        // Up to 300 rounds of 50 ms, about 15 s; if nothing arrives, getValue() is still null and
        // the return line throws NullPointerException.
        for (int i = 0; i < 300 && viewModel.getResponseLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return viewModel.getResponseLiveData().getValue().getExceptionCode();
    }

    @Test
    public void blacklistedDocumentIsRefused() throws Exception {
        PrefsManager.getInstance().clearAll();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        BlackListingViewModel viewModel = new BlackListingViewModel(RuntimeEnvironment.getApplication());

        viewModel.validateDocId("");
        assertEquals("DocIdNotValid", viewModel.getResponseLiveData().getValue().getExceptionCode());
        viewModel.validateDocId("ABCDE1234F");
        BaseResponseModel valid = viewModel.getResponseLiveData().getValue();
        assertEquals("DocIdValid", valid.getExceptionCode());

        assertEquals("1046", check(viewModel, valid.getExceptionMsg(), "PAN"));
        assertEquals("1000", check(viewModel, "FGHIJ5678K", "PAN"));
    }
}
