package com.ralnonex.tvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnonex.tvcoresdk.R;
import com.ralnonex.tvcoresdk.external.SelfieImage;
import com.ralnonex.tvcoresdk.external.TVImageClass;

import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK;
import com.ralnonex.tvcoresdk.external.FrameBatch;
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack;
import com.ralnonex.tvcoresdk.external.TVDetectionError;
import com.ralnonex.tvcoresdk.external.TVDetectionResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stubserver.TrustVisionServer;

/**
 * The stand-in server, the SDK's init against it and the waits the SDK tests share; and the
 * capture screens as the app's journeys open them (capture).
 */
public class TvTestSupport {
    static final String KEY = "test-key", SECRET = "test-secret";
    static TrustVisionServer server;

    static TrustVisionServer server() throws Exception {
        if (server == null) server = new TrustVisionServer(KEY, SECRET);
        return server;
    }

    /** Runs the main looper until the value arrives. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no answer", value.get());
        return value.get();
    }

    static void init() throws Exception {
        init(server());
    }

    static void init(TrustVisionServer server) throws Exception {
        // A device has an ANDROID_ID, which the SDK sends as X-TV-Device-Id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AtomicReference<Object> done = new AtomicReference<>();
        TrustVisionSDK.init(RuntimeEnvironment.getApplication(), server.endpoint(), KEY, SECRET,
                new BaseTrustVisionSDK.TVInitializeListener() {
                    @Override public void onInitError(TVDetectionError error) {
                        done.set(error.getDetailErrorCode() + ":" + error.getErrorDescription());
                    }
                    @Override public void onInitSuccess() { done.set(Boolean.TRUE); }
                });
        assertEquals(Boolean.TRUE, await(done::get));
    }

    static byte[] resource(String name) throws Exception {
        try (InputStream in = TvTestSupport.class.getResourceAsStream("/tv/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** A capture callback that keeps what the SDK answers: the result, the error or "canceled". */
    static class Answer implements TVCapturingCallBack {
        final AtomicReference<Object> value = new AtomicReference<>();
        @Override public void onCanceled() { value.set("canceled"); }
        @Override public void onSuccess(TVDetectionResult result) { value.set(result); }
        @Override public void onError(TVDetectionError error) {
            value.set(error.getDetailErrorCode() + ":" + error.getErrorDescription());
        }
        @Override public void onNewFrameBatch(FrameBatch frameBatch) { }

        TVDetectionResult result() throws InterruptedException {
            Object answer = await(value::get);
            assertTrue(String.valueOf(answer), answer instanceof TVDetectionResult);
            return (TVDetectionResult) answer;
        }
    }

    /**
     * Runs the app's capture screen that this screen started last (the first whose class name holds
     * the kind: HyperVerge's or TrustVision's) until it closes, and returns it. A TrustVision screen
     * opens the SDK's capture screens; the camera of each is the first picture file (by name) of the
     * app's files/camera with the prefix face (a selfie) or doc (a card, picked from the gallery: the
     * SDK's on-device card detection has no camera frames, model files or native library here),
     * taken once, as the HyperVerge stand-in takes its frames.
     */
    public static Activity capture(Activity from, String kind) throws Exception {
        Intent started = waitFor(() -> next(from, kind));
        if (kind.endsWith("TS")) loaded(); // TrustVision's capture screen opens once the app has set the SDK up
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        while (!screen.isFinishing()) {
            Intent sdk = waitFor(() -> screen.isFinishing() ? new Intent() : next(screen, "TrustVisionActivity"));
            if (sdk.getComponent() != null) run(sdk);
        }
        return screen;
    }

    /** Waits until the app's loader is gone (as a user waits before a tap); a closed screen's loader went with it. */
    public static void loaded() throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.getClass().getSimpleName().contains("Progress") && !closed(d.getContext())) ? null : Boolean.TRUE);
    }

    private static boolean closed(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** Runs the SDK's capture screen that this screen starts next (as the app's AI facade starts it). */
    public static void sdkCapture(Activity from) throws Exception {
        run(waitFor(() -> next(from, "TrustVisionActivity")));
    }

    /** Runs the SDK's capture screen of this intent: the camera's frame, then the confirm button. */
    private static void run(Intent sdk) throws Exception {
        moment(); // the device opens the SDK's screen (the app's requests go on meanwhile)
        org.robolectric.android.controller.ActivityController<TrustVisionActivity> screen = Robolectric.buildActivity(TrustVisionActivity.class, sdk).setup();
        TrustVisionActivity camera = screen.get();
        Fragment shown = waitFor(() -> {
            Fragment f = camera.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            return f != null && f.getView() != null ? f : null;
        });
        moment(); // the user frames the picture (and the screen starts its flow)
        if (shown instanceof FaceDetectorFragment) {
            String face = frame("face").getPath();
            SelfieImage[] selfies = new SelfieImage[3];
            for (int i = 0; i < selfies.length; i++) {
                selfies[i] = new SelfieImage(null, null, new TVImageClass("portrait", BitmapFactory.decodeFile(face)));
                ((FaceDetectorFragment) shown).onCameraCapturedPicture(selfies[i]);
            }
            // On a device the pictures come a moment apart, so the first (the one Confirm's check sends) is uploaded by then
            waitFor(() -> selfies[0].getFrontalImage().getImageId());
        } else {
            waitFor(() -> camera.findViewById(R.id.button_gallery));
            camera.findViewById(R.id.button_gallery).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
            shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(frame("doc"))));
        }
        waitFor(() -> camera.findViewById(R.id.ib_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user takes a moment
        camera.findViewById(R.id.ib_confirm).performClick();
        waitFor(() -> camera.isFinishing() ? Boolean.TRUE : null);
        screen.close(); // as TrustVisionActivityTest.answered: its trademark timers stop in onStop
    }

    /** A moment of a user's time: 3 s on the main looper's clock, its work and the server's answers done. */
    private static void moment() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The next started screen whose class name holds the name, past the others; null while none. */
    private static Intent next(Activity from, String name) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().contains(name)) return next;
        }
        return null;
    }

    /** The camera's next frame: the first file of files/camera with the prefix, moved out. */
    private static File frame(String prefix) {
        File[] frames = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera").listFiles((dir, name) -> name.startsWith(prefix));
        assertTrue("no " + prefix + " frame", frames != null && frames.length > 0);
        Arrays.sort(frames);
        File taken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tv_" + System.nanoTime() + "_" + frames[0].getName());
        assertTrue(frames[0].renameTo(taken));
        return taken;
    }

    /** Waits up to 30 s for the value, the main looper's clock moving on; fails with the alert shown then. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 300 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            got = value.get();
        }
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert != null && alert.isShowing() ? texts(alert.getWindow().getDecorView()) : "no answer", got);
        return got;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
