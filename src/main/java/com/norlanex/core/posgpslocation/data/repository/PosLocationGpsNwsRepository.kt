/*
 * Sends a POS GPS location payload to a remote adapter procedure as a POST through
 * ClusterRequestHelper. The JSON is logged, wrapped as the sole procedure parameter and tagged
 * with API name and version headers. It is then sent only when the network check passes. The
 * outcome is only logged through the listener callbacks; the function returns Unit and passes no
 * result back to its caller.
 */
package com.norlanex.core.posgpslocation.data.repository

import android.content.Context
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.posgpslocation.data.service.PosGpsService
import com.norlanex.core.utils.CommonUtils
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import org.apache.log4j.Logger
import org.json.JSONObject

class PosLocationGpsNwsRepository(
    context: Context,
    private val mfpRequest: ClusterRequestHelper,
) : BaseRepository(context), PosGpsService {

    /**
     * Adapter and procedure names pick the server-side endpoint that invokeAdapterWithMap calls.
     */
    private val adapterName = "OneServeAdapterPhase2"
    private val procedureName = "posLocationGpsNws"
    private val logger = Logger.getLogger(PosLocationGpsNwsRepository::class.java)

    override suspend fun sendPosGpsLocation(jsonObject: JSONObject) {

        logger.info("callSendPosGpsLocation::### $jsonObject")

        val procedureParams = arrayOf<Any>(
            jsonObject
        )

        val additionalHeaders: MutableMap<String, String> = HashMap()

        additionalHeaders["API_NAME"] = "PosLocationGpsNwsAPI"
        additionalHeaders["API_VERSION"] = "1.0"

        // With no network the request is skipped and only a log line is written; this code does
        // not queue or retry the location.
        if (!CommonUtils.isNetworkAvailable(context)) {
            logger.info("callSendPosGpsLocation error: internet connection not available")
        } else {
            mfpRequest.invokeAdapterWithMap(
                adapterName,
                procedureName,
                procedureParams,
                additionalHeaders,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("callSendPosGpsLocation Success: " + wlResponse.responseText)
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.error("callSendPosGpsLocation ::### failure " + wlFailResponse.errorMsg)
                    }
                })
        }
    }
}
