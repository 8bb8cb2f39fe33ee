package com.evlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.data.models.EVerificationSession;
import com.evlatix.declaration.DeclarationFragment;
import com.evlatix.documents.DocumentInfoFragment;
import com.evlatix.businessdetails.EVAffidavitDocFragment;
import com.evlatix.businessdetails.EVBusinessRegFragment;
import com.evlatix.businessdetails.EVGSTINDocFragment;
import com.evlatix.businessdetails.EVPANDocFragment;
import com.evlatix.posaddress.PosEVShopLocalAddressFragment;
import com.evlatix.posaddress.permanent.PosPermanentAddressFragment;
import com.evlatix.proofdetails.EVerificationIdentityFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.camera.utility.EVCameraActivity;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.secugen.rdservice.RDServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A retailer (a proprietorship) whose POS e-verification is pending starts it from the profile:
 * consent, documents, the identity proof (live photo, Aadhaar pages, number), the business
 * registration, PAN (a short one refused), GSTIN (or, skipped, an affidavit), the shop and
 * local address (the shop's, or another with its proof's two pages) with the POS biometric, then the permanent address and the submit, which the
 * stand-in server keeps PV_PENDING; the app then reports that status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EVerificationActivityTest {
    private Application app;
    private EVerificationActivity activity;
    private ActivityController<EVerificationActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Screens wait a little before they load (coroutine delays): the clock moves on too.
        SignedInHome.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.posAddressVerificationContainer);
    }

    /**
     * A camera frame for the HyperVerge stand-in: a dark picture with, in its corner, the QR code
     * that its OCR reads. The stand-in compares whole pictures, so this dark one also passes for the
     * customer's face against the plain eKYC photo on record.
     */
    private void frame(String name, String qr) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 20, 20));
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getFilesDir(), "camera/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void assertToast(int message) throws InterruptedException {
        await(() -> ShadowToast.showedCustomToast(app.getString(message), R.id.tvToastText));
    }

    private static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** What choosing an entry of a drop-down does: its text, then the screen's item listener. */
    private void pick(AutoCompleteTextView field, int position) {
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setAdapter(field.getAdapter());
        field.setText(field.getAdapter().getItem(position).toString(), false);
        field.getOnItemClickListener().onItemClick(list, field, position, position);
    }

    /** The view of a list's entry, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View cell(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A document's first page from the EV camera (a plain page), taken in when the step resumes. */
    private void capturePage(RecyclerView docs) throws InterruptedException {
        // The page tile's camera, as the list lays it out for a user to tap.
        await(() -> docs.getChildCount() > 0 && docs.getChildAt(0).findViewById(R.id.imgCamera).getHeight() > 0);
        docs.getChildAt(0).findViewById(R.id.imgCamera).performClick();
        Intent cameraStart = shadowOf(activity).getNextStartedActivity();
        EVCameraActivity camera = Robolectric.buildActivity(EVCameraActivity.class, cameraStart).setup().get();
        Bitmap page = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.LTGRAY);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", page));
        assertTrue(camera.isFinishing());
        controller.pause().resume();
        await(() -> cell(docs, 0).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
        // The photo's zoom icon shows as the list lays it out.
        await(() -> docs.getChildAt(0).findViewById(R.id.imgZoom).getHeight() > 0);
    }

    private void click(int id) {
        current().requireView().findViewById(id).performClick();
    }

    @Test
    public void retailerVerifiesThePosFromTheProfile() throws Exception {
        verifyThePos("9876500042", false, false);
    }

    /**
     * The card's pages carry no number: the retailer types it, and that number goes on to the
     * business registration. (Runs before the test above submits this retailer's verification.)
     */
    @Test
    public void aadhaarNumberIsTypedWhenTheCardHasNone() throws Exception {
        verifyThePos("9876500042", false, true);
    }

    /**
     * A retailer of a TrustVision circle: the identity step's live photo and Aadhaar pages, and the
     * PAN, go through TrustVision's screens; the eKYC photo is matched there too. It has no GSTIN.
     */
    @Test
    public void trustVisionRetailerVerifiesThePos() throws Exception {
        verifyThePos("9876500052", true, false);
    }

    /**
     * A TrustVision camera frame: the POS's face as its Aadhaar record has it (a 4 x 4 checker, which
     * the stand-in's face match compares by its pattern), with the card's QR code in a corner, if any.
     */
    private void face(String name, String qr) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 640; y++) for (int x = 0; x < 640; x++) bitmap.setPixel(x, y, (x / 160 + y / 160) % 2 == 0 ? Color.BLACK : Color.WHITE);
        BitMatrix matrix = qr == null ? null : new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 100, 100);
        for (int y = 0; matrix != null && y < 100; y++) for (int x = 0; x < 100; x++) bitmap.setPixel(540 + x, 540 + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = new File(app.getFilesDir(), "camera/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the camera: HyperVerge's capture runs inside the app; TrustVision's opens the SDK's screen. */
    private void capture(View camera, boolean trustVision) throws Exception {
        if (trustVision) com.ralnonex.tvsdk.TvTestSupport.loaded();
        camera.performClick();
        if (trustVision) com.ralnonex.tvsdk.TvTestSupport.sdkCapture(activity);
    }

    /** The retailer starts the e-verification from the profile: its consent, then the documents list. */
    private void start(String retailer) throws Exception {
        HomeActivity home = SignedInHome.open(retailer);
        SignedInHome.openFromDrawer(home, "209");
        await(() -> SignedInHome.profileLoaded(home));
        View start = home.findViewById(com.norlanex.smartret.R.id.btn_e_verification);
        await(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        while (!String.valueOf(started.getComponent()).contains(EVerificationActivity.class.getName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(EVerificationActivity.class, started).setup();
        activity = controller.get();

        assertTrue(current() instanceof DeclarationFragment);
        assertFalse(current().requireView().findViewById(R.id.btnContinue).isEnabled());
        click(R.id.cbCustomerDeclaration);
        click(R.id.btnContinue);
        assertTrue(current() instanceof DocumentInfoFragment);
    }

    /** A retailer lacking a business document downloads the affidavit form there: a PDF, opened in a viewer. */
    @Test
    public void affidavitFormIsDownloaded() throws Exception {
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), new android.content.pm.ResolveInfo());
        start("9876500042");
        click(R.id.rl_affidavit);
        File pdf = new File(com.norlanex.core.utils.FileUtils.getPdfPath("DA_Affidavit", app));
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        while (!"application/pdf".equals(opened.getType())) opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    private void verifyThePos(String retailer, boolean trustVision, boolean typed) throws Exception {
        // The stand-in server has this retailer's e-verification pending submission.
        start(retailer);
        click(R.id.btnProceed);
        assertTrue(current() instanceof EVerificationIdentityFragment);
        assertTrue(EVerificationSession.getInstance().isProcessStarted());

        if (trustVision) {
            // The live frame is the POS's face; the card's front shows it with the card's QR code.
            face("face1", null);
            face("doc1", "id=456745674566;name=Anil Kamat");
            frame("doc2", "id=456745674566;address=7, 18th June Road, Altinho, Panaji;pincode=403001");
        } else {
            // The live frame is the card's front picture (the stand-in compares whole pictures).
            String front = "{\"type\": \"aadhaar_front_bottom\", " + (typed ? "" : "\"aadhaar\": \"123412341234\", ") + "\"name\": \"Ravi Kumar\"}";
            frame("face1", front);
            frame("doc1", front);
            frame("doc2", "{\"type\": \"aadhaar_back\", \"pin\": \"411001\"}");
        }
        capture(current().requireView().findViewById(R.id.layoutLivePhoto).findViewById(R.id.imgCamera), trustVision);
        await(() -> current().requireView().findViewById(R.id.layoutLivePhoto).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
        capture(current().requireView().findViewById(R.id.layoutAdharFrontPhoto).findViewById(R.id.imgCamera), trustVision);
        await(() -> current().requireView().findViewById(R.id.layoutAdharFrontPhoto).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
        capture(current().requireView().findViewById(R.id.layoutAdharBackPhoto).findViewById(R.id.imgCamera), trustVision);
        // Both pages read, the number comes from the card's QR code.
        EditText number = current().requireView().findViewById(R.id.edtAdharNumber);
        if (typed) {
            // A code without one: the retailer is asked for it and types it in the field.
            await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    app.getString(R.string.pos_verification_we_couldnt_fetch_detail)) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(number.isShown() && number.isEnabled());
            number.setText("123412341234");
        }
        await(() -> number.length() == 14);
        assertEquals(trustVision ? "4567-4567-4566" : "1234-1234-1234", number.getText().toString());
        await(() -> current().requireView().findViewById(R.id.btnContinue).isEnabled()
                && current().requireView().findViewById(R.id.btnContinue).getHeight() > 0);
        click(R.id.btnContinue);
        // A proprietorship is no individual: its business registration (a document, its number and page) first.
        await(() -> current() instanceof EVBusinessRegFragment);
        if (typed) return;
        View registration = current().requireView();
        pick(all(registration, AutoCompleteTextView.class).get(0), 1);
        assertEquals("Udyam Certificate", all(registration, AutoCompleteTextView.class).get(0).getText().toString());
        capturePage(registration.findViewById(R.id.rvBusinessDetailsDoc));
        ((EditText) registration.findViewById(R.id.etDocId)).setText("UDYAMMH260012345");
        click(R.id.btnContinue);
        await(() -> current() instanceof EVPANDocFragment);

        // The card is misread to nine characters: refused; a retake reads all ten.
        frame("doc3", trustVision ? "id=ABCDE1234" : "{\"type\": \"pan\", \"panNo\": \"ABCDE1234\"}");
        frame("doc4", trustVision ? "id=ABCDE1234F" : "{\"type\": \"pan\", \"panNo\": \"ABCDE1234F\"}");
        View panPhoto = current().requireView().findViewById(R.id.imgPanPhoto);
        capture(panPhoto.findViewById(R.id.imgCamera), trustVision);
        EditText pan = current().requireView().findViewById(R.id.etPanId);
        await(() -> "ABCDE1234".contentEquals(pan.getText()));
        click(R.id.btnContinue);
        assertToast(R.string.error_msg_enter_valid_pan_number);
        assertTrue(current() instanceof EVPANDocFragment);
        panPhoto.findViewById(R.id.imgDelete).performClick();
        capture(panPhoto.findViewById(R.id.imgCamera), trustVision);
        await(() -> "ABCDE1234F".contentEquals(pan.getText()));
        click(R.id.btnContinue);
        // Then its GSTIN, with the certificate's page; the TrustVision retailer has none and skips
        // it for an affidavit's page.
        await(() -> current() instanceof EVGSTINDocFragment);
        if (trustVision) {
            find(current().requireView(), app.getString(R.string.pos_verification_skip_for_now)).performClick();
            await(() -> current() instanceof EVAffidavitDocFragment);
            capturePage(current().requireView().findViewById(R.id.rvAffidavitDocs));
        } else {
            capturePage(current().requireView().findViewById(R.id.rvGstInDocs));
            ((EditText) current().requireView().findViewById(R.id.etGstIn)).setText("27ABCDE1234F1Z5");
        }
        click(R.id.btnContinue);
        await(() -> current() instanceof PosEVShopLocalAddressFragment);
        // The shop address step loads the circle's document config, then the address on record.
        await(() -> find(current().requireView(), trustVision ? "Shop 2, Mandovi Plaza" : "Shop 4, Sai Complex") != null);
        assertTrue(find(current().requireView(), trustVision ? "403001" : "411001") != null);
        // The pin code on record fills state, district and city.
        await(() -> find(current().requireView(), trustVision ? "Goa" : "Maharashtra") != null);
        View step = current().requireView();
        all(step, TextInputEditText.class).get(3).setText("Opp. Post Office");
        // The shop's proof: a document type, then its page from the camera.
        AutoCompleteTextView shopDocType = all(step, AutoCompleteTextView.class).get(3);
        pick(shopDocType, 0);
        capturePage(all(step, RecyclerView.class).get(0));
        // The TrustVision retailer's local address is the shop's.
        if (trustVision) all(step, android.widget.CheckBox.class).get(0).performClick();
        // Continue: the retailer's fingerprint (the RD service stand-in) fetches the eKYC, whose photo
        // is matched with the live one; then the permanent address.
        java.util.List<AppCompatButton> buttons = all(step, AppCompatButton.class);
        // The first tap opens the local address form (filled as the shop's, if the same); the second goes on.
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (!trustVision) {
            // The other retailer lives elsewhere in Mumbai: its address, and its electricity bill's two pages.
            java.util.List<TextInputEditText> local = all(step, TextInputEditText.class);
            AutoCompleteTextView district = all(step, AutoCompleteTextView.class).get(5);
            // A local pin code fills its district; changed to one the lookup doesn't know, it is
            // refused (after its retries) and the district emptied; then the address's own.
            local.get(9).setText("411001");
            await(() -> "Pune".contentEquals(district.getText()));
            local.get(9).setText("411038");
            await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    app.getString(R.string.message_data_validation)) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            await(() -> district.length() == 0);
            String[] address = {"Flat 7, Sea View", "Marine Drive", "Fort", "Near Churchgate", "400001"};
            for (int i = 0; i < 5; i++) local.get(5 + i).setText(address[i]);
            await(() -> find(step, "Mumbai") != null);
            pick(all(step, AutoCompleteTextView.class).get(7), 1);
            frame("doc5", "bill page 1");
            frame("doc6", "bill page 2");
            RecyclerView pages = all(step, RecyclerView.class).get(1);
            pages.getChildAt(0).findViewById(R.id.imgCamera).performClick();
            await(() -> cell(pages, 0).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
            pages.getChildAt(1).findViewById(R.id.ivAddImage).performClick();
            await(() -> cell(pages, 1).findViewById(R.id.rlImage) != null);
        }
        buttons.get(buttons.size() - 1).performClick();
        await(() -> {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            if (request != null && String.valueOf(request.intent.getAction()).startsWith("in.gov.uidai.rdservice")) {
                Activity rd = Robolectric.buildActivity(RDServiceActivity.class, new Intent(request.intent)).create().get();
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rd).getResultIntent());
            }
            return current() instanceof PosPermanentAddressFragment;
        });
        assertTrue(current() instanceof PosPermanentAddressFragment);

        // The permanent address comes from the eKYC; the father's name is typed, then the submit.
        View permanent = current().requireView();
        findView(permanent, EditText.class).setText("Mohan Rao");
        findView(permanent, AppCompatButton.class).performClick();
        await(() -> "PV_PENDING".equals(PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS", "")));
        assertEquals("PV_PENDING", SmartUser.getInstance().getEVerificationStatusPos());
        // The stand-in holds the other local address's second page.
        Object held = ClassLoader.getSystemClassLoader().loadClass("stubserver.Data").getMethod("get", String.class).invoke(null, "ekyc");
        assertTrue(trustVision || String.valueOf(held).contains("LOCAL_ADD_PROOF2.jpeg"));
    }

    /** After a restart the user type comes from the settings, not the empty in-memory field. */
    @Test
    public void ekycEnabledReadsTheStoredUserType() throws Exception {
        SmartUser.getInstance().setUserType("RET");
        PrefsManager.getInstance().putString("SP_PROFILE_EV_STATUS_POS", "DA_VERIFIED");
        java.lang.reflect.Field userType = SmartUser.class.getDeclaredField("userType");
        userType.setAccessible(true);
        userType.set(SmartUser.getInstance(), null);
        assertTrue(SmartUser.getInstance().isUserEkycEnabled());
        PrefsManager.getInstance().putString("SP_PROFILE_EV_STATUS_POS", null);
    }

    @Test
    public void invalidGstinIsRefused() throws Exception {
        SmartUser.getInstance().setUserType("RET");
        PrefsManager.getInstance().putString("SP_PROFILE_EV_STATUS_POS", "SUBMISSION_PENDING");
        activity = Robolectric.buildActivity(EVerificationActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.posAddressVerificationContainer, EVGSTINDocFragment.Companion.create()).commitNow();
        // 15 characters, but not the Z that a GSTIN has in its 14th place.
        ((EditText) current().requireView().findViewById(R.id.etGstIn)).setText("27ABCDE1234F1Y6");
        assertEquals(app.getString(R.string.error_msg_enter_valid_gstin_number),
                ((TextInputLayout) current().requireView().findViewById(R.id.tilGstIn)).getError().toString());
        click(R.id.btnContinue);
        assertToast(R.string.error_msg_enter_valid_gstin_number);
        assertTrue(current() instanceof EVGSTINDocFragment);
    }

    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
