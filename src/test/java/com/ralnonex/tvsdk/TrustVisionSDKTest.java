package com.ralnonex.tvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnonex.apisdk.TVApi;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVEmptyException;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK;
import com.ralnonex.tvcoresdk.external.FrameBatch;
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack;
import com.ralnonex.tvcoresdk.external.TVCompareFacesResult;
import com.ralnonex.tvcoresdk.external.TVDetectionError;
import com.ralnonex.tvcoresdk.external.TVDetectionResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stubserver.TrustVisionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrustVisionSDKTest {
    static final String KEY = "test-key", SECRET = "test-secret";
    static TrustVisionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TrustVisionServer(KEY, SECRET);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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
        // A device has an ANDROID_ID, which the SDK sends as X-TV-Device-Id.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AtomicReference<Object> done = new AtomicReference<>();
        TrustVisionSDK.init(RuntimeEnvironment.getApplication(), server.endpoint(), KEY, SECRET,
                new BaseTrustVisionSDK.TVInitializeListener() {
                    @Override public void onInitError(TVDetectionError error) { done.set(error.getDetailErrorCode() + ":" + error.getErrorDescription()); }
                    @Override public void onInitSuccess() { done.set(Boolean.TRUE); }
                });
        assertEquals(Boolean.TRUE, await(done::get));
    }

    static byte[] resource(String name) throws Exception {
        try (InputStream in = TrustVisionSDKTest.class.getResourceAsStream("/tv/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static String upload(String name) throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        TVApi.getInstance().uploadImage(resource(name), "portrait", null, new TVCallback<TVUploadImageResponse>() {
            @Override public void onSuccess(TVUploadImageResponse data) { id.set(data.getImageId()); }
            @Override public void onError(List<TVApiError> errors) { id.set("error:" + errors.get(0).getCode()); }
        });
        return await(id::get);
    }

    static TVCompareFacesResult match(String id1, String id2) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        TrustVisionSDK.faceMatching(id1, id2, new TVCapturingCallBack() {
            @Override public void onCanceled() { out.set("canceled"); }
            @Override public void onSuccess(TVDetectionResult result) { out.set(result.getFaceCompareResult()); }
            @Override public void onError(TVDetectionError error) { out.set(error); }
            @Override public void onNewFrameBatch(FrameBatch frameBatch) { }
        });
        Object result = await(out::get);
        assertTrue(String.valueOf(result), result instanceof TVCompareFacesResult);
        return (TVCompareFacesResult) result;
    }

    @Test
    public void initRefusesEmptyEndpointOrKey() {
        BaseTrustVisionSDK.TVInitializeListener listener = new BaseTrustVisionSDK.TVInitializeListener() {
            @Override public void onInitError(TVDetectionError error) { }
            @Override public void onInitSuccess() { }
        };
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(TVEmptyException.class, () -> TrustVisionSDK.init(app, "", KEY, SECRET, listener));
        assertThrows(TVEmptyException.class, () -> TrustVisionSDK.init(app, "http://localhost/api", "", SECRET, listener));
    }

    @Test
    public void faceMatchScoresOneFaceAboveTwoFaces() throws Exception {
        init();
        String face = upload("face_a.png"), sameFace = upload("face_a_2.png"), otherFace = upload("face_b.png");
        TVCompareFacesResult same = match(face, sameFace);
        TVCompareFacesResult different = match(face, otherFace);
        assertTrue(same.getScore() + " vs " + different.getScore(), same.getScore() > different.getScore());
        assertEquals("MATCHED", same.getMatchResult().name());
        assertEquals("UNMATCHED", different.getMatchResult().name());
    }
}
