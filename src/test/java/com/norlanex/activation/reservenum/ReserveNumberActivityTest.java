/*
 * Drives the reserve-number screen end to end for three retailers, each signed in through
 * SignedInHome. Drawer item "391" only records a started intent, so each test builds
 * ReserveNumberActivity from that intent itself. It searches by pattern or category, picks a row,
 * and confirms in the "ChoiceNumber" MPIN sheet; the activity finishing marks a successful
 * reservation. Drawer items "392" (report) and "393" (reserved numbers, via reservedList) then
 * show the result. Lists are read through shownNumbers, which forces a layout so that rows exist,
 * and then compared by their text in child order.
 */
package com.norlanex.activation.reservenum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.fragment.ReservedNumbersReportFragment;
import com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment.ReservedNumbersFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reserve a number from the drawer: a premium number found by its pattern is reserved on the POS's MPIN
 * (a wrong MPIN is refused) and then shows in the reserved-number report with its debit, beside
 * the number reserved before, and in the reserved numbers' premium tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveNumberActivityTest {

    /**
     * Robolectric does no real layout pass, so the list is measured and laid out at 720 by 2560 to
     * bind rows. Only rows that fit that height are read. The returned index of each number equals
     * its child index, which callers use with indexOf and getChildAt.
     */
    private static List<String> shownNumbers(RecyclerView list, int numberId) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 2560);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(numberId)).getText().toString());
        }
        return numbers;
    }

    /**
     * Fails the test if the control is hidden, disabled or not laid out (zero width), instead of
     * letting performClick act on a control no user could tap.
     */
    private static void tap(android.view.View control) {
        assertTrue(control.isShown() && control.isEnabled() && control.getWidth() > 0);
        control.performClick();
    }

    /**
     * Returns null until the "ChoiceNumber" fragment exists and has a view, so it can serve
     * directly as an await predicate.
     */
    private static android.view.View sheet(ReserveNumberActivity reserve) {
        Fragment sheet = reserve.getSupportFragmentManager().findFragmentByTag("ChoiceNumber");
        return sheet == null ? null : sheet.getView();
    }

    /** Reserved numbers (393) once both its tabs have answered (a list, or the no-number label); the list asked for. */
    private static RecyclerView reservedList(HomeActivity home, int listId) throws InterruptedException {
        // Item "393" opens the reserved numbers. The wait below holds until both tabs are created
        // and each has either an adapter or text in its errorLabel.
        SignedInHome.openFromDrawer(home, "393");
        SignedInHome.await(() -> {
            Fragment shown = SignedInHome.shownIn(home);
            if (!(shown instanceof ReservedNumbersFragment) || shown.getChildFragmentManager().getFragments().size() != 2) return false;
            for (Fragment tab : shown.getChildFragmentManager().getFragments()) {
                if (tab.getView() == null) return false;
                // Each tab's list is taken as the second child of its root view.
                RecyclerView list = (RecyclerView) ((android.view.ViewGroup) tab.getView()).getChildAt(1);
                if (list.getAdapter() == null && ((TextView) tab.getView().findViewById(R.id.errorLabel)).length() == 0) return false;
            }
            return true;
        });
        // The id is looked up in the whole fragment's view, so a list from either tab can be
        // returned.
        return SignedInHome.shownIn(home).requireView().findViewById(listId);
    }

    @Test
    public void patternNumberIsReservedOnTheMpinAndReported() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "391");
        // The drawer only starts an activity through an intent, so that intent is taken from the
        // shadow and the activity is built and set up from it.
        Intent started = shadowOf(home).getNextStartedActivity();
        ReserveNumberActivity reserve = Robolectric.buildActivity(ReserveNumberActivity.class, started).setup().get();
        // A retailer without CYN searches by pattern only.
        assertEquals(android.view.View.GONE, reserve.findViewById(R.id.rbCategory).getVisibility());
        assertEquals(android.view.View.VISIBLE, reserve.findViewById(R.id.rbPattern).getVisibility());

        reserve.findViewById(R.id.rbPattern).performClick();
        ((EditText) reserve.findViewById(R.id.etSearch)).setText("98989");
        reserve.findViewById(R.id.imgSearch).performClick();
        SignedInHome.await(() -> {
            RecyclerView found = reserve.findViewById(R.id.recyclerview);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        });
        RecyclerView found = reserve.findViewById(R.id.recyclerview);
        List<String> numbers = shownNumbers(found, R.id.tvMSISDN);
        assertTrue(numbers.toString(), numbers.contains("9898989898"));
        // Because shownNumbers keeps child order, the index of the number is also the index of its
        // row.
        found.getChildAt(numbers.indexOf("9898989898")).performClick();
        // The MPIN sheet confirms the number and its price.
        SignedInHome.await(() -> sheet(reserve) != null);
        EditText mpin = sheet(reserve).findViewById(R.id.etReserveMpin);
        assertEquals("9898989898", ((TextView) sheet(reserve).findViewById(R.id.tvReserveNumber)).getText().toString());

        // A wrong MPIN leaves the sheet open and sets an error on the field; the same field then
        // takes "1234".
        mpin.setText("9999");
        sheet(reserve).findViewById(R.id.btnReserveNumber).performClick();
        SignedInHome.await(() -> mpin.getError() != null);
        assertEquals(reserve.getString(R.string.msg_reserve_invalid_mpin), mpin.getError().toString());
        mpin.setText("1234");
        sheet(reserve).findViewById(R.id.btnReserveNumber).performClick();
        // The activity finishing is the only sign the reservation went through.
        SignedInHome.await(reserve::isFinishing);

        // The report is awaited until it holds exactly two rows: the new number and 9898900000,
        // reserved earlier.
        SignedInHome.openFromDrawer(home, "392");
        SignedInHome.await(() -> {
            Fragment report = SignedInHome.shownIn(home);
            RecyclerView rows = report instanceof ReservedNumbersReportFragment && report.getView() != null
                    ? report.requireView().findViewById(R.id.rv_reserved_number_report) : null;
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2;
        });
        RecyclerView rows = SignedInHome.shownIn(home).requireView().findViewById(R.id.rv_reserved_number_report);
        List<String> reported = shownNumbers(rows, R.id.tv_mobile_no);
        assertTrue(reported.toString(), reported.contains("9898989898") && reported.contains("9898900000"));
        android.view.View row = rows.getChildAt(reported.indexOf("9898989898"));
        TextView debit = row.findViewById(R.id.tv_amount_debited);
        assertTrue(debit.getText().toString(), debit.getText().toString().contains("500"));
        // The reservation date must match today's date in dd-MM-yy form.
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yy").format(new java.util.Date()),
                ((TextView) row.findViewById(R.id.tv_reservation_date)).getText().toString());
        // The debit's transaction id shows on Show more.
        assertTrue(!row.findViewById(R.id.tv_debit_trans_id).isShown());
        row.findViewById(R.id.iv_show_more).performClick();
        // Rows are read again after Show more, and the expanded row is found by its number again
        // before its transaction id is checked.
        reported = shownNumbers(rows, R.id.tv_mobile_no);
        assertTrue(rows.getChildAt(reported.indexOf("9898989898")).findViewById(R.id.tv_debit_trans_id).isShown());

        // Both premium numbers it holds are listed under Reserved numbers.
        assertEquals(java.util.Arrays.asList("9898989898", "9898900000"),
                shownNumbers(reservedList(home, R.id.rv_premium_reserved_numbers), R.id.tv_mobile_number));
    }

    /**
     * A CYN retailer (circle 13, whose screen shows By category) by category: the categories with
     * their prices; a paid category lists its numbers and one is reserved on the MPIN. Reserved
     * numbers lists it, and the free number it held.
     */
    @Test
    public void categoryListsItsNumbers() throws Exception {
        // Signs in as a different retailer, whose screen offers By category.
        HomeActivity home = SignedInHome.open("9876543225");
        SignedInHome.openFromDrawer(home, "391");
        ReserveNumberActivity reserve = Robolectric.buildActivity(ReserveNumberActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        tap(reserve.findViewById(R.id.rbCategory));
        android.widget.Spinner categories = reserve.findViewById(R.id.spinnerCategory);
        // Four category entries are expected; position 2 is Gold at Rs.500.
        SignedInHome.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 4);
        assertEquals("Gold( Rs.500 )", categories.getAdapter().getItem(2));
        // Outside a premium CYN circle a paid category lists its numbers too (Platinum's).
        assertTrue(categories.isShown());
        // Fires the spinner's selection listener directly for position 3 (id 3) with that entry's
        // view, as a user's pick would, without going through a spinner popup.
        categories.getOnItemSelectedListener().onItemSelected(categories, categories.getAdapter().getView(3, null, categories), 3, 3);
        SignedInHome.await(() -> {
            RecyclerView found = reserve.findViewById(R.id.recyclerview);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        });
        RecyclerView found = reserve.findViewById(R.id.recyclerview);
        // Platinum holds exactly one number, so its only row is tapped below.
        assertEquals(Collections.singletonList("9900000099"), shownNumbers(found, R.id.tvMSISDN));
        tap(found.getChildAt(0));
        SignedInHome.await(() -> sheet(reserve) != null);
        ((EditText) sheet(reserve).findViewById(R.id.etReserveMpin)).setText("1234");
        tap(sheet(reserve).findViewById(R.id.btnReserveNumber));
        SignedInHome.await(reserve::isFinishing);

        // The premium tab now lists just the number reserved here.
        assertEquals(Collections.singletonList("9900000099"), shownNumbers(reservedList(home, R.id.rv_premium_reserved_numbers), R.id.tv_mobile_number));
        // The free list is fetched before its tab is selected, then read after the tab switch; it
        // holds 9898900001, reserved beforehand.
        RecyclerView free = SignedInHome.shownIn(home).requireView().findViewById(R.id.rv_free_reserved_numbers);
        ((com.google.android.material.tabs.TabLayout) SignedInHome.shownIn(home).requireView().findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        assertEquals(java.util.Collections.singletonList("9898900001"), shownNumbers(free, R.id.tv_mobile_number));
    }

    /**
     * Outside the premium CYN circles a pattern finds free numbers: the screen opens on the pattern
     * search (one no number holds finds none), the free tab lists them and one is reserved on the MPIN,
     * then listed under Reserved numbers.
     */
    @Test
    public void patternFreeNumberIsReserved() throws Exception {
        HomeActivity home = SignedInHome.open("9876500031");
        SignedInHome.openFromDrawer(home, "391");
        ReserveNumberActivity reserve = Robolectric.buildActivity(ReserveNumberActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // For this retailer the pattern search is checked on opening and the category row is gone.
        assertTrue(((android.widget.RadioButton) reserve.findViewById(R.id.rbPattern)).isChecked());
        assertEquals(android.view.View.GONE, reserve.findViewById(R.id.rlCategory).getVisibility());
        // No free number holds 4444: the premium tab, shown first, says there is none.
        ((EditText) reserve.findViewById(R.id.etSearch)).setText("4444");
        android.view.View search = reserve.findViewById(R.id.imgSearch);
        assertTrue(search.isShown() && search.isEnabled() && search.getWidth() > 0);
        search.performClick();
        // The first child fragment of "reserve_number" is the premium tab, which is shown first;
        // its errorLabel reports when no number is found.
        TextView none = reserve.getSupportFragmentManager().findFragmentByTag("reserve_number").getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.errorLabel);
        SignedInHome.await(() -> reserve.getString(R.string.message_no_number_available).equals(none.getText().toString()));
        assertTrue(none.isShown());
        ((EditText) reserve.findViewById(R.id.etSearch)).setText("45678");
        search.performClick();
        ((TabLayout) reserve.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        Fragment free = reserve.getSupportFragmentManager().findFragmentByTag("reserve_number").getChildFragmentManager().getFragments().get(1);
        RecyclerView found = free.requireView().findViewById(R.id.recyclerview);
        SignedInHome.await(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("9812345678"), shownNumbers(found, R.id.tvMSISDN));
        found.getChildAt(0).performClick();
        SignedInHome.await(() -> sheet(reserve) != null);
        ((EditText) sheet(reserve).findViewById(R.id.etReserveMpin)).setText("1234");
        sheet(reserve).findViewById(R.id.btnReserveNumber).performClick();
        SignedInHome.await(reserve::isFinishing);

        // reservedList returns the free list while the premium tab is still selected, so the free
        // tab is chosen before its rows are read.
        RecyclerView reserved = reservedList(home, R.id.rv_free_reserved_numbers);
        ((TabLayout) SignedInHome.shownIn(home).requireView().findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        assertEquals(Collections.singletonList("9812345678"), shownNumbers(reserved, R.id.tv_mobile_number));
    }
}
