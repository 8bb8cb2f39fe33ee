/*
 * A face gesture step described by a type constant and a time interval, with a mapping to gesture
 * image directions.
 */
package com.ralnonex.tvcoresdk.external

class FaceDetectionType(val type: Int, val timeInterval: Int) {
    /**
     * @param type          Should use constant of [FaceDetectionType]
     */

    constructor(type: Int) : this(type, 0)

    /**
     * Only type is compared, so FaceDetectionType(TURN_LEFT, 500) equals
     * FaceDetectionType(TURN_LEFT); subclass instances never match.
     */
    override fun equals(obj: Any?): Boolean {
        return obj != null && (javaClass == obj.javaClass && type == (obj as FaceDetectionType).type)
    }

    companion object {

        const val NONE = 0
        const val NEUTRAL = 1
        const val OPEN_LEFT_EYE = 2
        const val OPEN_RIGHT_EYE = 3
        const val OPEN_MOUTH = 4
        const val TURN_LEFT = 5
        const val TURN_RIGHT = 6
        const val FACE_UP = 7
        const val FACE_DOWN = 8
        const val SMILE = 9

        const val CLOSE_EYES = 10

        /**
         * Timeout
         */
        const val TIMEOUT = 11
    }

    fun toGestureType(): TVGestureImage.GestureType {
        // Only the four head-turn types map to a direction; every other type, including NEUTRAL,
        // SMILE, TIMEOUT and unknown values, gives FRONTAL.
        return when (type) {
            TURN_LEFT -> TVGestureImage.GestureType.LEFT
            TURN_RIGHT -> TVGestureImage.GestureType.RIGHT
            FACE_UP -> TVGestureImage.GestureType.UP
            FACE_DOWN -> TVGestureImage.GestureType.DOWN
            else -> TVGestureImage.GestureType.FRONTAL
        }
    }
}
