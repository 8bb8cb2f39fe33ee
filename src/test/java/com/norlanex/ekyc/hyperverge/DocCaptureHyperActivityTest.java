/*
 * Exercises the document-capture activities against frames the camera reads from files. setUp
 * grants camera and storage permissions, initialises the SDK and writes a blank white frame;
 * qrPage can overwrite that frame with a QR code whose text is the OCR answer. Each test starts an
 * activity with intent extras and pumps the main looper through await. The outcome is judged by
 * whether the activity finishes, whether a dialog shows, whether the page file exists, or what
 * HypervergeSession holds.
 */
package com.norlanex.ekyc.hyperverge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/**
 * A document page is captured through the HyperVerge stand-in (frames from files/camera) and read
 * by its OCR: a page with no KYC document on it is refused with a re-take for a supported
 * document, and kept as the front page for a document the OCR does not support.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocCaptureHyperActivityTest {
    private Application app;
    private File page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HypervergeConfig.initSdk(app, false);
        // A 64 by 40 all-white frame carries no document, and it is the page both non-QR tests
        // capture.
        Bitmap blank = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File frame = new File(app.getFilesDir(), "camera/doc1.png");
        frame.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(frame)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a path: the file is not created here, so whether it exists afterwards shows whether
        // the activity kept the page.
        page = new File(app.getFilesDir(), "poiFront.jpeg");
    }

    private DocCaptureHyperActivity start(String docName, boolean supported) {
        // The extras mark the page as the front of a proof of identity; docName and isSupported
        // are the values the two plain tests vary.
        Intent intent = new Intent(app, DocCaptureHyperActivity.class)
                .putExtra("imageName", page.getPath())
                .putExtra("appName", "RV")
                .putExtra("channel", "customer")
                .putExtra("custMob", "9000000001")
                .putExtra("docName", docName)
                .putExtra("isPoi", true)
                .putExtra("isPoiFront", true)
                .putExtra("isSupported", supported);
        return Robolectric.buildActivity(DocCaptureHyperActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 rounds of 50 ms, about 20 s, running main-looper work between checks,
        // then asserts so that a timeout fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The camera's next frame: a page whose QR code carries the given OCR answer. */
    private void qrPage(String json) throws Exception {
        // ZXing returns a 300 by 300 matrix; each true cell becomes a black pixel and each false
        // one white, overwriting the doc1.png that setUp wrote.
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(json, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) frame.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        try (OutputStream out = new FileOutputStream(new File(app.getFilesDir(), "camera/doc1.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pageWithoutDocumentIsRefusedForSupportedDocument() throws Exception {
        DocCaptureHyperActivity activity = start("UID-Aadhaar Card", true);
        // A dialog appearing is the refusal; the activity must still be open for a re-take, with
        // no page saved.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(activity.isFinishing());
        assertFalse(page.exists());
    }

    @Test
    public void unsupportedDocumentPageIsKept() throws Exception {
        DocCaptureHyperActivity activity = start("Ration Card", false);
        // Finishing is the sign of acceptance, and the page must then be on disk.
        await(activity::isFinishing);
        assertTrue(page.exists());
    }

    /** The POS Aadhaar page's QR has a full address and no printed address: care-of comes from the QR. */
    @Test
    public void posAadhaarCareOfComesFromTheQr() throws Exception {
        qrPage("{\"type\":\"aadhaar_front_bottom\","
                + "\"aadhaar\":\"XXXXXXXX1234\",\"fullAddress\":\"12 MG Road, Pune\",\"careOf\":\"S/O Ram\"}");
        // The session is cleared first, so the awaited value comes from this capture and not from
        // an earlier test.
        HypervergeSession.getInstance().setOcrPoiFront(null);
        Robolectric.buildActivity(PosAddDocCaptureHyperActivity.class, new Intent(app, PosAddDocCaptureHyperActivity.class)
                .putExtra("imageName", page.getPath()).putExtra("docName", "UID-Aadhaar Card")
                .putExtra("isPoi", true).putExtra("isPoiFront", true)).setup();
        await(() -> HypervergeSession.getInstance().getOcrPoiFront() != null);
        assertEquals("S/O Ram", HypervergeSession.getInstance().getOcrPoiFront().getCareOffName());
    }

    /** A voter ID's back page offered as its front is refused, and the front is asked for again. */
    @Test
    public void posVoterIdFrontRefusesTheBackPage() throws Exception {
        qrPage("{\"type\":\"voterid_back\"}");
        HypervergeSession.getInstance().setOcrPoiFront(null);
        PosAddDocCaptureHyperActivity activity = Robolectric.buildActivity(PosAddDocCaptureHyperActivity.class, new Intent(app, PosAddDocCaptureHyperActivity.class)
                .putExtra("imageName", page.getPath()).putExtra("docName", "Voter Id Card")
                .putExtra("isPoi", true).putExtra("isPoiFront", true)).setup().get();
        // Waits for either outcome, finishing or a dialog with a tvMsg view, so a wrong acceptance
        // fails at the asserts below and not as a timeout.
        await(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.norlanex.core.R.id.tvMsg) != null);
        assertFalse(activity.isFinishing());
        // Nothing was stored as the front OCR result for the refused page.
        assertEquals(null, HypervergeSession.getInstance().getOcrPoiFront());
    }
}
