/*
 * Drives the SDK's capture activity end to end under Robolectric. For ID cards, capture starts ID
 * capturing from a plain host activity and builds the started TrustVisionActivity from the host's
 * next started intent. It feeds an image file through the gallery picker result, taps confirm, and
 * answered collects the callback's result before closing the screen. The selfie test instead hands
 * decoded bitmaps straight to the face fragment. One test calls the sensor helper directly with a
 * built accelerometer event. The capture tests first initialise the SDK through
 * TvTestSupport.init.
 */
package com.ralnonex.tvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.ralnonex.tvcoresdk.R;
import com.ralnonex.tvcoresdk.external.TVCardInfoResult;
import com.ralnonex.tvcoresdk.external.TVDetectionResult;
import com.ralnonex.tvcoresdk.external.SelfieImage;
import com.ralnonex.tvcoresdk.external.TVIDConfiguration;
import com.ralnonex.tvcoresdk.external.TVImageClass;
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration;
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration;
import com.ralnonex.tvcoresdk.internal.TVSensorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Native graphics mode gives BitmapFactory real pixel decoding, which the PNG pictures passed to
 * the capture screens depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustVisionActivityTest {

    /** Captures one side: the picture comes from an image file through the capture screen's picker. */
    static TVDetectionResult capture(TVSDKConfiguration.TVCardSide side, String imageFile) throws Exception {
        // Uses card type index 0, the first entry of TrustVisionSDK.getCardTypes().
        return capture(0, side, imageFile);
    }

    static TVDetectionResult capture(int cardType, TVSDKConfiguration.TVCardSide side, String imageFile) throws Exception {
        // Camera and audio permissions are granted before the SDK starts, so permission checks
        // during the flow see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TvTestSupport.Answer answer = new TvTestSupport.Answer();
        // The SDK only starts an intent from host here; nothing runs until started() builds the
        // activity from that intent.
        TrustVisionSDK.startIDCapturing(host, new TVIDConfiguration.Builder()
                .setCardType(TrustVisionSDK.getCardTypes().get(cardType)).setCardSide(side).build(), answer);
        ActivityController<TrustVisionActivity> camera = started(host);
        TrustVisionActivity activity = camera.get();
        TvTestSupport.await(() -> activity.findViewById(R.id.button_gallery));
        // Moves the main looper's clock on 3 s, so delayed tasks of the screen's start-up run
        // before the gallery button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the screen starts its flow
        activity.findViewById(R.id.button_gallery).performClick();
        // The gallery tap starts an activity for result; the shadow records it, and its intent is
        // needed to route the reply back.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picture is copied from test resources into the cache directory so it can be handed
        // over as a file URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), imageFile);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TvTestSupport.resource(imageFile));
        }
        // Delivers the picker's result as if the user had picked the file, with RESULT_OK and the
        // file URI as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TvTestSupport.await(() -> activity.findViewById(R.id.ib_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user takes a moment
        activity.findViewById(R.id.ib_confirm).performClick();
        // Waits for the callback's result, then closes the screen.
        return answered(answer, camera);
    }

    /** Opens the capture activity that the SDK started from a host screen. */
    static ActivityController<TrustVisionActivity> started(Activity host) {
        // Takes the next intent the host started and builds the capture activity from it, running
        // it through setup to the resumed state.
        return Robolectric.buildActivity(TrustVisionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * The SDK's answer. The capture screen finished itself with it and is closed as the system
     * closes it: its screens' trademark timers stop in onStop (left running, they relaid out the
     * screen from the main looper after the test, in a later test's set-up).
     */
    static TVDetectionResult answered(TvTestSupport.Answer answer, ActivityController<TrustVisionActivity> screen) throws InterruptedException {
        // Blocks until the callback has an answer and fails unless that answer is a
        // TVDetectionResult rather than an error string or "canceled".
        TVDetectionResult result = answer.result();
        // Closing runs the activity through pause, stop and destroy.
        screen.close();
        return result;
    }

    /**
     * Linear scan of the card info entries; the first entry with that field name wins, and null
     * comes back when none matches.
     */
    static String field(TVDetectionResult result, String name) {
        for (TVCardInfoResult.Info info : result.getCardInfoResult().getInfos()) {
            if (name.equals(info.getField())) return info.getValue();
        }
        return null;
    }

    @Test
    public void idCardFrontAndBackAreReadAndMerged() throws Exception {
        // Initialises the SDK against the shared server before capturing.
        TvTestSupport.init();
        TVDetectionResult front = capture(TVSDKConfiguration.TVCardSide.FRONT, "id_front.png");
        // The front side's result must carry the card number read from the picture.
        assertEquals("123456789012", field(front, "id"));
        TVDetectionResult back = capture(TVSDKConfiguration.TVCardSide.BACK, "id_back.png");
        // The back side is captured after the front, and its result is checked for the address and
        // the final ID result.
        assertNotNull(field(back, "address"));
        assertEquals("all_ok", field(back, "id_final_result"));
    }

    /** A card type read without AI (the settings' last) labels its back side's picture as the back. */
    @Test
    public void backOfANonAiCardIsLabelledBack() throws Exception {
        TvTestSupport.init();
        // Index of the last card type, for example 2 when there are three.
        int nonAi = TrustVisionSDK.getCardTypes().size() - 1;
        TVDetectionResult back = capture(nonAi, TVSDKConfiguration.TVCardSide.BACK, "id_back.png");
        assertEquals("id_card.in.national_id.back", back.getBackCardImage().getLabel());
    }

    /** With the accelerometer alone, a device lying face up (gravity, 9.81, on z) is flat. */
    @Test
    public void deviceLyingFaceUpIsFlatOnGravityAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // The new accelerometer is registered with the shadow SensorManager so that TVSensorUtils
        // can find one.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        TVSensorUtils sensors = new TVSensorUtils(app, 45, true, "id_front", null);
        // A one-element array, because the lambda cannot assign a local variable; only isFlat is
        // kept.
        boolean[] flat = {false};
        sensors.setListener$smartret((isFlat, isVertical) -> flat[0] = isFlat);
        // The event is delivered directly and synchronously, with x = 0, y = 0 and z = 9.81.
        sensors.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        assertTrue(flat[0]);
    }

    @Test
    public void selfiePassesLiveness() throws Exception {
        TvTestSupport.init();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TvTestSupport.Answer answer = new TvTestSupport.Answer();
        TrustVisionSDK.startSelfieCapturing(host, new TVSelfieConfiguration.Builder()
                .setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE).build(), answer);
        ActivityController<TrustVisionActivity> camera = started(host);
        TrustVisionActivity activity = camera.get();
        // Waits until the face detector fragment sits in frame_layout, which also fixes the type
        // the pictures go to.
        FaceDetectorFragment screen = TvTestSupport.await(() -> (FaceDetectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        // The camera's pictures are the image files' pixels.
        for (String file : new String[]{"face_a.png", "face_a_2.png", "face_a.png"}) {
            byte[] bytes = TvTestSupport.resource(file);
            screen.onCameraCapturedPicture(new SelfieImage(null, null,
                    new TVImageClass("portrait", BitmapFactory.decodeByteArray(bytes, 0, bytes.length))));
        }
        // The confirm button appears once the screen has taken its pictures.
        TvTestSupport.await(() -> activity.findViewById(R.id.ib_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user takes a moment
        activity.findViewById(R.id.ib_confirm).performClick();
        TVDetectionResult result = answered(answer, camera);
        // Compared with Boolean.TRUE, so a null liveness value fails as well as false.
        assertEquals(Boolean.TRUE, result.getLivenessResult().isLive());
    }
}
