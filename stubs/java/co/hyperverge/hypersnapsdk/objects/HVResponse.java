// Stand-in for the HyperVerge HyperSnap SDK: the result of a capture or an API call.
package co.hyperverge.hypersnapsdk.objects;

import org.json.JSONObject;

public class HVResponse {
    private final JSONObject apiResult;
    private final JSONObject apiHeaders;
    private final String imageURI;
    private final String compressedImageUri;

    public HVResponse(JSONObject apiResult, JSONObject apiHeaders, String imageURI, String compressedImageUri) {
        this.apiResult = apiResult;
        this.apiHeaders = apiHeaders;
        this.imageURI = imageURI;
        this.compressedImageUri = compressedImageUri;
    }

    public JSONObject getApiResult() {
        return apiResult;
    }

    public JSONObject getApiHeaders() {
        return apiHeaders;
    }

    public String getImageURI() {
        return imageURI;
    }

    public String getCompressedImageUri() {
        return compressedImageUri;
    }
}
