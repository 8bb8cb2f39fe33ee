package com.garrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garrevia.agreement.DAPosConsentFragment;
import com.garrevia.otpbottomsheet.DAOtpBottomSheet;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * An SBA whose digital agreement is pending signs it: consent, the Aadhaar number whose last four
 * digits are prefilled, then the Aadhaar OTP the stand-in server sent; a wrong OTP is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GarreViaActivityTest {
    private GarreViaActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser user = SmartUser.getInstance();
        user.setUserType("SBA");
        user.setLoginMsisdnNumber("9812345670");
        user.setUserCircle("MH");
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putString("SP_PROFILE_EV_STATUS_SBA", "DA_PENDING");
        prefs.putString("SP_EV_MASKED_ADHAR", "XXXXXXXX0124");
        prefs.putString("EV_TRXN_ID", "EV" + System.nanoTime());
        activity = Robolectric.buildActivity(GarreViaActivity.class).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private DAOtpBottomSheet signWithAadhaar() throws Exception {
        Files.deleteIfExists(Paths.get("target/sms/9000000001.txt"));
        DAPosConsentFragment consent = (DAPosConsentFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.garreViaContainer);
        consent.requireView().findViewById(R.id.cbPosConsentConfirmation).performClick();
        ((EditText) consent.requireView().findViewById(R.id.edt8DigitAdharNumber)).setText("2345 6789");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.requireView().findViewById(R.id.btnSignAgreement).isEnabled());
        consent.requireView().findViewById(R.id.btnSignAgreement).performClick();
        await(() -> consent.getChildFragmentManager().findFragmentByTag("GarreViaOtpBottomSheet") != null);
        DAOtpBottomSheet sheet = (DAOtpBottomSheet) consent.getChildFragmentManager().findFragmentByTag("GarreViaOtpBottomSheet");
        // The sheet names the mobile number the OTP went to once the server has sent it.
        await(() -> ((android.widget.TextView) sheet.requireView().findViewById(R.id.tvSubHeader)).getText().toString()
                .contains("XXXXXX0001"));
        return sheet;
    }

    private static String sentOtp() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/sms/9000000001.txt")), StandardCharsets.UTF_8)
                .replaceAll("\\D", "");
    }

    @Test
    public void agreementIsSignedWithTheAadhaarOtp() throws Exception {
        Fragment otpSheet = signWithAadhaar();
        ((EditText) otpSheet.requireView().findViewById(R.id.etOtp)).setText(sentOtp());
        await(() -> "DA_A2_PENDING".equals(PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_SBA", "")));
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        Fragment otpSheet = signWithAadhaar();
        String otp = sentOtp();
        String wrong = otp.equals("111111") ? "222222" : "111111";
        ((EditText) otpSheet.requireView().findViewById(R.id.etOtp)).setText(wrong);
        await(() -> !((android.widget.TextView) otpSheet.requireView().findViewById(R.id.tvError)).getText().toString().isEmpty());
        assertEquals("DA_PENDING", PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_SBA", ""));
    }
}
