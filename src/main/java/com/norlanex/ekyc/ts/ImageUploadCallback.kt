/*
 * Routes an image upload result to the activity: the returned image id is passed on as the
 * historical photo or the live image by the flag, and errors are reported as fatal after a pause.
 */
package com.norlanex.ekyc.ts

import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVUploadImageResponse

class ImageUploadCallback(
    private val historical: Boolean,
    private val activity: FaceMatchTSActivityRV
) : TVCallback<TVUploadImageResponse> {
    override fun onSuccess(response: TVUploadImageResponse?) {
        // A null response is dropped, so no path is set.
        response?.let {
            if (historical)
                FaceMatchTSActivityRV.setHistoricalPhotoPath(activity, it.imageId)
            else
                FaceMatchTSActivityRV.setCustomerLiveImagePath(activity, it.imageId)

        }
    }

    override fun onError(errors: MutableList<*>) {
        val newError = TVApiError.internalError(Exception())
        val originalErrorContent = errors.toString()
        // Short pause before the failure is reported to the activity
        Thread.sleep(500)
        FaceMatchTSActivityRV.dispatchFatalError(activity, errors.toString())
    }
}
