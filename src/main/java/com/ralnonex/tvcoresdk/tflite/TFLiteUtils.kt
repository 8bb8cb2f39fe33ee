/*
 * Helpers for inference: model bytes decrypted by the native trustvision-lib are copied into a
 * direct buffer, or an asset is memory-mapped, and ARGB pixels are packed into float input. The
 * object also offers a cartesian product of lists and a squared point distance. The init block
 * loads the native library on first access to TFLiteUtils, before decryptModelFileFromAsset can
 * run.
 */
package com.ralnonex.tvcoresdk.tflite

import android.content.Context
import android.content.res.AssetManager
import android.graphics.PointF
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object TFLiteUtils {
    // Implemented natively in trustvision-lib; returns the decrypted bytes of a model asset.
    @Synchronized
    external fun decryptModelFileFromAsset(assetManager: AssetManager?, path: String?): ByteArray

    init {
        System.loadLibrary("trustvision-lib")
    }

    /**
     * Builds combinations from set ix onward, appending the elements on the way back up, so they
     * end in reverse set order; for example, [a,b] and [c] give [c,a] and [c,b].
     */
    private fun <T> productRecursive(ix: Int, vararg sets: List<T>): List<MutableList<T>> {
        val ret: MutableList<MutableList<T>> = ArrayList()
        if (ix == sets.size) {
            // special case, list of list of length 1
            val al: MutableList<T> = ArrayList()
            ret.add(al)
        } else {
            for (obj in sets[ix]) {
                // for each element of set 'ix'
                for (productList in productRecursive(ix + 1, *sets)) {
                    // objects from next recursion steps...
                    productList.add(obj)
                    // and add the element of current run
                    ret.add(productList)
                }
            }
        }
        return ret
    }

    fun <T> cartesianProduct(vararg sets: List<T>): List<List<T>> {
        // Fewer than two lists throws IllegalArgumentException, and any empty list makes the
        // result empty.
        require(sets.size >= 2) {
            ("Can't have a product of fewer than two sets (got " +
                    sets.size + ")")
        }
        return productRecursive(0, *sets)
    }

    fun squaredDistance(point1: PointF, point2: PointF): Float {
        return (Math.pow((point1.x - point2.x).toDouble(), 2.0) + Math.pow(
            (point1.y - point2.y).toDouble(),
            2.0
        )).toFloat()
    }

    @Throws(IOException::class)
    fun loadModelBuffer(context: Context, modelPath: String?): ByteBuffer {
        val modelFileBuffer =
            decryptModelFileFromAsset(context.assets, modelPath)
        // A direct buffer sized exactly to the decrypted bytes, in native byte order.
        val byteBuffer =
            ByteBuffer.allocateDirect(modelFileBuffer.size)
        byteBuffer.order(ByteOrder.nativeOrder())
        byteBuffer.put(modelFileBuffer)
        return byteBuffer
    }

    @Throws(IOException::class)
    fun mapModelFile(assets: AssetManager, modelPath: String?): MappedByteBuffer {
        // Maps only the asset's slice of the file, from startOffset for declaredLength bytes; the
        // mapping stays usable after use closes the stream and descriptor.
        assets.openFd(modelPath!!).use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                val fileChannel = inputStream.channel
                val startOffset = fileDescriptor.startOffset
                val declaredLength = fileDescriptor.declaredLength
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }

    // Writes the R, G and B channels of each pixel as floats.
    fun fillPixelBuffer(imgInt: IntArray, buffer: ByteBuffer?, widthImage: Int, heightImage: Int) {
        for (i in 0 until heightImage) {
            for (j in 0 until widthImage) {
                // Pixels are read row by row and alpha is dropped, so the buffer needs 12 bytes
                // per pixel; for example, 0xFF102030 writes 16, 32 and 48.
                val pxValue = imgInt[i * widthImage + j]
                val r = pxValue shr 16 and 0xFF
                val g = pxValue shr 8 and 0xFF
                val b = 0xFF and pxValue
                buffer!!.putFloat(r.toFloat())
                buffer.putFloat(g.toFloat())
                buffer.putFloat(b.toFloat())
            }
        }
    }
}
