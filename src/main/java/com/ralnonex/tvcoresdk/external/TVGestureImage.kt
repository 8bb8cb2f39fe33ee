/*
 * Pairs a frontal encrypted image with a gesture image, tagged with one of five gesture types.
 */
package com.ralnonex.tvcoresdk.external

class TVGestureImage(
    val gestureType: GestureType,
    val frontalImage: TVEncryptedImage,
    val gestureImage: TVEncryptedImage
) {

    enum class GestureType {
        UP,
        DOWN,
        LEFT,
        RIGHT,
        FRONTAL
    }
}
