package com.norlanex.smartret.ui.home.vtopup.idea;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeSuccessfulFragment;
import com.norlanex.smartret.ui.home.vtopup.transaction.FragmentAllTransactionsParent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A prepaid recharge from the dashboard, as a signed-in retailer makes it: a 10-digit number opens
 * the customer's offers, a listed plan its details, the MPIN pays it; the result shows the POS
 * balance lowered by the plan, the local history records it and the all-transactions list holds it,
 * dated.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeOffersFragmentTest {
    private HomeActivity home;

    private <T extends View> T view(int id) {
        return shownIn(home).requireView().findViewById(id);
    }

    /** The list laid out with all its rows. */
    private static View whole(View list) {
        if (list != null) {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2560);
        }
        return list;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A number the server holds no offers for opens its offers screen, which says so. */
    @Test
    public void anUnknownNumberHasNoOffers() throws Exception {
        home = SignedInHome.open();
        ((EditText) view(R.id.et_vtopup)).setText("9845001122");
        view(R.id.ibArrow).performClick();
        await(() -> shownIn(home) instanceof RechargeOffersFragment && view(R.id.tvMsg) != null);
        assertEquals("No offers for 9845001122", ((TextView) view(R.id.tvMsg)).getText().toString());
    }

    /** A typed amount's plan shows its own benefits, not those of the amount typed before it. */
    @Test
    public void aTypedAmountShowsItsOwnPlan() throws Exception {
        home = SignedInHome.open();
        ((EditText) view(R.id.et_vtopup)).setText("9812345678");
        view(R.id.ibArrow).performClick();
        // The circle's e-shop plans come in after the offers.
        await(() -> shownIn(home) instanceof RechargeOffersFragment
                && ((RechargeOffersFragment) shownIn(home)).getEShopOffersIdea() != null);
        String[][] plans = {{"58", "6 GB data"}, {"199", "Unlimited calls, 1.5 GB/day"}};
        for (String[] plan : plans) {
            ((EditText) view(R.id.etAmount)).setText(plan[0]);
            view(R.id.btn_recharge).performClick();
            await(() -> shownIn(home).getClass().getSimpleName().equals("PlanDetailsFragment"));
            assertEquals(plan[1], ((TextView) view(R.id.tv_offer_message)).getText().toString());
            home.onBackPressed();
            await(() -> shownIn(home) instanceof RechargeOffersFragment);
        }
    }

    @Test
    public void aListedPlanPaidWithTheMpinLowersTheBalanceAndIsListed() throws Exception {
        home = SignedInHome.open();
        // The retailer's circle (17) is not on the login's revamped-recharge list: the arrow opens these offers.
        await(() -> ((TextView) view(R.id.tv_first_amount)).getText().toString().matches("\u20b9 \\d+\\.\\d+"));
        double before = Double.parseDouble(((TextView) view(R.id.tv_first_amount)).getText().toString().substring(2));

        ((EditText) view(R.id.et_vtopup)).setText("9812345678");
        view(R.id.ibArrow).performClick();
        await(() -> shownIn(home) instanceof RechargeOffersFragment && view(R.id.recyclerView) != null
                && ((RecyclerView) view(R.id.recyclerView)).getChildCount() > 0);
        // The customer's validity, from the offers' answer.
        assertEquals("Outgoing validity:15-Dec-30", ((TextView) view(R.id.tvValidityMessage)).getText().toString());
        // The offers show the POS balance under their title.
        assertTrue(String.valueOf(home.getSupportActionBar().getSubtitle()).startsWith("Balance: \u20b9 "));
        ((RecyclerView) view(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image_go).performClick();
        await(() -> shownIn(home).getClass().getSimpleName().equals("PlanDetailsFragment"));
        // Back from the plan's details shows the offers again under their title and balance line.
        home.onBackPressed();
        await(() -> shownIn(home) instanceof RechargeOffersFragment);
        assertEquals("Plan selection", String.valueOf(home.getSupportActionBar().getTitle()));
        assertTrue(String.valueOf(home.getSupportActionBar().getSubtitle()).startsWith("Balance: \u20b9 "));
        ((RecyclerView) view(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image_go).performClick();
        await(() -> shownIn(home).getClass().getSimpleName().equals("PlanDetailsFragment"));
        view(R.id.tv_proceed_recharge).performClick();
        await(() -> shownIn(home).getClass().getSimpleName().equals("MpinInputFragment"));
        ((EditText) view(R.id.et_pin_idea)).setText("1234");
        view(R.id.ll_pay).performClick();
        await(() -> shownIn(home) instanceof RechargeSuccessfulFragment);
        assertEquals(String.format("Recharge of Rs 199 for 9812345678 successful. Balance: %.2f", before - 199),
                ((TextView) view(R.id.tv_rechrge_success)).getText().toString());
        try (Cursor rows = SmartDbManager.getInstance(home).getHelper().getVtopupTransactionDao().getAllTransactions()) {
            assertTrue(rows.moveToLast());
            assertEquals("9812345678", rows.getString(rows.getColumnIndex("msisdn")));
            assertEquals("SUCCESS", rows.getString(rows.getColumnIndex("status")));
        }
        // Back to home from the result: the dashboard shows no balance line under its greeting.
        view(R.id.btn_retry).performClick();
        await(() -> shownIn(home) instanceof VodaDashboardFragment);
        assertNull(home.getSupportActionBar().getSubtitle());

        // The launcher's All transactions shortcut, as the signed-in login hands it to the home action.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent("com.norlanex.open.home")
                .setClassName(home, HomeActivity.class.getName()).putExtra("FEATURE_KEY", "ALL_TRANSACTIONS")).setup().get();
        // The dashboard hands the shortcut on a second after it is attached.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The run's other recharges by this retailer may come first: the whole list is read, as a user scrolls it.
        await(() -> shownIn(home) instanceof FragmentAllTransactionsParent && shows(whole(home.findViewById(R.id.rv_recharges)), "9812345678"));
        // Each row with its date.
        assertTrue(shows(home.findViewById(R.id.rv_recharges), new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date())));
    }
}
