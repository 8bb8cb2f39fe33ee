/*
 * Records the outcome of the SDK's end-transaction call in the BaseResponseModel it was given:
 * code "1000" with the returned id on success, or else the error's detail code with a
 * "code:description" message, which reads "null:null" when error is null.
 */
package com.norlanex.ekyc.ts

import com.norlanex.core.model.BaseResponseModel
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVSDKCallback

class EndTransactionCallback(private val baseResponseModel: BaseResponseModel) : TVSDKCallback<String> {
    override fun onSuccess(transactionId: String?) {
        baseResponseModel.setExceptionCode("1000")
        baseResponseModel.setExceptionMsg(transactionId)
    }

    override fun onError(error: TVDetectionError?) {
        val errorMsg = "${error?.detailErrorCode}:${error?.errorDescription}"
        baseResponseModel.setExceptionCode(error?.detailErrorCode)
        baseResponseModel.setExceptionMsg(errorMsg)
    }
}
