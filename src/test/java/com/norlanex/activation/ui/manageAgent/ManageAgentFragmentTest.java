/*
 * Drives the Manage Agents screens end to end inside a signed-in HomeActivity, with native
 * graphics so bitmaps are really drawn and saved. frame writes a PNG into the app's camera folder,
 * and capture clicks a button and runs the capture screen; agentCaptured chains these, writing
 * each frame before its capture, to fill the add form. verifiedAgent and the long test then finish
 * the OTP step by reading the code from target/sms. sheet, openRights and dialogText find the
 * bottom sheet and the dialog text that the list and the OTP screen show.
 */
package com.norlanex.activation.ui.manageAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlanex.activation.R;
import com.norlanex.activation.ui.manageAgent.add.SubAgentAddFragment;
import com.norlanex.activation.ui.manageAgent.status.AgentStatusFragment;
import com.norlanex.activation.ui.manageAgent.view.AgentActionListener;
import com.norlanex.activation.ui.manageAgent.view.ManageAgentFragment;
import com.norlanex.activation.ui.manageAgent.view.SubAgentAdapter;
import com.norlanex.core.model.SubAgentModel;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.ralnonex.tvsdk.TvTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Manage Agents from the home drawer: a sub-agent is added (live photo, voter card captured and
 * read, access right, the agent number's OTP; nine digits and a wrong OTP are refused), listed
 * back from its status, given a second right from its row, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageAgentFragmentTest {
    /**
     * Ten-digit number used by the main test. Dropping its first digit gives the nine-digit input
     * that must be refused, and it also names the SMS file target/sms/9000000004.txt.
     */
    private static final String AGENT = "9000000004";

    /** A camera frame: a face-like picture, with in its corner the QR code the OCR stand-in reads. */
    private static void frame(String name, String qr) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 640; x++) {
                // Integer division groups pixels into 10x10 blocks, so the pattern is drawn on a
                // 64x64 grid; for example, pixel (155, 210) lies in cell fx=15, fy=21.
                int fx = x / 10, fy = y / 10;
                // Dark cells are two blocks in rows 17–25 (columns 15–25 and 39–49), a bar in rows
                // 43–49 (columns 21–43) and side bands in columns 0–5 and 58–63; every other cell
                // gets the light tone.
                boolean dark = (fy > 16 && fy < 26 && (fx > 14 && fx < 26 || fx > 38 && fx < 50))
                        || (fy > 42 && fy < 50 && fx > 20 && fx < 44) || fx < 6 || fx > 57;
                bitmap.setPixel(x, y, dark ? Color.rgb(40, 30, 30) : Color.rgb(225, 190, 170));
            }
        }
        // With a null qr the picture has no code in it.
        if (qr != null) {
            // ZXing returns a 160x160 matrix with the code scaled to fit and its quiet margin
            // included.
            BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 160, 160);
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    // An offset of 480 puts the code in the bottom-right corner: 480 + 159 = 639,
                    // the last pixel of the 640-pixel picture.
                    bitmap.setPixel(480 + x, 480 + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // Each picture is saved as filesDir/camera/<name>.png; the tests use the names face1, doc1
        // and doc2.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera/" + name + ".png");
        // Creates the camera folder on the first call; later calls find it already there.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the QR pixels are kept exactly; the quality value of 100 has no
            // effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the capture screen the click starts (the engine's, in its class name) until it closes. */
    private static void capture(HomeActivity home, View button, String engine) throws Exception {
        button.performClick();
        // The screen is picked by its class name, "SBAFaceMatch" plus the engine suffix, for
        // example "SBAFaceMatchTS".
        TvTestSupport.capture(home, "SBAFaceMatch" + engine);
        // The home comes back to the front: the form picks up what was captured.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "capture"));
    }

    /** The rights sheet of the list's first agent, opened from its row. */
    private static ChipGroup openRights(Fragment manage, RecyclerView agents) throws InterruptedException {
        // The row is clicked only when no sheet is showing, so a second call in a row returns the
        // same sheet's chip group instead of opening another.
        if (sheet(manage) == null) {
            SignedInHome.await(() -> {
                // The list is measured and laid out by hand at 720x2560 so its rows exist as
                // children; the wait ends once exactly one row is there.
                agents.measure(0, 0);
                agents.layout(0, 0, 720, 2560);
                return agents.getChildCount() == 1;
            });
            agents.getChildAt(0).findViewById(R.id.tv_manage_access).performClick();
            SignedInHome.await(() -> sheet(manage) != null);
        }
        return sheet(manage).findViewById(R.id.cg_access_rights);
    }

    /** The edit or delete sheet the list opens over itself. */
    private static View sheet(Fragment manage) {
        // A sheet that is being removed counts as gone, so waits for a close end as soon as the
        // dismissal starts.
        Fragment sheet = manage.getChildFragmentManager().findFragmentByTag("fg_sub_agent_edit_bottom_sheet");
        return sheet == null || sheet.isRemoving() ? null : sheet.getView();
    }

    private static String dialogText() {
        // With no dialog, or a hidden one, the result is an empty string, so contains checks keep
        // waiting instead of failing.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) return "";
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Texts are joined with '|' in depth-first order, and subclasses such as Button and
        // EditText count as TextViews.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * The add form from the drawer's Manage Agents, with the agent's live photo and voter card
     * (front and back, their QR codes as the engine's OCR reads them) captured and read.
     */
    private static View agentCaptured(HomeActivity home, String engine, String front, String back) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before any capture starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fixed last-known GPS fix (18.52, 73.85) is set, so the form has a location to read.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Opens the drawer entry by its key and waits for the agent list to be shown.
        SignedInHome.openFromDrawer(home, "390");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof ManageAgentFragment);
        View list = SignedInHome.shownIn(home).requireView();
        TextView message = list.findViewById(R.id.tvMessage);
        // The "no agents" message must show first, so each test starts from an empty list.
        SignedInHome.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.msg_sub_agent_availble), message.getText().toString());

        list.findViewById(R.id.fabAddAgent).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof SubAgentAddFragment);
        Fragment add = SignedInHome.shownIn(home);
        SignedInHome.await(() -> add.getView() != null);
        View form = add.requireView();
        ((Spinner) form.findViewById(R.id.spinnerPoaType)).setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The live frame is the card's front picture (the stand-ins compare whole pictures).
        frame("face1", front);
        // The live photo gets the same picture as the card front.
        capture(home, form.findViewById(R.id.rlSelfiCamera), engine);
        frame("doc1", front);
        capture(home, form.findViewById(R.id.ivPoaDocFront), engine);
        frame("doc2", back);
        capture(home, form.findViewById(R.id.ivPoaDocBack), engine);
        // The name field is filled from the front code, which works with both the key=value and
        // the JSON formats used by the tests.
        assertEquals("Meera Iyer", ((EditText) form.findViewById(R.id.etSubAgentName)).getText().toString());
        return form;
    }

    /** The agent's number, then the OTP it got, to the status screen's success. */
    private static void verifiedAgent(HomeActivity home, View form, String agent) throws Exception {
        ((EditText) form.findViewById(R.id.etAgentMobileNo)).setText(agent);
        // The old SMS file is removed so the wait below passes only for the OTP sent in this run.
        Files.deleteIfExists(Paths.get("target/sms", agent + ".txt"));
        form.findViewById(R.id.btnNext).performClick();
        // Next opens the OTP sheet tagged "subagent" and sends the code to the SMS file.
        SignedInHome.await(() -> home.getSupportFragmentManager().findFragmentByTag("subagent") != null);
        SignedInHome.await(() -> Files.exists(Paths.get("target/sms", agent + ".txt")));
        View sheet = home.getSupportFragmentManager().findFragmentByTag("subagent").requireView();
        ((EditText) sheet.findViewById(R.id.etVerifyOtp)).setText(new String(Files.readAllBytes(Paths.get("target/sms", agent + ".txt")),
                StandardCharsets.UTF_8).replaceAll("\\D", ""));
        // The OTP is the SMS text with every non-digit removed.
        sheet.findViewById(R.id.btnVerifyOtp).performClick();
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AgentStatusFragment);
        assertEquals(home.getString(R.string.message_add_agent_success),
                ((TextView) SignedInHome.shownIn(home).requireView().findViewById(R.id.tvMessage)).getText().toString());
    }

    /** An agent listed without a number (a null MSISDN): its row's edit and delete icons don't crash the list. */
    @Test
    public void rowOfAnAgentWithoutANumberTakesEditAndDelete() {
        // Gson builds a model whose MSISDN is explicitly null.
        SubAgentModel agent = new com.google.gson.Gson().fromJson("{\"MSISDN\":null,\"Name\":\"Meera Iyer\"}", SubAgentModel.class);
        StringBuilder asked = new StringBuilder();
        // A dynamic proxy records the name of every listener method called, each followed by a
        // space, and returns null.
        AgentActionListener listener = (AgentActionListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AgentActionListener.class}, (proxy, method, args) -> {
                    asked.append(method.getName()).append(' ');
                    return null;
                });
        SubAgentAdapter adapter = new SubAgentAdapter(new java.util.ArrayList<>(java.util.List.of(agent)), listener);
        // The parent is a FrameLayout under the app theme, so the row's themed attributes resolve
        // when it is inflated; 0 is the view type.
        SubAgentAdapter.SubAgentViewHolder row = adapter.createViewHolder(
                new android.widget.FrameLayout(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
        // Binds position 0, the null-number agent, before its icons are clicked.
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ivEdit).performClick();
        row.itemView.findViewById(R.id.ivDelete).performClick();
        // Edit and then delete each reached the listener once, in click order.
        assertEquals("openAgentByMsisdn showDeleteBottomSheet ", asked.toString());
    }

    /** A retailer of a TrustVision circle: the agent's live photo and voter card go through TrustVision. */
    @Test
    public void trustVisionRetailersSubAgentIsAdded() throws Exception {
        // Signs in as a retailer given by number instead of the default one.
        HomeActivity home = SignedInHome.open("9876500051");
        // The "TS" engine reads key=value pairs separated by ';', while the other test gives the
        // "Hyper" engine JSON.
        View form = agentCaptured(home, "TS", "name=Meera Iyer;id=MHV7654321;date_of_birth=01/01/1990",
                "id=MHV7654321;address=12 MG Road, Pune");
        ((ChipGroup) form.findViewById(R.id.cg_access_rights)).getChildAt(0).performClick();
        // Uses a different agent number from AGENT and goes on to the success screen.
        verifiedAgent(home, form, "9000000024");
    }

    @Test
    public void subAgentAddedWithItsOtpIsListed() throws Exception {
        HomeActivity home = SignedInHome.open();
        View form = agentCaptured(home, "Hyper", "{\"type\":\"voterid_front\",\"name\":\"Meera Iyer\",\"voterid\":\"MHV1234567\",\"dob\":\"01/01/1990\"}",
                "{\"type\":\"voterid_back\"}");

        ChipGroup rights = form.findViewById(R.id.cg_access_rights);
        // Gives the first right; at this point it is the only checked chip.
        rights.getChildAt(0).performClick();
        EditText number = form.findViewById(R.id.etAgentMobileNo);
        // Nine digits keep Next disabled.
        number.setText(AGENT.substring(1));
        assertFalse(form.findViewById(R.id.btnNext).isEnabled());
        number.setText(AGENT);
        // The old SMS file is removed so the wait only passes for this run's OTP.
        Files.deleteIfExists(Paths.get("target/sms", AGENT + ".txt"));
        form.findViewById(R.id.btnNext).performClick();

        SignedInHome.await(() -> home.getSupportFragmentManager().findFragmentByTag("subagent") != null);
        SignedInHome.await(() -> Files.exists(Paths.get("target/sms", AGENT + ".txt")));
        String otp = new String(Files.readAllBytes(Paths.get("target/sms", AGENT + ".txt")), StandardCharsets.UTF_8)
                .replaceAll("\\D", "");
        View sheet = home.getSupportFragmentManager().findFragmentByTag("subagent").requireView();
        EditText otpField = sheet.findViewById(R.id.etVerifyOtp);
        // A wrong OTP is made from the first four digits with the fourth changed by one, wrapping
        // 9 to 0: "4829" becomes "4820" and "1234" becomes "1235". This needs an OTP of at least
        // four digits.
        otpField.setText(otp.substring(0, 3) + (otp.charAt(3) == '9' ? '0' : (char) (otp.charAt(3) + 1)));
        sheet.findViewById(R.id.btnVerifyOtp).performClick();
        // Waits for the dialog to show "Invalid OTP", then dismisses it so the next verify click
        // reaches the sheet.
        SignedInHome.await(() -> dialogText().contains("Invalid OTP"));
        ShadowDialog.getLatestDialog().dismiss();
        // The real OTP now passes, which leads to the status screen.
        otpField.setText(otp);
        sheet.findViewById(R.id.btnVerifyOtp).performClick();

        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AgentStatusFragment);
        View status = SignedInHome.shownIn(home).requireView();
        assertEquals(home.getString(R.string.message_add_agent_success),
                ((TextView) status.findViewById(R.id.tvMessage)).getText().toString());

        // Back from the status: the list it was added from, listing the new agent.
        home.onBackPressed();
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof ManageAgentFragment
                && SignedInHome.shownIn(home).getView() != null);
        RecyclerView agents = SignedInHome.shownIn(home).requireView().findViewById(R.id.rcAgentList);
        // Waits for an adapter holding exactly one agent before laying out the rows.
        SignedInHome.await(() -> agents.getAdapter() != null && agents.getAdapter().getItemCount() == 1);
        agents.measure(0, 0);
        agents.layout(0, 0, 720, 2560);
        assertEquals(AGENT, ((TextView) agents.getChildAt(0).findViewById(R.id.tvAgentMsisdn)).getText().toString());
        assertEquals("Meera Iyer", ((TextView) agents.getChildAt(0).findViewById(R.id.tvAgentName)).getText().toString());

        // A second right given from its row's access sheet.
        Fragment manage = SignedInHome.shownIn(home);
        // The first call opens the sheet; exactly one right is checked, the one given on the add
        // form.
        assertEquals(1, openRights(manage, agents).getCheckedChipIds().size());
        ChipGroup given = openRights(manage, agents);
        // Clicks whichever of the first two chips is not yet checked: chip 1 if chip 0 is checked,
        // otherwise chip 0, so a second right is added.
        given.getChildAt(given.getCheckedChipIds().contains(given.getChildAt(0).getId()) ? 1 : 0).performClick();
        // The current adapter is kept so a refetch can be told apart by its new adapter.
        RecyclerView.Adapter<?> listed = agents.getAdapter();
        sheet(manage).findViewById(R.id.btn_save_changes).performClick();
        // The save is confirmed only by the custom toast text.
        SignedInHome.await(() -> ShadowToast.showedCustomToast("access updated successfully", R.id.tvToastText));
        // The list is fetched again (a new adapter) before the row is opened once more.
        SignedInHome.await(() -> sheet(manage) == null && agents.getAdapter() != listed);
        // The reopened row now has two checked rights.
        assertEquals(2, openRights(manage, agents).getCheckedChipIds().size());
        // The cross closes the sheet without changes.
        sheet(manage).findViewById(R.id.ibCross).performClick();
        SignedInHome.await(() -> sheet(manage) == null);

        // Deleted again from its row: the list is empty once more.
        agents.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // The delete sheet is ready once its delete button is present.
        SignedInHome.await(() -> sheet(manage) != null && sheet(manage).findViewById(R.id.btn_delete) != null);
        sheet(manage).findViewById(R.id.btn_delete).performClick();
        // The message view is looked up again from the list fragment.
        TextView none = manage.requireView().findViewById(R.id.tvMessage);
        // The delete is done once the sheet is gone and the "no agents" message shows again.
        SignedInHome.await(() -> none.getVisibility() == View.VISIBLE && sheet(manage) == null);
        assertEquals(home.getString(R.string.msg_sub_agent_availble), none.getText().toString());
        // Back leaves Manage Agents, and the test waits until the dashboard has loaded again.
        home.onBackPressed();
        SignedInHome.await(() -> SignedInHome.dashboardLoaded(home));
    }
}
