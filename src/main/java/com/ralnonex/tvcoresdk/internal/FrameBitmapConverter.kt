/*
 * Converts a camera frame into a square, rotated and mirrored Bitmap within the requested bounds.
 * Byte-array frames are decoded through JPEG, and Image frames are decoded directly. The decoded
 * picture is kept in lastBitmap, which the YUV Image path reuses across calls, and a single Matrix
 * then crops and transforms it.
 */
package com.ralnonex.tvcoresdk.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import com.otaliastudios.cameraview.frame.Frame
import com.ralnonex.tvcoresdk.external.CameraSide
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import java.io.ByteArrayOutputStream
import kotlin.math.min

object FrameBitmapConverter {
    /**
     * Kept between calls. The YUV path allocates it when it is missing, immutable or of another
     * size, and writes later frames of the same size into it.
     */
    private var lastBitmap: Bitmap? = null

    fun toBitmap(frame: Frame, cameraSide: CameraSide, width: Int, height: Int): Bitmap {
        if (frame.dataClass == ByteArray::class.java) {
            val bytes: ByteArray = frame.getData()
            val frameWidth = frame.size.width
            val frameHeight = frame.size.height
            val out = ByteArrayOutputStream()
            val yuvImage = YuvImage(bytes, frame.format, frameWidth, frameHeight, null)
            // Encodes the whole frame at JPEG quality 90 so that BitmapFactory can decode it.
            yuvImage.compressToJpeg(Rect(0, 0, frameWidth, frameHeight), 90, out)
            val imageBytes = out.toByteArray()
            lastBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } else if (frame.dataClass == Image::class.java) {

            val mediaImage: Image = frame.getData()
            val w = mediaImage.width
            val h = mediaImage.height
            if (mediaImage.format == ImageFormat.JPEG) {
                lastBitmap =
                    TVGraphicsUtils.convertImageToBitmap(mediaImage)
            } else {
                val current = lastBitmap
                if (current == null || !current.isMutable || current.width != w || current.height != h) {
                    lastBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                }
                lastBitmap!!.setPixels(
                    TVGraphicsUtils.convertYUV(mediaImage),
                    0,
                    w,
                    0,
                    0,
                    w,
                    h
                )
            }
        }
        // For any other data class the bitmap from the previous call is used; if none was ever
        // made, the !! throws.
        var frameBitmap = lastBitmap
        var dw = frameBitmap!!.width
        var dh = frameBitmap.height
        val manipulator = Matrix()
        // Rotates by +90 degrees for any side but FRONT and by -90 for FRONT, then mirrors
        // horizontally.
        manipulator.postRotate(
            (if (cameraSide === CameraSide.FRONT) -1 else 1) * 90f
        )
        manipulator.postScale(-1f, 1f)
        // A square bitmap already within width by height is transformed whole, without cropping or
        // scaling.
        if (dw == dh && dw <= width && dh <= height) {
            frameBitmap = Bitmap.createBitmap(
                frameBitmap,
                0,
                0,
                dw,
                dh,
                manipulator,
                false
            )
        } else {
            var x = 0
            var y = 0
            // Centre crop to a square of the shorter side: a 640x480 frame gives x = 80 and a
            // 480x480 square. A taller frame keeps dw and shifts y instead.
            if (dw > dh) {
                x = (dw - dh) / 2
                dw = dh
            } else {
                y = (dh - dw) / 2
            }
            // Scales down when the square exceeds either bound: with width 300 and height 400, a
            // 480 side gets 300/480 = 0.625. A zero or negative bound turns scaling off.
            if (height > 0 && width > 0 && (dw > width || dw > height)) {
                val scale = min(width, height).toFloat() / dw
                manipulator.postScale(scale, scale)
            }
            frameBitmap = Bitmap.createBitmap(
                frameBitmap,
                x,
                y,
                dw,
                dw,
                manipulator,
                false
            )
        }
        return frameBitmap
    }
}
