/*
 * Exercises the Product Catalog screen opened from the drawer entry "206". Each test waits until
 * the shown fragment is ProductCatalogueFragment with its list adapter set. It then changes the
 * MRP search text, the circle spinner or the category spinner, and waits for the list count or an
 * empty-state view to follow. The third test signs in with another number, whose circle has no
 * catalogue, and checks where that message sits on screen.
 */
package com.norlanex.smartret.ui.productcatalogue;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.productcatalogue.models.CircleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home drawer's Product Catalog (206): the catalogue of the retailer's circle
 * (EtopupAdapterVIL/fetchEshopCatalogData), searched by MRP; one digit is too few to search, and
 * an MRP that no plan has shows "no products"; a circle with no catalogue says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogueFragmentTest {

    @Test
    public void catalogueOfTheCircleIsSearchedByMrp() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "206");
        await(() -> SignedInHome.shownIn(home) instanceof ProductCatalogueFragment
                && home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Three plans in the retailer's own circle before any search.
        assertEquals(3, list.getAdapter().getItemCount());

        EditText search = home.findViewById(R.id.edtSearchMRP);
        // "44" filters the list down to one plan.
        search.setText("44");
        await(() -> list.getAdapter().getItemCount() == 1);
        // A single digit is below the search threshold. After one idle the count is still 1, so
        // the earlier "44" result stays and the full list does not come back.
        search.setText("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // "12" matches no MRP, which shows llNoProductAvailable rather than an empty list alone.
        search.setText("12");
        await(() -> home.findViewById(R.id.llNoProductAvailable).getVisibility() == View.VISIBLE);
    }

    /** A category the newly picked circle has no plans in shows "no products", not the last circle's. */
    @Test
    public void aCategoryEmptyInTheNewCircleShowsNoProducts() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "206");
        await(() -> SignedInHome.shownIn(home) instanceof ProductCatalogueFragment
                && home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Spinner circles = home.findViewById(R.id.spCircle);
        // Circle "0005" is picked first, then "0017", and each waits for its own count: 4 plans,
        // then 3. The enhanced-for variable is effectively final per pass, so the lambda can
        // capture it.
        for (String code : new String[]{"0005", "0017"}) {
            for (int i = 0; i < circles.getCount(); i++) {
                // No break, so the last matching position is selected. A code missing from the
                // spinner leaves the selection unchanged, and the wait then times out.
                if (code.equals(((CircleData) circles.getItemAtPosition(i)).getCircleCode())) circles.setSelection(i);
            }
            await(() -> list.getAdapter().getItemCount() == (code.equals("0005") ? 4 : 3));
        }
        // Each bind of a circle's plans sets the categories back to "all": talktime is picked once the last has come.
        Spinner categories = home.findViewById(R.id.spCategory);
        // Selection index 4 is reapplied and the looper idled on every poll. The check therefore
        // passes only on a pass where that choice is "talktime" and the empty view is visible.
        await(() -> {
            categories.setSelection(4);
            shadowOf(Looper.getMainLooper()).idle();
            return "talktime".equals(categories.getSelectedItem())
                    && home.findViewById(R.id.llNoProductAvailable).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aCircleWithNoCatalogueSaysSoOnTheScreen() throws Exception {
        // This sign-in number lands in a circle whose catalogue is empty.
        HomeActivity home = SignedInHome.open("9876500031");
        SignedInHome.openFromDrawer(home, "206");
        await(() -> SignedInHome.shownIn(home) instanceof ProductCatalogueFragment
                && home.findViewById(R.id.llNothingToShow) != null && home.findViewById(R.id.llNothingToShow).isShown());
        View message = home.findViewById(R.id.llNothingToShow);
        // getLocationInWindow fills x and y in window coordinates.
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // The message must have height and end inside the decor view. For example, a top of 900
        // plus a height of 200 gives 1100, which must not exceed the window height.
        assertTrue(message.getHeight() > 0 && at[1] + message.getHeight() <= home.getWindow().getDecorView().getHeight());
    }
}
