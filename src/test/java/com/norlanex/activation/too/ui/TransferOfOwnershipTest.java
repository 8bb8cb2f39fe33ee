package com.norlanex.activation.too.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsFragment;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationFragment;
import com.norlanex.activation.too.ui.starter.FragmentTooStarter;
import com.norlanex.activation.too.ui.transferordetails.TransferorsDetailsFragment;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.BaseClassActivationTest;
import com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment;
import com.norlanex.activation.ui.documentdetails.DocumentNocPoiDeathCertFragmentAct;
import com.norlanex.activation.ui.documentdetails.DocumentRelationFragmentAct;
import com.norlanex.ekyc.camera.NonAIDocCaptureActivity;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Transfer of ownership from the dashboard's activation tile: the POS's own number and a 9-digit
 * number are refused; a customer's 10-digit number gets an OTP, which verified opens the
 * customer's details on record, then the transferor's details, the documents, the new SIM with
 * the transferee's eKYC, and the order the stand-in server files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferOfOwnershipTest {
    private static final String RETAILER = "9876543225";
    private static final String CUSTOMER = "9000000006";

    /** The picker's tile of this name, once the picker has the CPOS configuration. */
    public static View tile(HomeActivity home, String name) {
        Fragment picker = SignedInHome.shownIn(home);
        if (!(picker instanceof ActivationConnectionTypeFragment) || picker.getView() == null
                || ActivationSession.getInstance().getAppConfigData() == null) return null;
        RecyclerView tiles = picker.requireView().findViewById(R.id.rvMobileSimItem);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View item = tiles.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tvActivationType)).getText())) return item;
        }
        return null;
    }

    /** Logs the activation retailer in and opens the picker tile of this name from the dashboard. */
    public static HomeActivity openTile(int name) throws Exception {
        HomeActivity home = SignedInHome.open(RETAILER);
        Location shop = new Location(LocationManager.GPS_PROVIDER);
        shop.setLatitude(18.5204);
        shop.setLongitude(73.8567);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, shop);
        home.findViewById(com.norlanex.smartret.R.id.rl_activation).performClick();
        String title = home.getString(name);
        SignedInHome.await(() -> tile(home, title) != null);
        tile(home, title).performClick();
        return home;
    }

    @Test
    public void tenDigitNumberVerifiedByOtpIsTransferredToTheHeir() throws Exception {
        // Location, camera and a fingerprint reader (the documents and the transferee's eKYC need them).
        BaseClassActivationTest journey = new BaseClassActivationTest();
        journey.setUp();
        HomeActivity home = openTile(R.string.connection_type_too);
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof TOOMsisdnAuthenticationFragment
                && SignedInHome.shownIn(home).getView() != null);
        View screen = SignedInHome.shownIn(home).requireView();
        EditText number = screen.findViewById(R.id.etMsisdn);
        TextInputLayout field = screen.findViewById(R.id.til_msisdn);
        View generate = screen.findViewById(R.id.btnGenerateOtp);

        number.setText(RETAILER);
        SignedInHome.await(() -> field.getError() != null);
        assertEquals(home.getString(R.string.too_error_mobile_number_entered_should_not_be_same_as_pos), field.getError().toString());
        assertFalse(generate.isEnabled());
        number.setText(CUSTOMER.substring(1));
        SignedInHome.await(() -> field.getError() == null);
        assertFalse(generate.isEnabled());

        View transferor = transferor(home, CUSTOMER);

        // The transferor has died; the customer is the legal heir (a son).
        transferor.findViewById(R.id.rbTooNo).performClick();
        transferor.findViewById(R.id.rbTooLegalHeir).performClick();
        pickRelationship(transferor, "Son");
        proceed(transferor);
        // The death certificate, then the legal heir certificate, photographed.
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof DocumentNocPoiDeathCertFragmentAct
                && SignedInHome.shownIn(home).getView() != null);
        View certificate = SignedInHome.shownIn(home).requireView();
        photograph(home, certificate.findViewById(R.id.inNonPoiDetails));
        proceed(certificate);
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof DocumentRelationFragmentAct
                && SignedInHome.shownIn(home).getView() != null);
        View heir = SignedInHome.shownIn(home).requireView();
        photograph(home, heir.findViewById(R.id.inNonPoiDetails));
        proceed(heir);

        // A foreign national picked on the country button hides the starter's PWD choice; India shows it again.
        SignedInHome.await(() -> starter(home) != null);
        for (String country : new String[] {"France", "India"}) {
            View countryButton = starter(home).requireParentFragment().requireView().findViewById(R.id.btn_country);
            assertTrue(countryButton.isShown());
            countryButton.performClick();
            ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_country);
            @SuppressWarnings("unchecked") int at = ((ArrayAdapter<String>) countries.getAdapter()).getPosition(country);
            countries.performItemClick(countries.getAdapter().getView(at, null, countries), at, at);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(country, country.equals("India"), starter(home).requireView().findViewById(R.id.llPwd).getVisibility() == View.VISIBLE);
        }

        // The transferee's new SIM, with the transferee's eKYC.
        ordered(journey, home, "8991000000000000060");
    }

    /**
     * A living transferor: his NOC and both sides of his proof of identity, then the transferee's
     * proof of relationship, carry the transfer to its order.
     */
    @Test
    public void livingTransferorsNocAndIdentityCarryTheTransfer() throws Exception {
        BaseClassActivationTest journey = new BaseClassActivationTest();
        journey.setUp();
        HomeActivity home = openTile(R.string.connection_type_too);
        View transferor = transferor(home, "9000000016");
        transferor.findViewById(R.id.rbTooYes).performClick();
        transferor.findViewById(R.id.rbTooBloodRelative).performClick();
        pickRelationship(transferor, "Father");
        proceed(transferor);
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof DocumentNocPoiDeathCertFragmentAct
                && SignedInHome.shownIn(home).getView() != null);
        View documents = SignedInHome.shownIn(home).requireView();
        assertEquals(home.getString(R.string.tv_noc_title_too), ((TextView) documents.findViewById(R.id.tvNonAITitle)).getText().toString());
        photograph(home, documents.findViewById(R.id.inNonPoiDetails));
        photograph(home, documents.findViewById(R.id.inPOIDetails));
        photograph(home, documents.findViewById(R.id.inPOIDetails), R.id.ivOpenCameraBack, R.id.ivBackDelete);
        proceed(documents);
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof DocumentRelationFragmentAct
                && SignedInHome.shownIn(home).getView() != null);
        View proof = SignedInHome.shownIn(home).requireView();
        photograph(home, proof.findViewById(R.id.inNonPoiDetails));
        proceed(proof);
        ordered(journey, home, "8991000000000000086");
    }

    /** From the number's OTP to the transferor's details, which it returns. */
    private static View transferor(HomeActivity home, String customer) throws Exception {
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof TOOMsisdnAuthenticationFragment
                && SignedInHome.shownIn(home).getView() != null);
        View screen = SignedInHome.shownIn(home).requireView();
        EditText number = screen.findViewById(R.id.etMsisdn);
        View generate = screen.findViewById(R.id.btnGenerateOtp);
        number.setText(customer);
        SignedInHome.await(generate::isEnabled);
        Path sms = Paths.get("target/sms", customer + ".txt");
        Files.deleteIfExists(sms);
        generate.performClick();
        SignedInHome.await(() -> Files.exists(sms) && screen.findViewById(R.id.llOtp).getVisibility() == View.VISIBLE);
        BaseClassActivationTest.typeKeys(screen.findViewById(R.id.etOtp), new String(Files.readAllBytes(sms), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        View verify = screen.findViewById(R.id.btnVerifyOtp);
        SignedInHome.await(verify::isEnabled);
        verify.performClick();

        // The customer's details on record (masked, a letter of two shown), then the transferor's details.
        SignedInHome.await(() -> "M*e*a".equals(shownText(home, R.id.til_first_name)));
        // Only the screen is masked: the session keeps the customer's name as on record.
        assertEquals("Meera", TOOSession.getInstance().getCustInfo().getFirstName());
        assertEquals(home.getString(R.string.too_msg_entered_number_type, "prepaid"),
                ((TextView) screen.findViewById(R.id.tvNumberType)).getText().toString());
        proceed(SignedInHome.shownIn(home).requireView());
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof TransferorsDetailsFragment
                && SignedInHome.shownIn(home).getView() != null);
        return SignedInHome.shownIn(home).requireView();
    }

    /** Touches the Relationship field, which opens its list, and taps this relationship in the list shown. */
    private static void pickRelationship(View transferor, String relationship) throws Exception {
        AutoCompleteTextView field = transferor.findViewById(R.id.atvBloodRelationshipType);
        SignedInHome.await(() -> field.isShown() && field.isEnabled() && field.getHeight() > 0);
        touch(field, field);
        SignedInHome.await(field::isPopupShowing);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        View[] item = new View[1];
        SignedInHome.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tvAutoCompleteItem);
                if (relationship.contentEquals(text.getText()) && text.isShown() && text.getHeight() > 0) item[0] = list.getChildAt(i);
            }
            return item[0] != null;
        });
        touch(list, item[0]);
        SignedInHome.await(() -> relationship.contentEquals(field.getText()) && !field.isPopupShowing());
    }

    /** A finger's tap (down, then up) on the middle of this view, sent to the view (or list) holding it. */
    public static void touch(View holder, View view) {
        float x = (view == holder ? 0 : view.getLeft()) + view.getWidth() / 2f;
        float y = (view == holder ? 0 : view.getTop()) + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        holder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list takes its tap once the pressed row has shown for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The transferee's new SIM, with the transferee's eKYC, to the order the stand-in files. */
    private static void ordered(BaseClassActivationTest journey, HomeActivity home, String iccid) throws Exception {
        SignedInHome.await(() -> starter(home) != null);
        View sim = starter(home).requireView();
        BaseClassActivationTest.typeKeys(sim.findViewById(R.id.etSimNo), iccid);
        // The retailer holds an eKYC id: eKYC comes preselected.
        assertTrue(((android.widget.RadioButton) sim.findViewById(R.id.rbEkyc)).isChecked());
        proceed(sim);
        journey.home = home;
        journey.customerEkyc();
        String order = journey.orderNumber();
        assertTrue(order, order.matches("CAF\\d{8}"));
    }

    /** The TOO starter step of the journey host, once it shows. */
    private static Fragment starter(HomeActivity home) {
        Fragment journey = SignedInHome.shownIn(home);
        Fragment connection = journey instanceof BaseClassActivation
                ? journey.getChildFragmentManager().findFragmentByTag("FragmentMobileConnection") : null;
        Fragment starter = connection == null ? null : connection.getChildFragmentManager().findFragmentByTag(FragmentTooStarter.TAG);
        return starter != null && starter.getView() != null ? starter : null;
    }

    /** The front of the document in this capture box, taken with the document camera (the stand-in's next frame, a sheet of paper). */
    public static void photograph(HomeActivity home, View capture) throws Exception {
        photograph(home, capture, R.id.ivOpenCameraFront, R.id.ivFrontDelete);
    }

    /** One side (this button opens the camera; this delete button shows once it is taken) of the document in this capture box. */
    public static void photograph(HomeActivity home, View capture, int button, int taken) throws Exception {
        File frame = new File(home.getFilesDir(), "camera/doc1.png");
        frame.getParentFile().mkdirs();
        Bitmap paper = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.WHITE);
        try (OutputStream out = new FileOutputStream(frame)) {
            paper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        capture.findViewById(button).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SignedInHome.await(() -> {
            for (ShadowActivity.IntentForResult next; request[0] == null && (next = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && NonAIDocCaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) request[0] = next;
            }
            return request[0] != null;
        });
        NonAIDocCaptureActivity camera = Robolectric.buildActivity(NonAIDocCaptureActivity.class, request[0].intent).setup().get();
        SignedInHome.await(camera::isFinishing);
        shadowOf(home).receiveResult(request[0].intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        SignedInHome.await(() -> capture.findViewById(taken).isShown());
    }

    /** Taps this step's Proceed, once it is shown, enabled and laid out on the screen (a height above 0), as a user can. */
    private static void proceed(View step) throws Exception {
        View proceed = step.findViewById(R.id.btnProceed);
        SignedInHome.await(() -> proceed.isShown() && proceed.isEnabled() && proceed.getHeight() > 0);
        proceed.performClick();
    }

    private static String shownText(HomeActivity home, int field) {
        Fragment shown = SignedInHome.shownIn(home);
        if (!(shown instanceof TOODemographicDetailsFragment) || shown.getView() == null) return null;
        return String.valueOf(((TextInputLayout) shown.requireView().findViewById(field)).getEditText().getText());
    }
}
