/*
 * Scores face motion between consecutive frames from six landmark points. The mean landmark
 * displacement is divided by the elapsed milliseconds and by the face box width. computeMotion
 * must be called once per frame, in order, because it compares against the state saveState stored
 * on the previous call. The first call only stores that state and returns 0.
 */
package com.ralnonex.tvcoresdk.internal

import kotlin.math.sqrt

class LandmarkMotionTracker(numPoints: Int) {
    private val currentX = FloatArray(numPoints)
    private val currentY = FloatArray(numPoints)
    private val previousX = FloatArray(numPoints)
    private val previousY = FloatArray(numPoints)
    private val distances = FloatArray(numPoints)
    private val previousDistances = FloatArray(numPoints)

    private var lastTimeMillis = 0L
    private var previousTimeMillis = 0L
    private var frameCount = 0

    fun computeMotion(
        xLandmarks: FloatArray,
        yLandmarks: FloatArray,
        boundingBoxes: FloatArray
    ): Double {
        lastTimeMillis = System.currentTimeMillis()
        // Takes the left edge of the box from index 0 and the right edge from index 2.
        val faceWidth = boundingBoxes[2] - boundingBoxes[0]
        var motionScore = 0.0f

        // Update X landmarks
        System.arraycopy(xLandmarks, 0, currentX, 0, NUM_LANDMARK_POINTS)
        // Update Y landmarks
        System.arraycopy(yLandmarks, 0, currentY, 0, NUM_LANDMARK_POINTS)
        // Compute the euclidean distance between landmarks current and previous frames.
        if (frameCount != 0) {
            for (i in 0 until NUM_LANDMARK_POINTS) {
                val dx = currentX[i] - previousX[i]
                val dy = currentY[i] - previousY[i]
                distances[i] = sqrt(dx * dx + dy * dy)
            }
            for (i in 0 until NUM_LANDMARK_POINTS) {
                // E.g. a 10 px move over 40 ms with a 200 px wide face gives 10 / 8000 = 0.00125.
                distances[i] /= ((lastTimeMillis - previousTimeMillis) * faceWidth).toFloat()
            }
            for (i in 0 until NUM_LANDMARK_POINTS) {
                motionScore += distances[i]
            }
            motionScore /= NUM_LANDMARK_POINTS.toFloat()
        }
        saveState()
        return motionScore.toDouble()
    }

    companion object {
        const val NUM_LANDMARK_POINTS = 6
    }

    fun saveState() {
        previousTimeMillis = lastTimeMillis
        System.arraycopy(currentX, 0, previousX, 0, NUM_LANDMARK_POINTS)
        System.arraycopy(currentY, 0, previousY, 0, NUM_LANDMARK_POINTS)
        // frameCount only goes from 0 to 1, marking that a previous frame exists.
        if (frameCount > 0) {
            System.arraycopy(distances, 0, previousDistances, 0, NUM_LANDMARK_POINTS)
        } else {
            ++frameCount
        }
    }

}
