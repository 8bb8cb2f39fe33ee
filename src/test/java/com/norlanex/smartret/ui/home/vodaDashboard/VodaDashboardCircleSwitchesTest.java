package com.norlanex.smartret.ui.home.vodaDashboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard as the login's circle switches make it, for a retailer of circle 23 (listed for
 * a major app update and for the LSA location check): the update is asked for once signed in, and an
 * activation is refused where the device reports a mock location. A retailer of circle 9, listed for
 * the minor update only, may put it off.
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

    @Test
    public void activationIsRefusedOnAMockLocation() throws Exception {
        HomeActivity home = SignedInHome.open(RETAILER);
        Location mock = new Location(LocationManager.GPS_PROVIDER);
        mock.setLatitude(18.5204);
        mock.setLongitude(73.8567);
        mock.setMock(true);
        shadowOf(home.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, mock);
        home.findViewById(R.id.rl_activation).performClick();
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.findViewById(R.id.tv_msg) != null
                    && home.getString(R.string.msg_mock_location).contentEquals(((TextView) shown.findViewById(R.id.tv_msg)).getText());
        });
        assertTrue(!(SignedInHome.shownIn(home) instanceof com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment));
        // The alert's icon keeps its own size, not the sheet's width.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.findViewById(R.id.iv_success).getWidth() < shown.findViewById(R.id.tv_msg).getWidth());
    }
}
