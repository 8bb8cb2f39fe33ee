package com.norlanex.smartret.ui.home.selfdashboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.selfdashboard.incentive.IncentiveFragment;
import com.norlanex.smartret.ui.home.selfdashboard.incentive.IncentiveMonthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The retailer's KPI dashboard (drawer item 214) from the REST stand-in: gross adds totalled over
 * their kinds, v-topup receipts in Indian grouping, the incentive months; the incentive tile leads
 * to the months, a month to its categories, a category to its schemes. A retailer asking in a
 * circle that is not his gets the server's refusal and placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailersDashboardFragmentTest {

    private ContentHost host;

    private java.util.function.Supplier<Fragment> shown;

    private Fragment shown() {
        return shown.get();
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    private void open(String circle) {
        host = Robolectric.buildActivity(ContentHost.class).setup().get();
        shown = () -> host.getSupportFragmentManager().findFragmentById(R.id.content_main_db);
        SmartUser.getInstance().setUserId("RET3011");
        SmartUser.getInstance().setUserCircle(circle);
        host.addFragment(R.id.content_main_db, RetailersDashboardFragment.newInstance("KPI"), false, "retailer_dashboard");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void figuresAndIncentiveSchemesAreShown() throws Exception {
        // As the retailer reaches it: login, then the drawer's Business Performance (214).
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "214");
        shown = () -> SignedInHome.shownIn(home);
        await(() -> shown() instanceof RetailersDashboardFragment && text(R.id.tvGrossMTD).equals("24"));
        assertEquals("42,000", text(R.id.tvVtopupMTD));
        assertEquals("5,000", text(R.id.tvTertiaryTotalMTD));
        assertEquals("November 2026", text(R.id.tvIncentiveM1Name));
        assertEquals("300", text(R.id.tvIncentiveM1Value));

        shown().requireView().findViewById(R.id.rlIncentive).performClick();
        await(() -> shown() instanceof IncentiveMonthFragment);
        ListView months = shown().requireView().findViewById(R.id.lvMonths);
        shadowOf(Looper.getMainLooper()).idle();
        months.performItemClick(months.getChildAt(0), 0, 0);
        await(() -> shown() instanceof IncentiveFragment);
        ExpandableListView categories = shown().requireView().findViewById(R.id.elv_incentive);
        assertEquals(1, categories.getExpandableListAdapter().getGroupCount());
        categories.expandGroup(0);
        await(() -> categories.getExpandableListAdapter().getChildrenCount(0) == 1);
    }

    /** No path of the app asks in another circle than the login's: opened on the test host. */
    @Test
    public void aRetailerOutsideHisCircleGetsPlaceholders() throws Exception {
        open("0009");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("--", text(R.id.tvGrossMTD));
    }
}
