/*
 * Drives the MPIN payment screen inside a signed-in HomeActivity and checks what it leads to.
 * pay() builds a RechargeResult plan, puts a MpinInputFragment into the content container, types
 * the MPIN, taps pay, and then polls the main looper until a RechargeSuccessfulFragment has taken
 * the container. Each test reads that fragment's status texts. The balance test goes on to read
 * the failed row from the local database through SmartDbManager. It then opens a second
 * HomeActivity on the all-transactions feature and looks for the amount in the failed tab.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vtopup.transaction.FragmentAllTransactionsParent;
import com.norlanex.smartret.ui.home.vtopup.transaction.FragmentAllTrxnFailure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The MPIN step of a prepaid recharge (a paid plan: RechargeOffersFragmentTest): the stand-in
 * refuses a wrong MPIN and the result screen shows the failure; a recharge the POS balance can't
 * cover is refused, kept with its amount, and listed among the failed recharges.
 */
@RunWith(RobolectricTestRunner.class)
public class MpinInputFragmentTest {
    /**
     * The signed-in activity whose fragment manager and views every step drives; logIn replaces it
     * before each test.
     */
    private HomeActivity host;

    @Before
    public void logIn() throws Exception {
        // JUnit runs this before every @Test, so each test starts from its own SignedInHome.open()
        // rather than a screen left by the previous one.
        host = SignedInHome.open();
    }

    /**
     * The amount under test travels as the plan name, while the amount text stays fixed at "4".
     * For example, pay(..., "99999", ...) is why the failed list later shows "99999". If the
     * result screen never comes, the final cast fails while MpinInputFragment is still shown.
     */
    private RechargeSuccessfulFragment pay(String customer, String amount, String mpin) throws InterruptedException {
        RechargeResult plan = new RechargeResult.RechargeResultBuilder(customer).setSubtitle("recharge")
                .setPlanName(amount).setAmountText("4").setHasCommission(true).setFooterText("0005")
                .setExtraInfo("RECOMMENDED").build();
        // commitNow attaches the fragment and builds its view synchronously, so the findViewById
        // calls just below can already reach the PIN fields.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main_db, MpinInputFragment.newInstanceWithVodaOffers(plan, false, null, false))
                .commitNow();
        // The Idea or the Vodafone field shows, by the signed-in retailer's brand.
        ((EditText) host.findViewById(R.id.et_pin_voda)).setText(mpin);
        ((EditText) host.findViewById(R.id.et_pin_idea)).setText(mpin);
        // The click starts the payment; its answer arrives through work that the loop below has to
        // let run.
        host.findViewById(R.id.ll_pay).performClick();
        // This polls at most 300 times with a 50 ms sleep each, so about 15 s of real time. It
        // stops as soon as the container holds a RechargeSuccessfulFragment.
        for (int i = 0; i < 300 && !(host.getSupportFragmentManager().findFragmentById(R.id.content_main_db)
                instanceof RechargeSuccessfulFragment); i++) {
            // idle runs the tasks posted to the paused main looper, such as the callback that
            // swaps in the result screen; the sleep gives background work real time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle so the result fragment's view has finished its posted updates before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (RechargeSuccessfulFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_main_db);
    }

    @Test
    public void aWrongMpinEndsOnTheFailureScreen() throws Exception {
        // MPIN "9999" is the wrong one, so the screen must end in the failure state rather than
        // the success text.
        RechargeSuccessfulFragment result = pay("9812345678", "49", "9999");
        assertEquals("Invalid MPIN",
                ((TextView) result.requireView().findViewById(R.id.tv_rechrge_success)).getText().toString());
        assertEquals("Oops!", ((TextView) result.requireView().findViewById(R.id.tvStatus)).getText().toString());
    }

    /**
     * This is a depth-first search for a TextView whose text equals the given string exactly. A
     * ViewGroup recurses into each child in turn, and any other view yields false. For example, a
     * list row holding "99999" in a nested TextView returns true from the list.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aRechargeTheBalanceCannotCoverIsListedAmongTheFailed() throws Exception {
        // Amount "99999" with the MPIN "1234" is refused for the balance, not for the MPIN.
        RechargeSuccessfulFragment result = pay("9812345678", "99999", "1234");
        assertEquals("Insufficient balance",
                ((TextView) result.requireView().findViewById(R.id.tv_rechrge_success)).getText().toString());
        // Kept with its amount, under the brand the lists read.
        try (Cursor rows = SmartDbManager.getInstance(host).getHelper().getVtopupTransactionDao().queryByStatus("FAILED", "Voda")) {
            // The cursor's last row is read, so a failed row left by an earlier recharge in the
            // same database does not hide this one.
            assertTrue(rows.moveToLast());
            // getColumnIndex gives -1 when the column is absent, and getString then throws, so a
            // renamed column fails here.
            assertEquals("99999", rows.getString(rows.getColumnIndex("amount")));
        }

        // The launcher's All transactions shortcut, its failed tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("com.norlanex.open.home")
                .setClassName(host, HomeActivity.class.getName()).putExtra("FEATURE_KEY", "ALL_TRANSACTIONS")).setup().get();
        // This advances the looper's clock by one second so delayed posts from the new activity's
        // start run without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof FragmentAllTransactionsParent);
        ((TabLayout) home.findViewById(R.id.transactions_tabs)).getTabAt(1).view.performClick();
        // A one-element array, because the lambda may only capture effectively final locals; it
        // carries the found tab out of the poll.
        Fragment[] failed = new Fragment[1];
        // Each poll rescans the shown parent's child fragments. It succeeds only once the failure
        // tab is attached, has a view, and its rv_recharges contains a TextView reading "99999".
        SignedInHome.await(() -> {
            for (Fragment tab : SignedInHome.shownIn(home).getChildFragmentManager().getFragments()) {
                if (tab instanceof FragmentAllTrxnFailure) failed[0] = tab;
            }
            return failed[0] != null && failed[0].getView() != null
                    && shows(failed[0].requireView().findViewById(R.id.rv_recharges), "99999");
        });
    }
}
