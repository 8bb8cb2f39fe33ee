package com.garrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrevia.agreement.DAPosConsentFragment;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A retailer whose POS verification passed opens the profile: the digital agreement is pending and
 * its sheet leads to the agreement; consent, the Aadhaar number whose last four digits are on
 * record, then the Aadhaar OTP the stand-in server sent to the resident: a wrong one is refused,
 * the right one signs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GarreViaActivityTest {
    private static final String POS = "9876500041";

    private static Fragment sheet(FragmentManager manager, String tag) {
        Fragment sheet = manager.findFragmentByTag(tag);
        return sheet != null && sheet.getView() != null ? sheet : null;
    }

    /** Whether b, shown, stands below a on the screen. */
    private static boolean below(View a, View b) {
        int[] at = new int[2], bt = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        return b.isShown() && at[1] + a.getHeight() <= bt[1];
    }

    @Test
    public void agreementIsSignedWithTheAadhaarOtp() throws Exception {
        HomeActivity home = SignedInHome.open(POS);
        SignedInHome.openFromDrawer(home, "209");
        FragmentManager manager = home.getSupportFragmentManager();
        SignedInHome.await(() -> sheet(manager, "FG_EV_BOTTOM") != null);
        sheet(manager, "FG_EV_BOTTOM").requireView().findViewById(R.id.btnStartPosEkyc).performClick();
        // The agreement sheet's Get started waits for its countdown.
        SignedInHome.await(() -> sheet(manager, "DAStartBottomsheet") != null
                && sheet(manager, "DAStartBottomsheet").requireView().findViewById(R.id.btnContinue).isEnabled());
        View states = sheet(manager, "DAStartBottomsheet").requireView();
        assertTrue(below(states.findViewById(R.id.tvSubHeader), states.findViewById(R.id.btnContinue)));
        states.findViewById(R.id.btnContinue).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        GarreViaActivity activity = Robolectric.buildActivity(GarreViaActivity.class, started.intent).setup().get();

        Files.deleteIfExists(Paths.get("target/sms/9000000001.txt"));
        DAPosConsentFragment consent = (DAPosConsentFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.garreViaContainer);
        // Top to bottom: the heading, the agreement's lines, the Aadhaar fields, the sign button
        // last; the agreement's addresses are the retailer's Aadhaar and shop addresses.
        View screen = activity.getWindow().getDecorView();
        assertTrue(below(screen.findViewById(R.id.toolbar), screen.findViewById(R.id.tvSignatoryName))
                && below(screen.findViewById(R.id.tvPosDate), screen.findViewById(R.id.edt8DigitAdharNumber))
                && below(screen.findViewById(R.id.edtLast4DigitAdharNumber), screen.findViewById(R.id.btnSignAgreement)));
        assertEquals("Permanent address: 12, MG Road, Near Bus Stand, Shivaji Nagar, Pune, Pune, Maharashtra, 411001",
                ((TextView) screen.findViewById(R.id.tvPosPermanentAddress)).getText().toString());
        assertEquals("Local address: Shop 7, Laxmi Market, Ajmal Khan Road, Near Metro Station, Karol Bagh, New Delhi, Central Delhi, Delhi, 110005",
                ((TextView) screen.findViewById(R.id.tvPosLocalAddress)).getText().toString());
        consent.requireView().findViewById(R.id.cbPosConsentConfirmation).performClick();
        ((EditText) consent.requireView().findViewById(R.id.edt8DigitAdharNumber)).setText("2345 6789");
        shadowOf(Looper.getMainLooper()).idle();
        consent.requireView().findViewById(R.id.btnSignAgreement).performClick();
        // The OTP sheet names the resident's mobile number once the server has sent the OTP.
        SignedInHome.await(() -> sheet(consent.getChildFragmentManager(), "GarreViaOtpBottomSheet") != null
                && ((TextView) sheet(consent.getChildFragmentManager(), "GarreViaOtpBottomSheet").requireView()
                .findViewById(R.id.tvSubHeader)).getText().toString().contains("XXXXXX0001"));
        Fragment otpSheet = sheet(consent.getChildFragmentManager(), "GarreViaOtpBottomSheet");
        String otp = new String(Files.readAllBytes(Paths.get("target/sms/9000000001.txt")), StandardCharsets.UTF_8)
                .replaceAll("\\D", "");

        ((EditText) otpSheet.requireView().findViewById(R.id.etOtp)).setText(otp.equals("111111") ? "222222" : "111111");
        SignedInHome.await(() -> ((TextView) otpSheet.requireView().findViewById(R.id.tvError)).length() > 0);
        assertEquals("DA_PENDING", PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS", ""));

        ((EditText) otpSheet.requireView().findViewById(R.id.etOtp)).setText(otp);
        SignedInHome.await(() -> "DA_A2_PENDING".equals(PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS", "")));
    }

    /** A POS whose agreement is signed and verified downloads its copy from the profile: a PDF. */
    @Test
    public void signedAgreementIsDownloadedFromTheProfile() throws Exception {
        HomeActivity home = SignedInHome.open("9876543225");
        SignedInHome.openFromDrawer(home, "209");
        // The button is enabled before the profile's e-verification status (its transaction) is in.
        SignedInHome.await(() -> SignedInHome.profileLoaded(home) && new androidx.lifecycle.ViewModelProvider(SignedInHome.shownIn(home))
                .get(com.norlanex.login.utils.UserDetailsViewModel.class).getVerificationStatusLiveData().getValue() != null);
        int download = com.norlanex.smartret.R.id.btn_download_agreement;
        SignedInHome.await(() -> home.findViewById(download) != null && home.findViewById(download).isEnabled());
        home.findViewById(download).performClick();
        java.io.File pdf = new java.io.File(com.norlanex.core.utils.FileUtils.getPdfPath("DA_Copy_9876543225", home));
        SignedInHome.await(() -> pdf.length() > 0);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }
}
