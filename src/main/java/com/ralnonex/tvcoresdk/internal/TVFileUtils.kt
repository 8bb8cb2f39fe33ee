/*
 * Helpers for app files: checking for and reading assets, saving bitmaps as JPEG, reading and
 * deleting files, and giving fixed locations for images and a video. Images live in an "imageDir"
 * folder under the app's files directory. saveBitmap writes there through getImageDir, and
 * deleteImage finds files through getImagePath, which builds on the same folder. The object keeps
 * no mutable state.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

internal object TVFileUtils {

    private val TAG = TVFileUtils::class.java.simpleName

    @JvmStatic
    fun assetExists(context: Context, fileName: String): Boolean {
        return try {
            // Only the names at the root of the assets are listed, so a file inside an asset
            // subfolder is not found; a null listing counts as empty and gives false.
            context.resources.assets.list("").orEmpty().contains(fileName)
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun saveBitmap(context: Context?, bitmap: Bitmap?, imageName: String, maxSizeInKilo: Int = 0): File? {
        if (context == null || bitmap == null) return null
        // The context is non-null here, so getImageDir returns a File.
        val imageDir = getImageDir(context)!!
        if (!imageDir.exists()) {
            imageDir.mkdir()
        }
        val file = File(imageDir, imageName)
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(file)
            // A limit of zero or less, which is the default, means a single pass at the configured
            // quality; a positive limit switches to compressToSize.
            if (maxSizeInKilo <= 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, BaseTrustVisionSDK.configurationByLocal.compressImageQuality, fOut)
            } else {
                bitmap.compressToSize(maxSizeInKilo).apply {
                    writeTo(fOut)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, and the File is still returned even when the write did not
            // complete.
            e.printStackTrace()
        } finally {
            try {
                fOut?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    // Lowers the JPEG quality in steps of 10 until the output fits in maxKilobytes or quality reaches 0
    private fun Bitmap.compressToSize(maxKilobytes: Int): ByteArrayOutputStream {
        val out = ByteArrayOutputStream()
        var quality = 100
        while (true) {
            compress(Bitmap.CompressFormat.JPEG, quality, out)
            // The limit is compared in kilobytes as a float, so 204900 bytes is about 200.1 KB and
            // exceeds a 200 KB limit. At quality 0 the result is returned whatever its size. The
            // reset is needed because compress appends to the stream.
            if (out.toByteArray().size / 1024.0f > maxKilobytes && quality > 0) {
                quality -= 10
                out.reset()
            } else {
                return out
            }
        }
    }

    @JvmStatic
    fun deleteFile(file: File): Boolean {
        return if (file.exists() && file.isFile) file.delete() else false
    }

    @JvmStatic
    fun deleteImage(context: Context, fileName: String) {
        try {
            val f = File(getImagePath(context, fileName))
            if (f.exists() && f.isFile) f.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun readFileBytes(file: File): ByteArray {
        // The whole file is read into an array sized by its length; an IOException yields an empty
        // array.
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        try {
            BufferedInputStream(FileInputStream(file)).use { buf ->
                buf.read(bytes, 0, bytes.size)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ByteArray(0)
        }
        return bytes
    }

    @JvmStatic
    fun getVideoFile(context: Context): File {
        // The folder comes from getDir with a fixed name, and the file name is fixed too, so every
        // call returns the same path.
        val directory = ContextWrapper(context).getDir("videoDir", Context.MODE_PRIVATE)
        return File(directory, "liveness-check-video.mp4")
    }

    @JvmStatic
    fun readAssetAsString(context: Context, path: String): String? {
        return try {
            val inputStream = context.assets.open(path)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException){
            // A missing or unreadable asset gives null rather than an exception.
            null
        }
    }

    fun getImageDir(context: Context?): File? {
        if (context == null) return null
        val cw = ContextWrapper(context)
        val directory: File = cw.filesDir
        return File(directory, "imageDir")
    }

    fun getImagePath(context: Context, fileName: String): String {
        return File(getImageDir(context), fileName).absolutePath
    }

}
