// Stand-in for the HyperVerge HyperSnap SDK: an error of a capture or an API call.
package co.hyperverge.hypersnapsdk.objects;

public class HVError {
    public static final int CAMERA_ERROR = 2;
    public static final int OPERATION_CANCELLED = 3;
    public static final int NOT_INITIALIZED = 11;
    public static final int NETWORK_ERROR = 12;
    public static final int NO_FACE_DETECTED = 422;
    public static final int NO_DOCUMENT_DETECTED = 423;

    private final int errorCode;
    private final String errorMessage;

    public HVError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
