package com.norlanex.activation.ui.summary.myactivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.summary.agentsummary.AgentSummaryFragment;
import com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp.TimePicker;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My activations from the drawer: the "All" tab lists the activations the retailer submitted (not
 * another retailer's), the "MNP Failed" tab only its failed MNP port, which is resubmitted with its
 * UPC (a corporate UPC refused); the agent summary lists the retailer by its name; opened again,
 * the report lists them again.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivationReportsFragmentTest {

    private static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : SignedInHome.shownIn(home).getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_activations);
            }
        }
        return null;
    }

    /** The tab's list once it holds rows, laid out whole (a row is read as a user scrolls to it). */
    private static RecyclerView laidOut(HomeActivity home, Class<? extends Fragment> tab) throws InterruptedException {
        SignedInHome.await(() -> list(home, tab) != null && list(home, tab).getAdapter() != null && list(home, tab).getAdapter().getItemCount() > 0);
        RecyclerView list = list(home, tab);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2560);
        return list;
    }

    private static List<String> shownNumbers(HomeActivity home, Class<? extends Fragment> tab) throws InterruptedException {
        RecyclerView list = laidOut(home, tab);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_mobile_no)).getText().toString());
        }
        return numbers;
    }

    /** The message of the alert shown (a dialog with a message, not the loader). */
    private static Dialog alert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvMsg) != null) return dialog;
        }
        return null;
    }

    private static String dialogMessage() {
        return alert() == null ? null : ((TextView) alert().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void drawerReportShowsTheRetailersActivations() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "204");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AllActivationReportsFragment);

        assertEquals(Arrays.asList("9812340001", "9812340002"), shownNumbers(home, VodaTransactionFragment.class));
        assertEquals(Arrays.asList("9812340002"), shownNumbers(home, MnpTransactionFragment.class));
        // A row shows its order's first recharge amount, connection type and first recharge status.
        View first = laidOut(home, VodaTransactionFragment.class).getChildAt(0);
        assertEquals(home.getString(R.string.rupee_symbol) + "249", ((TextView) first.findViewById(R.id.tv_frc_amount)).getText().toString());
        assertEquals("NEW", ((TextView) first.findViewById(R.id.tv_number_type)).getText().toString());
        assertEquals("Success", ((TextView) first.findViewById(R.id.tv_frc_status)).getText().toString());
        // The failed port's status is marked not processed (red), as the login's status list says.
        assertEquals(android.graphics.Color.parseColor("#b30e0e"), ((TextView) laidOut(home, VodaTransactionFragment.class).getChildAt(1).findViewById(R.id.tv_status)).getCurrentTextColor());

        // The failed port goes again with its UPC and dates (on its tab); a corporate UPC (C...) is refused first.
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        assertTrue(tabs.getHeight() > 0);
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        View row = list(home, MnpTransactionFragment.class).getChildAt(0);
        row.findViewById(R.id.btnShowMnp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row = list(home, MnpTransactionFragment.class).getChildAt(0);
        ((EditText) row.findViewById(R.id.etUpcDate)).setText("01/12/2026 10:00:00 AM");
        ((EditText) row.findViewById(R.id.etUpcExpDate)).setText("03/12/2026 10:00:00 AM");
        ((EditText) row.findViewById(R.id.etMNPUpc)).setText("CB123456");
        row.findViewById(R.id.btn_resubmit_mnp_request).performClick();
        assertEquals(home.getString(R.string.msg_corporate_not_allow), dialogMessage());
        alert().dismiss();
        ((EditText) row.findViewById(R.id.etMNPUpc)).setText("AB123456");
        row.findViewById(R.id.btn_resubmit_mnp_request).performClick();
        SignedInHome.await(() -> home.getString(R.string.successMsg).equals(dialogMessage()));
        alert().dismiss();

        // The agent-wise summary lists the retailer itself, by its name, with the totals.
        SignedInHome.openFromDrawer(home, "403");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AgentSummaryFragment
                && ((ViewGroup) home.findViewById(R.id.activation_agent_list_container)).getChildCount() > 0);
        ViewGroup agents = home.findViewById(R.id.activation_agent_list_container);
        assertEquals("Sharma Mobile Point", ((TextView) agents.getChildAt(0).findViewById(R.id.tv_agent_name)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.txt_ftd_total_activation)).getText().toString());

        // My activations opened a second time lists the activations again, under the drawer's caption.
        SignedInHome.openFromDrawer(home, "204");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AllActivationReportsFragment);
        assertEquals(Arrays.asList("9812340001", "9812340002"), shownNumbers(home, VodaTransactionFragment.class));
        assertEquals("My Activations", String.valueOf(home.getSupportActionBar().getTitle()));
    }

    /** A resubmission the presenter reports failed is told as failed, not as submitted. */
    @Test
    public void failedResubmissionIsNotShownAsSubmitted() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "204");
        laidOut(home, MnpTransactionFragment.class);
        for (Fragment fragment : SignedInHome.shownIn(home).getChildFragmentManager().getFragments()) {
            if (fragment instanceof MnpTransactionFragment) ((MnpTransactionFragment) fragment).showResubmissionStatus(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.message_system_failure), dialogMessage());
    }

    /** The UPC date's time picker (12-hour) shows 11 PM's hour of the day as 11 on its 1 to 12 wheel. */
    @Test
    public void timePickerShowsTheLateEveningHourOnItsWheel() {
        TimePicker picker = new TimePicker(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        picker.setCurrentHour(23);
        assertEquals(11, ((android.widget.NumberPicker) picker.findViewById(R.id.hour)).getValue());
    }

    /** Its AM/PM button, tapped with the wheel untouched, gives the shown 12-hour hour with the button's text. */
    @Test
    public void timePickerAmPmButtonKeepsTheShownHour() {
        TimePicker picker = new TimePicker(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        picker.setCurrentHour(15);
        picker.findViewById(R.id.amPm).performClick();
        assertEquals(3, (int) picker.getCurrentHour());
        assertTrue(picker.getIsampmBtnClick());
    }

    /** On a device in Korean, whose own AM/PM words differ, the AM/PM button tapped twice turns back. */
    @Test
    public void timePickerAmPmButtonTurnsBackInAnyLanguage() {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.KOREA);
        try {
            TimePicker picker = new TimePicker(Robolectric.buildActivity(android.app.Activity.class).setup().get());
            String shown = picker.getmAmText();
            picker.findViewById(R.id.amPm).performClick();
            picker.findViewById(R.id.amPm).performClick();
            assertEquals(shown, picker.getmAmText());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
