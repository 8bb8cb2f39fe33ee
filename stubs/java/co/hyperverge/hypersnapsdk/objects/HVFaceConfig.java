// Stand-in for the HyperVerge HyperSnap SDK: settings of a face capture and its liveness call.
package co.hyperverge.hypersnapsdk.objects;

import android.graphics.Color;

import org.json.JSONObject;

public class HVFaceConfig {
    private String livenessEndpoint;
    private JSONObject livenessAPIParameters = new JSONObject();
    private JSONObject livenessAPIHeaders = new JSONObject();
    private boolean enablePadding;
    private float[] padding = {0f, 0f, 0f, 0f};
    private boolean useBackCamera;
    private boolean showCameraSwitchButton;
    private boolean useDefaultZoom;
    private boolean allowFaceTilt = true;
    private int faceTiltAngle = 30;
    private boolean strictFaceChecks;

    public void setLivenessEndpoint(String livenessEndpoint) {
        this.livenessEndpoint = livenessEndpoint;
    }

    public String getLivenessEndpoint() {
        return livenessEndpoint;
    }

    public void setLivenessAPIParameters(JSONObject parameters) {
        this.livenessAPIParameters = parameters;
    }

    public JSONObject getLivenessAPIParameters() {
        return livenessAPIParameters;
    }

    public void setLivenessAPIHeaders(JSONObject headers) {
        this.livenessAPIHeaders = headers;
    }

    public JSONObject getLivenessAPIHeaders() {
        return livenessAPIHeaders;
    }

    /**
     * Padding, the camera switch button and the camera choice are only stored here, because this
     * stub has no camera screen to apply them. The real SDK's face capture screen uses them.
     */
    public void setShouldEnablePadding(boolean enablePadding) {
        this.enablePadding = enablePadding;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        this.padding = new float[]{left, top, right, bottom};
    }

    public void setShouldUseBackCamera(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }

    public boolean getShouldUseBackCamera() {
        return useBackCamera;
    }

    public void setShouldShowCameraSwitchButton(boolean show) {
        this.showCameraSwitchButton = show;
    }

    public void setShouldUseDefaultZoom(boolean useDefaultZoom) {
        this.useDefaultZoom = useDefaultZoom;
    }

    public boolean isShouldUseDefaultZoom() {
        return useDefaultZoom;
    }

    public void setAllowFaceTilt(boolean allowFaceTilt) {
        this.allowFaceTilt = allowFaceTilt;
    }

    public boolean shouldCheckForFaceTilt() {
        return !allowFaceTilt;
    }

    public void setFaceTiltAngle(int faceTiltAngle) {
        this.faceTiltAngle = faceTiltAngle;
    }

    public int getFaceTiltAngle() {
        return faceTiltAngle;
    }

    public void setShouldEnableStrictFaceChecks(boolean strict) {
        this.strictFaceChecks = strict;
    }

    public boolean isShouldEnableStrictFaceChecks() {
        return strictFaceChecks;
    }

    public float getCropImageWaterMarkTextSizePx() {
        return 12f;
    }

    public float getFullImageWaterMarkTextSizePx() {
        return 24f;
    }

    public int getWaterMarkColor() {
        return Color.WHITE;
    }
}
