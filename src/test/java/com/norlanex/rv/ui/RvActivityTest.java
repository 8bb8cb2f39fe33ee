package com.norlanex.rv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.rv.R;
import com.norlanex.rv.data.RvSessionStore;
import com.norlanex.rv.ui.declaration.customer.FragmentRVCustomerDeclaration;
import com.norlanex.rv.ui.declaration.pos.FragmentRVPosDeclaration;
import com.norlanex.rv.ui.document.poi.FragmentRVPoiDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Document-photo reverification from its host, as the services sheet starts it: the customer's
 * number is checked and its OTP verified, the document and photos taken, both declarations made
 * with the POS OTP, and the CAF form's number shown.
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

    private static Fragment shown(RvActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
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

    @Test
    public void documentReverificationEndsWithItsCafNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser user = SmartUser.getInstance();
        user.setLoginMsisdnNumber("9876543210");
        user.setUserType("RET");
        user.setUserCircle("13");
        RvActivity activity = Robolectric.buildActivity(RvActivity.class,
                new Intent(app, RvActivity.class).putExtra("isEkycRv", false)).setup().get();
        View submit = activity.findViewById(R.id.btnRvSubmit);

        // The customer's number (checked for reverification), then the OTP sent to it.
        String customer = "9000000005";
        ((TextInputLayout) activity.findViewById(R.id.tilEnterMobileNumber)).getEditText().setText(customer);
        idleUntil(submit::isEnabled);
        long sent = System.currentTimeMillis() - 1000;
        submit.performClick();
        String otp = otpSentTo(customer, sent);
        idleUntil(() -> !submit.isEnabled());
        ((TextInputLayout) activity.findViewById(R.id.tilEnterOtp)).getEditText().setText(otp);
        idleUntil(submit::isEnabled);
        submit.performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVPoiDocument);
        assertEquals(customer, RvSessionStore.INSTANCE.getMsisdn());

        // The document: its type and number, both sides and the customer's live photo.
        // (Robolectric's spinner reports a selection without its view: the selection is made
        // first, then reported as the framework does.)
        Spinner documents = activity.findViewById(R.id.sp_poi_type);
        AdapterView.OnItemSelectedListener selection = documents.getOnItemSelectedListener();
        documents.setOnItemSelectedListener(null);
        documents.setSelection(1);
        selection.onItemSelected(documents, documents, 1, 1);
        documents.setOnItemSelectedListener(selection);
        shadowOf(Looper.getMainLooper()).idle();
        String dir = CameraFileUtils.getApplicationMemoryPath(app) + File.separator;
        captured(dir + "Rv_Poi1_" + customer + ".png");
        captured(dir + "Rv_Poi2_" + customer + ".png");
        captured(dir + "Img_cust" + customer + ".png");
        ((EditText) activity.findViewById(R.id.et_doc_id)).setText("ABC1234567");
        activity.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVCustomerDeclaration);

        // The customer's declaration, then the POS declaration with the POS photo and OTP.
        ((CheckBox) activity.findViewById(R.id.cbCustomerDeclaration)).setChecked(true);
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> shown(activity) instanceof FragmentRVPosDeclaration);
        captured(CameraFileUtils.getDocumentDir(app) + File.separator + "Img_agent9876543210.png");
        sent = System.currentTimeMillis() - 1000;
        activity.findViewById(R.id.tvResendOtp).performClick();
        String posOtp = otpSentTo("9876543210", sent);
        ((CheckBox) activity.findViewById(R.id.cbPosDeclaration)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etEnterOtp)).setText(posOtp);
        activity.findViewById(R.id.btnVerifyOtp).performClick();

        // The CAF form goes to the server and its number is shown.
        idleUntil(() -> activity.findViewById(R.id.referenceNumber) != null
                && ((TextView) activity.findViewById(R.id.referenceNumber)).getText().length() > 0);
        String caf = ((TextView) activity.findViewById(R.id.referenceNumber)).getText().toString();
        assertTrue(caf, caf.matches("RV\\w+"));
    }

    @Test
    public void ekycReverificationGoesFromTheCustomerDeclarationToTheAadhaarNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser user = SmartUser.getInstance();
        user.setLoginMsisdnNumber("9876543210");
        user.setUserType("RET");
        user.setUserCircle("13");
        RvActivity activity = Robolectric.buildActivity(RvActivity.class,
                new Intent(app, RvActivity.class).putExtra("isEkycRv", true)).setup().get();
        View submit = activity.findViewById(R.id.btnRvSubmit);

        // The customer (looked up: the user's circle, prepaid, active) and the OTP sent to it.
        String customer = "9000000003";
        ((TextInputLayout) activity.findViewById(R.id.tilEnterMobileNumber)).getEditText().setText(customer);
        idleUntil(submit::isEnabled);
        long sent = System.currentTimeMillis() - 1000;
        submit.performClick();
        String otp = otpSentTo(customer, sent);
        idleUntil(() -> !submit.isEnabled());
        ((TextInputLayout) activity.findViewById(R.id.tilEnterOtp)).getEditText().setText(otp);
        idleUntil(submit::isEnabled);
        submit.performClick();

        // The customer's declaration sheet; agreeing opens the Aadhaar / VID entry.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Customer Declaration") != null);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Customer Declaration");
        ((CheckBox) sheet.requireView().findViewById(R.id.cbPosDeclaration)).setChecked(true);
        sheet.requireView().findViewById(R.id.cvAct).performClick();
        idleUntil(() -> shown(activity) instanceof com.norlanex.rv.ui.ekyc.customer.FragmentCustomerAadhaarInputRV);
        assertTrue(String.valueOf(shown(activity)),
                shown(activity) instanceof com.norlanex.rv.ui.ekyc.customer.FragmentCustomerAadhaarInputRV);
    }
}
