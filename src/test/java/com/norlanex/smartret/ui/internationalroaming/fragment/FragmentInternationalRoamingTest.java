/*
 * Follows a roaming-pack sale across nested fragments. The offers screen's pager hosts the roaming
 * fragment as a child, while country selection replaces the home's shown fragment and then returns
 * to the same offers instance. The MPIN dialog lives in the offers' child manager, and the result
 * screen lives in the dialog's own child manager. firstText and child dig through these view and
 * fragment trees, and each wait uses SignedInHome.await.
 */
package com.norlanex.smartret.ui.internationalroaming.fragment;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeSuccessfulFragment;
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * International roaming, as a retailer sells a pack: a Vodafone customer's number on the dashboard
 * opens the Vodafone offers, whose roaming page searches the destinations (an unknown one finds
 * none), lists the chosen one's packs, and a pack is paid with the MPIN.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentInternationalRoamingTest {

    /**
     * This is a depth-first search that returns the first TextView in child order, or the view
     * itself if it is one. It returns null when the tree holds none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the first fragment of the given type in the parent's child manager, or null. The
     * checks below depend on it because the roaming, dialog and result fragments are all nested
     * rather than in the home container.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void aRoamingPackOfTheChosenDestinationIsPaidWithTheMpin() throws Exception {
        HomeActivity home = SignedInHome.open();
        ((EditText) home.findViewById(R.id.et_vtopup)).setText("9898012345");
        home.findViewById(R.id.ibArrow).performClick();
        // Waiting for the view as well as the type keeps the findViewById on the next lines from
        // failing on a fragment not yet created.
        await(() -> shownIn(home) instanceof VodafoneOffersFragment && shownIn(home).getView() != null);
        VodafoneOffersFragment offers = (VodafoneOffersFragment) shownIn(home);
        ((ViewPager) offers.requireView().findViewById(R.id.viewpager_main)).setCurrentItem(5);
        await(() -> child(offers, FragmentInternationalRoaming.class) != null
                && child(offers, FragmentInternationalRoaming.class).getView() != null);
        // This instance is kept and read again after the country screen returns, which relies on
        // the offers fragment coming back unchanged.
        FragmentInternationalRoaming roaming = child(offers, FragmentInternationalRoaming.class);

        // The search tap shows FragmentCountrySelection in the home container, which the next wait
        // detects through shownIn.
        roaming.requireView().findViewById(R.id.llSearchView).performClick();
        // Two countries are listed before any search text is typed.
        await(() -> shownIn(home) instanceof FragmentCountrySelection && shownIn(home).getView() != null
                && ((RecyclerView) shownIn(home).requireView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        View selection = shownIn(home).requireView();
        EditText search = selection.findViewById(R.id.edtSearchCountry);
        // A name matching no country must show llNoCountryFound.
        search.setText("Atlantis");
        await(() -> selection.findViewById(R.id.llNoCountryFound).getVisibility() == View.VISIBLE);
        // "United" narrows the list to a single row.
        search.setText("United");
        RecyclerView countries = selection.findViewById(R.id.recyclerView);
        await(() -> countries.getVisibility() == View.VISIBLE && countries.getChildCount() == 1);
        // The row is tapped through its first TextView, which is the view the selection reacts to
        // here.
        firstText(countries.getChildAt(0)).performClick();

        // The reference comparison checks that the very same offers fragment is shown again, not a
        // new one.
        await(() -> shownIn(home) == offers);
        RecyclerView packs = roaming.requireView().findViewById(R.id.recyclerViewIR);
        // Both the adapter count (2 packs) and at least one created child are needed before
        // getChildAt(0) is safe.
        await(() -> packs.getVisibility() == View.VISIBLE && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 2 && packs.getChildCount() > 0);
        assertEquals("United Arab Emirates", ((TextView) roaming.requireView().findViewById(R.id.tvCountry)).getText().toString());
        packs.getChildAt(0).findViewById(R.id.image_go).performClick();
        // The dialog is found by this tag, spelled as the code adds it, in the offers' child
        // manager.
        await(() -> offers.getChildFragmentManager().findFragmentByTag("DialogFrgamentIRMpin") != null
                && offers.getChildFragmentManager().findFragmentByTag("DialogFrgamentIRMpin").getView() != null);
        Fragment dialog = offers.getChildFragmentManager().findFragmentByTag("DialogFrgamentIRMpin");
        await(() -> dialog.requireView().findViewById(R.id.et_pin_voda) != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_pin_voda)).setText("1234");
        dialog.requireView().findViewById(R.id.ll_pay).performClick();
        // The result screen is a child of the dialog fragment itself.
        await(() -> child(dialog, RechargeSuccessfulFragment.class) != null && child(dialog, RechargeSuccessfulFragment.class).getView() != null);
        String result = firstText(child(dialog, RechargeSuccessfulFragment.class).requireView().findViewById(R.id.tv_rechrge_success)).getText().toString();
        // The amount and number are fixed, and only the balance varies, with two decimals
        // required, as in "Balance: 1234.50". The failing text is passed as the assertion message.
        assertTrue(result, result.matches("Recharge of Rs 599 for 9898012345 successful\\. Balance: \\d+\\.\\d\\d"));
    }
}
