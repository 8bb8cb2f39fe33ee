/*
 * Vector helpers on PointF: component-wise difference, Euclidean length ((3, 4) gives 5) and the
 * average of a list of points.
 */
package com.ralnonex.tvcoresdk.internal

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

internal object PointUtils {
    fun subtract(point1: PointF, point2: PointF): PointF {
        return PointF(point1.x - point2.x, point1.y - point2.y)
    }

    fun magnitude(vec: PointF): Float {
        return sqrt(vec.x.toDouble().pow(2.0) + vec.y.toDouble().pow(2.0)).toFloat()
    }

    fun centroid(list: List<PointF>): PointF {
        val sumPoint: PointF = PointF(0f, 0f)
        for (point in list) {
            sumPoint.x += point.x
            sumPoint.y += point.y
        }
        // An empty list divides 0 by 0, giving NaN coordinates.
        sumPoint.x /= list.size.toFloat()
        sumPoint.y /= list.size.toFloat()
        return sumPoint
    }
}
