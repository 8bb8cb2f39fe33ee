package com.evlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.evlatix.data.models.EVerificationSession;
import com.evlatix.data.models.PosAddressItem;
import com.evlatix.declaration.DeclarationFragment;
import com.evlatix.documents.DocumentInfoFragment;
import com.evlatix.businessdetails.EVPANDocFragment;
import com.evlatix.posaddress.PosEVShopLocalAddressFragment;
import com.evlatix.posaddress.permanent.PosPermanentAddressFragment;
import com.evlatix.proofdetails.EVerificationIdentityFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.model.EKYCResponse;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.myprofile.MyProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A retailer whose POS e-verification is pending starts it from the profile: consent, documents,
 * the identity proof (live photo, Aadhaar pages, number), PAN (a short one refused), the shop and
 * local address with the POS biometric, then the permanent address and the submit, which the
 * stand-in server keeps PV_PENDING; the app then reports that status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EVerificationActivityTest {
    private Application app;
    private EVerificationActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SmartUser user = SmartUser.getInstance();
        user.setUserType("RET");
        user.setLoginMsisdnNumber("9812345670");
        user.setUserCircle("MH");
        PrefsManager.getInstance().putString("menuList", "[{\"id\": \"209\", \"caption\": \"My Profile\", \"isNew\": \"N\"}]");
        PrefsManager.getInstance().putString("SP_CPOS_ENITY_ID", "10");
        PrefsManager.getInstance().putString("pos_code", "POS1001");
        PrefsManager.getInstance().putString("SP_PROFILE_EV_STATUS_POS", "SUBMISSION_PENDING");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            // Screens wait a little before they load (coroutine delays): the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.posAddressVerificationContainer);
    }

    /** A camera frame for the HyperVerge stand-in: a page whose QR code carries what its OCR reads. */
    private void frame(String name, String qr) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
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

    private void click(int id) {
        current().requireView().findViewById(id).performClick();
    }

    @Test
    public void retailerVerifiesThePosFromTheProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView drawer = home.findViewById(com.norlanex.smartret.R.id.lv_nav_item);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        int content = com.norlanex.smartret.R.id.content_main_db;
        await(() -> home.getSupportFragmentManager().findFragmentById(content) instanceof MyProfileFragment);
        View start = home.findViewById(com.norlanex.smartret.R.id.btn_e_verification);
        await(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(EVerificationActivity.class, started).setup().get();

        assertTrue(current() instanceof DeclarationFragment);
        assertFalse(current().requireView().findViewById(R.id.btnContinue).isEnabled());
        click(R.id.cbCustomerDeclaration);
        click(R.id.btnContinue);
        assertTrue(current() instanceof DocumentInfoFragment);
        click(R.id.btnProceed);
        assertTrue(current() instanceof EVerificationIdentityFragment);
        assertTrue(EVerificationSession.getInstance().isProcessStarted());

        // The live frame shows the same picture as the card's front page, which the stand-in compares.
        String front = "{\"type\": \"aadhaar_front_bottom\", \"aadhaar\": \"234567890124\", \"name\": \"Ravi Kumar\"}";
        frame("face1", front);
        frame("doc1", front);
        frame("doc2", "{\"type\": \"aadhaar_back\", \"pin\": \"411001\"}");
        current().requireView().findViewById(R.id.layoutLivePhoto).findViewById(R.id.imgCamera).performClick();
        await(() -> current().requireView().findViewById(R.id.layoutLivePhoto).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
        current().requireView().findViewById(R.id.layoutAdharFrontPhoto).findViewById(R.id.imgCamera).performClick();
        await(() -> current().requireView().findViewById(R.id.layoutAdharFrontPhoto).findViewById(R.id.rlImage).getVisibility() == View.VISIBLE);
        current().requireView().findViewById(R.id.layoutAdharBackPhoto).findViewById(R.id.imgCamera).performClick();
        // Both pages read, the number comes from the card's QR code.
        EditText number = current().requireView().findViewById(R.id.edtAdharNumber);
        await(() -> number.length() == 14);
        assertEquals("2345-6789-0124", number.getText().toString());
        assertTrue(current().requireView().findViewById(R.id.btnContinue).isEnabled());
        click(R.id.btnContinue);
        await(() -> current() instanceof EVPANDocFragment);

        frame("doc3", "{\"type\": \"pan\", \"panNo\": \"ABCDE1234F\"}");
        current().requireView().findViewById(R.id.imgPanPhoto).findViewById(R.id.imgCamera).performClick();
        await(() -> current().requireView().findViewById(R.id.btnContinue).isEnabled());
        EditText pan = current().requireView().findViewById(R.id.etPanId);
        pan.setText("ABCDE1234");
        click(R.id.btnContinue);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_msg_enter_valid_pan_number),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString());
        assertTrue(current() instanceof EVPANDocFragment);
        pan.setText("ABCDE1234F");
        click(R.id.btnContinue);
        assertTrue(current() instanceof PosEVShopLocalAddressFragment);
        // The shop address step loads the circle's document config, then the address on record.
        await(() -> find(current().requireView(), "Shop 4, Sai Complex") != null);
        assertTrue(find(current().requireView(), "411001") != null);
    }

    @Test
    public void submittedVerificationIsPending() throws Exception {
        activity = Robolectric.buildActivity(EVerificationActivity.class).setup().get();
        EVerificationSession session = EVerificationSession.getInstance();
        session.setTrxnId("PEKYC" + System.nanoTime());
        EKYCResponse uid = new EKYCResponse();
        uid.setName("Ravi Kumar");
        uid.setHouse("12");
        uid.setVillageTownCity("Pune");
        uid.setDistrict("Pune");
        uid.setState("Maharashtra");
        uid.setCareof("");
        session.setUidResponse(uid);
        PosAddressItem shop = new PosAddressItem();
        shop.setHouseBuilding("Shop 4");
        shop.setPincode("411001");
        session.setShopAddress(shop);
        session.setLocalAddress(new PosAddressItem());
        session.setCustomerLivePhoto("bGl2ZQ==");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.posAddressVerificationContainer, PosPermanentAddressFragment.Companion.newInstance()).commitNow();
        View root = current().requireView();
        findView(root, EditText.class).setText("Mohan Kumar");
        findView(root, AppCompatButton.class).performClick();
        await(() -> "PV_PENDING".equals(PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS", "")));
        assertEquals("PV_PENDING", SmartUser.getInstance().getEVerificationStatusPos());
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
