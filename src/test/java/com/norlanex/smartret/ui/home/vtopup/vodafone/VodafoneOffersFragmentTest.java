package com.norlanex.smartret.ui.home.vtopup.vodafone;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.PlanDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Vodafone customer's number on the dashboard: the validity answer names the subscriber
 * "Vodafone", so the dashboard asks the circle's e-shop offers and opens the Vodafone offers; the
 * one-to-one tab lists the customer's plan and a tap on it (selectApopOffer) opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class VodafoneOffersFragmentTest {
    private HomeActivity home;

    private <T extends View> T view(int id) {
        return shownIn(home).requireView().findViewById(id);
    }

    @Test
    public void aVodafoneCustomersPlanOpensItsDetails() throws Exception {
        home = SignedInHome.open();
        ((EditText) view(R.id.et_vtopup)).setText("9898012345");
        view(R.id.ibArrow).performClick();
        await(() -> shownIn(home) instanceof VodafoneOffersFragment && view(R.id.recyclerView) != null
                && ((RecyclerView) view(R.id.recyclerView)).getChildCount() > 0);
        // The customer's validity, which the screen fetches beside the offers, is shown too.
        await(() -> ((TextView) view(R.id.tvValidityMessage)).getText().toString().equals("Outgoing validity:10-Jan-31"));
        View plan = ((RecyclerView) view(R.id.recyclerView)).getChildAt(0);
        assertEquals("\u20b9249", ((TextView) plan.findViewById(R.id.btnSelect)).getText().toString());
        plan.findViewById(R.id.image_go).performClick();
        await(() -> shownIn(home) instanceof PlanDetailsFragment);
        // Back from the plan's details shows the offers again under their title and balance line.
        home.onBackPressed();
        await(() -> shownIn(home) instanceof VodafoneOffersFragment);
        assertEquals("Plan selection", String.valueOf(home.getSupportActionBar().getTitle()));
        assertTrue(String.valueOf(home.getSupportActionBar().getSubtitle()).startsWith("Balance: \u20b9 "));
        ((RecyclerView) view(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image_go).performClick();
        await(() -> shownIn(home) instanceof PlanDetailsFragment);
        assertEquals("Vodafone best seller", ((TextView) view(R.id.tv_short_message)).getText().toString());
    }
}
