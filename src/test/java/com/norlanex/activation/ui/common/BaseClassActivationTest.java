package com.norlanex.activation.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.CategoryNumberDialog;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.NumberSearchDialog;
import com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

/**
 * The activation journeys as a retailer starts them: logged in, the dashboard's activation tile
 * opens the type picker, whose tile opens the journey host with its mobile-connection step.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BaseClassActivationTest {
    private static final String RETAILER = "9876543225";
    /** A retailer of a TrustVision circle (users.json): its captures go through TrustVision. */
    private static final String TRUST_VISION_RETAILER = "9876500051";
    /** A retailer of a circle whose activation checks where the device stands (the login's ACT_LSA_CIRCLE; 15, Bengaluru). */
    private static final String BENGALURU_RETAILER = "9876500061";
    private String retailer = RETAILER;
    /** The capture screens' engine, in their class names: TrustVision's for a retailer of its circle. */
    private String engine = "Hyper";
    /** Another customer's Aadhaar number (simex.json residents), typed as it is; none: the Pune resident's. */
    private String customerAadhaar;
    /** The retailer's MPIN as typed for the first recharge. */
    public String frcMpin = "1234";
    public HomeActivity home;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shop's position, where the journey records the customer's.
        android.location.Location shop = new android.location.Location(LocationManager.GPS_PROVIDER);
        shop.setLatitude(18.5204);
        shop.setLongitude(73.8567);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, shop);
        // A Secugen fingerprint reader on USB, with its RD service app (the stand-in) installed.
        com.norlanex.smartret.ui.home.SignedInHome.connectFingerprintReader(app);
    }

    /** Hands each capture the app asks of the RD service to its stand-in, and the answer back. */
    private void answerFingerprintCapture() throws Exception {
        dbg(await(() -> shadowOf(home).peekNextStartedActivityForResult()));
        // The device information first, then the capture.
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        while ((request = shadowOf(home).getNextStartedActivityForResult()) != null) {
            if (request.intent.getAction() == null || !request.intent.getAction().startsWith("in.gov.uidai.rdservice")) continue;
            android.app.Activity rd = Robolectric.buildActivity(com.secugen.rdservice.RDServiceActivity.class, request.intent).create().get();
            com.norlanex.ekyc.device.BiometricSdk.getInstance().handleActivityResult(request.requestCode, android.app.Activity.RESULT_OK,
                    shadowOf(rd).getResultIntent());
        }
    }

    /** Waits for the value while the server answers, the main looper's clock moving on (delayed steps run). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 300 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            got = value.get();
        }
        return got;
    }

    /** From the dashboard's activation tile to the picker's tile of that name; returns the journey's first step. */
    private VILMobileConnectionFragment openActivation(int tileName) throws Exception {
        return openActivation(retailer, R.id.rvMobileSimItem, tileName);
    }

    /** As above, for this retailer and the picker's list of tiles (mobile, eSIM). */
    private VILMobileConnectionFragment openActivation(String retailer, int list, int tileName) throws Exception {
        // Registered, PIN set, logged in: the dashboard.
        home = com.norlanex.smartret.ui.home.SignedInHome.open(retailer);
        FragmentManager screens = home.getSupportFragmentManager();
        home.findViewById(com.norlanex.smartret.R.id.rl_activation).performClick();
        String name = home.getString(tileName);
        View tile = await(() -> {
            Fragment picker = screens.findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            // A tile answers once the picker has read the CPOS configuration into the session.
            if (!(picker instanceof ActivationConnectionTypeFragment) || picker.getView() == null
                    || ActivationSession.getInstance().getAppConfigData() == null) return null;
            RecyclerView tiles = picker.requireView().findViewById(list);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View item = tiles.getChildAt(i);
                if (name.contentEquals(((TextView) item.findViewById(R.id.tvActivationType)).getText())) {
                    return item;
                }
            }
            return null;
        });
        assertNotNull(dbg(tile));
        shadowOf(Looper.getMainLooper()).idle();
        tile.performClick();
        return dbg(await(() -> {
            Fragment journey = screens.findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            if (!(journey instanceof BaseClassActivation)) return null;
            Fragment step = journey.getChildFragmentManager().findFragmentByTag("FragmentMobileConnection");
            return step != null && step.getView() != null ? (VILMobileConnectionFragment) step : null;
        }));
    }

    /** The value; when a wait came back empty, the screens, dialogs and toast shown then go to stderr (the failure's context). */
    <T> T dbg(T value) {
        if (value == null) {
            dumpFragments(home.getSupportFragmentManager(), "");
            java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            for (android.app.Dialog d : shown.subList(Math.max(0, shown.size() - 4), shown.size())) {
                System.err.println("DBG dialog " + d + " showing=" + d.isShowing() + " " + dump(d.getWindow().getDecorView()));
            }
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            System.err.println("DBG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + (toast != null && toast.getView() != null ? " " + dump(toast.getView()) : ""));
        }
        return value;
    }

    static void dumpFragments(FragmentManager m, String indent) {
        for (Fragment f : m.getFragments()) {
            System.err.println("DBG " + indent + f + " visible=" + f.isVisible() + " hidden=" + f.isHidden()
                    + (f.getView() == null ? "" : " view=" + f.getView().getVisibility() + " " + dump(f.getView()).replaceAll("\\|+", "|")));
            dumpFragments(f.getChildFragmentManager(), indent + "  ");
        }
    }

    /** The latest toast's text (the app's toasts are views of their own). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() != null ? dump(toast.getView()) : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static String dump(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Types the text key by key, as the SIM field's formatter sees a user type. */
    public static void typeKeys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    @Test
    public void cynRefusesATooShortPatternAndSimNumber() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_cyn);
        ChoiceNumberFragment choice = numberChoice(connection);
        View screen = choice.requireView();
        EditText pattern = screen.findViewById(R.id.etSearch);
        // The pattern search shows its own field, not the category or price search's.
        assertTrue(pattern.isShown() && !screen.findViewById(R.id.spinnerCategory).isShown() && !screen.findViewById(R.id.etPrice).isShown());
        pattern.setText("98");
        screen.findViewById(R.id.imgSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.valid_digit_pattern), dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).split("\\|")[1]);
        assertNull(connection.getChildFragmentManager().findFragmentByTag("MsisdnDialog"));

        pattern.setText("12345");
        screen.findViewById(R.id.imgSearch).performClick();
        GridView numbers = offeredNumbers(connection);
        assertTrue(numbers.getAdapter().getCount() > 0);
        for (int i = 0; i < numbers.getAdapter().getCount(); i++) {
            assertTrue(((VILMSISDNSearchResult) numbers.getAdapter().getItem(i)).getMsisdn().contains("12345"));
        }
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        TextView chosen = screen.findViewById(R.id.tvMSISDN);
        assertTrue(chosen.isShown());
        assertEquals(((VILMSISDNSearchResult) numbers.getAdapter().getItem(0)).getMsisdn(), chosen.getText().toString());
        EditText sim = screen.findViewById(R.id.etSimNo);
        assertNotNull(dbg(await(() -> sim.isEnabled() ? sim : null)));
        typeKeys(sim, "89910000000001");
        assertEquals("89910-00000-0001", sim.getText().toString());
        assertTrue(!screen.findViewById(R.id.btnProceed).isEnabled());
        typeKeys(sim, "12345");
        assertTrue(screen.findViewById(R.id.btnProceed).isEnabled());
        // The SIM field's QR icon opens the scanner; the SIM's QR code gives its number.
        sim.getText().clear();
        screen.findViewById(R.id.tilSimNo).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((com.norlanex.common.view.util.QrScannerFragment) choice.getParentFragmentManager().findFragmentByTag("QRDialog"))
                .handleResult(new com.google.zxing.Result("9876512345 8991000000000012345", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        assertEquals("8991000000000012345", sim.getText().toString().replace("-", ""));
        assertTrue(screen.findViewById(R.id.btnProceed).isEnabled());
    }

    @Test
    public void cynCategoryOffersItsNumbers() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_cyn);
        View screen = numberChoice(connection).requireView();
        // The retailer's circle has the CYN category search: the circle's categories, then one's numbers.
        screen.findViewById(R.id.rbCategory).performClick();
        android.widget.Spinner categories = screen.findViewById(R.id.spinnerCategory);
        dbg(await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 4 ? categories : null));
        assertEquals("Silver( Rs.0 )", categories.getAdapter().getItem(1));
        categories.setSelection(1);
        categories.getOnItemSelectedListener().onItemSelected(categories, null, 1, 1);
        CategoryNumberDialog offered = dbg(await(() -> {
            Fragment dialog = connection.getChildFragmentManager().findFragmentByTag("MsisdnDialog");
            return dialog instanceof CategoryNumberDialog && dialog.getView() != null ? (CategoryNumberDialog) dialog : null;
        }));
        GridView numbers = offered.requireView().findViewById(R.id.gridCategory);
        assertTrue(numbers.getAdapter().getCount() > 0);
        for (int i = 0; i < numbers.getAdapter().getCount(); i++) {
            String msisdn = ((VILMSISDNSearchResult) numbers.getAdapter().getItem(i)).getMsisdn();
            // The free Silver numbers (the eSIM store's, the TrustVision and Bengaluru retailers', the provisioning's and the DKYC chosen number's too, until their tests take them).
            assertTrue(msisdn, java.util.Arrays.asList("9876501234", "9876512345", "9812345678", "9700012345", "9811122233", "9765411313",
                    "9876509051", "9876509052", "9811122244", "9811122255", "9811122266", "9876509061", "9700054321", "9700067890").contains(msisdn));
        }
    }

    @Test
    public void cynOffersTheNumbersThePosReserved() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_cyn);
        View screen = numberChoice(connection).requireView();
        // A reserved number needs no search: the search field goes and the POS's reserved numbers are offered.
        screen.findViewById(R.id.rbReservedNo).performClick();
        assertTrue(!screen.findViewById(R.id.etSearch).isShown());
        GridView numbers = offeredNumbers(connection);
        assertEquals(1, numbers.getAdapter().getCount());
        assertEquals("9898900001", ((VILMSISDNSearchResult) numbers.getAdapter().getItem(0)).getMsisdn());
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        TextView chosen = screen.findViewById(R.id.tvMSISDN);
        assertTrue(chosen.isShown());
        assertEquals("9898900001", chosen.getText().toString());
        assertTrue(screen.findViewById(R.id.etSimNo).isEnabled());
    }

    /** The journey's step of that tag once it shows. */
    private Fragment step(String tag) throws Exception {
        return dbg(await(() -> {
            Fragment journey = home.getSupportFragmentManager().findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            Fragment step = journey == null ? null : journey.getChildFragmentManager().findFragmentByTag(tag);
            return step != null && step.isVisible() ? step : null;
        }));
    }

    private ChoiceNumberFragment numberChoice(VILMobileConnectionFragment connection) throws Exception {
        return (ChoiceNumberFragment) shownChild(connection, "FragmentChoiceNumber");
    }

    /** The mobile connection's child screen of this tag, once its view is up. */
    public Fragment shownChild(Fragment connection, String tag) throws Exception {
        return dbg(await(() -> {
            Fragment child = connection.getChildFragmentManager().findFragmentByTag(tag);
            return child != null && child.getView() != null ? child : null;
        }));
    }

    /** Browses the FRC plans and picks the one at this row. */
    public void choosePlan(Fragment connection, int row) throws Exception {
        connection.requireView().findViewById(R.id.btnBrowsPlan).performClick();
        android.widget.ListView plans = dbg(await(() -> {
            Fragment dialog = connection.getChildFragmentManager().findFragmentByTag("mobile_connection_show_frc_dialog");
            return dialog != null && dialog.getView() != null ? (android.widget.ListView) dialog.requireView().findViewById(R.id.lv_items) : null;
        }));
        plans.performItemClick(plans.getAdapter().getView(row, null, plans), row, row);
    }

    /** The customer's mail, which an eSIM journey verifies by the OTP sent there (the eSIM QR code goes to it). */
    private String customerMail;

    /** The customer's alternate number (and mail, if any), verified by the OTP each got. */
    private void verifyAlternateNumber() throws Exception {
        Fragment contact = step("act_ekyc_num_email_validation");
        View form = contact.requireView();
        String alternate = "9000000077";
        Files.deleteIfExists(Paths.get("target/sms", alternate + ".txt"));
        typeKeys(form.findViewById(R.id.et_alternate_number), alternate);
        View verify = form.findViewById(R.id.tvVerifyNumber);
        dbg(await(() -> verify.isShown() ? verify : null)).performClick();
        dbg(await(() -> Files.exists(Paths.get("target/sms", alternate + ".txt")) ? alternate : null));
        // The OTP box opens (empty) once the app has the server's answer, its resend timer running.
        TextView timer = form.findViewById(R.id.tvAlternateNumberTimerResendOtp);
        dbg(await(() -> timer.getText().toString().contains("sec") ? timer : null));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", alternate + ".txt")), StandardCharsets.UTF_8);
        typeKeys(form.findViewById(R.id.etAlternateNumberOtp), sms.replaceAll("\\D", ""));
        View otpBox = form.findViewById(R.id.tilAlternateNumberOtp);
        dbg(await(() -> otpBox.isShown() ? null : "verified"));
        if (customerMail != null) {
            Files.deleteIfExists(Paths.get("target/mail", customerMail + ".txt"));
            typeKeys(form.findViewById(R.id.et_mail), customerMail);
            form.findViewById(R.id.tvVerifyEmail).performClick();
            dbg(await(() -> Files.exists(Paths.get("target/mail", customerMail + ".txt")) ? "sent" : null));
            String mail = new String(Files.readAllBytes(Paths.get("target/mail", customerMail + ".txt")), StandardCharsets.UTF_8);
            View mailOtpBox = form.findViewById(R.id.tilEmailOtp);
            dbg(await(() -> mailOtpBox.isShown() ? mailOtpBox : null));
            typeKeys(form.findViewById(R.id.etEmailOtp), mail.replaceAll("\\D", ""));
            dbg(await(() -> mailOtpBox.isShown() ? null : "verified"));
        }
        View proceed = form.findViewById(R.id.btnSendOtp);
        dbg(await(() -> proceed.isEnabled() ? proceed : null)).performClick();
    }

    /**
     * The customer's eKYC as the journey asks it: alternate number verified by OTP, declaration,
     * Aadhaar number, fingerprint (RD stand-in), live photo matched with the Aadhaar photo,
     * personal details, address.
     */
    public void customerEkyc() throws Exception {
        View aadhaar = aadhaarStep();
        EditText number = aadhaar.findViewById(R.id.et_Aadhar);
        if (customerAadhaar != null) {
            typeKeys(number, customerAadhaar);
        } else {
            // The field puts in the dashes itself. The retailer's circle checks the Aadhaar check digit
            // (Verhoeff): a wrong last digit is refused, the right one enables the fingerprint scan.
            typeKeys(number, "234523452345");
            assertEquals("2345-2345-2345", number.getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog refused = ShadowDialog.getLatestDialog();
            String alert = dump(refused.getWindow().getDecorView());
            assertTrue(alert, alert.contains(home.getString(R.string.kindly_input_valid_aadhar)));
            assertTrue(!aadhaar.findViewById(R.id.btnScanFinger).isEnabled());
            refused.findViewById(com.norlanex.core.R.id.btnPositive).performClick();
            number.getText().delete(number.length() - 1, number.length());
            typeKeys(number, "3");
            assertTrue(aadhaar.findViewById(R.id.btnScanFinger).isEnabled());
        }
        aadhaar.findViewById(R.id.btnScanFinger).performClick();
        View biometric = step("cust_kyc_first").requireView();
        biometric.findViewById(R.id.btnClickToInitialise).performClick();
        biometric.findViewById(R.id.btnCapture).performClick();
        answerFingerprintCapture();
        View photo = step("FragmenCustomerPhoto").requireView();
        // The customer faces the camera (the stand-in's frame): the Aadhaar photo's face.
        java.io.File aadhaarPhoto = new java.io.File(com.norlanex.ekyc.camera.utility.CameraFileUtils.getDocumentDir(home), "CustomerAdharPhoto.png");
        dbg(await(() -> aadhaarPhoto.exists() ? aadhaarPhoto : null));
        java.io.File frame = new java.io.File(home.getFilesDir(), "camera/face1.png");
        frame.getParentFile().mkdirs();
        Files.copy(aadhaarPhoto.toPath(), frame.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        photo.findViewById(R.id.rlCamera).performClick();
        // Past the intents started before (the RD service's).
        com.ralnonex.tvsdk.TvTestSupport.capture(home, "FaceMatch" + engine);
        photo.findViewById(R.id.btnNext).performClick();
        View personal = step("FragmentPersonalEkyc").requireView();
        personal.findViewById(R.id.btnNext).performClick();
        View address = step("FragmentAddressEkyc").requireView();
        if (profileAtAddress) {
            assertTrue(!shownChild(step("FragmentMobileConnection"), "FragmentMNP").requireView().findViewById(R.id.etMsisdn).isEnabled());
            String title = String.valueOf(home.getSupportActionBar().getTitle());
            com.norlanex.smartret.ui.home.SignedInHome.openFromDrawer(home, "209");
            com.norlanex.smartret.ui.home.SignedInHome.await(() -> com.norlanex.smartret.ui.home.SignedInHome.profileLoaded(home));
            // On from the profile to the device info, and back through both.
            home.findViewById(R.id.btn_my_device_info).performClick();
            com.norlanex.smartret.ui.home.SignedInHome.await(() -> com.norlanex.smartret.ui.home.SignedInHome.shownIn(home).getClass().getSimpleName().equals("DeviceRegistrationDetailsFragment"));
            home.onBackPressed();
            com.norlanex.smartret.ui.home.SignedInHome.await(() -> com.norlanex.smartret.ui.home.SignedInHome.profileLoaded(home));
            home.onBackPressed();
            address = step("FragmentAddressEkyc").requireView();
            // The number, locked once its check passed, stays locked, under the step's title.
            assertTrue(!shownChild(step("FragmentMobileConnection"), "FragmentMNP").requireView().findViewById(R.id.etMsisdn).isEnabled());
            assertEquals(title, String.valueOf(home.getSupportActionBar().getTitle()));
        }
        // The customer lives at the Aadhaar address, once the screen has filled it in.
        android.widget.Spinner permanentCity = address.findViewById(R.id.spPermCity);
        dbg(await(() -> permanentCity.getSelectedItem()));
        ((android.widget.CheckBox) address.findViewById(R.id.cbSameAsPermanenet)).setChecked(true);
        address.findViewById(R.id.btnPrevious).performClick();
        Fragment additionalStep = step("FragmentAdditionalEkyc");
        View additional = additionalStep.requireView();
        // No other operator's connection; Form 16 instead of a PAN.
        typeKeys(additional.findViewById(R.id.edt_toatl_competitor), "0");
        additional.findViewById(R.id.radio_btn_form16).performClick();
        // The first recharge (a plan, not the base tariff) is paid from the retailer's balance with the retailer's MPIN.
        if (additional.findViewById(R.id.llFrc).isShown()) {
            additional.findViewById(R.id.btnPay).performClick();
            androidx.fragment.app.DialogFragment mpin = dbg(await(() -> {
                Fragment dialog = additionalStep.getParentFragmentManager().findFragmentByTag("mpin");
                return dialog != null && dialog.getView() != null ? (androidx.fragment.app.DialogFragment) dialog : null;
            }));
            View pinView = mpin.requireView();
            View pinField = pinView.findViewById(R.id.et_pin_voda).isShown() ? pinView.findViewById(R.id.et_pin_voda) : pinView.findViewById(R.id.et_pin_idea);
            typeKeys((EditText) pinField, frcMpin);
            pinView.findViewById(R.id.btn_cnfrm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        additional.findViewById(R.id.btnNext).performClick();
        // The details can't be changed after this (the retailer's declaration and authentication follow).
        android.app.Dialog confirm = dbg(await(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && dump(shown.getWindow().getDecorView()).contains(home.getString(R.string.msg_details_non_editable)) ? shown : null;
        }));
        assertNotNull(confirm);
        confirm.findViewById(com.norlanex.core.R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The retailer's own declaration, then the retailer's fingerprint.
        Fragment posDeclaration = dbg(await(() -> {
            Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("agent_declaration_auth");
            return sheet != null && sheet.getView() != null ? sheet : null;
        }));
        ((android.widget.CheckBox) posDeclaration.requireView().findViewById(R.id.cbPosDeclaration)).setChecked(true);
        posDeclaration.requireView().findViewById(R.id.btnScanFingerPrint).performClick();
        View retailerAuth = step("agent_auth_second").requireView();
        retailerAuth.findViewById(R.id.btnClickToInitialise).performClick();
        retailerAuth.findViewById(R.id.btnCapture).performClick();
        answerFingerprintCapture();
    }

    /** The customer's alternate number verified and declaration agreed: the Aadhaar number's step. */
    private View aadhaarStep() throws Exception {
        verifyAlternateNumber();
        Fragment declaration = customerDeclaration();
        // The retailer's circle offers the customer WhatsApp updates (the login's list): the customer says yes.
        View whatsApp = declaration.requireView().findViewById(R.id.yesRadioBtn);
        assertTrue(whatsApp.isShown());
        whatsApp.performClick();
        ((android.widget.CheckBox) declaration.requireView().findViewById(R.id.cbPosDeclaration)).setChecked(true);
        declaration.requireView().findViewById(R.id.btnScanFingerPrint).performClick();
        View aadhaar = step("cust_adhar_vid").requireView();
        // The consent is recorded: through the consent API in the login's DXL circles (the TrustVision retailer's 9), else the MFP procedure.
        String consent = String.valueOf(standInData("consent").getAsJsonObject("users").get(ActivationSession.getInstance().getCustomerMobileNo()));
        assertTrue(consent, consent.contains(TRUST_VISION_RETAILER.equals(retailer) ? "\"action\":\"YES\"" : "\"UserConsent\":\"Register\""));
        return aadhaar;
    }

    /** The customer's declaration sheet, once shown. */
    private Fragment customerDeclaration() throws Exception {
        return dbg(await(() -> {
            Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("cust_declarationEKYC");
            return sheet != null && sheet.getView() != null ? sheet : null;
        }));
    }

    /** The stand-in server's data file of that name as it now holds it (the server's classes are the JVM's, outside Robolectric's). */
    public static com.google.gson.JsonObject standInData(String name) throws Exception {
        Object data = ClassLoader.getSystemClassLoader().loadClass("stubserver.Data").getMethod("get", String.class).invoke(null, name);
        return com.google.gson.JsonParser.parseString(String.valueOf(data)).getAsJsonObject();
    }

    /** The order-status screen the journey ends on, once it shows the order number; returns that number. */
    public String orderNumber() throws Exception {
        return orderOn(com.norlanex.activation.ui.ekyc.caf.CafStatusFragment.class);
    }

    /** The order number this status screen shows, once the order's FRC, sent with it for a plan's MRP, has answered too (its message shows, naming the number only when it was chosen); its label stands just above it. */
    private String orderOn(Class<? extends Fragment> statusScreen) throws Exception {
        int frcLine = "CYN".equals(ActivationSession.getInstance().getConnectionType()) ? R.string.message_frc_success_choice_vil : R.string.message_frc_success_normal_vil;
        String order = dbg(await(() -> {
            Fragment status = home.getSupportFragmentManager().findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            if (!statusScreen.isInstance(status) || status.getView() == null) return null;
            TextView number = status.requireView().findViewById(R.id.tvCafNo);
            String frc = ((TextView) status.requireView().findViewById(R.id.tvFrcMessage)).getText().toString();
            String mrp = ActivationSession.getInstance().getCustomerFRCDetails().getMrp();
            boolean frcDone = mrp == null || mrp.equalsIgnoreCase("DEFAULT") || frc.equals(String.format(home.getString(frcLine), mrp));
            return number.isShown() && number.length() > 0 && frcDone ? number.getText().toString() : null;
        }));
        View status = home.getSupportFragmentManager().findFragmentById(com.norlanex.smartret.R.id.content_main_db).requireView();
        View label = status.findViewById(R.id.tvReferenceNumberLabel), number = status.findViewById(R.id.tvCafNo);
        assertTrue(label.isShown() && label.getBottom() <= number.getTop() && number.getTop() - label.getBottom() < label.getHeight());
        return order;
    }

    /** The numbers the search dialog offers (its non-premium grid). */
    private GridView offeredNumbers(VILMobileConnectionFragment connection) throws Exception {
        NumberSearchDialog offered = dbg(await(() -> {
            NumberSearchDialog dialog = (NumberSearchDialog) connection.getChildFragmentManager().findFragmentByTag("MsisdnDialog");
            return dialog != null && dialog.getView() != null ? dialog : null;
        }));
        return offered.requireView().findViewById(R.id.gridNonPrime);
    }

    /** Searches the numbers with this pattern and picks the first offered; the number choice's screen. */
    private View chooseNumber(VILMobileConnectionFragment connection, String pattern) throws Exception {
        View screen = numberChoice(connection).requireView();
        ((EditText) screen.findViewById(R.id.etSearch)).setText(pattern);
        screen.findViewById(R.id.imgSearch).performClick();
        GridView numbers = offeredNumbers(connection);
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        return screen;
    }

    @Test
    public void cynActivationIsOrderedThroughTheCustomersEkyc() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_cyn);
        View screen = chooseNumber(connection, "98765");
        EditText sim = screen.findViewById(R.id.etSimNo);
        assertNotNull(dbg(await(() -> sim.isEnabled() ? sim : null)));
        typeKeys(sim, "8991000000000000011");

        choosePlan(connection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("299", ((EditText) connection.requireView().findViewById(R.id.etEnterFrc)).getText().toString());
        assertTrue(screen.findViewById(R.id.rbEkyc).isEnabled());
        screen.findViewById(R.id.rbEkyc).performClick();
        screen.findViewById(R.id.btnProceed).performClick();
        // The number is provisioned onto the SIM, then the customer's eKYC starts.
        customerEkyc();
        String order = orderNumber();
        assertTrue(order, order.matches("CAF\\d{8}"));
    }

    /** A chosen number ordered through the customer's DKYC: the order's first-recharge line names the chosen number. */
    @Test
    public void cynActivationIsOrderedThroughTheCustomersDkyc() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_cyn);
        View screen = chooseNumber(connection, "67890");
        EditText sim = screen.findViewById(R.id.etSimNo);
        assertNotNull(dbg(await(() -> sim.isEnabled() ? sim : null)));
        typeKeys(sim, "8991000000000000168");
        choosePlan(connection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rbDkyc).performClick();
        screen.findViewById(R.id.btnProceed).performClick();
        localPincode = "411001"; // Pune: a chosen number is of the retailer's circle (13)
        verifyAlternateNumber();
        indianCustomerDkyc();
        declarationsToOrder("cust_declaration", "agent_declaration", "agent_auth", com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragment.class);
    }

    /** A company store (CPOS entity 29): it sells eSIMs. */
    private static final String ESIM_STORE = "9876543216";

    @Test
    public void esimCynActivationShowsTheEsimQrCode() throws Exception {
        VILMobileConnectionFragment connection = openActivation(ESIM_STORE, R.id.rvESim, R.string.connection_type_cyn);
        View screen = chooseNumber(connection, "97654");
        generateEsim(screen);
        esimOrderShowsItsQrCode(connection, screen);
    }

    @Test
    public void esimMnpPortInShowsTheEsimQrCode() throws Exception {
        VILMobileConnectionFragment connection = openActivation(ESIM_STORE, R.id.rvESim, R.string.connection_type_mnp);
        View screen = shownChild(connection, "FragmentMNP").requireView();
        typeKeys(screen.findViewById(R.id.etMsisdn), "9810012346");
        generateEsim(screen);
        portingCode(screen);
        esimOrderShowsItsQrCode(connection, screen);
    }

    @Test
    public void esimPostpaidToPrepaidShowsTheEsimQrCode() throws Exception {
        VILMobileConnectionFragment connection = openActivation(ESIM_STORE, R.id.rvESim, R.string.connection_type_post_to_pre);
        View screen = shownChild(connection, "FragmentPostToPre").requireView();
        // A postpaid customer back after the retention request was closed: the number moves onto an eSIM.
        typeKeys(screen.findViewById(R.id.etPostPreMsisdn), "9822000003");
        postpaidNumberVerified(connection, screen, "9822000003");
        View newSim = step("posttopreconnection").requireView();
        generateEsim(newSim);
        // The customer's KYC on this step is DKYC (the only choice).
        assertTrue(((android.widget.RadioButton) newSim.findViewById(R.id.rbDkyc)).isChecked() && !newSim.findViewById(R.id.rbEkyc).isShown());
        newSim.findViewById(R.id.btnProceed).performClick();
        customerMail = "lakeview.customer@mail.example";
        localPincode = "400001"; // Mumbai: the number is of the store's circle (13)
        verifyAlternateNumber();
        indianCustomerDkyc();
        declarationsToOrder("cust_declaration", "agent_declaration", "agent_auth", com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragment.class);
        // The order carries the gender picked by typing, and its salutation.
        com.google.gson.JsonArray cafs = standInData("activation").getAsJsonArray("cafs");
        String personal = String.valueOf(cafs.get(cafs.size() - 1).getAsJsonObject().getAsJsonObject("caf").getAsJsonObject("CAFCreateRequest").getAsJsonObject("CustomerDetails").get("PersonalDetails"));
        assertTrue(personal, personal.contains("\"Gender\":\"Female\"") && personal.contains("\"Salutation\":\"Ms\""));
        showsTheEsimQrCode();
    }

    /** The number gets a free eSIM profile of the circle (13) instead of a plastic SIM. */
    private void generateEsim(View screen) throws Exception {
        View generate = screen.findViewById(R.id.btnGenerateEsim);
        dbg(await(() -> generate.isShown() && generate.isEnabled() ? generate : null)).performClick();
        TextView iccid = screen.findViewById(R.id.tvEsimNumber);
        assertNotNull(dbg(await(() -> iccid.isShown() ? iccid : null)));
        assertTrue(iccid.getText().toString(), iccid.getText().toString().matches("8991027000000000001[3-6]"));
    }

    /** The plan, the customer's eKYC with the mail the QR code goes to, the order; its screen shows the eSIM's QR code. */
    private void esimOrderShowsItsQrCode(VILMobileConnectionFragment connection, View screen) throws Exception {
        choosePlan(connection, 0);
        assertTrue(screen.findViewById(R.id.rbEkyc).isEnabled());
        screen.findViewById(R.id.rbEkyc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnProceed).performClick();
        customerMail = "lakeview.customer@mail.example";
        customerEkyc();
        String order = orderNumber();
        assertTrue(order, order.matches("CAF\\d{8}"));
        showsTheEsimQrCode();
    }

    /** The order's screen shows the eSIM's QR code for the customer's phone to scan. */
    private void showsTheEsimQrCode() throws Exception {
        android.widget.ImageView qrCode = home.getSupportFragmentManager().findFragmentById(com.norlanex.smartret.R.id.content_main_db).requireView().findViewById(R.id.ivQrCode);
        assertNotNull(dbg(await(() -> qrCode.isShown() && qrCode.getDrawable() != null ? qrCode : null)));
    }

    @Test
    public void newConnectionFromAStarterKitIsOrdered() throws Exception {
        starterKitEkycOrder("9811122233", "8991000000000000052");
    }

    /**
     * A retailer of a circle whose activation checks where the device stands (the login's
     * ACT_LSA_CIRCLE; 15, Bengaluru): from New Delhi (another circle's pin code and state) the
     * activation is refused; from Bengaluru it goes on to the order (DKYC: circle 15 has no eKYC).
     */
    @Test
    @org.robolectric.annotation.Config(shadows = com.norlanex.core.viewmodel.LSAViewModelTest.FixedGeocoder.class)
    public void activationGoesOnOnlyInsideTheRetailersCircle() throws Exception {
        retailer = BENGALURU_RETAILER;
        android.location.Address here = new android.location.Address(java.util.Locale.getDefault());
        here.setPostalCode("110001");
        here.setAdminArea("Delhi");
        com.norlanex.core.viewmodel.LSAViewModelTest.FixedGeocoder.answer = java.util.Collections.singletonList(here);
        home = com.norlanex.smartret.ui.home.SignedInHome.open(retailer);
        home.findViewById(com.norlanex.smartret.R.id.rl_activation).performClick();
        String refusal = home.getString(com.norlanex.smartret.R.string.msg_lsa_simex, "1000_15");
        assertNotNull(dbg(await(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && dump(shown.getWindow().getDecorView()).contains(refusal) ? shown : null;
        })));
        assertTrue(!(com.norlanex.smartret.ui.home.SignedInHome.shownIn(home) instanceof ActivationConnectionTypeFragment));
        // The device in Bengaluru (the geocoder's answer), the retailer's circle.
        here.setPostalCode("560001");
        here.setAdminArea("Karnataka");
        localPincode = "560001"; // the customer stays in Bengaluru, the number's circle (15)
        indianCustomerDkycOrder("9876509061", "8991000000000000143");
    }

    /** A retailer of a TrustVision circle: the customer's live photo is matched with the Aadhaar photo through TrustVision. */
    @Test
    public void trustVisionRetailersEkycOrderIsSubmitted() throws Exception {
        retailer = TRUST_VISION_RETAILER;
        engine = "TS";
        customerAadhaar = "345634563457"; // a Panaji resident: in the retailer's circle (9)
        starterKitEkycOrder("9876509052", "8991000000000000101");
    }

    /** The order is made, but the first recharge with a mistyped MPIN is refused: its screen says so. */
    @Test
    public void refusedFirstRechargeShowsAsFailed() throws Exception {
        frcMpin = "4321";
        starterKitEkyc("9811122244", "8991000000000000119");
        String failed = home.getString(R.string.msg_frc_failed);
        assertNotNull(dbg(await(() -> {
            Fragment status = home.getSupportFragmentManager().findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            return status instanceof com.norlanex.activation.ui.ekyc.caf.CafStatusFragment && status.getView() != null
                    && ((TextView) status.requireView().findViewById(R.id.tvCafMessage)).getText().toString().endsWith(failed) ? status : null;
        })));
    }

    private void starterKitEkycOrder(String number, String sim) throws Exception {
        starterKitEkyc(number, sim);
        String order = orderNumber();
        assertTrue(order, order.matches("CAF\\d{8}"));
    }

    private void starterKitEkyc(String number, String sim) throws Exception {
        starterKit(number, sim);
        customerEkyc();
    }

    /** The kit's number and SIM with the first plan, on to the customer's eKYC. */
    private void starterKit(String number, String sim) throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        Fragment kit = shownChild(connection, "FragmentStarterKit");
        View screen = kit.requireView();
        // The number and SIM printed on the kit.
        typeKeys(screen.findViewById(R.id.etMobileNo), number);
        typeKeys(screen.findViewById(R.id.etSimNo), sim);
        choosePlan(connection, 0);
        assertTrue(screen.findViewById(R.id.rbEkyc).isEnabled());
        screen.findViewById(R.id.rbEkyc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnProceed).performClick();
    }

    /** The customer's declaration reads in the language the customer picks on its sheet (Hindi). */
    @Test
    public void customersDeclarationReadsInTheChosenLanguage() throws Exception {
        starterKit("9811122255", "8991000000000000127");
        verifyAlternateNumber();
        Fragment declaration = customerDeclaration();
        View change = declaration.requireView().findViewById(R.id.tvChangeLanguage);
        assertTrue(change.isShown() && change.getWidth() > 0);
        change.performClick();
        View languages = dbg(await(() -> {
            Fragment dialog = declaration.getChildFragmentManager().findFragmentByTag("customer_first_declaration_dialog");
            return dialog != null ? dialog.getView() : null;
        }));
        for (int id : new int[] {R.id.rbHindi, R.id.btnContinue}) {
            View tap = languages.findViewById(id);
            assertTrue(tap.isShown() && tap.isEnabled() && tap.getWidth() > 0);
            tap.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String point = ((TextView) ((ViewGroup) declaration.requireView().findViewById(R.id.llDeclaration)).getChildAt(0)).getText().toString();
        assertEquals(home.getResources().getStringArray(R.array.cust_decl_hi)[0], point);
        assertEquals(Character.UnicodeScript.DEVANAGARI, Character.UnicodeScript.of(point.codePointAt(0)));
    }

    @Test
    public void postpaidToPrepaidRequestIsSubmitted() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_post_to_pre);
        Fragment move = shownChild(connection, "FragmentPostToPre");
        View screen = move.requireView();
        EditText number = screen.findViewById(R.id.etPostPreMsisdn);
        // A nine-digit number leaves Send OTP disabled.
        typeKeys(number, "982200000");
        assertTrue(!screen.findViewById(R.id.btnSendOtp).isEnabled());
        typeKeys(number, "1");
        postpaidNumberVerified(connection, screen, "9822000001");
        String submitted = home.getString(R.string.retention_req_submited);
        assertNotNull(dbg(await(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && dump(shown.getWindow().getDecorView()).contains(submitted) ? shown : null;
        })));
    }

    /** A postpaid customer (9822000004) owing more than the login's limit (850 over 500): the alert asks to clear it, and Send OTP stays disabled. */
    @Test
    public void postpaidCustomerWithOutstandingGetsNoOtp() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_post_to_pre);
        View screen = shownChild(connection, "FragmentPostToPre").requireView();
        typeKeys(screen.findViewById(R.id.etPostPreMsisdn), "9822000004");
        assertNotNull(dbg(await(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && dump(shown.getWindow().getDecorView()).contains("clear outstanding of Rs. 850") ? shown : null;
        })));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.findViewById(R.id.btnSendOtp).isEnabled());
    }

    /** The alternate contact's OTP generation time goes out and comes back under its own key. */
    @Test
    public void postToPreAlternateOtpTimeKeepsItsKey() {
        com.norlanex.activation.model.caf.PostToPreParams params = new com.google.gson.Gson().fromJson(
                "{\"aletrnateContactOtpGenerationTime\":\"10:15\"}", com.norlanex.activation.model.caf.PostToPreParams.class);
        assertEquals("10:15", params.getAletrnatecontactOtpGenerationTime());
    }

    /** The FRC MPIN typed, then cleared at once (select all, delete): Confirm is disabled again. */
    @Test
    public void frcMpinClearedAtOnceDisablesConfirm() throws Exception {
        home = com.norlanex.smartret.ui.home.SignedInHome.open(retailer);
        FrcMpinDialogFragment dialog = FrcMpinDialogFragment.newInstance();
        dialog.show(home.getSupportFragmentManager(), "mpin");
        shadowOf(Looper.getMainLooper()).idle();
        EditText pin = dialog.requireView().findViewById(R.id.et_pin_voda);
        typeKeys(pin, "123");
        assertTrue(dialog.requireView().findViewById(R.id.btn_cnfrm).isEnabled());
        pin.getText().clear();
        assertTrue(!dialog.requireView().findViewById(R.id.btn_cnfrm).isEnabled());
    }

    /** The postpaid number's OTP verified; the plan of 539, a migration reason of the circle's (the login's list), no disability certificate. */
    private void postpaidNumberVerified(Fragment connection, View screen, String number) throws Exception {
        Files.deleteIfExists(Paths.get("target/sms", number + ".txt"));
        // The full number starts the move; its transaction's status (polled every 10 s, the poll
        // ends with it) brings the customer's details (and its retention request) and unlocks Send OTP.
        View sendOtp = screen.findViewById(R.id.btnSendOtp);
        dbg(await(() -> sendOtp.isEnabled() ? sendOtp : null)).performClick();
        // The customer reads out the OTP the number got.
        dbg(await(() -> Files.exists(Paths.get("target/sms", number + ".txt")) ? "sent" : null));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", number + ".txt")), StandardCharsets.UTF_8);
        // The OTP box opens once the app has the server's answer (its 'OTP sent' toast shown first).
        EditText otp = screen.findViewById(R.id.etOtp);
        // A wrong OTP is refused on the screen.
        String right = sms.replaceAll("\\D", "");
        typeKeys(dbg(await(() -> otp.isEnabled() ? otp : null)), right.equals("4469") ? "4470" : "4469");
        screen.findViewById(R.id.btnVerifyOtp).performClick();
        assertNotNull(dbg(await(() -> toastText().contains(home.getString(R.string.message_data_validation)) ? "refused" : null)));
        otp.getText().clear();
        typeKeys(otp, right);
        screen.findViewById(R.id.btnVerifyOtp).performClick();
        assertNotNull(dbg(await(() -> toastText().contains(home.getString(R.string.otp_ver_success)) ? "verified" : null)));
        choosePlan(connection, 1);
        ((android.widget.Spinner) screen.findViewById(R.id.spnPostPreReason)).setSelection(1);
        screen.findViewById(R.id.rbPwdNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnProceed).performClick();
    }

    @Test
    public void mnpPortInGoesToTheCustomersEkyc() throws Exception {
        mnpPortIn();
        // The SIM is free and the number is another network's: the customer's eKYC starts.
        customerEkyc();
        String order = orderNumber();
        assertTrue(order, order.matches("CAF\\d{8}"));
    }

    /**
     * The customer's steps run in a timed session (15 minutes unless the login sets it); its end's alert goes back to the
     * dashboard, closing the customer's declaration sheet left open.
     */
    @Test
    public void sessionTimeoutGoesBackToTheDashboard() throws Exception {
        mnpPortIn();
        verifyAlternateNumber();
        dbg(await(() -> home.getSupportFragmentManager().findFragmentByTag("cust_declarationEKYC")));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(15));
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(dump(alert.getWindow().getDecorView()).contains(home.getString(R.string.sessiontimeout)));
        alert.findViewById(com.norlanex.core.R.id.btn_ok).performClick();
        com.norlanex.smartret.ui.home.SignedInHome.await(() -> com.norlanex.smartret.ui.home.SignedInHome.dashboardLoaded(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("cust_declarationEKYC"));
    }

    /** Set by a test: My Profile is opened from the drawer at the eKYC address step, the photos taken, and left by back. */
    private boolean profileAtAddress;

    /** My Profile opened from the drawer mid-journey; back returns to the journey at its step, its plan, number and photos kept to the order. */
    @Test
    public void backFromTheProfileReturnsToTheJourneysStep() throws Exception {
        mnpPortIn();
        profileAtAddress = true;
        customerEkyc();
        assertTrue(orderNumber().matches("CAF\\d{8}"));
    }

    /** A retailer of circle 5 whose login enables the ROTN demand: MNP first reminds of the ROTN SIM, then its step shows. */
    @Test
    public void mnpInTheRotnCircleRemindsThenGoesOn() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        shownChild(connection, "FragmentStarterKit");
        // As the login of such a retailer stores them (users.json has none of circle 5).
        PrefsManager.getInstance().putString("user_circle", "5");
        PrefsManager.getInstance().putBoolean("SP_CH_ROTN_DM_ENABLE", true);
        com.norlanex.smartret.ui.home.SignedInHome.tap(connection.requireView().findViewById(R.id.rbMNP));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing() && dump(reminder.getWindow().getDecorView()).contains("DSA or ROTN SIM"));
        com.norlanex.smartret.ui.home.SignedInHome.tap(reminder.findViewById(com.norlanex.core.R.id.btnPositive));
        assertNotNull(shownChild(connection, "FragmentMNP"));
    }

    /** A port-in of another network's number onto a free SIM, with its porting code and plan, by eKYC. */
    private void mnpPortIn() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_mnp);
        View screen = shownChild(connection, "FragmentMNP").requireView();
        typeKeys(screen.findViewById(R.id.etMsisdn), "9810012345");
        typeKeys(screen.findViewById(R.id.etSimNo), "8991000000000000029");
        portingCode(screen);
        choosePlan(connection, 0);
        assertTrue(screen.findViewById(R.id.rbEkyc).isEnabled());
        screen.findViewById(R.id.rbEkyc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnProceed).performClick();
    }

    /** The number's porting code (UPC), its generation and expiry as the date-time pickers fill them. */
    private static void portingCode(View screen) {
        typeKeys(screen.findViewById(R.id.etMNPUpc), "AB123456");
        java.text.SimpleDateFormat picked = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", java.util.Locale.ENGLISH);
        long now = System.currentTimeMillis();
        ((EditText) screen.findViewById(R.id.etUpcDate)).setText(picked.format(new java.util.Date(now - 3600_000L)));
        ((EditText) screen.findViewById(R.id.etUpcExpDate)).setText(picked.format(new java.util.Date(now + 2 * 86_400_000L)));
    }

    /** A document page for the camera stand-in: its QR code carries the page's type and fields. */
    private void documentPage(String name, String fields) throws Exception {
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(fields, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) page.setPixel(x, y, qr.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
        java.io.File frame = new java.io.File(home.getFilesDir(), "camera/" + name + ".png");
        frame.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(frame)) {
            page.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The camera stand-in's next face frame: a live face, told apart from others by its pattern. */
    private void faceFrame(int tile) throws Exception {
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) face.setPixel(x, y, (x / tile + y / 40) % 2 == 0 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
        java.io.File frame = new java.io.File(home.getFilesDir(), "camera/face1.png");
        frame.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(frame)) {
            face.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the face capture the last click started (HyperVerge or TrustVision) to its end. */
    private void takeLivePhoto() throws Exception {
        com.ralnonex.tvsdk.TvTestSupport.capture(home, "FaceMatch" + engine);
    }

    /** Picks the date in the date picker the click opened. */
    private static void pickDate(View calendar, java.util.Calendar date) {
        calendar.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH), date.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foreignNationalDkycOrderIsSubmitted() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        Fragment kit = shownChild(connection, "FragmentStarterKit");
        View screen = kit.requireView();
        // The customer is French: DKYC is the only choice.
        chooseCountry(connection, "France");
        // Not a country whose customers enter through another: no entry route to choose.
        assertTrue(!connection.requireView().findViewById(R.id.btn_entry).isShown());
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rbDkyc)).isChecked());
        assertTrue(!screen.findViewById(R.id.rbEkyc).isEnabled());
        starterKitDkyc(connection, screen, "9700012345", "8991000000000000037");

        // Passport and visa, both sides photographed (the camera reads each page), dates picked.
        View identity = step("cust_dtl_nonkyc").requireView();
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.YEAR, 1);
        String expiry = String.format(java.util.Locale.ROOT, "%1$td/%1$tm/%1$tY", later);
        documentPage("doc1", "{\"type\":\"passport\",\"idNumber\":\"PA1234567\",\"firstName\":\"John\",\"lastName\":\"Smith\",\"gender\":\"Male\",\"dateOfBirth\":\"12/03/1985\",\"fatherName\":\"Robert Smith\",\"dateOfIssue\":\"01/02/2020\",\"dateOfExpiry\":\"" + expiry + "\",\"placeOfIssue\":\"Paris\"}");
        identity.findViewById(R.id.ivPassportCameraDocFront).performClick();
        EditText passportNumber = identity.findViewById(R.id.et_passport_number);
        assertNotNull(dbg(await(() -> passportNumber.length() > 0 ? passportNumber : null)));
        assertEquals("PA1234567", passportNumber.getText().toString());
        documentPage("doc2", "{\"type\":\"passport_back\"}");
        View passportBack = identity.findViewById(R.id.ivPassportCameraDocBack);
        passportBack.performClick();
        dbg(await(() -> passportBack.isShown() ? null : "shown"));
        identity.findViewById(R.id.rbVisa).performClick();
        String visa = "{\"type\":\"visa\",\"visa_number\":\"VB7654321\",\"issue_date\":\"01/01/2026\",\"validity\":\"" + expiry + "\"}";
        documentPage("doc3", visa);
        identity.findViewById(R.id.ivVisaCameraDocFront).performClick();
        EditText visaNumber = identity.findViewById(R.id.et_visa_number);
        assertNotNull(dbg(await(() -> visaNumber.length() > 0 ? visaNumber : null)));
        documentPage("doc4", visa);
        View visaBack = identity.findViewById(R.id.ivVisaCameraDocBack);
        visaBack.performClick();
        dbg(await(() -> visaBack.isShown() ? null : "shown"));
        pickDate(identity.findViewById(R.id.ib_port_staypermit_calender), later);
        identity.findViewById(R.id.btnProceed).performClick();
        // The customer's live photo (the camera stand-in's frame), then on to the personal details.
        View photo = step("cust_image").requireView();
        faceFrame(40);
        photo.findViewById(R.id.ibCapture).performClick();
        takeLivePhoto();
        photo.findViewById(R.id.btnProceed).performClick();
        // Names, birth date, gender and father's name as the passport gave them.
        View personal = step("FragmentPersonalNonEkycFN").requireView();
        assertEquals("Smith", ((EditText) personal.findViewById(R.id.tv_last_name)).getText().toString());
        personal.findViewById(R.id.btnNext).performClick();

        // Home address abroad, local address in Chennai (the number's circle), a local referee who is a subscriber.
        View address = step("FragmentAddressNonEkyc").requireView();
        typeKeys(address.findViewById(R.id.etPermAddLine1), "12 Rue de Rivoli");
        typeKeys(address.findViewById(R.id.etPermAddLine2), "Quartier du Louvre");
        typeKeys(address.findViewById(R.id.etPermAddLine3), "Paris 1er");
        typeKeys(address.findViewById(R.id.etPermPincode), "75001");
        typeKeys(address.findViewById(R.id.spPermDist), "Paris");
        typeKeys(address.findViewById(R.id.et_district_uid), "Paris");
        typeKeys(address.findViewById(R.id.et_state_uid), "Ile-de-France");
        typeKeys(address.findViewById(R.id.etLocalAdd1), "Flat 4 Marina Towers");
        typeKeys(address.findViewById(R.id.etLocalAdd2), "Rajaji Salai");
        typeKeys(address.findViewById(R.id.etLocalAdd3), "George Town");
        typeKeys(address.findViewById(R.id.etLocalPincode), "600001");
        typeKeys(address.findViewById(R.id.etLocalRefName), "Meera Iyer");
        typeKeys(address.findViewById(R.id.etLocalRefContact), "9000000006");
        android.widget.Spinner localCity = address.findViewById(R.id.spLocalCity);
        dbg(await(() -> localCity.getSelectedItem()));
        // The referee gets an OTP and confirms it to the retailer, who marks the check positive.
        Files.deleteIfExists(Paths.get("target/sms", "9000000006.txt"));
        address.findViewById(R.id.txtSendOtp).performClick();
        dbg(await(() -> Files.exists(Paths.get("target/sms", "9000000006.txt")) ? "sent" : null));
        typeKeys(address.findViewById(R.id.etOtp), new String(Files.readAllBytes(Paths.get("target/sms", "9000000006.txt")), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        address.findViewById(R.id.rbPositive).performClick();
        address.findViewById(R.id.btnNext).performClick();

        // One other operator's connection; Form 16 instead of a PAN.
        View additional = step("FragmentAdditionalNonEkycForeignNational").requireView();
        typeKeys(additional.findViewById(R.id.edt_toatl_competitor), "1");
        ViewGroup competitors = additional.findViewById(R.id.container);
        ((android.widget.Spinner) competitors.getChildAt(0).findViewById(R.id.spinner_select_competitor)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        typeKeys(competitors.getChildAt(0).findViewById(R.id.edt_select_competitor), "1");
        ((android.widget.CheckBox) additional.findViewById(R.id.checkbox_form16)).setChecked(true);
        additional.findViewById(R.id.btnNext).performClick();
        localRefereeDocuments(false);

        declarationsToOrder("cust_decl_fn", "agent_auth_fn", "agent_auth_fn_otp", com.norlanex.activation.ui.dkyc.fn.caf.CafStatusFragment.class);
    }

    /** A Nepali customer who came in through another country (NBTM): the route's passport pages, then the DKYC steps to the order. */
    @Test
    public void nbtmForeignNationalOrderIsSubmitted() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        View screen = shownChild(connection, "FragmentStarterKit").requireView();
        chooseCountry(connection, "Nepal");
        // Nepal is of the login's list: the entry route is asked, here through another country.
        View entry = connection.requireView().findViewById(R.id.btn_entry);
        assertTrue(entry.isShown());
        entry.performClick();
        android.widget.ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_country);
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1);
        starterKitDkyc(connection, screen, "9700012345", "8991000000000000037");
        // A passport, for identity too: both pages photographed, its number and authority typed.
        View identity = step("cust_dtl_nonkyc").requireView();
        for (int side : new int[]{R.id.ivPoaCameraDocFront, R.id.ivPoaCameraDocBack}) {
            identity.findViewById(side).performClick();
            cameraPage();
        }
        typeKeys(identity.findViewById(R.id.etPoaDocId), "N1234567");
        typeKeys(identity.findViewById(R.id.etPoaAuthNum), "Kathmandu");
        identity.findViewById(R.id.btnProceed).performClick();
        customerDetails("FragAddressFnOutstation", "Ward 4 Thamel", "Chaksibari Marg", "Kathmandu", "44600", "Kathmandu", "Kathmandu", "Bagmati");
        declarationsToOrder("cust_decl_fn", "agent_auth_fn", "agent_auth_fn_otp", com.norlanex.activation.ui.dkyc.fn.caf.CafStatusFragment.class);
        // The order gives the passport as the proof of address: its type and number.
        com.google.gson.JsonArray cafs = standInData("activation").getAsJsonArray("cafs");
        String poa = String.valueOf(cafs.get(cafs.size() - 1).getAsJsonObject().getAsJsonObject("caf").getAsJsonObject("CAFCreateRequest").getAsJsonObject("ProofIDDetails").get("POADetail"));
        assertTrue(poa, poa.contains("\"ProofIDNumber\":\"N1234567\"") && poa.contains("\"ProofID\":\"Passport\""));
    }

    /**
     * The local referee's proof of identity photographed (the camera stand-in), and the proof of
     * address too, or else the same document ticked for it.
     */
    private void localRefereeDocuments(boolean sameDocument) throws Exception {
        View documents = step("local_ref_identity").requireView();
        for (int side : sameDocument ? new int[]{R.id.ivPoiCameraDocFront} : new int[]{R.id.ivPoiCameraDocFront, R.id.ivPoaCameraDocFront}) {
            documents.findViewById(side).performClick();
            cameraPage();
        }
        if (sameDocument) ((android.widget.CheckBox) documents.findViewById(R.id.cbReplica)).setChecked(true);
        documents.findViewById(R.id.btnProceed).performClick();
    }

    /** The camera screen the click opened takes its page (a blank one). */
    private void cameraPage() throws Exception {
        Intent cameraStart = dbg(await(() -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            while (started != null && (started.getComponent() == null || !started.getComponent().getClassName().endsWith("EVCameraActivity"))) {
                started = shadowOf(home).getNextStartedActivity();
            }
            return started;
        }));
        android.app.Activity camera = Robolectric.buildActivity(com.norlanex.ekyc.camera.utility.EVCameraActivity.class, cameraStart).setup().get();
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("data", page));
    }

    /** An Aadhaar POI beside a 12-character electricity bill: only the Aadhaar's number is checked as one. */
    @Test
    public void indianCustomerDkycOrderIsSubmitted() throws Exception {
        aadhaarPoi = true;
        indianCustomerDkycOrder("9876512345", "8991000000000000078");
        // The order gives the electricity bill as the proof of address: its type and number.
        com.google.gson.JsonArray cafs = standInData("activation").getAsJsonArray("cafs");
        String poa = String.valueOf(cafs.get(cafs.size() - 1).getAsJsonObject().getAsJsonObject("caf").getAsJsonObject("CAFCreateRequest").getAsJsonObject("ProofIDDetails").get("POADetail"));
        assertTrue(poa, poa.contains("\"ProofIDNumber\":\"MSEB40981234\"") && poa.contains("\"ProofID\":\"Electricity Bill\""));
    }

    /** Back on the address step, "same as the permanent address" ticked: the local address takes the permanent one's state, district and city. */
    @Test
    public void localAddressSameAsThePermanentTakesItsPlace() throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        View screen = shownChild(connection, "FragmentStarterKit").requireView();
        screen.findViewById(R.id.rbDkyc).performClick();
        starterKitDkyc(connection, screen, "9876512345", "8991000000000000078");
        indianCustomerDkyc();
        View address = step("FragmentAddressNonEkyc").requireView();
        address.findViewById(R.id.ivEditPage).performClick();
        address.findViewById(R.id.cbSameAsUIDAI).performClick();
        android.widget.Spinner localCity = address.findViewById(R.id.spLocalCity);
        await(() -> "Pune".equals(localCity.getSelectedItem()) ? localCity : null);
        address.findViewById(R.id.btnNext).performClick();
        com.norlanex.activation.model.caf.LocalAddressDetails local = ActivationSession.getInstance().getLocalAddressDetails();
        assertEquals("411001 Pune Pune Maharashtra", local.getPinCode() + " " + local.getCity() + " " + local.getDistrict() + " " + local.getState());
        // Next's referee check ends here, not in the next test.
        android.app.Dialog loader = org.robolectric.util.ReflectionHelpers.getField(home, "progressDialog");
        await(() -> loader == null || !loader.isShowing() ? "done" : null);
    }

    /** A retailer of a TrustVision circle: the documents and live photos go through TrustVision. */
    @Test
    public void trustVisionRetailersDkycOrderIsSubmitted() throws Exception {
        retailer = TRUST_VISION_RETAILER;
        engine = "TS";
        indianCustomerDkycOrder("9876509051", "8991000000000000093");
    }

    private boolean aadhaarPoi;

    /** An Aadhaar POA, read from its two pages, beside a voter card POI: the voter card's number isn't checked as an Aadhaar. */
    @Test
    public void aadhaarPoaDkycOrderIsSubmitted() throws Exception {
        aadhaarPoa = true;
        indianCustomerDkycOrder("9811122266", "8991000000000000135");
    }

    private boolean aadhaarPoa;

    private void indianCustomerDkycOrder(String number, String sim) throws Exception {
        VILMobileConnectionFragment connection = openActivation(R.string.connection_type_new);
        View screen = shownChild(connection, "FragmentStarterKit").requireView();
        screen.findViewById(R.id.rbDkyc).performClick();
        starterKitDkyc(connection, screen, number, sim);
        indianCustomerDkyc();
        declarationsToOrder("cust_declaration", "agent_declaration", "agent_auth", com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragment.class);
    }

    /** The customer's nationality, picked from the country list. */
    private static void chooseCountry(VILMobileConnectionFragment connection, String name) {
        connection.requireView().findViewById(R.id.btn_country).performClick();
        android.widget.ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_country);
        int at = ((android.widget.ArrayAdapter<String>) countries.getAdapter()).getPosition(name);
        countries.performItemClick(countries.getAdapter().getView(at, null, countries), at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The starter kit's number and SIM, the first plan, Proceed, then the customer's alternate number verified. */
    private void starterKitDkyc(VILMobileConnectionFragment connection, View screen, String number, String sim) throws Exception {
        typeKeys(screen.findViewById(R.id.etMobileNo), number);
        typeKeys(screen.findViewById(R.id.etSimNo), sim);
        choosePlan(connection, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnProceed).performClick();
        verifyAlternateNumber();
    }

    /** An Indian customer's documents, live photo, personal details, address and additional details (DKYC). */
    private void indianCustomerDkyc() throws Exception {
        // The POS's photo fetched and compared: an electricity bill and a voter card with the customer's face,
        // photographed (the OCR reads neither), their numbers typed.
        Fragment identityStep = step("cust_dtl_nonkyc");
        View identity = identityStep.requireView();
        android.widget.Spinner poa = identity.findViewById(R.id.spinnerPoaType);
        dbg(await(() -> poa.getAdapter() != null && poa.getAdapter().getCount() > 1 ? poa : null)).setSelection(aadhaarPoa ? 0 : 1);
        ((android.widget.Spinner) identity.findViewById(R.id.spinnerPoiType)).setSelection(aadhaarPoi ? 0 : 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int camera : aadhaarPoa ? new int[]{R.id.ivPoaCameraDocFront, R.id.ivPoaCameraDocBack, R.id.ivPoiCameraDocFront}
                : new int[]{R.id.ivPoaCameraDocFront, R.id.ivPoiCameraDocFront}) {
            documentPage("doc1", !aadhaarPoa || camera == R.id.ivPoiCameraDocFront ? "a page without a KYC document"
                    : "{\"type\":\"" + (camera == R.id.ivPoaCameraDocFront ? "aadhaar_front_bottom" : "aadhaar_back") + "\",\"aadhaar\":\"234567890124\",\"name\":\"Ravi Kumar\"}");
            if (camera == R.id.ivPoiCameraDocFront) {
                faceFrame(40);
                Files.move(Paths.get(home.getFilesDir().getPath(), "camera/face1.png"), Paths.get(home.getFilesDir().getPath(), "camera/doc1.png"),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            identity.findViewById(camera).performClick();
            com.ralnonex.tvsdk.TvTestSupport.capture(home, "DocCapture" + engine);
        }
        // The POI's QR icon scans an Aadhaar QR code into its number (then the voter card's is typed).
        identity.findViewById(R.id.ivQrPOI).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((com.norlanex.common.view.util.QrScannerFragment) identityStep.getParentFragmentManager().findFragmentByTag("QRDialog"))
                .handleResult(new com.google.zxing.Result("<PrintLetterBarcodeData id=\"234523452345\"/>", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        EditText poiNumber = identity.findViewById(R.id.etPoiDocId);
        assertEquals("234523452345", poiNumber.getText().toString());
        poiNumber.getText().clear();
        if (aadhaarPoa) {
            // Back from the camera the journey resumes (here the camera's screen runs beside it) and fills the POA's number from its pages.
            FragmentManager screens = home.getSupportFragmentManager();
            Fragment journey = screens.findFragmentById(com.norlanex.smartret.R.id.content_main_db);
            screens.beginTransaction().setMaxLifecycle(journey, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
            screens.beginTransaction().setMaxLifecycle(journey, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
            EditText poaNumber = identity.findViewById(R.id.etPoaDocId);
            assertEquals("234567890124", dbg(await(() -> poaNumber.length() > 0 ? poaNumber : null)).getText().toString());
        } else {
            typeKeys(identity.findViewById(R.id.etPoaDocId), aadhaarPoi ? "MSEB40981234" : "EB40512345");
        }
        typeKeys(poiNumber, aadhaarPoi ? "234567890124" : "MHV1234567");
        // Both number fields take the row's width beside their QR icons.
        assertTrue(poiNumber.getWidth() > 0 && identity.findViewById(R.id.etPoaDocId).getWidth() > 0);
        identity.findViewById(R.id.btnProceed).performClick();
        customerDetails("FragmentAddressNonEkyc", "14 Lakshmi Road", "Deccan Gymkhana", "Shivaji Nagar", "411001", "Pune", "Pune", "Maharashtra");
    }

    private String localPincode = "600001";

    /** The live photo, personal details, address (home: its lines, pincode, district, state; on the step of this tag), additional details, the local referee's document. */
    private void customerDetails(String addressStep, String... home) throws Exception {
        View photo = step("cust_image").requireView();
        faceFrame(40);
        photo.findViewById(R.id.ibCapture).performClick();
        takeLivePhoto();
        photo.findViewById(R.id.btnProceed).performClick();

        View personal = step("FragmentPersonalNonEkycFN").requireView();
        if (aadhaarPoi || aadhaarPoa) {
            // An Aadhaar document: the scan icon opens the QR scanner.
            personal.findViewById(R.id.imgScanAadhaarData).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment scanner = (androidx.fragment.app.DialogFragment) step("FragmentPersonalNonEkycFN")
                    .getParentFragmentManager().findFragmentByTag("QRDialog");
            assertTrue(scanner != null && scanner.getDialog().isShowing());
            scanner.dismiss();
        }
        typeKeys(personal.findViewById(R.id.tv_first_name), "Arjun");
        typeKeys(personal.findViewById(R.id.tv_last_name), "Mehta");
        EditText dob = personal.findViewById(R.id.et_dob);
        typeKeys(dob, "12051985");
        // The date field takes the row's width beside its calendar button.
        assertNotNull(dbg(await(() -> dob.getWidth() > 0 ? dob : null)));
        typeKeys(personal.findViewById(R.id.tv_father_husband_name), "Suresh Mehta");
        // The gender by typing: "Fe" narrows the list to Female, tapped; its salutation follows. The window has
        // the focus, as a device's shown screen has (Robolectric's setup gives it none), so typing opens the list.
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(org.robolectric.util.ReflectionHelpers
                .callInstanceMethod(personal, "getViewRootImpl"))).callWindowFocusChanged(true);
        android.widget.AutoCompleteTextView gender = personal.findViewById(R.id.tvSelectGender);
        com.norlanex.activation.too.ui.TransferOfOwnershipTest.touch(gender, gender);
        typeKeys(gender, "Fe");
        android.widget.ListView genders = dbg(await(() -> gender.isPopupShowing() ? shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView() : null));
        dbg(await(() -> genders.getChildCount() == 1 && genders.getChildAt(0).getHeight() > 0 ? genders : null));
        com.norlanex.activation.too.ui.TransferOfOwnershipTest.touch(genders, genders.getChildAt(0));
        assertEquals("Female Ms", gender.getText() + " " + ((TextView) personal.findViewById(R.id.tvSelectSalutation)).getText());
        // Title and gender stand as tall as the name fields, their labels above the picked values.
        for (int picker : new int[]{R.id.tvSelectSalutation, R.id.tvSelectGender}) assertTrue(personal.findViewById(picker).getHeight() >= personal.findViewById(R.id.tv_first_name).getHeight());
        personal.findViewById(R.id.btnNext).performClick();

        // Staying in the number's circle (Chennai's pincode unless set); the local referee confirms by OTP.
        View address = step(addressStep).requireView();
        int[] fields = {R.id.etPermAddLine1, R.id.etPermAddLine2, R.id.etPermAddLine3, R.id.etPermPincode, R.id.spPermDist, R.id.et_district_uid,
                R.id.et_state_uid, R.id.etLocalAdd1, R.id.etLocalAdd2, R.id.etLocalAdd3, R.id.etLocalPincode, R.id.etLocalRefName, R.id.etLocalRefContact};
        String[] values = {"Flat 4 Marina Towers", "Rajaji Salai", "George Town", localPincode, "Meera Iyer", "9000000006"};
        for (int i = 0; i < fields.length; i++) typeKeys(address.findViewById(fields[i]), i < home.length ? home[i] : values[i - home.length]);
        android.widget.Spinner localCity = address.findViewById(R.id.spLocalCity);
        dbg(await(() -> localCity.getSelectedItem()));
        Files.deleteIfExists(Paths.get("target/sms", "9000000006.txt"));
        address.findViewById(R.id.txtSendOtp).performClick();
        dbg(await(() -> Files.exists(Paths.get("target/sms", "9000000006.txt")) ? "sent" : null));
        typeKeys(address.findViewById(R.id.etOtp), new String(Files.readAllBytes(Paths.get("target/sms", "9000000006.txt")), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        address.findViewById(R.id.rbPositive).performClick();
        address.findViewById(R.id.btnNext).performClick();

        // One other operator's connection, Form 16 (the default, ticked on a foreign national's form) instead of a PAN.
        View additional = step("FragmentAdditionalNonEkycForeignNational").requireView();
        typeKeys(additional.findViewById(R.id.edt_toatl_competitor), "1");
        ViewGroup competitor = (ViewGroup) ((ViewGroup) additional.findViewById(R.id.container)).getChildAt(0);
        ((android.widget.Spinner) competitor.findViewById(R.id.spinner_select_competitor)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        typeKeys(competitor.findViewById(R.id.edt_select_competitor), "1");
        View form16 = additional.findViewById(R.id.checkbox_form16);
        if (form16 != null) ((android.widget.CheckBox) form16).setChecked(true);
        additional.findViewById(R.id.btnNext).performClick();
        // The customer stays outside the home circle: the local referee's document, for identity and address
        // (where the login's LOCAL_REF_ALLOWED_CIRCLES asks for it: not in the Bengaluru retailer's circle).
        if (!BENGALURU_RETAILER.equals(retailer)) localRefereeDocuments(true);
    }

    /** The customer's and the retailer's declarations (steps of these tags), the retailer's OTP, then the order number on that status screen. */
    private void declarationsToOrder(String customerStep, String posStep, String otpStepTag, Class<? extends Fragment> statusScreen) throws Exception {
        // The customer's declaration, the first recharge paid with the retailer's MPIN.
        Fragment declarationStep = step(customerStep);
        View declaration = declarationStep.requireView();
        // The terms, filled in for the retailer's circle.
        declaration.findViewById(R.id.txt_four).performClick();
        androidx.fragment.app.DialogFragment terms = dbg(await(() ->
                (androidx.fragment.app.DialogFragment) declarationStep.getParentFragmentManager().findFragmentByTag("TermConditionDialog")));
        android.webkit.WebView web = terms.requireDialog().findViewById(R.id.webView);
        String page = dbg(await(() -> shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, page); // the page has loaded (Robolectric's WebView loads none)
        assertTrue(new String(Files.readAllBytes(Paths.get(page)), StandardCharsets.UTF_8).contains((RETAILER.equals(retailer) ? "Maharashtra" : BENGALURU_RETAILER.equals(retailer) ? "Karnataka" : "Goa") + " service area"));
        // Its OK button closes it.
        TextView ok = terms.requireDialog().findViewById(R.id.positive_button);
        assertTrue(ok.isShown() && ok.length() > 0);
        ok.performClick();
        View pinView = dbg(await(() -> {
            Fragment form = declarationStep.getChildFragmentManager().findFragmentByTag("sample_form");
            return form != null ? form.getView() : null;
        }));
        View pinField = pinView.findViewById(R.id.et_pin_voda).isShown() ? pinView.findViewById(R.id.et_pin_voda) : pinView.findViewById(R.id.et_pin_idea);
        typeKeys((EditText) pinField, "1234");
        // One brand's field, typed hidden; the Show MPIN tile beside it shows the MPIN.
        assertTrue(!(pinView.findViewById(R.id.et_pin_voda).isShown() && pinView.findViewById(R.id.et_pin_idea).isShown()));
        assertTrue(((EditText) pinField).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        ((ViewGroup) pinField.getParent()).getChildAt(1).performClick();
        assertTrue(((EditText) pinField).getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        pinView.findViewById(R.id.btn_cnfrm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The WhatsApp choice, then I agree, enable Agree (the foreign national's sheet heeds the choice only before the tick).
        if (declaration.findViewById(R.id.noRadioBtn).isShown()) declaration.findViewById(R.id.noRadioBtn).performClick();
        ((android.widget.CheckBox) declaration.findViewById(R.id.cbdeclaration)).setChecked(true);
        assertTrue(declaration.findViewById(R.id.btnAgree).isEnabled());
        declaration.findViewById(R.id.btnAgree).performClick();

        // The retailer's declaration, own live photo (another face) and OTP.
        View posDeclaration = step(posStep).requireView();
        ((android.widget.CheckBox) posDeclaration.findViewById(R.id.cbdeclaration)).setChecked(true);
        posDeclaration.findViewById(R.id.btnAgree).performClick();
        View otpStep = step(otpStepTag).requireView();
        faceFrame(13);
        otpStep.findViewById(R.id.ibCapture).performClick();
        takeLivePhoto();
        String pos = com.norlanex.core.model.SmartUser.getInstance().getLoginMsisdnNumber();
        Files.deleteIfExists(Paths.get("target/sms", pos + ".txt"));
        otpStep.findViewById(R.id.bt_otp_agent).performClick();
        dbg(await(() -> Files.exists(Paths.get("target/sms", pos + ".txt")) ? "sent" : null));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", pos + ".txt")), StandardCharsets.UTF_8);
        // No SMS retriever fills the OTP here: its field opens for typing after the login's delay.
        EditText otpField = otpStep.findViewById(R.id.et_otp);
        dbg(await(() -> otpField.isEnabled() ? otpField : null));
        assertTrue(otpField.isShown() && otpField.getWidth() > 0);
        typeKeys(otpField, sms.replaceAll("\\D", ""));
        View submit = otpStep.findViewById(R.id.bt_proceed_agents_sub_declaration);
        dbg(await(() -> submit.isEnabled() ? submit : null)).performClick();
        String order = orderOn(statusScreen);
        assertTrue(order, order.matches("CAF\\d{8}"));
    }

    /** Additional details (foreign national): a count typed while other rows overshoot the total still counts, so lowering the overshoot balances the rows. */
    @Test
    public void competitorCountTypedPastTheTotalStillCounts() {
        ActivationSession.resetInstance();
        ActivationSession.getInstance().setAltNumberRelation("Friend");
        ActivationSession.getInstance().setCustIdentityInputDetailsForeignNational(new com.norlanex.activation.model.CustIdentityInputDetailsForeignNational());
        com.norlanex.activation.ui.ModuleHost host = Robolectric.buildActivity(com.norlanex.activation.ui.ModuleHost.class).setup().get();
        Fragment fragment = com.norlanex.activation.ui.dkyc.fn.caf.additional.AdditionalDetailsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(com.norlanex.smartret.R.id.content_main_db, fragment).commitNow();
        View additional = fragment.requireView();
        typeKeys(additional.findViewById(R.id.edt_toatl_competitor), "3");
        ViewGroup rows = additional.findViewById(R.id.container);
        EditText first = rows.getChildAt(0).findViewById(R.id.edt_select_competitor);
        typeKeys(first, "14");
        ((android.widget.Spinner) rows.getChildAt(0).findViewById(R.id.spinner_select_competitor)).setSelection(1);
        ((android.widget.Spinner) rows.getChildAt(1).findViewById(R.id.spinner_select_competitor)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // 1 and 4 past the total of 3, then 2 in the second row, then the 4 taken back: 1 and 2 make 3.
        typeKeys(rows.getChildAt(1).findViewById(R.id.edt_select_competitor), "2");
        first.getText().delete(1, 2);
        ((android.widget.CheckBox) additional.findViewById(R.id.checkbox_form16)).setChecked(true);
        additional.findViewById(R.id.btnNext).performClick();
        assertEquals("Vi:1|Jio:2", ActivationSession.getInstance().getTotalCompetitorValue());
    }
}
