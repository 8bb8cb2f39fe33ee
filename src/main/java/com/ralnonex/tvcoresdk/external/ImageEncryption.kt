package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

/** Encrypts a captured image for upload, given by the host app at init. */
interface ImageEncryption {
    fun encrypt(image: Bitmap?, quality: Int): String?
}
