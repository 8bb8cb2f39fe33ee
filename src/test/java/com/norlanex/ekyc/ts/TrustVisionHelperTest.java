/*
 * Starts the TrustVision helper on a capture activity, waits for its response LiveData to be set,
 * then expects code "1000" with a non-empty message.
 */
package com.norlanex.ekyc.ts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlanex.core.model.BaseResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustVisionHelperTest {
    /** The SDK starts on the server of the setting (the stand-in) and opens a transaction. */
    @Test
    public void initSdkStartsATransaction() throws Exception {
        // get() without setup() only constructs the activity and runs no lifecycle callbacks; here
        // it is only handed to getInstance.
        DocCaptureTSActivity activity = Robolectric.buildActivity(DocCaptureTSActivity.class).get();
        TrustVisionHelper helper = TrustVisionHelper.Companion.getInstance(activity);
        helper.initSdk("SmartRET", "9876543210", "1", "txn-1");
        // The answer arrives asynchronously, so each round drains the main looper and sleeps 50
        // ms, for up to 200 rounds (about 10 s). If the answer never comes, answer is null and the
        // next assertion throws a NullPointerException.
        for (int i = 0; i < 200 && helper.getResponseLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        BaseResponseModel answer = helper.getResponseLiveData().getValue();
        assertEquals("1000", answer.getExceptionCode());
        assertFalse(answer.getExceptionMsg().isEmpty());
    }
}
