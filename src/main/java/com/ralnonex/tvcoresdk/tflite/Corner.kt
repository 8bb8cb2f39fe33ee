/*
 * Represents one detected corner as a Candidate with its location and an optional point in the
 * padded image, both of which toString prints.
 */
package com.ralnonex.tvcoresdk.tflite

import android.graphics.PointF

class Corner : Candidate() {
    /**
     * Read by toString, so it must be set before printing.
     */
    lateinit var location: PointF
    private var pointInPaddedImage: PointF? = null

    /**
     * @param pointInPaddedImage point of this corner in the padded image
     */
    fun setPointInPaddedImage(pointInPaddedImage: PointF?) {
        this.pointInPaddedImage = pointInPaddedImage
    }

    override fun toString(): String {
        return "Corner{" + "coord=" + location + ", pointInPaddedImage=" + pointInPaddedImage + ", clazz=" + clazz + ", label='" + label + '\''.toString() + ", score=" + score + '}'
    }
}
