/*
 * Pairs a required flag with a list of images, using Gson field names.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

class TVCardQr(
    @SerializedName("is_required")
    val isRequired: Boolean,
    @SerializedName("images")
    val images: MutableList<TVImageClass>
) {
    companion object {
        @JvmStatic
        fun hasId(qr: TVCardQr?): Boolean {
            // A null qr, an empty images list, or a null or empty first imageId gives false.
            return qr?.images?.firstOrNull()?.imageId?.isNotEmpty() == true
        }
    }


}
