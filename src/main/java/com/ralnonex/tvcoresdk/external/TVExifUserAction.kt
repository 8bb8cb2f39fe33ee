/*
 * Stores an optional duration for each capture step: the front, back and QR ID documents, the
 * selfie, and each selfie gesture direction.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

/**
 * Gson treats the dotted names as literal keys, so the output has flat entries such as "selfie.up"
 * rather than objects nested under "selfie".
 */
class TVExifUserAction(
    @SerializedName("front_id")
    var frontId: TVExifDuration? = null,
    @SerializedName("back_id")
    var backId: TVExifDuration? = null,
    @SerializedName("qr_id")
    var qrId: TVExifDuration? = null,
    @SerializedName("selfie")
    var selfie: TVExifDuration? = null,
    @SerializedName("selfie.up")
    var selfieUp: TVExifDuration? = null,
    @SerializedName("selfie.down")
    var selfieDown: TVExifDuration? = null,
    @SerializedName("selfie.left")
    var selfieLeft: TVExifDuration? = null,
    @SerializedName("selfie.right")
    var selfieRight: TVExifDuration? = null,
    @SerializedName("selfie.frontal")
    var selfieFrontal: TVExifDuration? = null
)
