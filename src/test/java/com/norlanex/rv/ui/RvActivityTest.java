package com.norlanex.rv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.core.custom.CustomProgressDialog;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.rv.R;
import com.norlanex.rv.data.RvSessionStore;
import com.norlanex.rv.ui.declaration.customer.FragmentRVCustomerDeclaration;
import com.norlanex.rv.ui.declaration.pos.FragmentRVPosDeclaration;
import com.norlanex.rv.ui.document.poi.FragmentRVPoiDocument;
import com.norlanex.rv.ui.ekyc.customer.FragmentCustomerBiometricRV;
import com.norlanex.rv.ui.ekyc.customerauthentication.FragmentCustomerPhotoEkycRv;
import com.norlanex.rv.ui.ekyc.customerauthentication.ViewModelCustomerPhotoEkycRv;
import com.norlanex.rv.ui.ekyc.pos.FragmentPosBiometricRV;
import com.norlanex.rv.ui.ekyc.order.FragmentRvEkycCafStatus;
import com.norlanex.ekyc.device.BiometricSdk;
import com.secugen.rdservice.RDServiceActivity;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Document-photo reverification as the home screen's services sheet starts it: the customer's
 * number is checked and its OTP verified (nine digits and a wrong OTP refused), the document and
 * photos taken, both declarations made with the POS OTP, the CAF form's number shown, and the
 * number listed in the drawer's My Reverification report. eKYC reverification from the same sheet:
 * the customer's declaration (read in the Hindi the customer picks), Aadhaar and fingerprint,
 * live photo, the POS's declaration and fingerprint, and the CAF form's number shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RvActivityTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String otpSentTo(String msisdn, long after) throws Exception {
        java.nio.file.Path sms = Paths.get("target/sms/" + msisdn + ".txt");
        idleUntil(() -> Files.exists(sms) && sms.toFile().lastModified() >= after);
        return new String(Files.readAllBytes(sms)).replaceAll("\\D", "");
    }

    /** The customer's number typed and sent, then the OTP the customer got. */
    private static void customerVerified(RvActivity activity, String customer) throws Exception {
        View submit = activity.findViewById(R.id.btnRvSubmit);
        ((TextInputLayout) activity.findViewById(R.id.tilEnterMobileNumber)).getEditText().setText(customer);
        idleUntil(submit::isEnabled);
        long sent = System.currentTimeMillis() - 1000;
        submit.performClick();
        String otp = otpSentTo(customer, sent);
        idleUntil(() -> !submit.isEnabled());
        ((TextInputLayout) activity.findViewById(R.id.tilEnterOtp)).getEditText().setText(otp);
        idleUntil(submit::isEnabled);
        submit.performClick();
    }

    private static Fragment shown(RvActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Whether the loader (CustomProgressDialog, which the user cannot dismiss) is up. */
    private static boolean loading() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (dialog instanceof CustomProgressDialog && dialog.isShowing()) return true;
        return false;
    }

    /** The step shown and any alert over it, for the failure messages. */
    private static String screen(RvActivity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return shown(activity) + (dialog != null && dialog.isShowing() ? " / " + texts(dialog.getWindow().getDecorView()) : "");
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all += texts(((android.view.ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    // What the capture screens leave behind: the picture file under the name the screen asks for.
    private static void captured(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A signed-in retailer of circle 13 on the home screen, as the login leaves the settings. */
    public static HomeActivity signedInHome() {
        PrefsManager prefs = PrefsManager.getInstance();
        // The app's preferences outlive each test: what an earlier login stored goes first.
        prefs.clearAll();
        prefs.setString("enc_key", "YOUR_ENC_KEY");
        prefs.setString("menuList", "[{\"id\":\"200\",\"caption\":\"Dashboard\",\"isNew\":\"N\"},"
                + "{\"id\":\"398\",\"caption\":\"My Reverification\",\"isNew\":\"N\"}]");
        prefs.setString("post_to_pre_allow", "RCH,PREEKYCNormalCYN,PREDKYCNormalCYN,PREEKYCMNP");
        prefs.setBoolean("SP_TAFCOF_ENABLE_CIRCLE", true);
        prefs.setBoolean("SP_RECH_REVAP_ENABLE", true);
        prefs.setString("SP_PROFILE_EV_STATUS_POS", "Verified");
        prefs.setString("term_code", "T13");
        prefs.setString("SP_RAZORPAY_KEY_ID", "rzp_test_stub");
        prefs.setString("SP_RAZORPAY_RETRY_DELAY_IN_SECONDS", "0");
        prefs.setString("pos_address", "{\"retailerAddressLine1\":\"1 Main Road\",\"retailerCityTownVillage\":\"Pune\","
                + "\"retailerPinCode\":\"411001\",\"retailerState\":\"MH\"}");
        SmartUser user = SmartUser.getInstance();
        user.setLoginMsisdnNumber("9876543210");
        user.setLoginNumber("9876543210");
        user.setUserType("RET");
        user.setUserCircle("13");
        user.setPosCode("P1001");
        user.setPosName("Sharma Mobile Point");
        user.setLoginTime(System.currentTimeMillis());
        user.getAddOnUser().setMsisdnPrimary("9876543210");
        user.getAddOnUser().setBrandPrimary("voda");
        user.getAddOnUser().setCirclePrimary("13");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void documentReverificationEndsWithItsCafNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = signedInHome();

        // Services on the dashboard, then the document reverification row of its sheet.
        idleUntil(() -> home.findViewById(com.norlanex.smartret.R.id.rl_services) != null);
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("services") != null);
        Fragment services = home.getSupportFragmentManager().findFragmentByTag("services");
        services.requireView().findViewById(com.norlanex.smartret.R.id.rlTafcopRv).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RvActivity.class.getName(), started.getComponent().getClassName());
        RvActivity activity = Robolectric.buildActivity(RvActivity.class, started).setup().get();
        View submit = activity.findViewById(R.id.btnRvSubmit);

        // The customer's number (checked for reverification; nine digits can't ask for an OTP),
        // then the OTP sent to it (a wrong one is refused).
        String customer = "9000000005";
        EditText number = ((TextInputLayout) activity.findViewById(R.id.tilEnterMobileNumber)).getEditText();
        number.setText(customer.substring(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(submit.isEnabled());
        number.setText(customer);
        idleUntil(submit::isEnabled);
        long sent = System.currentTimeMillis() - 1000;
        submit.performClick();
        String otp = otpSentTo(customer, sent);
        idleUntil(() -> !submit.isEnabled());
        EditText otpField = ((TextInputLayout) activity.findViewById(R.id.tilEnterOtp)).getEditText();
        otpField.setText((char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1));
        String invalid = activity.getString(R.string.rv_invalid_otp);
        idleUntil(() -> shows(activity.getWindow().getDecorView(), invalid));
        assertTrue(shows(activity.getWindow().getDecorView(), invalid));
        assertFalse(submit.isEnabled());
        otpField.setText(otp);
        idleUntil(submit::isEnabled);
        submit.performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVPoiDocument);
        assertEquals(customer, RvSessionStore.INSTANCE.getMsisdn());

        // The document and the customer's declaration, then the POS declaration with the POS photo and OTP.
        documentAndCustomersDeclaration(activity, customer);
        // No POS photo taken yet: refused.
        ((CheckBox) activity.findViewById(R.id.cbPosDeclaration)).setChecked(true);
        activity.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("Please capture POS live photo", texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).trim());
        posPhotoAndOtpToCafNumber(activity, "9876543210");

        // Back home, the drawer's My Reverification lists it under the document-photo tab.
        activity.findViewById(R.id.goBackHomeBtn).performClick();
        ExpandableListView drawer = home.findViewById(com.norlanex.smartret.R.id.lv_nav_item);
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        idleUntil(() -> home.findViewById(R.id.tab) != null);
        TabLayout tabs = home.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        // The list stands below the tabs.
        int[] tabsAt = new int[2], rowsAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        rows.getLocationInWindow(rowsAt);
        assertTrue(rowsAt[1] >= tabsAt[1] + tabs.getHeight() && tabs.getHeight() > 0);
        // (The list shows the first tab's rows until the selected tab's arrive.)
        idleUntil(() -> listed(rows).contains(customer + " SUBMITTED;"));
        assertTrue(listed(rows), listed(rows).contains(customer + " SUBMITTED;"));
    }

    /**
     * The signed-in retailer re-verifies the number by documents from the home screen's services
     * sheet: its OTP, a voter card's pages and the customer's photo, both declarations with the
     * POS's photo and OTP; back home from the CAF form's number, which it returns.
     */
    public static String reverifiedByDocuments(HomeActivity home, String customer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("services") != null);
        home.getSupportFragmentManager().findFragmentByTag("services").requireView().findViewById(com.norlanex.smartret.R.id.rlTafcopRv).performClick();
        RvActivity activity = Robolectric.buildActivity(RvActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        customerVerified(activity, customer);
        idleUntil(() -> shown(activity) instanceof FragmentRVPoiDocument);
        documentAndCustomersDeclaration(activity, customer);
        String caf = posPhotoAndOtpToCafNumber(activity, SmartUser.getInstance().getLoginMsisdnNumber());
        activity.findViewById(R.id.goBackHomeBtn).performClick();
        return caf;
    }

    /**
     * The document: its type and number, both sides and the customer's live photo; then the
     * customer's declaration, on to the POS declaration.
     * (Robolectric's spinner reports a selection without its view: the selection is made first,
     * then reported as the framework does.)
     */
    private static void documentAndCustomersDeclaration(RvActivity activity, String customer) throws Exception {
        Spinner documents = activity.findViewById(R.id.sp_poi_type);
        AdapterView.OnItemSelectedListener selection = documents.getOnItemSelectedListener();
        documents.setOnItemSelectedListener(null);
        documents.setSelection(1);
        selection.onItemSelected(documents, documents, 1, 1);
        documents.setOnItemSelectedListener(selection);
        shadowOf(Looper.getMainLooper()).idle();
        for (String picture : new String[] {"Rv_Poi1_", "Rv_Poi2_", "Img_cust"}) {
            captured(CameraFileUtils.getApplicationMemoryPath(activity.getApplication()) + File.separator + picture + customer + ".png");
        }
        ((EditText) activity.findViewById(R.id.et_doc_id)).setText("ABC1234567");
        activity.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVCustomerDeclaration);
        ((CheckBox) activity.findViewById(R.id.cbCustomerDeclaration)).setChecked(true);
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVPosDeclaration);
    }

    /** The POS declaration with the POS's photo and OTP: the CAF form goes to the server, and the number it shows is returned. */
    private static String posPhotoAndOtpToCafNumber(RvActivity activity, String retailer) throws Exception {
        captured(CameraFileUtils.getDocumentDir(activity.getApplication()) + File.separator + "Img_agent" + retailer + ".png");
        long sent = System.currentTimeMillis() - 1000;
        activity.findViewById(R.id.tvResendOtp).performClick();
        String posOtp = otpSentTo(retailer, sent);
        ((CheckBox) activity.findViewById(R.id.cbPosDeclaration)).setChecked(true);
        EditText posOtpField = activity.findViewById(R.id.etEnterOtp);
        // The field opens for typing after the login's manual-entry delay.
        idleUntil(posOtpField::isEnabled);
        assertTrue(posOtpField.isShown() && posOtpField.getWidth() > 0);
        posOtpField.setText(posOtp);
        activity.findViewById(R.id.btnVerifyOtp).performClick();
        idleUntil(() -> activity.findViewById(R.id.referenceNumber) != null
                && ((TextView) activity.findViewById(R.id.referenceNumber)).getText().length() > 0);
        String caf = ((TextView) activity.findViewById(R.id.referenceNumber)).getText().toString();
        assertTrue(screen(activity), caf.matches("RV\\w+"));
        return caf;
    }

    /** The rows of the report list: number and status of each. */
    private static String listed(RecyclerView rows) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return "";
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        String listed = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            listed += ((TextView) holder.itemView.findViewById(R.id.tvMobileNo)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tvStatus)).getText() + ";";
        }
        return listed;
    }

    /**
     * A retailer of a TrustVision circle, logged in: the document's pages and both live photos go
     * through TrustVision's screens to the CAF form's number.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trustVisionRetailersDocumentReverificationEndsWithItsCafNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = SignedInHome.open("9876500051");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        fingerprintReaderAndLocation(app);
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("services") != null);
        home.getSupportFragmentManager().findFragmentByTag("services").requireView().findViewById(com.norlanex.smartret.R.id.rlTafcopRv).performClick();
        org.robolectric.android.controller.ActivityController<RvActivity> controller =
                Robolectric.buildActivity(RvActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RvActivity activity = controller.get();
        String earlierTransaction = com.norlanex.ekyc.hyperverge.HypervergeSession.getInstance().getTsTrxnId();
        customerVerified(activity, "9000000025");
        idleUntil(() -> shown(activity) instanceof FragmentRVPoiDocument);
        // The screen starts its TrustVision transaction as it opens; the user picks the document meanwhile.
        idleUntil(() -> {
            String transaction = com.norlanex.ekyc.hyperverge.HypervergeSession.getInstance().getTsTrxnId();
            return transaction != null && !transaction.equals(earlierTransaction);
        });

        // The voter card (its front shows the customer's face), both sides photographed, then the live photo.
        Spinner documents = activity.findViewById(R.id.sp_poi_type);
        AdapterView.OnItemSelectedListener selection = documents.getOnItemSelectedListener();
        documents.setOnItemSelectedListener(null);
        documents.setSelection(1);
        selection.onItemSelected(documents, documents, 1, 1);
        documents.setOnItemSelectedListener(selection);
        shadowOf(Looper.getMainLooper()).idle();
        com.norlanex.rv.databinding.FragmentRvDocumentBinding document = org.robolectric.util.ReflectionHelpers.getField(shown(activity), "dataBinding");
        face(app, 40);
        Files.move(Paths.get(app.getFilesDir().getPath(), "camera/face1.png"), Paths.get(app.getFilesDir().getPath(), "camera/doc1.png"));
        face(app, 40);
        Files.copy(Paths.get(app.getFilesDir().getPath(), "camera/face1.png"), Paths.get(app.getFilesDir().getPath(), "camera/doc2.png"));
        for (View camera : new View[]{document.layoutPoiFront.ivEditPage, document.layoutPoiBack.ivEditPage, document.layoutCustLivePic.ivPhoto}) {
            camera.performClick();
            com.ralnonex.tvsdk.TvTestSupport.capture(activity, camera == document.layoutCustLivePic.ivPhoto ? "FaceMatchTSActivityRV" : "DocCaptureTS");
            controller.pause().resume();
        }
        ((EditText) activity.findViewById(R.id.et_doc_id)).setText("MHV7654321");
        activity.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVCustomerDeclaration);
        ((CheckBox) activity.findViewById(R.id.cbCustomerDeclaration)).setChecked(true);
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVPosDeclaration);

        // The retailer's own live photo (another face), then the OTP the retailer got.
        face(app, 13);
        activity.findViewById(R.id.imgCamera).performClick();
        com.ralnonex.tvsdk.TvTestSupport.capture(activity, "FaceMatchTSActivityRV");
        controller.pause().resume();
        long sent = System.currentTimeMillis() - 1000;
        activity.findViewById(R.id.tvResendOtp).performClick();
        String posOtp = otpSentTo("9876500051", sent);
        ((CheckBox) activity.findViewById(R.id.cbPosDeclaration)).setChecked(true);
        EditText posOtpField = activity.findViewById(R.id.etEnterOtp);
        // The field opens for typing after the login's manual-entry delay.
        idleUntil(posOtpField::isEnabled);
        assertTrue(posOtpField.isShown() && posOtpField.getWidth() > 0);
        posOtpField.setText(posOtp);
        activity.findViewById(R.id.btnVerifyOtp).performClick();
        idleUntil(() -> activity.findViewById(R.id.referenceNumber) != null
                && ((TextView) activity.findViewById(R.id.referenceNumber)).getText().length() > 0);
        assertTrue(screen(activity), ((TextView) activity.findViewById(R.id.referenceNumber)).getText().toString().matches("RV\\w+"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ekycReverificationEndsWithItsCafNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = signedInHome();
        SmartUser.getInstance().setEkycUid("UID9876543210");

        // Services on the dashboard, then the eKYC reverification row of its sheet.
        idleUntil(() -> home.findViewById(com.norlanex.smartret.R.id.rl_services) != null);
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("services") != null);
        Fragment services = home.getSupportFragmentManager().findFragmentByTag("services");
        services.requireView().findViewById(com.norlanex.smartret.R.id.rlEkycRv).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("isEkycRv", false));
        RvActivity activity = Robolectric.buildActivity(RvActivity.class, started).setup().get();
        // The customer (looked up: the user's circle, prepaid, active) and the OTP sent to it.
        customerVerified(activity, "9812345678");

        // The customer's declaration sheet; agreeing opens the Aadhaar / VID entry.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Customer Declaration") != null);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Customer Declaration");
        // The customer picks हिन्दी on the sheet's language dialog: the points read in Hindi.
        View change = sheet.requireView().findViewById(R.id.tvChangeLanguage);
        assertTrue(change.isShown() && change.isEnabled() && change.getWidth() > 0);
        change.performClick();
        idleUntil(() -> sheet.getChildFragmentManager().findFragmentByTag("customer_first_declaration_dialog") != null);
        View languages = sheet.getChildFragmentManager().findFragmentByTag("customer_first_declaration_dialog").requireView();
        for (int id : new int[] {R.id.rbHindi, R.id.btnContinue}) {
            View tap = languages.findViewById(id);
            assertTrue(tap.isShown() && tap.isEnabled() && tap.getWidth() > 0);
            tap.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String point = ((TextView) ((android.view.ViewGroup) sheet.requireView().findViewById(R.id.llDeclaration)).getChildAt(0)).getText().toString();
        assertEquals(activity.getResources().getStringArray(R.array.rv_ekyc_cust_decl_hi)[0], point);
        assertEquals(Character.UnicodeScript.DEVANAGARI, Character.UnicodeScript.of(point.codePointAt(0)));
        ((CheckBox) sheet.requireView().findViewById(R.id.cbPosDeclaration)).setChecked(true);
        sheet.requireView().findViewById(R.id.cvAct).performClick();
        idleUntil(() -> shown(activity) instanceof com.norlanex.rv.ui.ekyc.customer.FragmentCustomerAadhaarInputRV);

        // The customer's Aadhaar (Meera Joshi, of pin code 411001), then the customer's fingerprint on
        // the reader (RD service stand-in).
        ((EditText) activity.findViewById(R.id.et_Aadhar)).setText("2345-2345-2343");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnScanFinger).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentCustomerBiometricRV);
        assertTrue(screen(activity), shown(activity) instanceof FragmentCustomerBiometricRV);
        fingerprintReaderAndLocation(app);
        // (Each step is added over the one before, which stays hidden: its views are looked up in it.)
        View customerStep = shown(activity).requireView();
        customerStep.findViewById(R.id.btnClickToInitialise).performClick();
        customerStep.findViewById(R.id.btnCapture).performClick();
        answerRdRequests(activity);
        idleUntil(() -> shown(activity) instanceof FragmentCustomerPhotoEkycRv);
        assertTrue(screen(activity), shown(activity) instanceof FragmentCustomerPhotoEkycRv);
        // Once the pin code's answer (Maharashtra, Pune) is in, no loader stays over the step.
        Fragment photoFragment = shown(activity);
        idleUntil(() -> new ViewModelProvider(photoFragment).get(ViewModelCustomerPhotoEkycRv.class).getPinCodeDetailsLiveData().getValue() != null && !loading());
        assertFalse("loader over " + screen(activity), loading());

        // The customer's live photo (a frame of the camera stand-in), then the POS declaration
        // sheet, which hands on to the POS's fingerprint step.
        face(app, 40);
        View photoStep = shown(activity).requireView();
        photoStep.findViewById(R.id.rlOpenCamera).performClick();
        idleUntil(() -> photoStep.findViewById(R.id.btnProceedRv).isEnabled());
        assertTrue(screen(activity), photoStep.findViewById(R.id.btnProceedRv).isEnabled());
        // No alert came up over the step: the Aadhaar's address and its pin code are taken.
        for (android.app.Dialog alert : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(texts(alert.getWindow().getDecorView()), alert.isShowing());
        }
        photoStep.findViewById(R.id.btnProceedRv).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("POS Declaration") != null);
        Fragment pos = activity.getSupportFragmentManager().findFragmentByTag("POS Declaration");
        assertTrue(screen(activity), pos != null);
        // The declaration's points are listed in its scroll view; scanning waits for the tick.
        assertTrue(((android.view.ViewGroup) pos.requireView().findViewById(R.id.llDeclaration)).getChildCount() > 0);
        assertFalse(pos.requireView().findViewById(R.id.btnScanFingerPrint).isEnabled());
        ((CheckBox) pos.requireView().findViewById(R.id.cbPosDeclaration)).setChecked(true);
        pos.requireView().findViewById(R.id.btnScanFingerPrint).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentPosBiometricRV);
        assertTrue(screen(activity), shown(activity) instanceof FragmentPosBiometricRV);

        // The POS's fingerprint, then the CAF form goes to the server and its number is shown.
        View posStep = shown(activity).requireView();
        posStep.findViewById(R.id.btnClickToInitialise).performClick();
        posStep.findViewById(R.id.btnCapture).performClick();
        answerRdRequests(activity);
        idleUntil(() -> shown(activity) instanceof FragmentRvEkycCafStatus);
        assertTrue(screen(activity), shown(activity) instanceof FragmentRvEkycCafStatus);
        View statusStep = shown(activity).requireView();
        TextView caf = statusStep.findViewById(R.id.tvTransactionId);
        idleUntil(() -> caf.getText().length() > 0 || ((TextView) statusStep.findViewById(R.id.tvMessage)).getText().length() > 0);
        assertTrue(texts(statusStep), caf.getText().toString().matches("RV\\w+"));
    }

    /** A Secugen reader on USB with its RD service installed, and a GPS fix. */
    private static void fingerprintReaderAndLocation(Application app) {
        SignedInHome.connectFingerprintReader(app);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Hands each capture the screen asks the RD service for to its stand-in, and the answer back. */
    private static void answerRdRequests(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult request;
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Activity rd = Robolectric.buildActivity(RDServiceActivity.class, request.intent).create().get();
            BiometricSdk.getInstance().handleActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(rd).getResultIntent());
        }
    }

    /** What the camera stand-in sees: a face-like frame, told apart from others by its pattern's width. */
    private static void face(Application app, int tile) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) bitmap.setPixel(x, y, (x / tile + y / 40) % 2 == 0 ? Color.BLACK : Color.WHITE);
        File file = new File(app.getFilesDir(), "camera/face1.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
