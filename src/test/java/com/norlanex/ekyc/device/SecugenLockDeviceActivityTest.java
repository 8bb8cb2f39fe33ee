package com.norlanex.ekyc.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.ekyc.R;
import com.norlanex.ekyc.device.registration.ui.registrationStatus.BiometricRegistrationStatusFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.secugen.rdservice.RDServiceActivity;
import com.secugen.rdservicehelper.RDHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A retailer with a Secugen reader plugged in registers it from the profile's device info: the RD
 * service tells its serial number, which the server's stock knows as a shared device; with no Airtel
 * demo number the circle's exceptional quota takes it, the reader gets its password and the
 * registration is stored; the device info then shows it as the retailer's.
 */
@RunWith(RobolectricTestRunner.class)
// The Airtel demo number's OTP test registers nothing: it runs first, while the reader is free.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecugenLockDeviceActivityTest {

    private static void connectSecugenReader(Application app) {
        SignedInHome.connectFingerprintReader(app);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The reader's RD service, or its password helper, answers what the screen asked of it. */
    private static boolean answerDevice(SecugenLockDeviceActivity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) return false;
        Class<? extends Activity> device = request.intent.getAction() != null ? RDServiceActivity.class : RDHelper.class;
        Activity answering = Robolectric.buildActivity(device, new Intent(request.intent)).create().get();
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, shadowOf(answering).getResultCode(),
                shadowOf(answering).getResultIntent());
        return true;
    }

    /** The message sheet on screen (not the progress dialog). */
    private static android.app.Dialog sheet() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) return dialog;
        }
        return null;
    }

    private static void tap(Fragment shown, int id) {
        shown.requireView().findViewById(id).performClick();
    }

    /** From the profile's device info, the reader's check: a shared device, then the Airtel demo number question. */
    private static SecugenLockDeviceActivity toAirtelDemoQuestion(HomeActivity home) throws Exception {
        SignedInHome.openFromDrawer(home, "209");
        SignedInHome.await(() -> home.findViewById(com.norlanex.smartret.R.id.btn_my_device_info) != null
                && home.findViewById(com.norlanex.smartret.R.id.btn_my_device_info).isShown());
        home.findViewById(com.norlanex.smartret.R.id.btn_my_device_info).performClick();
        // Nothing registered yet: the Vi row can be edited.
        SignedInHome.await(() -> home.findViewById(R.id.iv_vi_edit) != null && home.findViewById(R.id.iv_vi_edit).isShown());
        home.findViewById(R.id.iv_vi_edit).performClick();
        SecugenLockDeviceActivity activity = Robolectric.buildActivity(SecugenLockDeviceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        SignedInHome.await(() -> activity.findViewById(R.id.btnStart).isEnabled());
        activity.findViewById(R.id.btnStart).performClick();
        SignedInHome.await(() -> answerDevice(activity));
        // A shared device: the valid-device sheet, then no Airtel demo number, then go on without it.
        SignedInHome.await(() -> sheet() != null);
        sheet().findViewById(R.id.btn_ok).performClick();
        Fragment registration = activity.getSupportFragmentManager().findFragmentByTag("DeviceRegistrationFragment");
        SignedInHome.await(() -> registration.getChildFragmentManager().findFragmentByTag("AirtelDemoConfirmationBottomSheet") != null);
        return activity;
    }

    private static void answer(SecugenLockDeviceActivity activity, int id) {
        tap(activity.getSupportFragmentManager().findFragmentByTag("DeviceRegistrationFragment").getChildFragmentManager()
                .findFragmentByTag("AirtelDemoConfirmationBottomSheet"), id);
    }

    @Test
    public void readerIsRegisteredFromTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectSecugenReader(app);
        HomeActivity home = SignedInHome.open();
        SecugenLockDeviceActivity activity = toAirtelDemoQuestion(home);
        answer(activity, R.id.btn_no);
        SignedInHome.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoExceptionCaseFragment") != null);
        tap(activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoExceptionCaseFragment"), R.id.btn_yes_e);
        // The quota, the location, the reader's password, then the registration.
        SignedInHome.await(() -> {
            answerDevice(activity);
            return activity.getSupportFragmentManager().findFragmentByTag("BIOMETRIC_DEVICE_REGISTRATION_STATUS") != null;
        });
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BIOMETRIC_DEVICE_REGISTRATION_STATUS")
                instanceof BiometricRegistrationStatusFragment);
        assertEquals(RDServiceActivity.SERIAL_NUMBER, activity.getRegistrationDetails().getDeviceSerialNo());

        // Back on the profile the device info reads the registration from the server.
        activity.finish();
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(com.norlanex.smartret.R.id.btn_my_device_info).performClick();
        SignedInHome.await(() -> home.findViewById(R.id.tv_device_serial_no) != null
                && RDServiceActivity.SERIAL_NUMBER.contentEquals(((TextView) home.findViewById(R.id.tv_device_serial_no)).getText()));
        assertEquals(View.GONE, home.findViewById(R.id.iv_vi_edit).getVisibility());
    }

    /** With an Airtel demo number: its OTP field shows only once the OTP is sent to the number. */
    @Test
    public void airtelDemoNumberGetsItsOtpField() throws Exception {
        connectSecugenReader(RuntimeEnvironment.getApplication());
        SecugenLockDeviceActivity activity = toAirtelDemoQuestion(SignedInHome.open());
        answer(activity, R.id.btn_yes);
        SignedInHome.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoOtpVerificationFragment") != null);
        View otp = activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoOtpVerificationFragment").requireView();
        assertFalse(otp.findViewById(R.id.otpTextLayout).isShown());
        ((EditText) otp.findViewById(R.id.numberEditText)).setText("9812300001");
        assertTrue(otp.findViewById(R.id.btnProceed).isShown() && otp.findViewById(R.id.btnProceed).getWidth() > 0);
        otp.findViewById(R.id.btnProceed).performClick();
        SignedInHome.await(() -> otp.findViewById(R.id.otpTextLayout).isShown());
    }
}
