/*
 * Robolectric tests that drive the SIM exchange host activity through its view model and read back
 * what the screens show. start() fills the PrefsManager and SmartUser instances and then builds
 * SimexMainActivity. submit() and refusal() set values on the SimExCustomer instance, push a state
 * or navigation event to SimexMainActivityViewModel, and poll the main looper until a result view
 * or a toast appears. The values must be set before the event is sent, because the screens read
 * them when they react. One test also checks that the QR scanner dialogs start the camera only
 * once the permission result arrives.
 */
package com.norlanex.simexmodule.storyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.qrscanner.QrScanDialogFragment;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.data.model.SimExCustomer;
import com.norlanex.simexmodule.ui.dkyc.cusdeclaration.CustomerDeclarationFragmentSimex;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragment;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsViewModel;
import com.norlanex.simexmodule.util.NavigationEvent;
import com.norlanex.simexmodule.util.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The SIM exchange from its storyboard host against the stand-in SimexServiceVILAdapter (the whole
 * journey from the services sheet is SimexJourneyTest): the DKYC submit swaps the SIM and shows the order
 * number, and a fee above the POS balance is refused; the new SIM screen refuses a short SIM number
 * and an alternate number equal to the customer's.
 */
@RunWith(RobolectricTestRunner.class)
public class SimexMainActivityTest {

    // The signed-in retailer of the stand-in's data (POS balance 15000) with the DKYC SIM exchange
    // right, and the host screen.
    private static SimexMainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so it already holds them when
        // setup runs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.setString("enc_key", "YOUR_ENC_KEY");
        prefs.setString("userType", "RET");
        prefs.setString("post_to_pre_allow", "PREDKYCSIMEX");
        prefs.setString("SP_POS_ADDRESS_IN_ONE_LINE", "Shop 2, Station Road Pune Maharashtra 411001");
        SmartUser user = SmartUser.getInstance();
        user.setRetailerMsisdn("9876500002");
        user.setLoginMsisdnNumber("9876500002");
        user.setUserCircle("13");
        user.setImei("358240051111110");
        // setup() takes the activity through create, start and resume, so the prefs and user set
        // above are already in place when onCreate reads them.
        return Robolectric.buildActivity(SimexMainActivity.class).setup().get();
    }

    private static void idle() throws InterruptedException {
        // This runs the main-thread tasks due within the next 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The real sleep gives background threads time to post their results to the main looper
        // before the next idle runs them.
        Thread.sleep(50);
    }

    /**
     * Returns the text shown in the reference view, or an empty string if nothing appears after
     * 400 polls. Each poll sleeps 50 ms, so 400 polls wait at least 20 s of real time.
     */
    private static String submit(String newSim, String fee) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimexMainActivity activity = start();

        SimExCustomer customer = SimExCustomer.getInstance();
        // This marks the request as the first one for the customer number set on the next line.
        customer.setFirstRequest(true);
        customer.setMsisdn("9000000004");
        // What the earlier steps (lookup, MPIN, new SIM, documents, POS checks) leave behind.
        customer.setFirstName("Meera");
        customer.setLastName("Iyer");
        customer.setDob("1992-08-30");
        customer.setCustFathersSpouseName("Mohan Rao");
        customer.setPoiType("Aadhaar card");
        customer.setPoiNumber("123412341234");
        customer.setDetailsOfDocument("Aadhaar card");
        customer.setEncDocumentDetails("Aadhaar card");
        customer.setMpin("MTIzNA==");
        customer.setCustomerOtp("1234");
        customer.setAgentOtp("5678");
        customer.setAgentName("Agent");
        customer.setAgentDeclaration("Y");
        customer.setCustomerDeclaration("Y");
        customer.setUserEnteredAlternateNo("9000000099");
        customer.setStoreEntityEtopNumber("9876500002");
        customer.setCustLatitude(18.52);
        customer.setCustLongitude(73.85);
        customer.setAgentLatitude(18.52);
        customer.setAgentLongitude(73.85);
        customer.setAgentPhotoDateTime("2026-12-17 10:03:00");
        customer.setCustomerVerificationDateTime("2026-12-17 10:04:00");
        customer.setReatilerVerificationDateTime("2026-12-17 10:05:00");
        customer.setSelectedBrand("VF");
        customer.setContractType("Prepaid");
        customer.setCircle("13");
        customer.setCposTransactionId("CPOS1");
        customer.setFaultyOrDamage("N");
        customer.setReasonForChange("sim lost");
        customer.setSeletedReason("sim lost");
        customer.setOldSimNumber("8991000000000000004");
        // The new SIM number and the fee are the only values that change between the two submits
        // in one test.
        customer.setNewSimNumber(newSim);
        customer.setSimexFees(fee);
        // One file backs every image path below, so all the photo fields point at the same
        // existing file.
        String photo = photo(app);
        customer.setImgCustomerLivePhoto(photo);
        customer.setImgPoiFirstPage(photo);
        customer.setImgPoiSecondPage(photo);
        customer.setAgentPhoto(photo);
        customer.setImgSimOrFirCopy(photo);
        customer.setCustPhotoDateTime("2026-12-17 10:00:00");
        customer.setCustPOIFrontDateTime("2026-12-17 10:01:00");
        customer.setCustPOIBackDateTime("2026-12-17 10:02:00");

        // The agent's OTP step ends the DKYC path with Ready: the status screen submits the order.
        new ViewModelProvider(activity).get(SimexMainActivityViewModel.class).sendIntent(ViewState.Ready.INSTANCE);
        String shown = "";
        // The reference view is null until the status screen is shown, and it is read as empty
        // until text is set. The loop ends as soon as any text appears.
        for (int i = 0; i < 400 && shown.isEmpty(); i++) {
            idle();
            TextView reference = activity.findViewById(R.id.tvReferenceNumber);
            shown = reference == null ? "" : reference.getText().toString();
        }
        // Either an order number or a refusal message, since the test expects both to appear in
        // this same view.
        return shown;
    }

    private static String photo(Application app) throws Exception {
        // The file has a fixed name in the cache directory and is rewritten on each call, so a
        // second submit reuses the same path.
        File file = new File(app.getCacheDir(), "simex_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a short PNG-style header is written, not a full image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void simIsSwappedAndFeeAboveBalanceRefused() throws Exception {
        // Must be "SR" and exactly six digits: "SR123456" matches, while "SR12345" or "SR1234567"
        // do not. The order text itself is the failure message.
        String order = submit("8991000000000000101", "25");
        assertTrue(order, order.matches("SR\\d{6}"));
        // The second submit uses a different SIM number and a fee of 5000, and expects the refusal
        // text in place of an order number.
        assertEquals("1 : POS balance is lower than the SIM exchange fee", submit("8991000000000000102", "5000"));
    }

    // The new SIM screen filled in for customer 9000000004 with its live photo taken; the customer
    // declaration then asks it to validate, and the toast tells why it refused.
    private static String refusal(String newSim, String alternateNo) throws Exception {
        SimexMainActivity activity = start();
        SimExCustomer customer = SimExCustomer.getInstance();
        customer.setMsisdn("9000000004");
        customer.setContractType("Prepaid");
        SimexMainActivityViewModel host = new ViewModelProvider(activity).get(SimexMainActivityViewModel.class);
        // The Empty state makes the host show the new SIM details fragment, which the loop below
        // waits for by its tag.
        host.sendIntent(ViewState.Empty.INSTANCE);
        Fragment details = null;
        for (int i = 0; i < 100 && details == null; i++) {
            idle();
            details = activity.getSupportFragmentManager().findFragmentByTag(NewSimDetailsFragment.Companion.getTAG());
        }
        // Writing a file at the path the view model holds for the live photo makes the photo count
        // as taken.
        String photo = new ViewModelProvider(details).get(NewSimDetailsViewModel.class).getCustomerPhotoPath();
        Files.write(Paths.get(photo), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ((EditText) details.requireView().findViewById(R.id.edtNewNo)).setText(newSim);
        ((EditText) details.requireView().findViewById(R.id.et_alternateNum)).setText(alternateNo);
        // Clearing earlier toasts ensures the toast read below comes from this validation.
        ShadowToast.reset();
        // Asking to move on to the customer declaration makes the details screen validate its
        // fields first.
        host.sendSecondaryIntent(new NavigationEvent.ShowFragment(CustomerDeclarationFragmentSimex.Companion.tag()));
        // This polls at most 20 times, about 3 s, for a toast to appear.
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        // The toast uses a custom layout, so its message is read from tvToastText rather than from
        // the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** The QR scanners keep the camera closed until the camera is allowed, then open it. */
    @Test
    public void qrScannersOpenTheCameraOnceAllowed() throws Exception {
        SimexMainActivity activity = start();
        // cameraStarted is a private field of ZXingScannerView, read by reflection because it has
        // no getter.
        Field camera = ZXingScannerView.class.getDeclaredField("cameraStarted");
        camera.setAccessible(true);
        // Both scanner kinds go through the same steps: denied, shown, then granted.
        for (DialogFragment scanner : new DialogFragment[]{QrScanDialogFragment.newInstance(0), new QrScannerFragment()}) {
            // The permission is denied before each show, so the scanner has to request it and
            // cannot open the camera yet.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            scanner.show(activity.getSupportFragmentManager(), "QRDialog");
            idle();
            // The scanner fragment's root view is the ZXingScannerView whose field is read.
            assertFalse(camera.getBoolean(scanner.getView()));
            // The permission is granted before the result is delivered, so a re-check of the
            // permission inside the handler passes.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The activity gets the result with the request code of the scanner's last request, as
            // the system would send it.
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
            assertTrue(camera.getBoolean(scanner.getView()));
        }
    }

    @Test
    public void shortSimNumberAndCustomersOwnNumberAsAlternateRefused() throws Exception {
        // A 12-digit SIM number is refused, while the 19-digit one on the next line passes this
        // check.
        assertEquals("Please enter a valid SIM number.", refusal("899100000000", "9000000099"));
        // Here the alternate number equals the customer number 9000000004, and the toast text is
        // the one this check shows.
        assertEquals("The new SIM number cannot be the same as the old one", refusal("8991000000000000101", "9000000004"));
    }
}
