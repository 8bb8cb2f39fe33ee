/*
 * Opens the drawer's entry 350 from a logged-in home and moves between the request list, the
 * create form and the status screen. alone() checks at each step that exactly one child of the
 * content area is visible and is the expected fragment. submitComplaint() fills the form in a
 * fixed order: complaint type, wait for areas, area, sub-area, remark, then submit. The tests
 * cover back navigation to the dashboard and its drawer, an edited cached area list, and a raised
 * complaint appearing in the list. Every test sets home first, because all helpers read it.
 */
package com.norlanex.smartret.ui.home.retailerCRM;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.norlanex.core.utils.FileUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.retailerCRM.viewRequest.FragmentViewRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the home drawer's Requests & Complaints (350), a retailer raises a complaint (area, then
 * sub-area, then remark) through the REST stand-in, and finds it listed; submit stays off until a
 * sub-area is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Null until a test assigns it; the helpers below dereference it.
     */
    private HomeActivity home;

    /**
     * The content fragment changes with each navigation, so it is looked up again on every call
     * rather than kept.
     */
    private Fragment shown() {
        return SignedInHome.shownIn(home);
    }

    /**
     * Matches a radio button by its exact text and checks it, which fires the group's change
     * listener; no match throws an AssertionError naming the label.
     */
    private void pick(int groupId, String label) {
        RadioGroup group = shown().requireView().findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.setChecked(true);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The screen of this class shown alone in the content area (any other there hidden). */
    private boolean alone(String name) {
        // Counts the content area's visible children. A screen still attached but hidden does not
        // count, so a form shown over a hidden list gives 1, while a list left visible gives 2 and
        // fails.
        ViewGroup content = home.findViewById(R.id.content_main_db);
        int visible = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) visible++;
        }
        return visible == 1 && shown().getClass().getSimpleName().equals(name) && shown().getView() != null
                && shown().requireView().getVisibility() == View.VISIBLE;
    }

    /** Create request's form (a recharge not credited) submitted: its status screen shows alone. */
    private void submitComplaint() throws Exception {
        // The form may still be on its way in, so its arrival is awaited before anything else.
        await(() -> alone("FragmentCreateRequestComplaint"));
        // The areas come from the server once, then from the cached file.
        await(() -> FileUtils.jsonFileExists(home.getApplication(), "requestComplaint"));
        ((RadioButton) shown().requireView().findViewById(R.id.rbComplaints)).setChecked(true);
        // The area buttons are built once the areas load; two are expected.
        await(() -> ((RadioGroup) shown().requireView().findViewById(R.id.rgArea)).getChildCount() == 2);
        pick(R.id.rgArea, "Recharge");
        // With only an area picked, submit must stay disabled.
        assertFalse(shown().requireView().findViewById(R.id.btnSubmit).isEnabled());
        pick(R.id.rgSubArea, "Recharge not credited");
        ((EditText) shown().requireView().findViewById(R.id.etRemark)).setText("Rs 199 for 9812345678");
        shown().requireView().findViewById(R.id.btnSubmit).performClick();
        // Success means the status screen is alone and its message is request_success.
        await(() -> alone("FragmentStatusReqComplete")
                && ((TextView) shown().requireView().findViewById(R.id.tvMessage)).getText().toString()
                .equals(home.getString(R.string.request_success)));
    }

    /**
     * A complaint submitted, then back; another, its Raise another, then back twice: each screen
     * alone, then the dashboard under its greeting, its hamburger opening the drawer.
     */
    @Test
    public void backFromCreateRequestShowsTheDashboard() throws Exception {
        home = SignedInHome.open("9876500071");
        // The title is captured before any navigation and compared once back on the dashboard.
        String greeting = String.valueOf(home.getSupportActionBar().getTitle());
        SignedInHome.openFromDrawer(home, "350");
        await(() -> alone("FragmentViewRequest"));
        shown().requireView().findViewById(R.id.btnCreateReq).performClick();
        submitComplaint();
        // Back from the status screen returns to the request list.
        home.onBackPressed();
        await(() -> alone("FragmentViewRequest"));
        shown().requireView().findViewById(R.id.btnCreateReq).performClick();
        submitComplaint();
        // Raise another goes back to the create form, not the list.
        shown().requireView().findViewById(R.id.btn_return).performClick();
        await(() -> alone("FragmentCreateRequestComplaint"));
        home.onBackPressed();
        await(() -> alone("FragmentViewRequest"));
        home.onBackPressed();
        // Both checks are needed: the dashboard's data must have loaded, and it must be the only
        // visible screen.
        await(() -> SignedInHome.dashboardLoaded(home) && alone("VodaDashboardFragment"));
        assertEquals(greeting, String.valueOf(home.getSupportActionBar().getTitle()));
        // The drawer starts to slide open (Robolectric draws no frames to finish it).
        int[] drawer = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                // Keeps only the latest state; it starts at STATE_IDLE and is expected to be
                // STATE_SETTLING once the drawer starts moving.
                drawer[0] = state;
            }
        });
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        // The hamburger has no id, so every ImageButton in the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(DrawerLayout.STATE_SETTLING, drawer[0]);
    }

    /** An area whose name holds the letters "null" shows whole when the areas come from the cache. */
    @Test
    public void aCachedAreaNameKeepsItsLetters() throws Exception {
        home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "350");
        await(() -> alone("FragmentViewRequest"));
        shown().requireView().findViewById(R.id.btnCreateReq).performClick();
        await(() -> alone("FragmentCreateRequestComplaint")
                && FileUtils.jsonFileExists(home.getApplication(), "requestComplaint"));
        // Only the exact quoted value "Recharge" is replaced, so "Recharge not credited" is left
        // as it was.
        String cached = FileUtils.readJsonFile(home.getApplication(), "requestComplaint");
        FileUtils.writeJsonFile(home.getApplication(), "requestComplaint", cached.replace("\"Recharge\"", "\"Annulled recharge\""));
        // Leaving and reopening the form makes it build its areas from the edited file.
        home.onBackPressed();
        await(() -> alone("FragmentViewRequest"));
        shown().requireView().findViewById(R.id.btnCreateReq).performClick();
        await(() -> alone("FragmentCreateRequestComplaint"));
        ((RadioButton) shown().requireView().findViewById(R.id.rbComplaints)).setChecked(true);
        await(() -> ((RadioGroup) shown().requireView().findViewById(R.id.rgArea)).getChildCount() == 2);
        // pick() throws unless a button reads exactly "Annulled recharge".
        pick(R.id.rgArea, "Annulled recharge");
    }

    @Test
    public void complaintIsRaisedAndListed() throws Exception {
        home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "350");
        // A retailer with no requests yet sees the "No entity found" toast on the list.
        await(() -> shown() instanceof FragmentViewRequest
                && ShadowToast.showedToast("No entity found"));

        shown().requireView().findViewById(R.id.btnCreateReq).performClick();
        submitComplaint();

        SignedInHome.openFromDrawer(home, "350");
        await(() -> shown() instanceof FragmentViewRequest
                && ((ExpandableListView) shown().requireView().findViewById(R.id.elRequests)).getAdapter() != null);
        ExpandableListView list = shown().requireView().findViewById(R.id.elRequests);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // One request gives one group, and that group holds six detail rows.
        assertEquals(6, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
