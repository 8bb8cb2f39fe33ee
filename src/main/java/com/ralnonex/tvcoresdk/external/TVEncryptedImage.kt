/*
 * Pairs a Bitmap with its encrypted hex string and a gesture score; the two-argument constructor
 * leaves the score at 0, and nothing can change it afterwards.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

class TVEncryptedImage {
    val rawImage: Bitmap
    val encryptedImageHexString: String
    var gestureScore: Float = 0F
        private set

    constructor(rawImage: Bitmap, encryptedImageHexString: String) {
        this.rawImage = rawImage
        this.encryptedImageHexString = encryptedImageHexString
    }
    constructor(rawImage: Bitmap, encryptedImageHexString: String, gestureScore: Float) {
        this.rawImage = rawImage
        this.encryptedImageHexString = encryptedImageHexString
        this.gestureScore = gestureScore
    }
}
