/*
 * Wraps one Base64-encoded frame with its index and label, and converts it either to a JSON object
 * through Gson or to a TVFrameFile; the companion helpers apply these conversions across lists.
 */
package com.ralnonex.tvcoresdk.external

import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.annotations.SerializedName
import com.ralnonex.apisdk.data.TVFrameFile
import com.ralnonex.apisdk.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class TVFrameClass(
    /** Frames encoded to Base64 */
    @SerializedName("base64") val framesBase64: String,
    @SerializedName("index") val index: Int,
    @SerializedName("label") val label: String
) {

    /**
     * Round-trips through Gson text, so the keys follow the SerializedName values; a parse failure
     * is printed and yields null.
     */
    private fun toJSONObject(): JSONObject? {
        return try {
            JSONObject(GsonUtils.toJson(this))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    fun toFrameFile(): TVFrameFile = TVFrameFile.createByBase64(framesBase64, label, index)


    companion object {

        // Empty input returns null rather than an empty array, and a null element throws because
        // of the non-null assertion.
        fun jsonArrayFromList(selfieFrames: List<TVFrameClass?>): JSONArray? {
            if (CollectionUtils.isEmpty(selfieFrames)) return null
            val array = JSONArray()
            for (tvfc in selfieFrames) array.put(tvfc!!.toJSONObject())
            return array
        }

        // Unlike jsonArrayFromList, an empty list yields an empty list and only null input returns
        // null; null elements still throw.
        fun toFrameFiles(list: List<TVFrameClass?>?): List<TVFrameFile>? {
            if (list == null) return null
            val frameFiles = ArrayList<TVFrameFile>()
            for (tvfc in list) frameFiles.add(tvfc!!.toFrameFile())
            return frameFiles
        }
    }
}
