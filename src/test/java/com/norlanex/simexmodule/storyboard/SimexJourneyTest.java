package com.norlanex.simexmodule.storyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.custom.CustomProgressDialog;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.viewmodel.LSAViewModel;
import com.norlanex.core.viewmodel.LSAViewModelTest;
import com.norlanex.ekyc.device.BiometricSdk;
import com.secugen.rdservice.RDServiceActivity;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.FragmentCustomerDeclarationSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.pos.FragmentPosDeclarationSimexEkyc;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.cusdeclaration.CustomerDeclarationFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragment;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpFragmentSimex;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragment;
import com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimex;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragment;
import com.norlanex.simexmodule.ui.shared.vilactivation.SimExchangeDialogFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * A SIM exchange as a retailer runs it: logged in, the services sheet's SIM exchange row opens the
 * storyboard; the customer number is looked up, the MPIN entered, the new SIM number, reason and
 * alternate number (its OTP verified) given, then the DKYC or the eKYC path ends with the order
 * and its SMS. A SIM number too short, a SIM in use and the customer's own number as alternate
 * are refused, and so is a SIM exchange away from the retailer's service area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LSAViewModelTest.FixedGeocoder.class)
public class SimexJourneyTest {

    /** The screens the test opened, last first when closed. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static Map<String, ?> settingsBefore;

    @Before
    public void keepSettings() {
        settingsBefore = new HashMap<>(settings().getAll());
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("smartret_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The retailer leaves the screens (the SIM exchange screen forgets its customer); the app's settings
     * go back to what they were before the test's logins (later tests of the run don't read the
     * SIMEX retailers' settings).
     */
    @After
    public void closeSimex() {
        // (The SIM exchange screen's onDestroy forgets the customer.)
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself
            }
        }
        screens.clear();
        SharedPreferences.Editor editor = settings().edit().clear();
        for (Map.Entry<String, ?> e : settingsBefore.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
        }
        editor.commit();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> T awaitValue(Supplier<T> value) throws InterruptedException {
        Object[] found = new Object[1];
        await(() -> found[0] != null || (found[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T result = (T) found[0];
        return result;
    }

    private static String sms(String msisdn) throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/sms", msisdn + ".txt")), StandardCharsets.UTF_8);
    }

    private static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        ((EditText) (field instanceof EditText ? field : field.findViewById(com.norlanex.login.R.id.et_vtopup))).setText(text);
    }

    /** Registers the retailer, sets its PIN, logs in and opens the home screen the login starts. */
    private static HomeActivity logIn(String retailer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        standIn("411001", "Maharashtra");
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        screens.add(loginScreen);
        LoginActivity login = loginScreen.get();
        int container = com.norlanex.login.R.id.fl_main_container;
        type(shown(login, container).requireView(), com.norlanex.login.R.id.et_vtopup, retailer);
        Files.deleteIfExists(Paths.get("target/sms", retailer + ".txt"));
        shown(login, container).requireView().findViewById(com.norlanex.login.R.id.bt_register).performClick();
        await(() -> Files.exists(Paths.get("target/sms", retailer + ".txt"))
                && shown(login, container).getClass().getSimpleName().equals("OtpFragment"));
        View otp = shown(login, container).requireView();
        ((EditText) otp.findViewById(com.norlanex.login.R.id.etViewOtp).findViewById(com.norlanex.login.R.id.et_vtopup))
                .setText(sms(retailer).replaceAll("\\D", ""));
        // A full OTP submits itself.
        // A retailer an earlier test signed up already has its PIN and goes straight to the login.
        await(() -> shown(login, container).getClass().getSimpleName().matches("SetPasswordFragment|LoginFragment"));
        if (shown(login, container).getClass().getSimpleName().equals("SetPasswordFragment")) {
            type(shown(login, container).requireView(), com.norlanex.login.R.id.et_vtopup, "1234");
            // Both PINs typed, the screen submits itself.
            type(shown(login, container).requireView(), com.norlanex.login.R.id.et_vtopup1, "1234");
            await(() -> shown(login, container).getClass().getSimpleName().equals("LoginFragment"));
        }
        type(shown(login, container).requireView(), com.norlanex.login.R.id.et_vtopup, retailer);
        type(shown(login, container).requireView(), com.norlanex.login.R.id.etInputPass, "1234");
        Intent home = awaitValue(() -> shadowOf(login).getNextStartedActivity());
        home.setClassName(app, HomeActivity.class.getName());
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        screens.add(homeScreen);
        HomeActivity homeActivity = homeScreen.get();
        await(() -> shown(homeActivity, com.norlanex.smartret.R.id.content_main_db) instanceof VodaDashboardFragment);
        return homeActivity;
    }

    /** Where the device stands: its GPS fix and the address the geocoder finds there. */
    private static void standIn(String pincode, String state) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.getDefault());
        address.setPostalCode(pincode);
        address.setAdminArea(state);
        LSAViewModelTest.FixedGeocoder.answer = Collections.singletonList(address);
    }

    /**
     * The dashboard's services tile, then the sheet's SIM exchange row: the storyboard it starts,
     * with the phone and camera permissions it asks for granted.
     */
    private static SimexMainActivity openSimex(HomeActivity home) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        DialogFragment sheet = awaitValue(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("services"));
        await(() -> sheet.getView() != null);
        sheet.requireView().findViewById(com.norlanex.smartret.R.id.rlSimEx).performClick();
        Intent simex = awaitValue(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(SimexMainActivity.class.getName(), simex.getComponent().getClassName());
        ActivityController<SimexMainActivity> simexScreen = Robolectric.buildActivity(SimexMainActivity.class, simex).setup();
        screens.add(simexScreen);
        return simexScreen.get();
    }

    /** The answer of the SIM exchange screen's service area (LSA) check of where the device stands. */
    private static BaseResponseModel serviceAreaCheck(SimexMainActivity activity) throws Exception {
        LSAViewModel lsa = new ViewModelProvider(activity).get(LSAViewModel.class);
        return awaitValue(() -> lsa.getResponseLiveData2().getValue());
    }

    /** Customer lookup and MPIN: the new SIM details screen that follows. */
    private static NewSimDetailsFragment lookUp(SimexMainActivity activity, String customer) throws Exception {
        Fragment lookup = awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(MsisdnCustomerInfoFragment.Companion.tag()));
        ((EditText) activity.findViewById(R.id.etMsisdn)).setText(customer);
        Fragment mpin = awaitValue(() -> lookup.getChildFragmentManager().findFragmentByTag(MpinFragmentSimex.class.getSimpleName()));
        await(() -> mpin.getView() != null);
        ((EditText) mpin.requireView().findViewById(R.id.etMpin)).setText("1234");
        mpin.requireView().findViewById(R.id.btnproceedmpin).performClick();
        // The customer's details came with no error line.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvErrorMsg)).getText().toString());
        return awaitValue(() -> (NewSimDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(NewSimDetailsFragment.Companion.getTAG()));
    }

    /**
     * The new SIM screen: the customer's live photo, the new SIM number searched and the reason
     * (for an eSIM, null: the number the screen got and its reason stay), and the alternate number
     * with the OTP sent to it.
     */
    private static void newSim(NewSimDetailsFragment details, String customer, String newSim, String alternate) throws Exception {
        await(() -> details.getView() != null);
        noLoader();
        View root = details.requireView();
        Application app = RuntimeEnvironment.getApplication();
        face(new File(app.getFilesDir(), "camera/face1.png"));
        root.findViewById(R.id.ivOpenCamera).performClick();
        await(() -> new File(app.getFilesDir(), "camera/face1.png").exists() == false);
        if (newSim != null) {
            // A SIM number too short is refused; the whole one is found free.
            EditText sim = root.findViewById(R.id.edtNewNo);
            TextView failure = root.findViewById(R.id.tvFailureReason);
            sim.setText("899100000000");
            sim.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("Please enter a valid SIM number.", failure.getText().toString());
            // A SIM in use is refused: its alert's Okay, and no loader is left.
            sim.setText("8991000000000000001");
            sim.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> "SIM number is already in use".contentEquals(failure.getText()));
            noLoader();
            DialogFragment alert = awaitValue(() -> (DialogFragment) details.getChildFragmentManager().findFragmentByTag("abc"));
            await(() -> alert.getView() != null);
            alert.requireView().findViewById(R.id.btnPositive).performClick();
            noLoader();
            // The field's QR icon opens the scanner, which reads the whole number off the new SIM.
            root.findViewById(R.id.til_edtSimNum).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
            com.norlanex.core.utils.qrscanner.QrScanDialogFragment scanner = awaitValue(() ->
                    (com.norlanex.core.utils.qrscanner.QrScanDialogFragment) details.getParentFragmentManager().findFragmentByTag("QRDialog"));
            await(() -> scanner.getDialog() != null);
            scanner.handleResult(new com.google.zxing.Result(customer + " " + newSim, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
            assertEquals(newSim, sim.getText().toString().replace("-", ""));
            sim.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> root.findViewById(R.id.llAltNo).getVisibility() == View.VISIBLE);
            noLoader();
            // The found SIM shows no refusal under its field.
            assertEquals(View.GONE, failure.getVisibility());
            // The reason: the SIM was lost.
            AutoCompleteTextView reason = root.findViewById(R.id.et_simExchangeReason);
            reason.setText("sim lost", false);
            reason.getOnItemClickListener().onItemClick(null, reason, 0, 0);
            assertEquals("sim lost", reason.getText().toString());
        }
        await(() -> root.findViewById(R.id.llAltNo).getVisibility() == View.VISIBLE);
        // The customer's own number as the alternate number: no OTP is sent to it.
        EditText alternateNo = root.findViewById(R.id.et_alternateNum);
        alternateNo.setText(customer);
        await(() -> root.findViewById(R.id.tvVerifyAltNo).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        root.findViewById(R.id.tvVerifyAltNo).performClick();
        await(() -> "The alternate number cannot be the customer number".equals(toast()));
        assertTrue(!Files.exists(Paths.get("target/sms", customer + ".txt")));
        DialogFragment refused = (DialogFragment) details.getChildFragmentManager().findFragmentByTag(CustomerOtpFragmentSimex.Companion.getTAG());
        refused.requireView().findViewById(R.id.ibCross).performClick();
        await(() -> !refused.isAdded());
        // Another number: its OTP verified.
        alternateNo.setText(alternate);
        await(() -> root.findViewById(R.id.tvVerifyAltNo).getVisibility() == View.VISIBLE);
        Files.deleteIfExists(Paths.get("target/sms", alternate + ".txt"));
        root.findViewById(R.id.tvVerifyAltNo).performClick();
        await(() -> Files.exists(Paths.get("target/sms", alternate + ".txt")));
        Fragment otp = awaitValue(() -> details.getChildFragmentManager().findFragmentByTag(CustomerOtpFragmentSimex.Companion.getTAG()));
        await(() -> otp.getView() != null);
        ((EditText) otp.requireView().findViewById(R.id.etOtp)).setText(sms(alternate).replaceAll("\\D", ""));
        await(() -> otp.isRemoving() || !otp.isAdded());
    }

    /** The fragment the storyboard shows under its class name. */
    private static Fragment step(SimexMainActivity activity, Class<?> type) throws Exception {
        Fragment shown = awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        await(() -> shown.getView() != null);
        noLoader();
        return shown;
    }

    /** No loader (the app's CustomProgressDialog, which the user cannot dismiss) is left showing. */
    private static void noLoader() throws InterruptedException {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
    }

    /** The fingerprint reader: the app's RD service requests answered by the RD service stand-in. */
    private static void scanFinger(SimexMainActivity activity) throws Exception {
        for (int answered = 0; answered < 2; answered++) {
            ShadowActivity.IntentForResult request = awaitValue(() -> {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                // (Other requests, such as the permission requests of the screen's start, are not the reader's.)
                return next == null || !String.valueOf(next.intent.getAction()).contains("rdservice") ? null : next;
            });
            Activity rd = Robolectric.buildActivity(RDServiceActivity.class, request.intent).create().get();
            // What SimexMainActivity.onActivityResult hands an OK result to.
            BiometricSdk.getInstance().handleActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(rd).getResultIntent());
        }
    }

    /** The text of the app's last toast (its own view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** Whether the screen's view {@code upper} is laid out, above its view {@code lower}. */
    private static boolean above(View screen, int upper, int lower) {
        View a = screen.findViewById(upper), b = screen.findViewById(lower);
        return a.getHeight() > 0 && a.getBottom() <= b.getTop();
    }

    /** A face-like picture (dark eyes and mouth on a light face), as the camera stand-ins read. */
    private static File face(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean dark = (y > 16 && y < 26 && (x > 14 && x < 26 || x > 38 && x < 50))
                        || (y > 42 && y < 50 && x > 20 && x < 44) || x < 6 || x > 57;
                bitmap.setPixel(x, y, dark ? Color.rgb(40, 30, 30) : Color.rgb(225, 190, 170));
            }
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void dkycSimExchangeRunsToItsOrder() throws Exception {
        HomeActivity home = logIn("9876500031");
        SimexMainActivity activity = openSimex(home);
        // At the shop in Pune: let in.
        assertTrue(serviceAreaCheck(activity).getSuccess());
        NewSimDetailsFragment details = lookUp(activity, "9000000006");
        Files.deleteIfExists(Paths.get("target/sms", "9000000006.txt"));
        newSim(details, "9000000006", "8991000000000000106", "9000000096");
        details.requireView().findViewById(R.id.rbDkyc).performClick();
        Fragment document = awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(IdentityDocumentFragment.Companion.tag()));
        identityDocument(document);
        String order = declarationsAndPosOtp(activity, "9876500031");
        assertTrue(order, order.matches("SR\\d{6}"));
        // The order carries the POS's address in one line (the stand-in's data; its classes are the JVM's, outside Robolectric's).
        String orders = String.valueOf(ClassLoader.getSystemClassLoader().loadClass("stubserver.Data").getMethod("get", String.class).invoke(null, "simex"));
        assertTrue(orders, orders.matches("(?s).*\"SR_NUMBER\":\"" + order + "\"[^}]*\"posAddress\":\"12 MG Road Pune Maharashtra 411001\".*"));
        // The customer's SMS.
        await(() -> Files.exists(Paths.get("target/sms", "9000000006.txt")));
        assertEquals("Dear Meera Iyer, the SIM of 9000000006 is exchanged.", sms("9000000006"));
    }

    /**
     * A number re-verified by documents (through the services sheet) goes on to its SIM exchange:
     * the lookup opens the MPIN, and the DKYC journey runs to the order.
     */
    @Test
    public void reverifiedNumbersSimExchangeRunsToItsOrder() throws Exception {
        HomeActivity home = logIn("9876500031");
        com.norlanex.rv.ui.RvActivityTest.reverifiedByDocuments(home, "9000000016");
        SimexMainActivity activity = openSimex(home);
        NewSimDetailsFragment details = lookUp(activity, "9000000016");
        Files.deleteIfExists(Paths.get("target/sms", "9000000016.txt"));
        newSim(details, "9000000016", "8991000000000000116", "9000000095");
        details.requireView().findViewById(R.id.rbDkyc).performClick();
        identityDocument(awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(IdentityDocumentFragment.Companion.tag())));
        String order = declarationsAndPosOtp(activity, "9876500031");
        assertTrue(order, order.matches("SR\\d{6}"));
    }

    /** DKYC proof of identity: the voter card chosen, both pages captured, its number typed. */
    private static void identityDocument(Fragment document) throws Exception {
        await(() -> document.getView() != null);
        noLoader();
        View root = document.requireView();
        Application app = RuntimeEnvironment.getApplication();
        AutoCompleteTextView type = root.findViewById(R.id.et_poi_type);
        await(() -> type.getAdapter() != null && type.getAdapter().getCount() > 1);
        type.setText("Voter card", false);
        type.getOnItemClickListener().onItemClick(null, type, 1, 1);
        face(new File(app.getFilesDir(), "camera/doc1.png"));
        root.findViewById(R.id.rlOpenCameraFront).performClick();
        await(() -> ((ImageView) root.findViewById(R.id.ivFrontPhoto)).getDrawable() != null);
        face(new File(app.getFilesDir(), "camera/doc2.png"));
        root.findViewById(R.id.rlOpenCameraBack).performClick();
        await(() -> ((ImageView) root.findViewById(R.id.ivBackPhoto)).getDrawable() != null);
        ((EditText) root.findViewById(R.id.et_documentNum)).setText("ABC1234567");
        root.findViewById(R.id.btnProceed).performClick();
        Fragment declaration = awaitValue(() -> document.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(CustomerDeclarationFragmentSimex.Companion.tag()));
        await(() -> declaration.getView() != null);
        noLoader();
    }

    /**
     * The customer's declaration, the POS's live photo and declaration, and the OTP sent to the
     * POS: the status screen that follows shows the order number.
     */
    private static String declarationsAndPosOtp(SimexMainActivity activity, String retailer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((CheckBox) activity.findViewById(R.id.cbCusDeclaration)).setChecked(true);
        Fragment pos = awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(PosAuthenticationFragmentSimex.Companion.getTag()));
        await(() -> pos.getView() != null);
        noLoader();
        face(new File(app.getFilesDir(), "camera/face2.png"));
        pos.requireView().findViewById(R.id.rlOpenCamera).performClick();
        await(() -> pos.requireView().findViewById(R.id.ivPhoto).getBackground() != null);
        Files.deleteIfExists(Paths.get("target/sms", retailer + ".txt"));
        ((CheckBox) pos.requireView().findViewById(R.id.cbPosAuthentication)).setChecked(true);
        Fragment otp = awaitValue(() -> pos.getChildFragmentManager().findFragmentByTag(PosOtpFragmentSimex.Companion.getTag()));
        // No SMS retriever fills the OTP here: its field opens for typing after the login's delay.
        await(() -> otp.getView() != null && Files.exists(Paths.get("target/sms", retailer + ".txt"))
                && otp.requireView().findViewById(R.id.inputEditText).isEnabled());
        EditText field = otp.requireView().findViewById(R.id.inputEditText);
        assertTrue(field.isShown() && field.getWidth() > 0);
        field.setText(sms(retailer).replaceAll("\\D", ""));
        TextView[] order = new TextView[1];
        await(() -> (order[0] = activity.findViewById(R.id.tvReferenceNumber)) != null && order[0].getText().length() > 0);
        noLoader();
        return order[0].getText().toString();
    }

    @Test
    public void ekycSimExchangeRunsToItsOrder() throws Exception {
        HomeActivity home = logIn("9876500032");
        SignedInHome.connectFingerprintReader(RuntimeEnvironment.getApplication());
        SimexMainActivity activity = openSimex(home);
        NewSimDetailsFragment details = lookUp(activity, "9000000001");
        Files.deleteIfExists(Paths.get("target/sms", "9000000001.txt"));
        newSim(details, "9000000001", "8991000000000000107", "9000000097");
        ekycToOrder(activity);
        await(() -> Files.exists(Paths.get("target/sms", "9000000001.txt")));
        assertEquals("Dear Asha Rao, the SIM of 9000000001 is exchanged.", sms("9000000001"));
    }

    /**
     * The eKYC-registered POS goes the eKYC way: the customer's consent, Aadhaar number and
     * fingerprint, then the POS's fingerprint; the status screen shows the order number.
     */
    private static void ekycToOrder(SimexMainActivity activity) throws Exception {
        View consent = step(activity, FragmentCustomerDeclarationSimexEkyc.class).requireView();
        // Top to bottom: the declaration, the Consent / Withdraw choice, AGREE last.
        assertTrue(above(consent, R.id.tv_declaration, R.id.layoutConsent) && above(consent, R.id.layoutWithdraw, R.id.il_customer_first_scan));
        // It names the SIM the search found.
        String sim = ((TextView) activity.findViewById(R.id.edtNewNo)).getText().toString().replace("-", "");
        String declared = ((TextView) consent.findViewById(R.id.tv_declaration)).getText().toString();
        assertTrue(declared, declared.contains("SIM " + sim + " "));
        consent.findViewById(R.id.btn_scan_finger_print).performClick();
        View aadhaar = step(activity, FragmentCustomerAadhaarVidInputSimexEkyc.class).requireView();
        ((EditText) aadhaar.findViewById(R.id.et_Aadhar)).setText("234567890124");
        aadhaar.findViewById(R.id.btn_scan_finger_print).performClick();
        scanFinger(activity);
        View pos = step(activity, FragmentPosDeclarationSimexEkyc.class).requireView();
        // The statement the POS's fingerprint confirms stands above its button.
        assertTrue(above(pos, R.id.tvDeclarationFour, R.id.il_pos_second_scan));
        pos.findViewById(R.id.btn_scan_finger_print).performClick();
        scanFinger(activity);
        TextView[] order = new TextView[1];
        await(() -> (order[0] = activity.findViewById(R.id.tvReferenceNumber)) != null && order[0].getText().length() > 0);
        noLoader();
        assertTrue(order[0].getText().toString(), order[0].getText().toString().matches("SR\\d{6}"));
    }

    @Test
    public void esimSimExchangeRunsToItsOrderWithTheEsimFee() throws Exception {
        // A company store (CPOS entity 29) moves the customer onto an eSIM.
        HomeActivity home = logIn("9876543216");
        SignedInHome.connectFingerprintReader(RuntimeEnvironment.getApplication());
        SimexMainActivity activity = openSimex(home);
        NewSimDetailsFragment details = lookUp(activity, "9000000010");
        Files.deleteIfExists(Paths.get("target/sms", "9000000010.txt"));
        newSim(details, "9000000010", null, "9000000098");
        // A free eSIM profile of the customer's circle (13), charged at the eSIM fee the login gave.
        View root = details.requireView();
        String esim = ((EditText) root.findViewById(R.id.edtNewNo)).getText().toString();
        assertTrue(esim, esim.matches("8991-0270-0000-0000-001[3-6]"));
        assertEquals("Rs. 150", ((TextView) root.findViewById(R.id.tvSimexFeesValue)).getText().toString());
        // The eSIM's QR code goes to the customer's mail, verified by the OTP mailed there.
        String mail = "asha.rao@mail.example";
        Files.deleteIfExists(Paths.get("target/mail", mail + ".txt"));
        ((EditText) root.findViewById(R.id.etEmailId)).setText(mail);
        root.findViewById(R.id.tvVerifyEmail).performClick();
        // (The screen locks the mail once it has the OTP's answer.)
        await(() -> Files.exists(Paths.get("target/mail", mail + ".txt")) && !root.findViewById(R.id.etEmailId).isEnabled());
        ((EditText) root.findViewById(R.id.etOtp)).setText(new String(Files.readAllBytes(Paths.get("target/mail", mail + ".txt")),
                StandardCharsets.UTF_8).replaceAll("\\D", ""));
        await(() -> root.findViewById(R.id.llOtp).getVisibility() == View.GONE);
        ekycToOrder(activity);
        await(() -> Files.exists(Paths.get("target/sms", "9000000010.txt")));
        assertEquals("Dear Asha Rao, the SIM of 9000000010 is exchanged.", sms("9000000010"));
    }

    /**
     * The retailers of circle 13 have the SIM exchange's service area (LSA) check: a Pune retailer
     * whose device stands in Goa (another circle's pin code) is refused, and OK closes the SIM
     * exchange (in Pune the DKYC journey is let in).
     */
    @Test
    public void simExchangeIsRefusedOutsideTheServiceArea() throws Exception {
        HomeActivity home = logIn("9876500031");
        standIn("403001", "Goa");
        SimexMainActivity activity = openSimex(home);
        assertTrue(!serviceAreaCheck(activity).getSuccess());
        String refusal = activity.getString(R.string.msg_lsa_simex, "1000_13");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                && refusal.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The GPS on but without a fix yet: the customer photo's camera says that the location was not found. */
    @Test
    public void customerPhotoWithoutALocationFixSaysSo() throws Exception {
        NewSimDetailsFragment details = lookUp(openSimex(logIn("9876500031")), "9000000006");
        await(() -> details.getView() != null);
        noLoader();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // (CleverTap, which the tracker also asks, keeps the application of the run's first test, with its fix; a device has one.)
        if (com.clevertap.android.sdk.CleverTapAPI.getInstances() != null) com.clevertap.android.sdk.CleverTapAPI.getInstances().clear();
        ShadowToast.reset();
        details.requireView().findViewById(R.id.ivOpenCamera).performClick();
        await(() -> details.getString(R.string.error_get_location).equals(toast()));
    }

    /** The Aadhaar check's attempts are not read from the twin-circle list the login stores as text. */
    @Test
    public void aadhaarCheckCounterIsNotTheTwinCircleList() {
        PrefsManager.getInstance().putString("sp_wrr_roaming_twin_circle", "13,14");
        assertEquals(3, com.norlanex.core.model.SmartUser.getInstance().getAdhar4DigitCheckCounterSimex());
    }

    /**
     * A postpaid customer: before the MPIN, the activation sheet shows the SIM exchange fee and the
     * POS balance (no balance shortfall for a postpaid customer); its cross only closes it, proceed
     * goes on to the MPIN.
     */
    @Test
    public void postpaidCustomerSeesTheFeeSheetBeforeTheMpin() throws Exception {
        SimexMainActivity activity = openSimex(logIn("9876500031"));
        Fragment lookup = awaitValue(() -> activity.getSupportFragmentManager().findFragmentByTag(MsisdnCustomerInfoFragment.Companion.tag()));
        ((EditText) activity.findViewById(R.id.etMsisdn)).setText("9000000008");
        DialogFragment sheet = awaitValue(() -> (DialogFragment) lookup.getChildFragmentManager().findFragmentByTag(SimExchangeDialogFragment.Companion.tag()));
        SignedInHome.await(() -> sheet.getView() != null);
        assertEquals("Rs. 0", ((TextView) sheet.requireView().findViewById(R.id.tv_msg_one)).getText().toString());
        // No balance shortfall shown.
        assertTrue(!sheet.requireView().findViewById(R.id.tv_msg_three).isShown());
        sheet.requireView().findViewById(R.id.btnproceed).performClick();
        Fragment mpin = awaitValue(() -> lookup.getChildFragmentManager().findFragmentByTag(MpinFragmentSimex.class.getSimpleName()));
        SignedInHome.await(() -> !sheet.isAdded() && mpin.getView() != null);
    }

    /**
     * A POS whose e-verification is pending (the home retailer): the services tile shows its
     * verification status sheet instead of the services; Okay closes it.
     */
    @Test
    public void unverifiedPosGetsItsVerificationStatusFromTheServicesTile() throws Exception {
        HomeActivity home = SignedInHome.open();
        home.findViewById(com.norlanex.smartret.R.id.rl_services).performClick();
        SignedInHome.await(() -> home.getSupportFragmentManager().findFragmentByTag("FG_EV_BOTTOM") != null
                && home.getSupportFragmentManager().findFragmentByTag("FG_EV_BOTTOM").getView() != null);
        View sheet = home.getSupportFragmentManager().findFragmentByTag("FG_EV_BOTTOM").requireView();
        assertEquals("Verification pending", ((TextView) sheet.findViewById(com.norlanex.common.view.R.id.tvHeader)).getText().toString());
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("services"));
        sheet.findViewById(com.norlanex.common.view.R.id.btnStartPosEkyc).performClick();
        SignedInHome.await(() -> home.getSupportFragmentManager().findFragmentByTag("FG_EV_BOTTOM") == null);
    }
}
