// Stand-in for the HyperVerge HyperSnap SDK: its calls to the HyperVerge APIs (OCR, face match,
// liveness). The answers are computed here, on this machine, from the images given (see HVImages);
// the URL only names the API.
package co.hyperverge.hypersnapsdk.network;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

import co.hyperverge.hypersnapsdk.HVImages;
import co.hyperverge.hypersnapsdk.HyperSnapSDK;
import co.hyperverge.hypersnapsdk.listeners.APICompletionCallback;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;

public class HVNetworkHelper {
    private static final double MATCH_SCORE = 0.80;
    private static final double REVIEW_SCORE = 0.88;
    private static final double LIVE_SCORE = 0.5;

    /**
     * Reads the document: its page type and fields come from the QR code printed on it, a JSON
     * object with "type" and the fields (an object for the address).
     */
    public static void makeOCRCall(Context context, String url, String imagePath, JSONObject parameters,
                                   JSONObject headers, APICompletionCallback callback) {
        // The parameters and headers passed in are never read in this stub; only the url's ending
        // picks the answer's shape. The real SDK sends them with the image in its request to that
        // endpoint.
        call(callback, () -> {
            String qr = HVImages.readQr(imagePath);
            JSONObject page = qr != null && qr.trim().startsWith("{") ? new JSONObject(qr) : null;
            if (page == null || !page.has("type")) {
                return new HVError(HVError.NO_DOCUMENT_DETECTED, "No supported KYC document detected");
            }
            if (url.endsWith("/readId")) {
                return readId(page);
            }
            JSONObject details = new JSONObject();
            JSONObject qrData = new JSONObject().put("value", qr);
            for (Iterator<String> keys = page.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = page.get(key);
                if (value instanceof JSONObject) {
                    details.put(key, ((JSONObject) value).put("conf", 95));
                } else if (!key.equals("type")) {
                    details.put(key, new JSONObject().put("value", value).put("conf", 95));
                    qrData.put(key, value);
                }
            }
            details.put("qr", qrData);
            JSONObject result = new JSONObject().put("type", page.getString("type")).put("details", details);
            return new JSONObject().put("status", "success").put("statusCode", "200")
                    .put("result", new org.json.JSONArray().put(result));
        });
    }

    /** The ID-read API's answer (passports): one detail of the page's type, each field a "value". */
    private static JSONObject readId(JSONObject page) throws Exception {
        JSONObject fields = new JSONObject();
        for (Iterator<String> keys = page.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("type")) {
                fields.put(key, new JSONObject().put("value", page.get(key)));
            }
        }
        JSONObject detail = new JSONObject().put("idType", page.getString("type")).put("fieldsExtracted", fields);
        JSONObject result = new JSONObject().put("summary", new JSONObject().put("action", "pass"))
                .put("details", new org.json.JSONArray().put(detail));
        return new JSONObject().put("status", "success").put("statusCode", 200)
                .put("metadata", new JSONObject()).put("result", result);
    }

    public static void makeFaceMatchCall(Context context, String url, String image1Path, String image2Path,
                                         HyperSnapParams.FaceMatchMode mode, JSONObject parameters,
                                         JSONObject headers, APICompletionCallback callback) {
        makeFaceMatchCall(context, url, image1Path, image2Path, parameters, headers, callback);
    }

    /** Compares the faces of the two images. */
    public static void makeFaceMatchCall(Context context, String url, String image1Path, String image2Path,
                                         JSONObject parameters, JSONObject headers, APICompletionCallback callback) {
        call(callback, () -> {
            int[] first = HVImages.grey(image1Path);
            int[] second = HVImages.grey(image2Path);
            if (first == null || second == null) {
                return new HVError(HVError.NO_FACE_DETECTED, "Face not detected");
            }
            double score = HVImages.matchScore(first, second);
            JSONObject result = new JSONObject()
                    .put("match", score >= MATCH_SCORE ? "yes" : "no")
                    .put("match-score", String.valueOf(Math.round(score * 100)))
                    .put("conf", (int) Math.round(score * 100))
                    .put("to-be-reviewed", score >= MATCH_SCORE && score < REVIEW_SCORE ? "yes" : "no");
            return new JSONObject().put("status", "success").put("statusCode", "200").put("result", result);
        });
    }

    /** Liveness result of a face image, or null when the image can't be read. */
    public static JSONObject liveness(String imagePath) throws Exception {
        int[] grey = HVImages.grey(imagePath);
        if (grey == null) {
            return null;
        }
        double score = HVImages.livenessScore(grey);
        JSONObject result = new JSONObject()
                .put("live", score >= LIVE_SCORE ? "yes" : "no")
                .put("liveness-score", String.format(java.util.Locale.ROOT, "%.2f", score))
                .put("to-be-reviewed", score < LIVE_SCORE + 0.1 ? "yes" : "no");
        return new JSONObject().put("status", "success").put("statusCode", "200").put("result", result);
    }

    private interface Work {
        Object run() throws Exception;
    }

    private static void call(APICompletionCallback callback, Work work) {
        HVImages.post(() -> {
            if (!HyperSnapSDK.isInitialized()) {
                callback.onResult(new HVError(HVError.NOT_INITIALIZED, "SDK not initialized"), null);
                return;
            }
            try {
                Object answer = work.run();
                if (answer instanceof HVError) {
                    // These headers are made up locally by HVImages.headers. In the real SDK they
                    // are read from the server's reply.
                    callback.onResult((HVError) answer, new HVResponse(null, HVImages.headers(), null, null));
                } else {
                    callback.onResult(null, new HVResponse((JSONObject) answer, HVImages.headers(), null, null));
                }
            } catch (Exception e) {
                // Any exception in the local work is reported as NETWORK_ERROR, though this stub
                // makes no network call.
                callback.onResult(new HVError(HVError.NETWORK_ERROR, String.valueOf(e.getMessage())), null);
            }
        });
    }
}
