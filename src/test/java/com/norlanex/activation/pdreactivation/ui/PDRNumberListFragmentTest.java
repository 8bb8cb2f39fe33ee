package com.norlanex.activation.pdreactivation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.pdreactivation.ui.pdrstarter.FragmentPDRStarter;
import com.norlanex.activation.too.ui.transferordetails.TransferorsDetailsFragment;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.BaseClassActivationTest;
import com.norlanex.activation.ui.ekyc.caf.CafStatusFragment;
import com.norlanex.activation.ui.documentdetails.PDRTermCellDocumentFragment;
import com.norlanex.activation.too.ui.TransferOfOwnershipTest;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/**
 * PD-number reactivation: a deactivated prepaid number found by its 10 digits gets its premium
 * check and is listed checked (a premium one with its price), whence it opens the customer's
 * details; a postpaid one whose billed and unbilled amounts pass the outstanding threshold the
 * login sent is refused; the POS's own number is refused on the screen. The premium one goes on,
 * past its (living) transferor, through the journey's SIM and FRC step and the customer's eKYC to
 * the reactivation order (first refused for a mistyped MPIN, nothing taken, then tried again), its
 * price and the first recharge taken from the retailer's balance.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PDRNumberListFragmentTest {

    private static void search(HomeActivity host, String number) {
        ((EditText) host.findViewById(R.id.etMsisdn)).setText(number);
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    }

    /** Searches the number and accepts the note that its premium check started. */
    private static void check(HomeActivity host, String number) throws Exception {
        search(host, number);
        SignedInHome.await(() -> note(host) != null);
        note(host).findViewById(com.norlanex.core.R.id.btnOk).performClick();
        SignedInHome.await(() -> host.getSupportFragmentManager().findFragmentByTag("abc") == null);
    }

    private static View note(HomeActivity host) {
        Fragment note = host.getSupportFragmentManager().findFragmentByTag("abc");
        return note == null ? null : note.getView();
    }

    /** The number's row in the checked numbers, once the screen, opened again, lists it. */
    private static View checked(HomeActivity host, String number) throws Exception {
        host.onBackPressed();
        String title = host.getString(R.string.pdr_title);
        SignedInHome.await(() -> TransferOfOwnershipTest.tile(host, title) != null);
        TransferOfOwnershipTest.tile(host, title).performClick();
        return row(host, number);
    }

    /** The number's row in the list shown, once it lists it. */
    private static View row(HomeActivity host, String number) throws Exception {
        View[] row = new View[1];
        SignedInHome.await(() -> {
            // The screen loads the list a second after it opens.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            RecyclerView list = host.findViewById(R.id.rvSearchedNumberList);
            // Every row laid out, as scrolled through.
            if (list != null) list.layout(0, 0, list.getWidth(), 4000);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (number.contentEquals(((TextView) item.findViewById(R.id.tvMobileNumber)).getText())) row[0] = item;
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void deactivatedNumberIsReactivatedUnlessOutstandingIsTooHigh() throws Exception {
        // Location, camera and a fingerprint reader, as the activation journeys have them.
        BaseClassActivationTest journey = new BaseClassActivationTest();
        journey.setUp();
        // The activation retailer (9876543225): dashboard activation tile -> reactivation tile.
        HomeActivity host = TransferOfOwnershipTest.openTile(R.string.pdr_title);
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof PDRNumberListFragment && SignedInHome.shownIn(host).getView() != null);
        Fragment screen = SignedInHome.shownIn(host);

        ((EditText) host.findViewById(R.id.etMsisdn)).setText("9876543225");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.login_and_pdr_num_should_not_be_same),
                ((TextView) host.findViewById(R.id.tvErrorMsg)).getText().toString());

        search(host, "9812300002");
        PDRNumberListViewModel model = new ViewModelProvider(screen).get(PDRNumberListViewModel.class);
        SignedInHome.await(() -> model.getExceptionMessageLiveData().getValue() != null);
        assertEquals(String.format(host.getString(R.string.pdr_aler_msg_postpaid_outstanding_exceeded), 500),
                model.getExceptionMessageLiveData().getValue());

        // A free and a premium number each get their premium check; the screen opened again lists
        // them checked, the premium one with its price.
        check(host, "9812300001");
        check(host, "9812300004");
        checked(host, "9812300001");
        View premium = checked(host, "9812300004");
        assertEquals(host.getString(R.string.pdr_this_is_a_premium_number), ((TextView) premium.findViewById(R.id.tvPremiumNumberCheck)).getText().toString());
        assertEquals(host.getString(R.string.pdr_reactivate_number_for, "500"), ((TextView) premium.findViewById(R.id.btnProceed)).getText().toString());
        assertEquals(host.getString(R.string.pdr_quarantine_period_ends_in_days, "41"), ((TextView) premium.findViewById(R.id.tvQuarantineText)).getText().toString());
        double balance = balance();
        // A mistyped MPIN: the CAF is refused and nothing taken; the same retailer tries again.
        journey.frcMpin = "4321";
        toTransferor(host, premium);
        reactivated(journey, host, "9812300004");
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof CafStatusFragment && SignedInHome.shownIn(host).getView() != null && ((TextView) SignedInHome.shownIn(host)
                .requireView().findViewById(R.id.tvCafMessage)).getText().toString().endsWith(host.getString(R.string.msg_caf_failed)));
        assertEquals(balance, balance(), 0.001);
        journey.frcMpin = "1234";
        // Back from the status (which clears the journey's session) goes to the dashboard; the activation tile, the reactivation tile, the number's row.
        host.onBackPressed();
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof VodaDashboardFragment);
        host.findViewById(com.norlanex.smartret.R.id.rl_activation).performClick();
        String title = host.getString(R.string.pdr_title);
        SignedInHome.await(() -> TransferOfOwnershipTest.tile(host, title) != null);
        TransferOfOwnershipTest.tile(host, title).performClick();
        toTransferor(host, row(host, "9812300004"));
        reactivated(journey, host, "9812300004");
        assertTrue(journey.orderNumber().matches("CAF\\d{8}"));
        // The premium and the first recharge are both taken from the retailer's balance.
        double frc = Double.parseDouble(ActivationSession.getInstance().getCustomerFRCDetails().getMrp());
        assertEquals(balance - 500 - frc, balance(), 0.001);
    }

    /** The row's Proceed, the customer's details (its price will be taken from the balance, the screen says), then the transferor, who (POI-verified) is alive. */
    private static void toTransferor(HomeActivity host, View row) throws Exception {
        row.findViewById(R.id.btnProceed).performClick();
        SignedInHome.await(() -> host.getSupportFragmentManager().findFragmentByTag(PDRCustomerDetailsFragment.Companion.getTag()) != null
                && host.findViewById(R.id.mobileNumberText) != null);
        assertEquals("9812300004", ((TextView) host.findViewById(R.id.mobileNumberText)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnNext).getVisibility());
        host.findViewById(R.id.btnNext).performClick();
        Fragment details = host.getSupportFragmentManager().findFragmentByTag(PDRCustomerDetailsFragment.Companion.getTag());
        View info = BaseClassActivationTest.await(() -> {
            Fragment sheet = details.getChildFragmentManager().findFragmentByTag("abc");
            return sheet == null ? null : sheet.getView();
        });
        assertEquals(host.getString(R.string.pdr_aler_msg_premium_balance_deduction), ((TextView) info.findViewById(com.norlanex.core.R.id.tv_content)).getText().toString());
        info.findViewById(com.norlanex.core.R.id.btnOk).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof TransferorsDetailsFragment && SignedInHome.shownIn(host).getView() != null);
        SignedInHome.shownIn(host).requireView().findViewById(R.id.btnProceed).performClick();
    }

    private static double balance() throws Exception {
        return BaseClassActivationTest.standInData("retailer_accounts").getAsJsonObject("balances").getAsJsonObject("9876543225").get("prepaid_balance").getAsDouble();
    }

    /** The journey's SIM and FRC step for the number, then the customer's eKYC, which submits the reactivation order. */
    private static void reactivated(BaseClassActivationTest journey, HomeActivity host, String number) throws Exception {
        Fragment connection = BaseClassActivationTest.await(() -> {
            Fragment shown = SignedInHome.shownIn(host);
            Fragment step = shown instanceof BaseClassActivation ? shown.getChildFragmentManager().findFragmentByTag("FragmentMobileConnection") : null;
            return step != null && step.getView() != null ? step : null;
        });
        journey.home = host;
        Fragment starter = journey.shownChild(connection, FragmentPDRStarter.SIMPLE_NAME);
        View form = starter.requireView();
        assertEquals(number, ((TextView) form.findViewById(R.id.etMsisdn)).getText().toString());
        BaseClassActivationTest.typeKeys(form.findViewById(R.id.etSimNo), "8991000000000000029");
        journey.choosePlan(connection, 0);
        // A customer who isn't POI-verified gets eKYC, the choice hidden.
        RadioButton ekyc = form.findViewById(R.id.rbEkyc);
        if (ekyc.isShown()) ekyc.performClick();
        assertTrue(ekyc.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnProceed).performClick();
        journey.customerEkyc();
    }

    /**
     * A number churned as "Exceptional" (whitelisted) is a term-cell case: an alert first, the
     * transferor's alive-or-not choice asked, and only with the term-cell SIM photos on to the order.
     */
    @Test
    public void exceptionalNumberNeedsTheTermCellPhotos() throws Exception {
        BaseClassActivationTest journey = new BaseClassActivationTest();
        journey.setUp();
        HomeActivity host = TransferOfOwnershipTest.openTile(R.string.pdr_title);
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof PDRNumberListFragment && SignedInHome.shownIn(host).getView() != null);
        check(host, "9812300003");
        checked(host, "9812300003").findViewById(R.id.btnProceed).performClick();
        // The term-cell alert is accepted before the customer's details open.
        SignedInHome.await(() -> host.getSupportFragmentManager().findFragmentByTag("abc") != null
                && host.getSupportFragmentManager().findFragmentByTag("abc").getView() != null);
        host.getSupportFragmentManager().findFragmentByTag("abc").requireView().findViewById(com.norlanex.core.R.id.btnOk).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof PDRCustomerDetailsFragment && SignedInHome.shownIn(host).getView() != null);
        host.findViewById(R.id.btnNext).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof TransferorsDetailsFragment && SignedInHome.shownIn(host).getView() != null);
        // Such a transferor may be alive or not (not: death certificate); alive here.
        View transferor = SignedInHome.shownIn(host).requireView();
        transferor.findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TransferorsDetailsFragment.class, SignedInHome.shownIn(host).getClass());
        transferor.findViewById(R.id.rbTooYes).performClick();
        transferor.findViewById(R.id.btnProceed).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(host) instanceof PDRTermCellDocumentFragment && SignedInHome.shownIn(host).getView() != null);
        Fragment documents = SignedInHome.shownIn(host);
        // Proceed waits for a photo; with the approval's front alone, the deactivated SIM's photo is asked for.
        View form = documents.requireView();
        assertFalse(form.findViewById(R.id.btnProceed).isEnabled());
        View approval = form.findViewById(R.id.inNonPoiDetails);
        TransferOfOwnershipTest.photograph(host, approval);
        form.findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseClassActivationTest.toastText(), BaseClassActivationTest.toastText().contains(host.getString(R.string.validation_pdr_too_sim_term_photo, "Cell Term")));
        assertEquals(documents, SignedInHome.shownIn(host));
        // The deactivated SIM's photo and the approval's back.
        TransferOfOwnershipTest.photograph(host, form, R.id.ivOpenCameraSimPhoto, R.id.ivSimPhotoDelete);
        TransferOfOwnershipTest.photograph(host, approval, R.id.ivOpenCameraBack, R.id.ivBackDelete);
        // Each side's delete removes its own photo: the front is asked for again, the back's file is gone.
        approval.findViewById(R.id.ivFrontDelete).performClick();
        approval.findViewById(R.id.ivBackDelete).performClick();
        assertEquals(0, new File(CameraFileUtils.getDocumentDir(host)).list((dir, name) -> name.startsWith("Sim_Term_Poi2_")).length);
        form.findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseClassActivationTest.toastText(), BaseClassActivationTest.toastText().contains(host.getString(R.string.validation_too_relation_front, "Cell Term")));
        assertEquals(documents, SignedInHome.shownIn(host));
        TransferOfOwnershipTest.photograph(host, approval);
        TransferOfOwnershipTest.photograph(host, approval, R.id.ivOpenCameraBack, R.id.ivBackDelete);
        form.findViewById(R.id.btnProceed).performClick();
        // The stand-in takes the order with the SIM's photo and the approval (its front at least).
        reactivated(journey, host, "9812300003");
        assertTrue(journey.orderNumber().matches("CAF\\d{8}"));
    }
}
