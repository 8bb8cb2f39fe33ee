package com.norlanex.smartret.ui.gamification;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.norlanex.common.view.util.WebUrlActivity;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.gamification.dashboard.GamificationDashboardActivity;
import com.norlanex.smartret.ui.gamification.enrolment.GamificationStoryActivity;
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse;
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfo;
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Game of Boundaries (J14) from the dashboard's floating game icon, against the stand-in
 * (SalesServiceAdapterNew/Gamification*): a new retailer enrols through the story's last page
 * (team, then fan type); an enrolled one is toured through the dashboard on its first visit, sees its runs there and converts them
 * into run cards, which lowers its balance.
 */
@RunWith(RobolectricTestRunner.class)
public class GamificationTest {

    /**
     * Logs the retailer in: the dashboard shows the game's floating icon to an eligible retailer (the
     * login answer's GAMIFICATION_ENROLLMENT_START), and a tap on it opens the game.
     */
    private static HomeActivity tapTheGameIcon(String retailer) throws Exception {
        HomeActivity home = SignedInHome.open(retailer);
        View icon = home.findViewById(R.id.imgFloating);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        return home;
    }

    /** Taps the row as a user can: shown and sized; the step's button then becomes usable, and is tapped. */
    private static void clickRow(View root, int position, int button) {
        View row = ((RecyclerView) root.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llParent);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        View next = root.findViewById(button);
        assertTrue(next.isShown() && next.isEnabled() && next.getWidth() > 0);
        next.performClick();
    }

    private static Fragment shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The story and the rewards play their music (assets); the shadow player needs its length. */
    @Before
    public void music() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aNewRetailerEnrolsWithATeamAndFanType() throws Exception {
        GamificationStoryActivity story = SignedInHome.started(tapTheGameIcon("9876500021"), GamificationStoryActivity.class);
        ViewPager pager = story.findViewById(R.id.view_pager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, story.findViewById(R.id.btn_next).getVisibility());

        View enrol = story.findViewById(R.id.btn_enrollment);
        assertFalse(enrol.isEnabled());
        tap(story.findViewById(R.id.tv_enrollment_bottom1));
        WebUrlActivity terms = SignedInHome.started(story, WebUrlActivity.class);
        assertEquals(story.getString(R.string.terms_n_conditions), terms.getSupportActionBar().getTitle().toString());
        terms.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(terms.isFinishing());

        CheckBox agree = story.findViewById(R.id.rb_enrollment);
        assertEquals(story.getString(R.string.enroll_agree_terms), agree.getText().toString());
        tap(agree);
        assertTrue(agree.isChecked());
        tap(enrol);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment sheet = (DialogFragment) shown(story, "DashboardBottomSheet");
        clickRow(sheet.requireView(), 0, R.id.btnNext);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(sheet.getChildFragmentManager().findFragmentById(R.id.containerDashboard).requireView(), 0, R.id.btnStartPlaying);

        await(() -> shown(story, "EnrollmentFragment") != null);
        DialogFragment done = (DialogFragment) shown(story, "EnrollmentFragment");
        assertEquals(story.getString(R.string.congratulations_game_of_boundaries_success),
                ((TextView) done.requireView().findViewById(R.id.tvEnrollmentMsg)).getText().toString());
        assertEquals("Delhi  die hard", SmartUser.getInstance().getTeamName());
    }

    @Test
    public void theDashboardShowsTheRunsAndRedeemingLowersTheBalance() throws Exception {
        HomeActivity home = tapTheGameIcon(SignedInHome.RETAILER);
        GamificationDashboardActivity dashboard = SignedInHome.started(home, GamificationDashboardActivity.class);
        TextView score = dashboard.findViewById(R.id.tvAllTimeScore);
        await(() -> score.getText().length() > 0);

        // The first visit's tour: one tip at a time however many frames are drawn, Next step by step to its end.
        ViewGroup decor = (ViewGroup) dashboard.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        String[] tips = {"All your cash rewards", "See your complete scorecard", "See your distributor", "Keep playing"};
        for (String tip : tips) {
            for (int drawn = 0; drawn < 30; drawn++) {
                decor.draw(frame);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(overlay instanceof CoachMarkOverlay);
            List<CoachMarkInfo> shown = new ArrayList<>();
            for (int i = 0; i < overlay.getChildCount(); i++) {
                if (overlay.getChildAt(i) instanceof CoachMarkInfo) shown.add((CoachMarkInfo) overlay.getChildAt(i));
            }
            assertEquals(1, shown.size());
            assertTrue(shown.get(0).isShown() && shown.get(0).getWidth() > 0 && shown.get(0).getText().toString().startsWith(tip));
            tap(overlay.findViewById(com.norlanex.rv.R.id.btnNext));
        }
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof CoachMarkOverlay);
        assertEquals("62", score.getText().toString());
        assertEquals("DEL", ((TextView) dashboard.findViewById(R.id.tvCityName)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.btnCollectRewards).isEnabled());

        dashboard.findViewById(R.id.btnCollectRewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) shown(dashboard, "RedeemptionBottomSheet");
        assertEquals("collect your rewards for 62 runs",
                ((TextView) sheet.requireView().findViewById(R.id.tvRedeemMessage)).getText().toString());
        sheet.requireView().findViewById(R.id.btnCollectRewards).performClick();

        await(() -> "12".equals(new Gson().fromJson(PrefsManager.getInstance().getString("GAMIFICATION_DASHBOARD", "{}"),
                GamificationGraphResponse.class).getRunDetails().getBalance()));
    }
}
