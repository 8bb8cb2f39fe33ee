/*
 * Groups captured frames under an optional label and turns lists of these groups into a JSONArray,
 * serializing each group with Gson and reparsing the string as a JSONObject.
 */
package com.ralnonex.tvcoresdk.external

import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.annotations.SerializedName
import com.ralnonex.apisdk.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TVVideoByFrameClass(label: String?) : Cloneable {

    @SerializedName("label")
    val label: String? = label

    @SerializedName("frames")
    val frames: MutableList<TVFrameClass> = mutableListOf()

    private fun toJSONObject(): JSONObject? {
        return try {
            JSONObject(GsonUtils.toJson(this))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        fun jsonFromList(list: MutableList<TVVideoByFrameClass?>?): JSONArray? {
            // A null or empty list yields null, not an empty array.
            if (CollectionUtils.isEmpty(list)) return null
            val array = JSONArray()
            for (video in list!!) {
                // Null entries and groups without frames are skipped, so a list with none usable
                // yields an empty array.
                if (video != null && !CollectionUtils.isEmpty(video.frames)) {
                    array.put(video.toJSONObject())
                }
            }
            return array
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone is shallow, so the copy shares the same frames list.
        return super.clone()
    }
}
