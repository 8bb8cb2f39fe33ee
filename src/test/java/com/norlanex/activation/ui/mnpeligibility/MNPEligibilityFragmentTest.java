package com.norlanex.activation.ui.mnpeligibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.activation.R;
import com.norlanex.activation.too.ui.TransferOfOwnershipTest;
import com.norlanex.activation.ui.common.BaseClassActivationTest;
import com.norlanex.smartret.ui.HelpSupportFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MNP eligibility (SalesServiceAdapterNew/CheckInterCircleMNPEligibility): another operator's
 * number of the retailer's circle is eligible, our own subscriber is not, a 9-digit number is
 * refused; an outstation number is checked against the circle picked from the circle field's list;
 * each answered check uses one of the day's checks. Reached as the retailer reaches it:
 * the drawer's Happy to Help -> Help Desk -> MNP eligibility.
 */
@RunWith(RobolectricTestRunner.class)
public class MNPEligibilityFragmentTest {

    /** The result dialog on the home's screens (its tag, the companion's name, is the screen's too). */
    private static MNPEligibilityResultDialog result(HomeActivity home) {
        for (Fragment shown : home.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MNPEligibilityResultDialog && shown.getView() != null) return (MNPEligibilityResultDialog) shown;
        }
        return null;
    }

    private static String check(HomeActivity home, String number) throws InterruptedException {
        Fragment screen = SignedInHome.shownIn(home);
        ((EditText) screen.requireView().findViewById(R.id.etMobileNumber)).setText(number);
        screen.requireView().findViewById(R.id.btnSubmitMnpEligibilityRequest).performClick();
        SignedInHome.await(() -> result(home) != null);
        MNPEligibilityResultDialog dialog = result(home);
        String shown = ((TextView) dialog.requireView().findViewById(R.id.tvMNPEligibilityAlertBody)).getText().toString();
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void eligibilityIsAnsweredAndCounted() throws Exception {
        HomeActivity home = SignedInHome.open();
        // The login's MNP_ELIGIBILITY_RET_THREASHOLD: 5 checks, none used.
        // Happy to Help -> Help Desk -> MNP eligibility.
        SignedInHome.openFromDrawer(home, "365");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof HelpSupportFragment && SignedInHome.shownIn(home).getView() != null);
        SignedInHome.shownIn(home).requireView().findViewById(com.norlanex.smartret.R.id.llMnpEligibility).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof MNPEligibilityFragment && SignedInHome.shownIn(home).getView() != null);
        ((RadioButton) SignedInHome.shownIn(home).requireView().findViewById(R.id.rbLocal)).setChecked(true);

        assertEquals("Number is eligible for MNP from OtherNet", check(home, "9812345670"));
        assertEquals("Number is already on our network", check(home, "9876500001"));
        assertEquals("Enter a valid 10 digit mobile number", check(home, "981234567"));
        TextView left = SignedInHome.shownIn(home).requireView().findViewById(R.id.tvThresholdCount);
        assertTrue(left.getText().toString(), left.getText().toString().contains("2"));

        // An outstation number: a touch opens the circle field's list, typing narrows it, a tap picks the circle.
        View outstation = SignedInHome.shownIn(home).requireView().findViewById(R.id.rbOutstation);
        TransferOfOwnershipTest.touch(outstation, outstation);
        AutoCompleteTextView circle = SignedInHome.shownIn(home).requireView().findViewById(R.id.etSelectCircle);
        SignedInHome.await(() -> circle.isShown() && circle.getHeight() > 0);
        TransferOfOwnershipTest.touch(circle, circle);
        BaseClassActivationTest.typeKeys(circle, "Guj");
        SignedInHome.await(circle::isPopupShowing);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        SignedInHome.await(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0);
        assertEquals("Gujarat", ((TextView) list.getChildAt(0).findViewById(R.id.tvCircleName)).getText().toString());
        TransferOfOwnershipTest.touch(list, list.getChildAt(0));
        SignedInHome.await(() -> "Gujarat".contentEquals(circle.getText()) && !circle.isPopupShowing());
        assertEquals("Number is eligible for MNP from OtherNet", check(home, "9812345671"));
    }
}
