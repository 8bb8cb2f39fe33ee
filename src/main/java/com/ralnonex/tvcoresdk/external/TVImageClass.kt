/*
 * Carries one captured image with its label, id, blur flag, gesture score, metadata, hash and
 * optional encrypted hex form. The bitmap, raw bytes and file length are @Transient, so Java
 * serialization and serializers that skip transient fields leave them out. updateEncryptedImage
 * fills encryptedHexString from the bitmap, bracketed by enter and leave on a TaskGroup so a
 * caller can wait for it.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

import com.ralnonex.apisdk.utils.Log

class TVImageClass {
    var label: String? = null
    var isBlur: Boolean = false
    @Transient
    var image: Bitmap? = null
    var gestureScore: Float = 0f
    var imageId: String? = null
    var encryptedHexString: String? = null
    var metadata: MutableMap<String, String>? = null
    var hash: String? = null

    /**
     * Copies every field except imageByteArray; metadata goes into a new map so later edits don't
     * reach the source, while the bitmap is shared.
     */
    constructor(tvImageClass: TVImageClass) {
        this.encryptedHexString = tvImageClass.encryptedHexString
        this.image = tvImageClass.image
        this.imageId = tvImageClass.imageId
        this.label = tvImageClass.label
        this.gestureScore = tvImageClass.gestureScore
        this.isBlur = tvImageClass.isBlur
        this.hash = tvImageClass.hash
        this.metadata = tvImageClass.metadata?.toMutableMap()
        this.fileLength = tvImageClass.fileLength
    }
    constructor(label: String?, image: Bitmap?) {
        this.label = label
        this.image = image
    }

    constructor(imageId: String?, label: String?, image: Bitmap?) {
        this.label = label
        this.image = image
        this.imageId = imageId
    }

    companion object {
        const val PORTRAIT_LABEL = "portrait"
        const val QR_METADATA_KEY = "raw"

        @JvmStatic
        fun hasBitmap(tvic: TVImageClass?) : Boolean {
            return tvic?.image != null
        }
        @JvmStatic
        fun hasId(tvic: TVImageClass?) : Boolean {
            return tvic?.imageId != null
        }
    }
    @Transient
    var imageByteArray: ByteArray? = null

    @Transient
    var fileLength: Int = 0

    // Encrypts the image on a background thread; the group is left once the work is done.
    fun updateEncryptedImage(group: TaskGroup?) {
        // Runs only when nothing is encrypted yet and an encryptor is configured; then group must
        // be non-null or !! throws, otherwise the group is never entered.
        if(encryptedHexString == null && BaseTrustVisionSDK.imageEncryption != null) {
            group!!.enter()
            Thread {
                val start = System.currentTimeMillis()
                Log.e("encrypt", "start encrypt")
                encryptedHexString = BaseTrustVisionSDK.imageEncryption?.encrypt(image,
                    BaseTrustVisionSDK.configurationByLocal.compressImageQuality
                )
                Log.e("encrypt", "end encrypt ${System.currentTimeMillis() - start}")
                group.leave()
            }.start()
        }
    }
}
