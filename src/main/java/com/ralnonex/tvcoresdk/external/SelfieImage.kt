/*
 * Holds gesture and frontal selfie images, plus a gesture type whose converted name is copied into
 * gesture at construction and on each set; a null type leaves gesture unchanged.
 */
package com.ralnonex.tvcoresdk.external

data class SelfieImage(@Transient private var gestureType: FaceDetectionType?,
                       var gestureImage: TVImageClass?,
                       var frontalImage: TVImageClass?) {
    var gesture: String? = null

    init {
        updateGestureText()
    }

    fun getGestureType(): FaceDetectionType? {
        return gestureType
    }

    fun setGestureType(gestureType: FaceDetectionType?) {
        this.gestureType = gestureType
        updateGestureText()
    }

    private fun updateGestureText() {
        gestureType?.let {
            gesture = it.toGestureType().name
        }
    }
}
