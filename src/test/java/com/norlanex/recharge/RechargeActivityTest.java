package com.norlanex.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * A circle-13 retailer (whose login turns the recharge module on) types the customer's number on
 * the dashboard and opens the module: the plan page shows the customer's validity and packs; a tap
 * on the 199 pack opens its detail, the 19 add-on is added and the MPIN pays both; the POS balance
 * goes down by both, on the status screen and on the dashboard once it has read the balance again.
 * A roaming pack is sold through the roaming tab's countries.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private static final String RETAILER = "9876500031";
    private HomeActivity home;
    private Intent started;
    private double before;

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static double amount(TextView view) {
        String digits = view.getText().toString().replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? -1 : Double.parseDouble(digits);
    }

    /** The first view that the user sees on the screen and that matches (the pager's other pages lie beside it). */
    private static View seen(View view, Predicate<View> matches) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (matches.test(view) && view.getHeight() > 0 && at[0] >= 0 && at[0] < view.getRootView().getWidth()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = seen(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) return found;
        }
        return null;
    }

    private static View seen(View root, int id) {
        return seen(root, view -> view.getId() == id);
    }

    private static int keptUnderVoda(RechargeActivity recharge) {
        try (Cursor rows = SmartDbManager.getInstance(recharge).getHelper().getVtopupTransactionDao().queryByStatus("SUCCESS", "Voda")) {
            return rows.getCount();
        }
    }

    /** The retailer's dashboard, the customer's number and the arrow: the recharge module it starts. */
    private RechargeActivity openRecharge() throws Exception {
        home = SignedInHome.open(RETAILER);
        TextView balance = home.findViewById(com.norlanex.smartret.R.id.tv_first_amount);
        idleUntil(() -> amount(balance) > 0);
        before = amount(balance);
        ((EditText) home.findViewById(com.norlanex.smartret.R.id.et_vtopup)).setText("9812345678");
        home.findViewById(com.norlanex.smartret.R.id.ibArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
    }

    @Test
    public void rechargeWithAddOnLowersTheBalance() throws Exception {
        RechargeActivity recharge = openRecharge();
        View screen = recharge.getWindow().getDecorView();

        // The plan page: the customer's validity and packs, the 199 one first; its detail, then
        // the add-on and the MPIN.
        idleUntil(() -> seen(screen, R.id.cardViewRechargePackDetail) != null);
        assertEquals("15-Dec-30", ((TextView) recharge.findViewById(R.id.tvOgValidityDate)).getText().toString());
        assertEquals("22-Dec-30", ((TextView) recharge.findViewById(R.id.tvIgValidityDate)).getText().toString().trim());
        seen(screen, R.id.cardViewRechargePackDetail).performClick();
        idleUntil(() -> seen(screen, R.id.btnProceedToPay) != null);
        assertEquals("\u20b9199", ((TextView) seen(screen, R.id.tvRechargePrice)).getText().toString());
        seen(screen, R.id.btnProceedToPay).performClick();
        idleUntil(() -> seen(screen, R.id.etPinRecharge) != null);
        ViewPager addOns = recharge.findViewById(R.id.addOnPager);
        idleUntil(() -> seen(addOns, R.id.cbAddonRecharge) != null);
        ((CheckBox) seen(addOns, R.id.cbAddonRecharge)).setChecked(true);
        ((EditText) recharge.findViewById(R.id.etPinRecharge)).setText("1234");
        int kept = keptUnderVoda(recharge);
        seen(screen, R.id.btnPayRecharge).performClick();

        idleUntil(() -> recharge.findViewById(R.id.tv_pos_amount) != null
                && amount(recharge.findViewById(R.id.tv_pos_amount)) >= 0);
        assertEquals(before - 218, amount(recharge.findViewById(R.id.tv_pos_amount)), 0.001);
        // Both legs are kept under the customer's brand, which the transactions lists query.
        assertEquals(kept + 2, keptUnderVoda(recharge));

        // The module's result makes the dashboard read the balance again from the server.
        shadowOf(home).receiveResult(started, 200, null);
        TextView balance = home.findViewById(com.norlanex.smartret.R.id.tv_first_amount);
        idleUntil(() -> amount(balance) == before - 218);
    }

    @Test
    public void aRoamingPackOfTheChosenCountryIsPaid() throws Exception {
        RechargeActivity recharge = openRecharge();
        View screen = recharge.getWindow().getDecorView();
        TabLayout tabs = recharge.findViewById(R.id.tabs_main);
        idleUntil(() -> tabs.getTabCount() > 5);
        tabs.getTabAt(5).view.performClick();

        // The roaming tab's country search, its list of countries, then the chosen country's packs.
        idleUntil(() -> seen(screen, R.id.llSearchView) != null);
        seen(screen, R.id.llSearchView).performClick();
        Fragment[] countries = new Fragment[1];
        idleUntil(() -> (countries[0] = recharge.getSupportFragmentManager().findFragmentByTag("BottomSheetCountrySelectionIR")) != null
                && countries[0].getView() != null
                && seen(countries[0].requireView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("United Arab Emirates")) != null);
        seen(countries[0].requireView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("United Arab Emirates")).performClick();
        idleUntil(() -> seen(screen, R.id.cardViewRechargePackDetail) != null);
        assertEquals("United Arab Emirates", ((TextView) seen(screen, R.id.tvCountry)).getText().toString());
        seen(screen, R.id.cardViewRechargePackDetail).performClick();

        // The roaming MPIN sheet over the plan page.
        Fragment plan = recharge.getSupportFragmentManager().findFragmentById(R.id.rechargeContainer);
        Fragment[] sheet = new Fragment[1];
        idleUntil(() -> (sheet[0] = plan.getChildFragmentManager().findFragmentByTag("DialogIRMpinRecharge")) != null
                && sheet[0].getView() != null && seen(sheet[0].requireView(), R.id.btnPayRecharge) != null);
        ((EditText) sheet[0].requireView().findViewById(R.id.etPinRecharge)).setText("1234");
        seen(sheet[0].requireView(), R.id.btnPayRecharge).performClick();
        idleUntil(() -> recharge.findViewById(R.id.tv_pos_amount) != null
                && amount(recharge.findViewById(R.id.tv_pos_amount)) >= 0);
        assertEquals("\u20b9599", ((TextView) recharge.findViewById(R.id.tv_main_amount)).getText().toString());
        assertEquals(before - 599, amount(recharge.findViewById(R.id.tv_pos_amount)), 0.001);
    }
}
