/*
 * Maps the WL client response for a subscriber photo onto one item on a producer channel. A
 * success logs the raw text, parses it with a new Gson into Photo and sends it. A failure sends an
 * error model built from the failure message. In both cases the channel then closes.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.data.models.Photo
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class GetSubscriberPhotoResponseListener(private val rv: RepositoryRV, private val continuation: ProducerScope<BaseResponseModel?>) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("getCustomerPhoto Response ${wlResponse.responseText}")
        // There is no error-text check, so whatever JSON the server returns is mapped as a Photo.
        val photo: Photo = Gson().fromJson(wlResponse.responseText, Photo::class.java)
        continuation.trySend(photo)
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        val message = rv.failResponseMessage(wlFailResponse, "getCustomerPhoto")
        continuation.trySend(rv.createErrorResponse(message))
        continuation.close()
    }
}
