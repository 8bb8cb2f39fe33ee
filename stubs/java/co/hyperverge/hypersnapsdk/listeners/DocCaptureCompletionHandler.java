// Stand-in for the HyperVerge HyperSnap SDK: result of a document capture.
package co.hyperverge.hypersnapsdk.listeners;

import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

public interface DocCaptureCompletionHandler {
    void onResult(HVError error, HVResponse response);
}
