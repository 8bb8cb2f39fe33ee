/*
 * Runs EkycFaceMatchHyperActivity with a drawn Aadhaar photo and a drawn camera frame. setUp
 * grants permissions, initialises the SDK and writes the reference face; each test writes
 * files/camera/face1.png before starting the activity, and await pumps the main looper. A pass
 * means the activity finishes, the live photo is saved and the session's face-match flag reads
 * "yes". A refusal means a dialog shows, the activity stays open and no live photo is saved.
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

import com.norlanex.core.prefs.PrefsManager;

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
 * The customer's live photo in an eKYC activation is checked for liveness and matched with the
 * Aadhaar photo of the eKYC answer through the HyperVerge stand-in (frames from files/camera).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EkycFaceMatchHyperActivityTest {
    private Application app;
    private File aadhaarPhoto;
    private File livePhoto;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HypervergeConfig.initSdk(app, false);
        aadhaarPhoto = face(new File(app.getFilesDir(), "aadhaar.png"), false);
        // Only a path; the activity writes it, so its existence is the evidence of acceptance.
        livePhoto = new File(app.getFilesDir(), "customerPhoto.jpeg");
    }

    /** A face-like picture: dark eyes and mouth on a light face; or another one, in squares. */
    private static File face(File file, boolean other) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // With other set, 16-pixel squares alternate: x/16 + y/16 is 0 for the top-left
                // square, so it is dark, and 1 for the square at (16,0), so it is light. Otherwise
                // there are eye bands at rows 17 to 25 (columns 15 to 25 and 39 to 49), a mouth at
                // rows 43 to 49 and columns 21 to 43, and dark borders at columns 0 to 5 and 58 to
                // 63.
                boolean dark = other ? (x / 16 + y / 16) % 2 == 0
                        : (y > 16 && y < 26 && (x > 14 && x < 26 || x > 38 && x < 50))
                        || (y > 42 && y < 50 && x > 20 && x < 44) || x < 6 || x > 57;
                // Dark pixels are near-black; all others are a light skin tone.
                bitmap.setPixel(x, y, dark ? Color.rgb(40, 30, 30) : Color.rgb(225, 190, 170));
            }
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private EkycFaceMatchHyperActivity start() {
        Intent intent = new Intent(app, EkycFaceMatchHyperActivity.class)
                .putExtra("imageName", livePhoto.getPath())
                .putExtra("adharImage", aadhaarPhoto.getPath())
                .putExtra("appName", "ACT")
                .putExtra("channel", "customer")
                .putExtra("custMob", "9000000001");
        return Robolectric.buildActivity(EkycFaceMatchHyperActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void liveCustomerMatchingTheAadhaarPhotoPasses() throws Exception {
        // The same drawing as the Aadhaar photo, so the frame should match it.
        face(new File(app.getFilesDir(), "camera/face1.png"), false);
        EkycFaceMatchHyperActivity activity = start();
        await(activity::isFinishing);
        assertTrue(livePhoto.exists());
        assertEquals("yes", HypervergeSession.getInstance().getEkycfaceMatch());
    }

    @Test
    public void anotherFaceIsRefused() throws Exception {
        // The checkerboard, which shares no features with the reference face.
        face(new File(app.getFilesDir(), "camera/face1.png"), true);
        EkycFaceMatchHyperActivity activity = start();
        // The mismatch offers a retake.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(activity.isFinishing());
        // Nothing was saved as the live photo after the mismatch.
        assertFalse(livePhoto.exists());
    }
}
