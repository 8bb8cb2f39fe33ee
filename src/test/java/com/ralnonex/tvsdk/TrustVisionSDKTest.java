/*
 * Tests SDK initialisation and server calls against a TrustVisionServer. Covered are the rejection
 * of an empty endpoint or key, init under a locale with Arabic-Indic digits, a server clock an
 * hour ahead, theme parsing from a map, and face matching scores. upload sends a resource picture
 * through TVApi and waits for either the image id or an error string. match runs faceMatching
 * through a capture callback.
 */
package com.ralnonex.tvsdk;

import static com.ralnonex.tvsdk.TvTestSupport.KEY;
import static com.ralnonex.tvsdk.TvTestSupport.SECRET;
import static com.ralnonex.tvsdk.TvTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnonex.apisdk.TVApi;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVEmptyException;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK;
import com.ralnonex.tvcoresdk.external.TVCompareFacesResult;
import com.ralnonex.tvcoresdk.external.TVDetectionError;
import com.ralnonex.tvcoresdk.external.TVTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.TrustVisionServer;

@RunWith(RobolectricTestRunner.class)
public class TrustVisionSDKTest {

    /**
     * Either callback branch sets the reference, so the wait ends on failure too; the returned
     * string then begins with "error:".
     */
    static String upload(String name) throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        TVApi.getInstance().uploadImage(TvTestSupport.resource(name), "portrait", null, new TVCallback<TVUploadImageResponse>() {
            @Override public void onSuccess(TVUploadImageResponse data) { id.set(data.getImageId()); }
            // Only the first error's code is kept.
            @Override public void onError(List<TVApiError> errors) { id.set("error:" + errors.get(0).getCode()); }
        });
        return await(id::get);
    }

    static TVCompareFacesResult match(String id1, String id2) throws Exception {
        TvTestSupport.Answer answer = new TvTestSupport.Answer();
        TrustVisionSDK.faceMatching(id1, id2, answer);
        return answer.result().getFaceCompareResult();
    }

    @Test
    public void initRefusesEmptyEndpointOrKey() {
        // The callbacks stay empty because assertThrows expects the exception from the init call
        // itself.
        BaseTrustVisionSDK.TVInitializeListener listener = new BaseTrustVisionSDK.TVInitializeListener() {
            @Override public void onInitError(TVDetectionError error) { }
            @Override public void onInitSuccess() { }
        };
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(TVEmptyException.class, () -> TrustVisionSDK.init(app, "", KEY, SECRET, listener));
        // A non-empty endpoint here, so only the empty key can cause the exception.
        assertThrows(TVEmptyException.class, () -> TrustVisionSDK.init(app, "http://localhost/api", "", SECRET, listener));
    }

    /** A device whose locale writes other digits still signs its requests so that the server takes them. */
    @Test
    public void initWorksUnderALocaleWithOtherDigits() throws Exception {
        Locale before = Locale.getDefault();
        // This language tag selects Arabic-Indic digits, so default number formatting no longer
        // writes ASCII digits.
        Locale.setDefault(Locale.forLanguageTag("ar-u-nu-arab"));
        try {
            // Passes when init's own assertion that initialisation succeeded passes.
            TvTestSupport.init();
        } finally {
            // The earlier default locale is restored even when init fails, so later tests keep it.
            Locale.setDefault(before);
        }
    }

    /** A device whose clock is an hour behind the server's has its requests taken once the server has told it the time. */
    @Test
    public void requestsFromASkewedClockAreTakenAfterTheServerGivesItsTime() throws Exception {
        TrustVisionServer aheadOfDevice = new TrustVisionServer(KEY, SECRET);
        // 60 × 60 × 1000 = 3,600,000 ms, so the server's clock runs one hour ahead of the device.
        aheadOfDevice.clockOffsetMs = 60 * 60 * 1000;
        try {
            TvTestSupport.init(aheadOfDevice);
            String id = upload("face_a.png");
            // The id is the assertion message, so a rejected upload shows its "error:" code.
            assertTrue(id, aheadOfDevice.images.containsKey(id));
        } finally {
            // This server is separate from the shared one and is stopped in finally.
            aheadOfDevice.stop();
        }
    }

    @Test
    public void themeFromDictionaryKeepsTheSelfieMaskFocusImage() throws Exception {
        // The picture is Base64-encoded and nested under selfieCapturingTheme, as fromDictionary
        // reads it.
        String image = Base64.getEncoder().encodeToString(TvTestSupport.resource("face_a.png"));
        TVTheme theme = TVTheme.fromDictionary(Collections.singletonMap("selfieCapturingTheme",
                Collections.singletonMap("maskViewFocusImage", image)));
        assertNotNull(theme.getSelfieCapturingTheme().getMaskViewFocusImage());
    }

    @Test
    public void faceMatchScoresOneFaceAboveTwoFaces() throws Exception {
        TvTestSupport.init();
        String face = upload("face_a.png"), sameFace = upload("face_a_2.png"), otherFace = upload("face_b.png");
        TVCompareFacesResult same = match(face, sameFace);
        TVCompareFacesResult different = match(face, otherFace);
        // The message shows both scores when the comparison fails.
        assertTrue(same.getScore() + " vs " + different.getScore(), same.getScore() > different.getScore());
        assertEquals("MATCHED", same.getMatchResult().name());
        assertEquals("UNMATCHED", different.getMatchResult().name());
    }
}
