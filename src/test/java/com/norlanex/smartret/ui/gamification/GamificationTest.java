/*
 * Walks the gamification screens under Robolectric, starting from the home dashboard's floating
 * icon. The tests cover enrolment through the story pager and two bottom-sheet steps; the
 * dashboard's coach-mark tour and redeeming runs into scratch cards; and the badges, rules,
 * leaderboard, scoreboard and transaction summary screens. Each test logs in its own retailer
 * number through tapTheGameIcon, then takes each screen the previous one launched with
 * SignedInHome.started. Fragments are looked up by tag through shown. After taps, the main looper
 * is idled or awaited, because transactions, dialogs and loaded data are posted. State is read
 * back from the SmartUser and PrefsManager singletons.
 */
package com.norlanex.smartret.ui.gamification;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norlanex.common.view.util.WebUrlActivity;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.gamification.badges.GamificationBadgesActivity;
import com.norlanex.smartret.ui.gamification.dashboard.GamificationDashboardActivity;
import com.norlanex.smartret.ui.gamification.enrolment.GamificationStoryActivity;
import com.norlanex.smartret.ui.gamification.graph.GamificationGraphActivity;
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse;
import com.norlanex.smartret.ui.gamification.leaderboard.GamificationLeaderBoardActivity;
import com.norlanex.smartret.ui.gamification.rules.GamificationRulesActivity;
import com.norlanex.smartret.ui.gamification.transactionsummary.GamificationTransactionSummaryActivity;
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfo;
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay;
import com.norlanex.smartret.ui.rewards.MyRewardsActivity;
import com.norlanex.smartret.ui.rewards.RewardDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Game of Boundaries (J14) from the dashboard's floating game icon, against the stand-in
 * (SalesServiceAdapterNew/Gamification*): a new retailer enrols through the story's last page
 * (team, then fan type); an enrolled one is toured through the dashboard on its first visit, sees its runs there and converts them
 * into run cards, which lowers its balance and are scratched in My rewards; the game's own screens read under their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class GamificationTest {

    /**
     * Logs the retailer in: the dashboard shows the game's floating icon to an eligible retailer (the
     * login answer's GAMIFICATION_ENROLLMENT_START), and a tap on it opens the game.
     */
    private static HomeActivity tapTheGameIcon(String retailer) throws Exception {
        // The number chosen decides where the icon leads in these tests: the story for 9876500021,
        // the dashboard for the others.
        HomeActivity home = SignedInHome.open(retailer);
        View icon = home.findViewById(R.id.imgFloating);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // A down and an up at the same point with no movement go through dispatchTouchEvent, so
        // the icon's own touch handling has to turn them into a tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        return home;
    }

    /** Taps the row as a user can: shown and sized; the step's button then becomes usable, and is tapped. */
    private static void clickRow(View root, int position, int button) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here before any assertion.
        View row = ((RecyclerView) root.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llParent);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        // The button is looked up again after the row's click, so the check proves that choosing a
        // row made it enabled and sized.
        View next = root.findViewById(button);
        assertTrue(next.isShown() && next.isEnabled() && next.getWidth() > 0);
        next.performClick();
    }

    /**
     * Returns null when no fragment holds the tag; callers use that to tell that a dialog was
     * dismissed.
     */
    private static Fragment shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The story and the rewards play their music (assets); the shadow player needs its length. */
    @Before
    public void music() {
        // Every media source gets a 1000 ms duration and a zero preparation delay, so the shadow
        // player can prepare and play the asset music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aNewRetailerEnrolsWithATeamAndFanType() throws Exception {
        GamificationStoryActivity story = SignedInHome.started(tapTheGameIcon("9876500021"), GamificationStoryActivity.class);
        ViewPager pager = story.findViewById(R.id.view_pager);
        // Index 3 jumps straight to the story's enrolment page without a smooth scroll; idling
        // lets its views attach before they are checked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Next is gone on this page, so the enrolment button is the only way forward, and it stays
        // disabled until the terms box is ticked.
        assertEquals(View.GONE, story.findViewById(R.id.btn_next).getVisibility());

        View enrol = story.findViewById(R.id.btn_enrollment);
        assertFalse(enrol.isEnabled());
        tap(story.findViewById(R.id.tv_enrollment_bottom1));
        WebUrlActivity terms = SignedInHome.started(story, WebUrlActivity.class);
        assertEquals(story.getString(R.string.terms_n_conditions), terms.getSupportActionBar().getTitle().toString());
        // Back finishes only the terms screen, and the story stays open for the steps that follow.
        terms.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(terms.isFinishing());

        CheckBox agree = story.findViewById(R.id.rb_enrollment);
        assertEquals(story.getString(R.string.enroll_agree_terms), agree.getText().toString());
        tap(agree);
        assertTrue(agree.isChecked());
        tap(enrol);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment sheet = (DialogFragment) shown(story, "DashboardBottomSheet");
        // Row 0 then Next picks the first team. The second step, the fan type, is a child fragment
        // in containerDashboard, so it is reached through the sheet's child fragment manager.
        clickRow(sheet.requireView(), 0, R.id.btnNext);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(sheet.getChildFragmentManager().findFragmentById(R.id.containerDashboard).requireView(), 0, R.id.btnStartPlaying);

        // The enrolment result is posted after the request returns, so the dialog's tag is polled
        // for.
        await(() -> shown(story, "EnrollmentFragment") != null);
        DialogFragment done = (DialogFragment) shown(story, "EnrollmentFragment");
        assertEquals(story.getString(R.string.congratulations_game_of_boundaries_success),
                ((TextView) done.requireView().findViewById(R.id.tvEnrollmentMsg)).getText().toString());
        // The stored team name is the city, two spaces, then the fan type; choosing row 0 in both
        // steps gives exactly "Delhi  die hard".
        assertEquals("Delhi  die hard", SmartUser.getInstance().getTeamName());
        // The dialog pictures the fan type chosen, the part of the team name after its city.
        Drawable fan = ((ImageView) done.requireView().findViewById(R.id.iv_fan_type)).getDrawable();
        // A null drawable maps to 0, so it fails as an unequal id instead of throwing;
        // getCreatedFromResId gives the resource the drawable was loaded from.
        assertEquals(R.drawable.ic_die_hard, fan == null ? 0 : shadowOf(fan).getCreatedFromResId());
    }

    @Test
    public void theDashboardShowsTheRunsAndRedeemingLowersTheBalance() throws Exception {
        HomeActivity home = tapTheGameIcon("9876500031");
        GamificationDashboardActivity dashboard = SignedInHome.started(home, GamificationDashboardActivity.class);
        TextView score = dashboard.findViewById(R.id.tvAllTimeScore);
        // The score text fills only once the dashboard data has loaded; the tour below runs on
        // that loaded screen.
        await(() -> score.getText().length() > 0);

        // The first visit's tour: one tip at a time however many frames are drawn, Next step by step to its end.
        ViewGroup decor = (ViewGroup) dashboard.getWindow().getDecorView();
        // The bitmap takes the decor's size, so the decor must already be laid out: createBitmap
        // throws IllegalArgumentException on a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        String[] tips = {"All your cash rewards", "See your complete scorecard", "See your distributor", "Keep playing"};
        for (String tip : tips) {
            // Thirty draws with the looper idled between them give any per-frame work time to run;
            // the overlay must still hold exactly one tip, so repeated frames must not stack tips.
            for (int drawn = 0; drawn < 30; drawn++) {
                decor.draw(frame);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The overlay is expected as the decor's last child, above the activity content.
            ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(overlay instanceof CoachMarkOverlay);
            List<CoachMarkInfo> shown = new ArrayList<>();
            for (int i = 0; i < overlay.getChildCount(); i++) {
                if (overlay.getChildAt(i) instanceof CoachMarkInfo) shown.add((CoachMarkInfo) overlay.getChildAt(i));
            }
            assertEquals(1, shown.size());
            assertTrue(shown.get(0).isShown() && shown.get(0).getWidth() > 0 && shown.get(0).getText().toString().startsWith(tip));
            // The Next id comes from the rv module's R class, not the app's R.
            tap(overlay.findViewById(com.norlanex.rv.R.id.btnNext));
        }
        // After the fourth Next no overlay is left on top, so the tour has ended.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof CoachMarkOverlay);
        assertEquals("40", score.getText().toString());
        assertEquals("MUM", ((TextView) dashboard.findViewById(R.id.tvCityName)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.btnCollectRewards).isEnabled());

        tap(dashboard.findViewById(R.id.btnCollectRewards));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) shown(dashboard, "RedeemptionBottomSheet");
        // The message quotes the dashboard's 40 runs, the whole balance being redeemed.
        assertEquals("collect your rewards for 40 runs",
                ((TextView) sheet.requireView().findViewById(R.id.tvRedeemMessage)).getText().toString());
        sheet.requireView().findViewById(R.id.btnCollectRewards).performClick();

        // Redeeming is checked through the saved dashboard JSON: each poll parses it with Gson and
        // waits for the balance string "0".
        await(() -> "0".equals(new Gson().fromJson(PrefsManager.getInstance().getString("GAMIFICATION_DASHBOARD", "{}"),
                GamificationGraphResponse.class).getRunDetails().getBalance()));
        // The sheet closes on its own (and opens My rewards); the rewards row opens it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown(dashboard, "RedeemptionBottomSheet") == null);
        // Drops the My rewards launch made by the sheet, so the next started activity is the one
        // from the rewards row tap.
        shadowOf(dashboard).clearNextStartedActivities();

        // The two 20-run cards are listed in My rewards; one scratched gives its cash, which the list adds.
        tap(dashboard.findViewById(R.id.rlYourReward));
        MyRewardsActivity rewards = SignedInHome.started(dashboard, MyRewardsActivity.class);
        RecyclerView cards = rewards.findViewById(R.id.recycler_scratch_cards);
        TextView earned = rewards.findViewById(R.id.tvRewardAmount);
        // Two cards of 20 runs each account for the 40 runs redeemed: 2 × 20 = 40.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            TextView runs = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvRuns);
            assertTrue(runs.isShown() && runs.getWidth() > 0);
            assertEquals("20 runs", runs.getText().toString());
        }
        tap(cards.findViewHolderForAdapterPosition(0).itemView);
        // The card is started for a result. Robolectric only records that start, so the test
        // builds RewardDetailActivity itself from the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(rewards).getNextStartedActivityForResult();
        RewardDetailActivity card = Robolectric.buildActivity(RewardDetailActivity.class, opened.intent).setup().get();
        card.findViewById(R.id.btnScratch).performClick();
        TextView won = card.findViewById(R.id.tvCashback);
        await(() -> won.getText().length() > 0);
        assertEquals("You won ₹20", won.getText().toString());
        // Feeding RESULT_OK back to My rewards is what makes its total change to ₹20 after one
        // card is scratched.
        shadowOf(rewards).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        await(() -> earned.getText().toString().equals("₹20"));

        // With no runs left, the sheet says why there is nothing to collect.
        tap(dashboard.findViewById(R.id.btnCollectRewards));
        shadowOf(Looper.getMainLooper()).idle();
        TextView none = ((DialogFragment) shown(dashboard, "RedeemptionBottomSheet")).requireView().findViewById(R.id.tvNoRewards);
        assertTrue(none.isShown() && none.getWidth() > 0);
        assertEquals(dashboard.getString(R.string.no_runs_to_collect), none.getText().toString());
    }

    /** The screen's custom title is shown and reads against its toolbar's colour. */
    private static void titled(Activity screen, String title) {
        TextView text = screen.findViewById(R.id.tv_actionbar_title);
        assertTrue(text.isShown() && text.getHeight() > 0);
        assertEquals(title, text.getText().toString());
        // The cast assumes the toolbar background is a ColorDrawable and throws ClassCastException
        // otherwise; the text colour must differ from it.
        assertNotEquals(text.getCurrentTextColor(), ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    /** The screen shows its title in the action bar, whose up arrow leaves it. */
    private static void leftByItsUpArrow(AppCompatActivity screen, String title) {
        assertEquals(title, String.valueOf(screen.getSupportActionBar().getTitle()));
        ViewGroup bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        View up = null;
        // The up arrow is taken as the last ImageButton child of the action bar; if there is none,
        // up stays null and the tap fails.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) up = bar.getChildAt(i);
        tap(up);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGamesScreensReadUnderTheirTitles() throws Exception {
        HomeActivity home = tapTheGameIcon(SignedInHome.RETAILER);
        // Turning the coach flag off keeps the tour overlay from covering the views this test
        // taps.
        PrefsManager.getInstance().putBoolean("GAMIFICATION_COACH", false);
        GamificationDashboardActivity dashboard = SignedInHome.started(home, GamificationDashboardActivity.class);
        await(() -> ((TextView) dashboard.findViewById(R.id.tvAllTimeScore)).getText().length() > 0);
        titled(dashboard, "Game of Boundaries");

        tap(dashboard.findViewById(R.id.rlYourBadges));
        GamificationBadgesActivity badges = SignedInHome.started(dashboard, GamificationBadgesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        tap(((ViewGroup) badges.findViewById(R.id.llBadges)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) shown(badges, "BadgeFragment")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        leftByItsUpArrow(badges, "Your badges");
        tap(dashboard.findViewById(R.id.tvRulesOfTheGame));
        GamificationRulesActivity rules = SignedInHome.started(dashboard, GamificationRulesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        leftByItsUpArrow(rules, "Rules of the game");

        // The national tab names its players as the circle tab does: circle code, then fan type.
        tap(dashboard.findViewById(R.id.rlYourRank));
        GamificationLeaderBoardActivity board = SignedInHome.started(dashboard, GamificationLeaderBoardActivity.class);
        TabLayout tabs = board.findViewById(R.id.leader_tab_layout);
        // The leaderboard fills its tabs asynchronously; index 2 is the third of the three, the
        // national tab.
        await(() -> tabs.getTabCount() == 3);
        tap(tabs.getTabAt(2).view);
        await(() -> board.findViewById(R.id.tv__national_name) != null);
        int[] names = {R.id.tv_one_name_n, R.id.tv_two_name_n, R.id.tv_three_name_n, R.id.tv__national_name};
        // Each expected name is a circle code then the fan type; the fourth id is the retailer's
        // own national row.
        String[] expected = {"DEL die hard", "MUM super", "CHN loving", "DEL die hard"};
        for (int i = 0; i < names.length; i++) assertEquals(expected[i], ((TextView) board.findViewById(names[i])).getText().toString());

        // The scoreboard's transaction summary lays each month out by week; a day with scores shows them.
        tap(dashboard.findViewById(R.id.rlAllTimeScore));
        GamificationGraphActivity graph = SignedInHome.started(dashboard, GamificationGraphActivity.class);
        titled(graph, "Scoreboard");
        tap(graph.findViewById(R.id.tvTransactionSummary));
        GamificationTransactionSummaryActivity summary = SignedInHome.started(graph, GamificationTransactionSummaryActivity.class);
        titled(summary, "Transaction Summary");
        ViewGroup december = summary.findViewById(R.id.gvCalendar1);
        await(() -> december.getChildCount() > 7);
        // Cells 0 and 6 share a top and cell 7 sits lower, so each week row holds seven cells.
        assertEquals(december.getChildAt(0).getTop(), december.getChildAt(6).getTop());
        assertTrue(december.getChildAt(7).getTop() > december.getChildAt(6).getTop());
        Button second = null;
        for (int i = 0; i < december.getChildCount(); i++) {
            Button day = december.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
            // Only an enabled cell reading "2" counts. If none matches, second stays null and the
            // tap fails.
            if (day.isEnabled() && day.getText().toString().equals("2")) second = day;
        }
        tap(second);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) shown(summary, "FragmentGamicationSummary")).requireView();
        int[] figures = {R.id.tvSummaryDate, R.id.tvSummaryNew, R.id.tvSummaryMnp, R.id.tvSummaryFrc, R.id.tvSummaryActPerDay, R.id.tvSummaryCyn};
        // Figures and scores pair by index, and startsWith allows any text after the number, for
        // example "2 December".
        String[] scores = {"2 December", "10", "6", "4", "2", "1"};
        for (int i = 0; i < figures.length; i++) {
            TextView figure = sheet.findViewById(figures[i]);
            assertTrue(figure.isShown() && figure.getHeight() > 0 && figure.getText().toString().startsWith(scores[i]));
        }
        Button ok = sheet.findViewById(R.id.btnSummaryOk);
        assertEquals(summary.getString(R.string.ok), ok.getText().toString());
        tap(ok);
        shadowOf(Looper.getMainLooper()).idle();
        // OK dismisses the summary dialog, so its tag no longer resolves.
        assertTrue(shown(summary, "FragmentGamicationSummary") == null);
    }
}
