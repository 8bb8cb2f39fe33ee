/*
 * Writes a noise JPEG into the activity's files directory and asks ImageCompressor to shrink it in
 * place to a 1 kB limit. It pumps the main looper until the completion callback fires, then checks
 * that the file still holds bytes.
 */
package com.norlanex.ekyc.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norlanex.ekyc.camera.utility.ImageCompressor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/** A photo is recompressed in place to fit a size limit in kB. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    /** A photo still above the limit at the lowest quality is kept at that quality, not lost. */
    @Test
    public void photoAboveTheLimitAtTheFloorIsKept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        // OR-ing in 0xFF000000 makes every random pixel fully opaque; such noise barely
        // compresses, so no quality gets it under 1 kB, and seed 1 keeps the picture identical on
        // each run.
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) noise.setPixel(x, y, random.nextInt() | 0xFF000000);
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AtomicBoolean reported = new AtomicBoolean();
        new ImageCompressor().compress(activity, photo.getPath(), 1, () -> reported.set(true));
        // Up to 400 rounds of 50 ms, about 20 s, for the callback to report.
        for (int i = 0; i < 400 && !reported.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(reported.get() && photo.length() > 0);
    }
}
