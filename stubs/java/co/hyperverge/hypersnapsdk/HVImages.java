// Stand-in for the HyperVerge HyperSnap SDK: the camera and the image checks behind its calls.
// Camera frames are image files put in the app's files/camera folder (face*.jpg for the face
// camera, doc*.jpg for the document camera); each capture takes the first one by name.
// Liveness, face match and OCR are computed from the pixels of the images given.
package co.hyperverge.hypersnapsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public final class HVImages {
    private static final int SIDE = 16;
    private static final Random RANDOM = new Random();

    private HVImages() {
    }

    /** Takes the next camera frame with the prefix into the SDK's folder; null with no frame. */
    public static File takeFrame(Context context, String prefix) {
        File[] frames = new File(context.getFilesDir(), "camera").listFiles(
                (dir, name) -> name.startsWith(prefix));
        if (frames == null || frames.length == 0) {
            return null;
        }
        Arrays.sort(frames);
        File dir = new File(context.getCacheDir(), "hv");
        dir.mkdirs();
        File out = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        return frames[0].renameTo(out) ? out : null;
    }

    /** The image's pixels, read from its bytes; null when it is no image. */
    static Bitmap decode(String path) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** A smaller copy of the image, the one the app keeps. */
    public static File compress(File image) throws Exception {
        Bitmap bitmap = decode(image.getPath());
        File out = new File(image.getParentFile(), "compressed_" + image.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            if (bitmap == null) {
                copy(image, stream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            }
        }
        return out;
    }

    private static void copy(File from, OutputStream to) throws Exception {
        try (InputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                to.write(buffer, 0, n);
            }
        }
    }

    /** Grey levels of the image scaled to SIDE x SIDE, or null when it can't be decoded. */
    public static int[] grey(String path) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[SIDE * SIDE];
        Bitmap.createScaledBitmap(bitmap, SIDE, SIDE, true).getPixels(pixels, 0, SIDE, 0, 0, SIDE, SIDE);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
        }
        return pixels;
    }

    /** Liveness score 0..1: a live face gives contrast; a blank or flat frame does not. */
    public static double livenessScore(int[] grey) {
        double mean = 0;
        for (int g : grey) mean += g;
        mean /= grey.length;
        double variance = 0;
        for (int g : grey) variance += (g - mean) * (g - mean);
        return Math.min(1.0, Math.sqrt(variance / grey.length) / 40.0);
    }

    /** Face match score 0..1: share of equal bits of the two images' average hashes. */
    public static double matchScore(int[] a, int[] b) {
        boolean[] ha = hash(a), hb = hash(b);
        int same = 0;
        for (int i = 0; i < ha.length; i++) if (ha[i] == hb[i]) same++;
        return same / (double) ha.length;
    }

    private static boolean[] hash(int[] grey) {
        double mean = 0;
        for (int g : grey) mean += g;
        mean /= grey.length;
        boolean[] bits = new boolean[grey.length];
        for (int i = 0; i < grey.length; i++) bits[i] = grey[i] > mean;
        return bits;
    }

    /** The text of the QR code printed on a document, or null when there is none. */
    public static String readQr(String path) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            // The finder misses a few mask patterns of a page that is the code alone: read it whole.
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
            } catch (Exception notACode) {
                return null;
            }
        }
    }

    /** Response headers: the request id starts with the time in milliseconds. */
    public static JSONObject headers() throws Exception {
        return new JSONObject().put("X-HV-Request-Id",
                System.currentTimeMillis() + "-" + Integer.toHexString(RANDOM.nextInt()));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
