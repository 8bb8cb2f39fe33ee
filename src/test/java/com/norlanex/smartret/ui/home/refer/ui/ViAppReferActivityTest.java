/*
 * Logs a retailer in through SignedInHome, opens refer and earn, and drives its tabs. The home
 * tile's click starts the screen, and started() rebuilds it from the intent that was actually
 * sent, so the tile's extras reach it. The send button must stay off for nine digits and turn on
 * for ten. A send is confirmed by a bottom sheet found by tag, and the referral kept by the server
 * is read reflectively to check which app it names. The QR history must list three referrals, show
 * one commission, and announce exact row changes when filtered. A tab-name extra must select the
 * QR tab.
 */
package com.norlanex.smartret.ui.home.refer.ui;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.tap;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.common.view.util.WebUrlActivity;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Refer and earn (J16) from the dashboard's home tile: the WhatsApp bot tab refuses a 9-digit
 * number and sends a 10-digit one (BannerAdapterVIL/submitReport), then thanks the retailer; the QR
 * tab's history lists the POS's QR referrals (ActivationAdapterVIL/activationQrLead), filtered by status;
 * the Jobs and Education and the Movies and TV tabs each send their app's link (VI_RISE, VF-PLAY).
 */
@RunWith(RobolectricTestRunner.class)
public class ViAppReferActivityTest {

    @Test
    public void theWhatsappBotLinkGoesToATenDigitNumberAndTheQrHistoryListsReferrals() throws Exception {
        // open() returns only once the dashboard has loaded, so rl_home is already on screen.
        HomeActivity home = SignedInHome.open();
        shownIn(home).requireView().findViewById(R.id.rl_home).performClick();
        // started() pops started intents until one names ViAppReferActivity, then builds that
        // activity from it.
        ViAppReferActivity refer = SignedInHome.started(home, ViAppReferActivity.class);
        TabLayout tabs = refer.findViewById(R.id.tabs);
        // The login's REFER_OPTIONS_LIST: whatsAppBot, viApp, qrLeadActivation, curatedExperience, viTvMovies; the first tab shows.
        assertEquals(5, tabs.getTabCount());

        // These ids repeat on several pages, so a lookup on the whole activity returns the first
        // match in the hierarchy; page() below scopes the lookup to one page instead.
        EditText number = refer.findViewById(R.id.et_vi_jobs_edu_cust_no);
        TextInputLayout field = refer.findViewById(R.id.ti_vi_riee_cust_no);
        View send = refer.findViewById(R.id.bt_vi_jobs_edu_send_message);
        number.setText("912345678");
        assertFalse(send.isEnabled());

        number.setText("9123456789");
        assertTrue(send.isEnabled());
        send.performClick();
        // The sheet is added asynchronously, so await runs the main looper until the fragment
        // manager holds the tag.
        await(() -> refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet");
        // One more idle lets the sheet create its view and set its message before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field.getError());
        assertEquals("The WhatsApp link has been sent to 9123456789",
                ((TextView) sheet.requireView().findViewById(R.id.tv_rf_message)).getText().toString());
        sheet.dismiss();

        // The QR tab is the one its word names; its icon, once selected, is drawn as selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their label, not their position; tabs whose label differs are
            // skipped.
            TextView word = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            if (!refer.getString(R.string.refer_tab_qr).contentEquals(word.getText())) continue;
            View icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.icon);
            // For a state-list background, getCurrent() returns the drawable for the current
            // state, so the reference check below shows the selected drawable replaced it.
            android.graphics.drawable.Drawable unselected = icon.getBackground().getCurrent();
            tabs.getTabAt(i).view.performClick();
            assertTrue(icon.getBackground().getCurrent() != unselected);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before and after the click lets the page settle and the history view swap in
        // place of card_view2.
        refer.findViewById(R.id.buttonViewQRHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, refer.findViewById(R.id.card_view2).getVisibility());
        RecyclerView referrals = refer.findViewById(R.id.rvQrReferrals);
        // The rows arrive from the server, so the count of 3 is awaited rather than read at once.
        await(() -> referrals.getAdapter().getItemCount() == 3);
        // The processed referral shows its commission.
        String amounts = "";
        for (int i = 0; i < 3; i++) {
            // Each row is bound off screen with view type 0, so all three are checked whatever the
            // layout shows; the expected single string means exactly one row shows a commission,
            // because two would concatenate.
            RecyclerView.ViewHolder row = referrals.getAdapter().createViewHolder(referrals, 0);
            referrals.getAdapter().bindViewHolder(row, i);
            if (row.itemView.findViewById(com.norlanex.activation.R.id.llCommAmount).getVisibility() == View.VISIBLE) {
                amounts += ((TextView) row.itemView.findViewById(com.norlanex.activation.R.id.tvAmount)).getText();
            }
        }
        assertEquals("Commission: Rs. 50", amounts);
        TabLayout filters = refer.findViewById(R.id.tabsReferralFilter);
        // What the list announces to its view adds up to the rows it holds.
        int[] announced = {referrals.getAdapter().getItemCount()};
        referrals.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { announced[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { announced[0] -= count; }
        });
        // Filter tab index 2 must leave exactly one referral.
        filters.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, referrals.getAdapter().getItemCount());
        assertEquals(1, announced[0]);
    }

    @Test
    public void theJobsAndMoviesTabsSendTheirLinksAndJobsOpensItsPortal() throws Exception {
        HomeActivity home = SignedInHome.open();
        shownIn(home).requireView().findViewById(R.id.rl_home).performClick();
        ViAppReferActivity refer = SignedInHome.started(home, ViAppReferActivity.class);
        // page() taps the tab by its label and returns that page's root view, so the lookups in
        // sends() stay on that page.
        View jobs = page(refer, R.string.jobs_education_h);
        // tap() asserts the control is shown, enabled and sized before clicking.
        tap(jobs.findViewById(R.id.tvKnowMore));
        WebUrlActivity portal = SignedInHome.started(refer, WebUrlActivity.class);
        assertEquals(refer.getString(R.string.jobs_education_h), portal.getSupportActionBar().getTitle().toString());
        // The title must equal the jobs heading, and the DISPLAY_HOME_AS_UP bit must be set among
        // the display options.
        assertTrue((portal.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        portal.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(portal.isFinishing());
        // The refer activity is still alive under the finished web page, so the jobs page can send
        // from it.
        sends(refer, jobs, "9123450001", "VI_RISE");

        // The tile is tapped again for a fresh refer activity; the earlier intent was already
        // consumed by started().
        shownIn(home).requireView().findViewById(R.id.rl_home).performClick();
        refer = SignedInHome.started(home, ViAppReferActivity.class);
        sends(refer, page(refer, R.string.refer_tab_movies_tv), "9123450002", "VF-PLAY");
    }

    /** The dashboard's QR banner (page 20) opens refer and earn with "qrleadactivation"; the login lists "qrLeadActivation". */
    @Test
    public void theDashboardsQrShortcutOpensOnTheQrTab() throws Exception {
        HomeActivity home = SignedInHome.open();
        // The extra is lower-case, "qrleadactivation", while the login lists the tab as
        // "qrLeadActivation", so the tab lookup must match regardless of case.
        ViAppReferActivity refer = Robolectric.buildActivity(ViAppReferActivity.class,
                new Intent(home, ViAppReferActivity.class).putExtra("referTabName", "qrleadactivation")).setup().get();
        // Idling lets any posted tab selection run before the selected tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = refer.findViewById(R.id.tabs);
        TextView word = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(android.R.id.text1);
        assertEquals(refer.getString(R.string.refer_tab_qr), word.getText().toString());
        // The selected tab and the pager's current page must agree.
        assertEquals(tabs.getSelectedTabPosition(), ((ViewPager) refer.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Taps the tab its word names and gives the page it shows. */
    private static View page(ViAppReferActivity refer, int word) {
        TabLayout tabs = refer.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            if (!refer.getString(word).contentEquals(text.getText())) continue;
            tap(tabs.getTabAt(i).view);
            // A second of looper time lets the pager finish its move to the new page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // This relies on getItem(i) returning the fragment the pager shows; requireView()
            // throws IllegalStateException if that fragment has no view.
            return ((FragmentPagerAdapter) ((ViewPager) refer.findViewById(R.id.viewpager)).getAdapter()).getItem(i).requireView();
        }
        throw new AssertionError("no tab " + refer.getString(word));
    }

    /** A short number leaves Send disabled; a 10-digit one is sent, named back, and kept by the stand-in with its app. */
    private static void sends(ViAppReferActivity refer, View page, String customer, String app) throws Exception {
        EditText number = page.findViewById(R.id.et_vi_jobs_edu_cust_no);
        View send = page.findViewById(R.id.bt_vi_jobs_edu_send_message);
        // Dropping the first digit leaves nine digits, for example "123450001" from "9123450001".
        number.setText(customer.substring(1));
        assertFalse(send.isEnabled());
        number.setText(customer);
        tap(send);
        await(() -> refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) refer.getSupportFragmentManager().findFragmentByTag("ReferralJourneyBottomSheet");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The referral has been sent to " + customer,
                ((TextView) sheet.requireView().findViewById(R.id.tv_rf_message)).getText().toString());
        // The server's Data class is on the system class loader, so its static get("referrals") is
        // called reflectively; String.valueOf turns the result, null included, into text.
        String kept = String.valueOf(ClassLoader.getSystemClassLoader().loadClass("stubserver.Data").getMethod("get", String.class).invoke(null, "referrals"));
        // Finds a flat JSON object, with no nested braces, whose CUSTMSISDN is this number. That
        // object must also hold the app as a one-element array, such as ["VI_RISE"]; the whole
        // kept text serves as the failure message.
        Matcher referral = Pattern.compile("\\{[^{}]*\"CUSTMSISDN\":\"" + customer + "\"[^{}]*}").matcher(kept);
        assertTrue(kept, referral.find() && referral.group().contains("[\"" + app + "\"]"));
        sheet.dismiss();
    }
}
