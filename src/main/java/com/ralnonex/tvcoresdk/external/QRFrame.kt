/*
 * Snapshots a camera frame's data, class, size and format; getData casts unchecked, so callers
 * must request the type matching dataClass.
 */
package com.ralnonex.tvcoresdk.external

import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.size.Size

data class QRFrame(val frame: Frame) {

    val dataClass: Class<*> = frame.dataClass
    private var mData: Any = frame.getData()
    var size: Size = frame.size
    val format: Int = frame.format

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T = mData as T
}
