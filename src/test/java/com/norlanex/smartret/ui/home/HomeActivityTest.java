package com.norlanex.smartret.ui.home;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.openFromDrawer;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.rv.ui.myreverification.FragmentRVReportList;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.HelpSupportFragment;
import com.norlanex.smartret.ui.home.multilingual.LanguageSelectionFragment;
import com.norlanex.smartret.ui.home.notification.NotificationActivity;
import com.norlanex.smartret.ui.home.notification.rnps.RNPSSurveyActivity;
import com.norlanex.smartret.ui.home.trainingVideos.TrainingVideosFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer of the home screen after a retailer's login: each entry opens its screen, which does
 * its work with the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        home = SignedInHome.open();
    }

    /** My Profile (209): the retailer's name and number; change PIN opens the login's change mode. */
    @Test
    public void profileShowsTheRetailerAndChangesThePin() throws Exception {
        openFromDrawer(home, "209");
        await(() -> SignedInHome.profileLoaded(home));
        assertEquals(SignedInHome.RETAILER, ((TextView) home.findViewById(R.id.tv_TSMID)).getText().toString());
        home.findViewById(R.id.btnchngpassword).performClick();
        Intent change = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("change_password", false));
    }

    /** Happy to Help > Help Desk (365): the retailer's contacts from getParentMsisdn. */
    @Test
    public void helpDeskListsTheRetailersContacts() throws Exception {
        openFromDrawer(home, "365");
        await(() -> shownIn(home) instanceof HelpSupportFragment);
        RecyclerView contacts = home.findViewById(R.id.rvSupportContactList);
        await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() >= 2);
    }

    /** Training Videos (364): the list from FetchTrainingVideos; a tap opens the video by its id. */
    @Test
    public void trainingVideosOpenTheChosenVideo() throws Exception {
        openFromDrawer(home, "364");
        await(() -> shownIn(home) instanceof TrainingVideosFragment);
        GridView videos = home.findViewById(R.id.simpleGridView);
        await(() -> videos.getChildCount() == 2);
        videos.getChildAt(0).findViewById(R.id.rl_youtube_items).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("vnd.youtube:aaaaaaaaaaa", video.getDataString());
    }

    /** My Reverification (398): the report under the drawer's caption. */
    @Test
    public void myReverificationShowsUnderItsCaption() throws Exception {
        openFromDrawer(home, "398");
        await(() -> shownIn(home) instanceof FragmentRVReportList && shownIn(home).getView() != null);
        assertEquals("My Reverification", String.valueOf(home.getSupportActionBar().getTitle()));
    }

    /** Select Language (380): Hindi is kept and continue goes back to the dashboard, which back leaves. */
    @Test
    public void languageChoiceIsKept() throws Exception {
        openFromDrawer(home, "380");
        await(() -> shownIn(home) instanceof LanguageSelectionFragment);
        ((RadioButton) home.findViewById(R.id.rbHindi)).setChecked(true);
        assertEquals("hi", PrefsManager.getInstance().getString("selected_lang", ""));
        home.findViewById(R.id.btn_lang_continue).performClick();
        await(() -> SignedInHome.dashboardLoaded(home));
        // The first back on that dashboard asks to exit, as on any other.
        home.onBackPressed();
        assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Notifications (208) open the stored pushes; an RNPS survey row asks to take the survey, and
     * yes opens the survey screen. Logout (212) signs out to the login.
     */
    @Test
    public void notificationsOfferTheSurveyAndLogoutSignsOut() throws Exception {
        SmartDbManager.getInstance(home).getHelper().getNotificationDao().clearNotifications();
        SmartDbManager.getInstance(home).getHelper().getNotificationDao()
                .insertNotification("RNPS", "Please complete survey", "RNPS", "", "");
        openFromDrawer(home, "208");
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), list.getComponent().getClassName());
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, list).setup().get();
        RecyclerView rows = notifications.findViewById(R.id.rv_notification);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).findViewById(R.id.notification_fl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RNPSSurveyActivity.class.getName(),
                shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());

        openFromDrawer(home, "212");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(PrefsManager.getInstance().getBoolean("login_status", true));
        assertTrue(home.isFinishing());
    }
}
