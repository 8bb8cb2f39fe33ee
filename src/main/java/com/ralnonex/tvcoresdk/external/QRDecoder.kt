/*
 * Tries to read a QR code in up to three passes, and each pass runs only when the one before
 * returned null: the colour bitmap, then a grayscale copy, then the raw camera frame cropped to
 * the detection area. The first overload returns the decoded text paired with a label for the pass
 * that ran last. The helpers each feed a ZXing luminance source through a hybrid binarizer into a
 * QRCodeReader and turn any decoding exception into null.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.RectF
import android.media.Image
import android.util.Pair
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralnonex.apisdk.utils.Log

class QRDecoder {
    private val TAG = QRDecoder::class.java.simpleName

    fun decodeQrCode(bitmap: Bitmap, frame: QRFrame, detectArea: RectF): Pair<String?, String> {
        var res: String? = null
        var from = "bitmap"
        res = decodeQrCode(bitmap)
        if (res == null) {
            Log.e(TAG, "bitmap $res")
        } else {
            from = ""
        }

        if (res == null) {
            res = decodeQrCode(TVGraphicsUtils.convertToGrayscaleBitmap(bitmap))
            from = "grayscale"
            Log.e(TAG, "grayscale $res")
        }

        if (res == null) {
            res = decodeYUV(frame, detectArea)
            from = "yuv"
            Log.e(TAG, "from yuv frame $res")
        }

        return Pair(res, from)
    }

    fun decodeQrCode(bitmap: Bitmap): String? {

        var h = bitmap.height
        var w = bitmap.width
        // Pixels are read as packed ARGB ints, one per pixel, in rows of length w.
        val intArray = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(intArray, 0, w, 0, 0, w, h)
        val source = RGBLuminanceSource(w, h, intArray)
        val bMap = BinaryBitmap(HybridBinarizer(source))

        var result: Result? = null
        val reader = QRCodeReader()
        try {
            result = reader.decode(bMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result?.text

    }

    private fun decodeYUV(frame: QRFrame, boxRect: RectF): String? {
        val height = frame.size.height
        val width = frame.size.width
        // Only ByteArray frames produce data here; any other data class gives a null array.
        val byteArray: ByteArray? = when {
            frame.dataClass === ByteArray::class.java -> {
                val data = frame.getData<ByteArray>()
                // Rotate the frame: luminance plane first, then the interleaved chroma plane filled from the end
                val yuv = ByteArray(width * height * 3 / 2)
                val ySize = width * height
                var i = 0
                for (j in 0 until height) {
                    for (k in width - 1 downTo 0) {
                        // Output row j is source column j, read from the last source row back to
                        // the first; for example, with width 2 and height 3, row 0 takes data[3]
                        // and then data[0].
                        yuv[i] = data[k * height + j]
                        i++
                    }
                }
                i = width * height * 3 / 2 - 1
                var j = height - 1
                // Each pass copies width/2 byte pairs from source columns j and j-1, so height/2
                // passes fill the width*height/2 chroma bytes.
                while (j > 0) {
                    for (k in 0 until width / 2) {
                        yuv[i--] = data[ySize + k * height + j]
                        yuv[i--] = data[ySize + k * height + j - 1]
                    }
                    j -= 2
                }
                yuv
            }
            frame.dataClass === Image::class.java -> {
                val data = frame.getData<Image>()
                null
            }
            else -> null
        }

        // The detection rectangle's float edges are truncated to ints and used as the crop inside
        // the rotated width by height image.
        val rawImage = PlanarYUVLuminanceSource(
            byteArray,
            width,
            height,
            boxRect.left.toInt(),
            boxRect.top.toInt(),
            boxRect.width().toInt(),
            boxRect.height().toInt(),
            false
        )
        val bitmap = BinaryBitmap(HybridBinarizer(rawImage))
        var result: Result? = null
        val reader = QRCodeReader()
        try {
            result = reader.decode(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result?.text
    }
}
