/*
 * Receives capture outcomes: a cancellation, a detection result, an error, or each new frame
 * batch.
 */
package com.ralnonex.tvcoresdk.external;

public interface TVCapturingCallbackInterface {
    void onCanceled();

    void onSuccess(TVDetectionResult result);

    void onError(TVDetectionError error);

    void onNewFrameBatch(FrameBatch frameBatch);
}
