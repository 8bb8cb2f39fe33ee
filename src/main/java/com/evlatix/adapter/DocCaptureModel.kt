/*
 * One slot entry: image path, view type and delete-icon flag, plus Base64 and capture metadata
 * filled in later.
 */
package com.evlatix.adapter

import androidx.annotation.Keep

@Keep
data class DocCaptureModel(
    var imagePath : String?,
    var imageBase64: String?,
    var itemViewType : Int = 0,
    var isDeleteIconVisible: Boolean = true,
    var imageDateTime: String? = null,
    var imageLat: String? = null,
    var imageLong: String? = null
)
