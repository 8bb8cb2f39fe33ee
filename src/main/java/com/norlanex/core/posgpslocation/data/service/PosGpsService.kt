package com.norlanex.core.posgpslocation.data.service

import org.json.JSONObject

/** Sends the point of sale's GPS and network location. */
interface PosGpsService {
    suspend fun sendPosGpsLocation(jsonObject: JSONObject)
}
