package com.norlanex.smartret.ui.home.vodaDashboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlanex.core.viewmodel.LSAViewModelTest;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * The dashboard as the login's circle switches make it, for a retailer of circle 23 (listed for
 * a major app update): the update is asked for once signed in. A retailer of circle 9, listed for
 * the minor update only, may put it off. For the Bengaluru retailer (circle 15, listed for mock
 * detection and the activation's location check) an activation is refused where the device reports
 * a mock location.
 */
@RunWith(RobolectricTestRunner.class)
public class VodaDashboardCircleSwitchesTest {
    private static final String RETAILER = "9876543212";

    private static DialogFragment updatePrompt(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FragmentAppUpdate");
    }

    /** A major update can't be put off: Update opens its link. */
    @Test
    public void anUpdateIsOfferedToTheListedCircle() throws Exception {
        HomeActivity home = SignedInHome.open(RETAILER);
        await(() -> updatePrompt(home) != null && updatePrompt(home).getView() != null);
        TextView title = updatePrompt(home).requireView().findViewById(R.id.tvTitle);
        assertEquals("Update required", title.getText().toString());
        assertEquals(android.view.View.GONE, updatePrompt(home).requireView().findViewById(R.id.btnCancel).getVisibility());
        updatePrompt(home).requireView().findViewById(R.id.btnOk).performClick();
        assertEquals("http://localhost:9080/app/update", shadowOf(home).getNextStartedActivity().getDataString());
        await(() -> updatePrompt(home) == null);
    }

    /** A minor update can be put off: Later closes it and leaves the dashboard as it is. */
    @Test
    public void aMinorUpdateCanBePutOff() throws Exception {
        HomeActivity home = SignedInHome.open("9876500051");
        await(() -> updatePrompt(home) != null && updatePrompt(home).getView() != null);
        assertEquals("Update available", ((TextView) updatePrompt(home).requireView().findViewById(R.id.tvTitle)).getText().toString());
        updatePrompt(home).requireView().findViewById(R.id.btnCancel).performClick();
        await(() -> updatePrompt(home) == null);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(SignedInHome.dashboardLoaded(home));
    }

    /** The Bengaluru retailer's activation tile: refused on a mock fix, let in on a real one in Bengaluru. */
    @Test
    @Config(shadows = LSAViewModelTest.FixedGeocoder.class)
    public void activationIsRefusedOnAMockLocation() throws Exception {
        HomeActivity home = SignedInHome.open("9876500061");
        Location mock = new Location(LocationManager.GPS_PROVIDER);
        mock.setLatitude(12.9716);
        mock.setLongitude(77.5946);
        mock.setMock(true);
        shadowOf(home.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, mock);
        View tile = home.findViewById(R.id.rl_activation);
        assertTrue(tile.isShown() && tile.isEnabled() && tile.getWidth() > 0);
        tile.performClick();
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.findViewById(R.id.tv_msg) != null
                    && home.getString(R.string.msg_mock_location).contentEquals(((TextView) shown.findViewById(R.id.tv_msg)).getText());
        });
        assertTrue(!(SignedInHome.shownIn(home) instanceof com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment));
        // The alert's icon keeps its own size, not the sheet's width.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.findViewById(R.id.iv_success).getWidth() < shown.findViewById(R.id.tv_msg).getWidth());

        // OK closes the alert; the same place, not mocked, opens the type picker.
        assertTrue(shown.findViewById(R.id.btn_ok).isShown());
        shown.findViewById(R.id.btn_ok).performClick();
        mock.setMock(false);
        shadowOf(home.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, mock);
        Address here = new Address(Locale.getDefault());
        here.setPostalCode("560001");
        here.setAdminArea("Karnataka");
        LSAViewModelTest.FixedGeocoder.answer = Collections.singletonList(here);
        tile.performClick();
        await(() -> SignedInHome.shownIn(home) instanceof com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment);
    }
}
