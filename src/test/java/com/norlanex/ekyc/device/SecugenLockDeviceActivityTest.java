package com.norlanex.ekyc.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norlanex.ekyc.R;
import com.norlanex.ekyc.device.registration.ui.registrationStatus.AirtelDemoRegistrationStatusFragment;
import com.norlanex.ekyc.device.registration.ui.registrationStatus.BiometricRegistrationStatusFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.secugen.rdservice.RDServiceActivity;
import com.secugen.rdservicehelper.RDHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A retailer with a Secugen reader plugged in registers it from the profile's device info: the RD
 * service tells its serial number, which the server's stock knows as a shared device; with no Airtel
 * demo number the circle's exceptional quota takes it, the reader gets its password and the
 * registration is stored; the device info then shows it as the retailer's.
 */
@RunWith(RobolectricTestRunner.class)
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
        View control = shown.requireView().findViewById(id);
        assertTrue(control.isShown() && control.isEnabled() && control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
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

    /**
     * Another retailer registers a second shared reader with an Airtel demo number: the OTP field
     * shows once the OTP is sent; a wrong OTP is refused (and used up), Resend sends a new one, and
     * with it the reader is registered.
     */
    @Test
    public void airtelDemoNumberRegistersAfterAResentOtp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectSecugenReader(app);
        // The reader the other test registers is not this one (the RD service stand-in reports this serial).
        app.getSharedPreferences("secugen_device", Context.MODE_PRIVATE).edit().putString("serial", "SG20A0012346").commit();
        SecugenLockDeviceActivity activity = toAirtelDemoQuestion(SignedInHome.open("9876500071"));
        answer(activity, R.id.btn_yes);
        SignedInHome.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoOtpVerificationFragment") != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("AirtelDemoOtpVerificationFragment");
        View otp = shown.requireView();
        assertFalse(otp.findViewById(R.id.otpTextLayout).isShown());
        assertTrue(otp.findViewById(R.id.btnProceed).getTop() >= otp.findViewById(R.id.numberInputLayout).getBottom());
        ((EditText) otp.findViewById(R.id.numberEditText)).setText("9812300001");
        Path sms = Paths.get("target/sms/9812300001.txt");
        Files.deleteIfExists(sms);
        tap(shown, R.id.btnProceed);
        SignedInHome.await(() -> otp.findViewById(R.id.otpTextLayout).isShown() && Files.exists(sms));

        String sent = new String(Files.readAllBytes(sms), StandardCharsets.UTF_8).replaceAll("\\D", "");
        ((EditText) otp.findViewById(R.id.otpEditText)).setText(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        tap(shown, R.id.btnProceed);
        TextView refused = otp.findViewById(R.id.otpError);
        SignedInHome.await(refused::isShown);
        assertEquals(app.getString(R.string.invalid_otp), refused.getText().toString());
        TextView resend = otp.findViewById(R.id.btResend);
        assertEquals(app.getString(R.string.resend_OTP), resend.getText().toString());
        assertTrue(resend.getTop() >= otp.findViewById(R.id.otpTextLayout).getBottom()
                && otp.findViewById(R.id.btnProceed).getTop() >= resend.getBottom());
        Files.delete(sms);
        tap(shown, R.id.btResend);
        SignedInHome.await(() -> Files.exists(sms));
        ((EditText) otp.findViewById(R.id.otpEditText)).setText(new String(Files.readAllBytes(sms), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        tap(shown, R.id.btnProceed);
        SignedInHome.await(() -> {
            answerDevice(activity);
            return activity.getSupportFragmentManager().findFragmentByTag("BIOMETRIC_DEVICE_REGISTRATION_STATUS") != null;
        });
        assertEquals("9812300001", activity.getRegistrationDetails().getAirtelDemoNumber());
    }

    /** Two registrations fail one after the other: the first failure screen keeps its own message. */
    @Test
    public void failureScreenKeepsItsOwnMessage() {
        Fragment first = AirtelDemoRegistrationStatusFragment.Factory.newInstance("Quota exceeded");
        AirtelDemoRegistrationStatusFragment.Factory.newInstance("Device blocked");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        assertEquals("Your device registration failed \n Quota exceeded",
                ((TextView) first.requireView().findViewById(R.id.tv_quota_exceeded)).getText().toString());
    }
}
