/*
 * Checks a fingerprint capture from request to callback. BiometricDevice.create and capture start
 * activities for result; answerRdRequests plays each through RDServiceActivity and feeds its
 * result intent to BiometricSdk. The callback records what it receives, in order.
 */
package com.norlanex.ekyc.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norlanex.ekyc.model.ValueConstant;
import com.secugen.rdservice.RDServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiometricDeviceTest {

    /** Hands each intent the app starts to the RD service stand-in and its answer back. */
    static void answerRdRequests(Activity activity) {
        ShadowActivity.IntentForResult request;
        // Drains every queued request, including any started while earlier ones were being
        // answered, and stops when none is left.
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Only create() is run; the result intent is read from the shadow afterwards, and the
            // code handed on is always RESULT_OK whatever the activity set.
            Activity rd = Robolectric.buildActivity(RDServiceActivity.class, request.intent).create().get();
            BiometricSdk.getInstance().handleActivityResult(request.requestCode, Activity.RESULT_OK,
                    shadowOf(rd).getResultIntent());
        }
    }

    @Test
    public void captureHandsTheRdServicePidDataToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        BiometricDevice.create(activity, new DeviceCallback() {
            public void showError(String errorMessage) {
                seen.add("error " + errorMessage);
            }

            public void onDeviceReady(String readyMessage) {
                seen.add("ready " + readyMessage);
            }

            public void submitData(String pidData, ValueConstant.RequestType requestType) {
                seen.add(pidData);
            }
        }).capture(ValueConstant.RequestType.EKYC);
        answerRdRequests(activity);

        // Exactly two callbacks are expected: the ready message carrying the reader's serial
        // number, then PID data with errCode 0; any showError call would change the count.
        assertEquals(2, seen.size());
        assertEquals("ready " + RDServiceActivity.SERIAL_NUMBER, seen.get(0));
        assertTrue(seen.get(1), seen.get(1).startsWith("<PidData><Resp errCode=\"0\""));
    }
}
