// Stand-in for the HyperVerge HyperSnap SDK: result of an API call (OCR, face match).
package co.hyperverge.hypersnapsdk.listeners;

import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

public interface APICompletionCallback {
    void onResult(HVError error, HVResponse response);
}
