package com.ralnonex.tvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK;
import com.ralnonex.tvcoresdk.external.FrameBatch;
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack;
import com.ralnonex.tvcoresdk.external.TVDetectionError;
import com.ralnonex.tvcoresdk.external.TVDetectionResult;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stubserver.TrustVisionServer;

/** The stand-in server, the SDK's init against it and the waits the SDK tests share. */
class TvTestSupport {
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
        // A device has an ANDROID_ID, which the SDK sends as X-TV-Device-Id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AtomicReference<Object> done = new AtomicReference<>();
        TrustVisionSDK.init(RuntimeEnvironment.getApplication(), server().endpoint(), KEY, SECRET,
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
}
