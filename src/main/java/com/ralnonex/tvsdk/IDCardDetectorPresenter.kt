/*
 * An ID-card presenter that, when the card type has nonAISupported enabled, runs an extra
 * detectIdCards call before the base finishCapturing. It picks the back or front card image by
 * isBackSide. It sends the imageId when one is present and otherwise the bitmap encoded by
 * TVGraphicsUtils.toByteArray. On success the result is stored in session.detectIDCardResult, and
 * errors reach the view as TVApiError. Cancel, error, success, missing input and a caught
 * exception all call onComplete, so the base capture finish follows whichever way detection ends.
 */
package com.ralnonex.tvsdk

import android.graphics.Bitmap
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.IDDetectorPresenterImpl
import com.ralnonex.tvcoresdk.external.IDDetectorView
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.lang.ref.WeakReference

class IDCardDetectorPresenter(weakView: WeakReference<IDDetectorView>,
                              tvAppState: TVSessionState) : IDDetectorPresenterImpl(weakView, tvAppState) {
    private fun detectIdCardsByBitmap(bitmap: Bitmap?, onComplete: () -> Unit) {
        try {
            // A null bitmap or a null or empty card name skips detection and completes at once.
            if (bitmap == null || configurationByHostApp.cardType?.cardName.isNullOrEmpty()) {
                onComplete.invoke()
                return
            }
            com.ralnonex.tvsdk.TrustVisionSDK.detectIdCards(
                    configurationByHostApp.cardType?.cardName!!,
                    TVGraphicsUtils.toByteArray(bitmap, 100), object : TVCapturingCallBack {
                override fun onCanceled() {
                    onComplete.invoke()
                }

                override fun onError(error: TVDetectionError) {
                    view?.onAPIErrors(TVApiError(error.detailErrorCode, error.errorDescription))
                    onComplete.invoke()
                }

                override fun onSuccess(result: TVDetectionResult) {
                    session.detectIDCardResult = result.detectIDCardsResult
                    onComplete.invoke()
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, e.message)
            onComplete.invoke()
        }
    }

    private fun detectIdCardsByImageId(imageId: String, onComplete: () -> Unit) {
        // Only a null card name skips detection here; an empty name is sent on.
        if (configurationByHostApp.cardType?.cardName == null) {
            onComplete.invoke()
            return
        }
        com.ralnonex.tvsdk.TrustVisionSDK.detectIdCards(
                configurationByHostApp.cardType?.cardName!!,
                imageId, object : TVCapturingCallBack {
            override fun onCanceled() {
                onComplete.invoke()
            }

            override fun onError(error: TVDetectionError) {
                view?.onAPIErrors(TVApiError(error.detailErrorCode, error.errorDescription))
                onComplete.invoke()
            }

            override fun onSuccess(result: TVDetectionResult) {
                session.detectIDCardResult = result.detectIDCardsResult
                onComplete.invoke()
            }
        })
    }

    override fun finishCapturing() {
        // super.finishCapturing is wrapped so the detection callbacks can trigger it later.
        val onComplete = { super.finishCapturing() }
        if (!isNonAISupported()) {
            onComplete.invoke()
            return
        }
        val cardImage = if (isBackSide) session.backCardImage else session.frontCardImage
        // A null or empty imageId falls back to the bitmap path, which itself completes at once if
        // the image is also null.
        if (cardImage?.imageId.isNullOrEmpty()) {
            detectIdCardsByBitmap(cardImage?.image, onComplete)
        } else {
            detectIdCardsByImageId(cardImage?.imageId!!, onComplete)
        }
    }

    private fun isNonAISupported(): Boolean {
        // Only an explicit isEnable == true counts; a null entry or flag yields false.
        return configurationByHostApp.cardType?.nonAISupported?.isEnable == true
    }

    override val mediaLabel: String
        get() {
        // Any nonAISupported entry fixes this label's card to in.national_id, even when isEnable
        // is false, unlike isNonAISupported(). The side follows isBackSide.
        return if (configurationByHostApp.cardType?.nonAISupported != null) {
            "id_card.in.national_id" + (if (isBackSide) ".back" else ".front")
        } else {
            // Without any nonAISupported entry, the base label is used.
            super.mediaLabel
        }
    }

    companion object {
        /**
         * The tag used by Log.e in detectIdCardsByBitmap.
         */
        private val TAG = IDCardDetectorPresenter::class.java.simpleName
    }
}
