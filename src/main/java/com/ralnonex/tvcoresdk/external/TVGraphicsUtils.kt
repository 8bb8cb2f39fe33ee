/*
 * Stateless helpers for the capture screens. They convert units and colours, turn drawables and
 * camera images into bitmaps, compress bitmaps to JPEG and convert them to and from base64, resize
 * and mirror images, and do plane geometry with rectangles, points and lines. Each call works only
 * on its arguments and Android resources.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.media.Image
import android.util.DisplayMetrics
import android.util.Size
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Bitmap, colour and geometry helpers shared by the capture screens and detectors.
 */
object TVGraphicsUtils {

    /**
     * Density is pixels per dp: at 2.0, 8dp gives 16px.
     */
    fun pxFromDp(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /**
     * Any value parseColor rejects falls back to defaultColor instead of throwing.
     */
    fun parseColor(value: String?, defaultColor: Int): Int = try {
        Color.parseColor(value)
    } catch (e: Exception) {
        defaultColor
    }

    /**
     * Returns null for a null context or a missing drawable. Size is kept at 1x1 or more because
     * createBitmap rejects zero, and drawables without an intrinsic size report -1.
     */
    fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context ?: return null, drawableId) ?: return null
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun toByteArray(bitmap: Bitmap, quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        // quality runs from 0 to 100; JPEG drops the alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    fun convertToBase64(bitmap: Bitmap, quality: Int): String =
        android.util.Base64.encodeToString(toByteArray(bitmap, quality), android.util.Base64.NO_WRAP)

    fun base64ToImage(base64: String?): Bitmap? = try {
        // Malformed base64 throws and yields null; bytes that are not an image make
        // decodeByteArray return null.
        val bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: Exception) {
        null
    }

    fun bitmapFromFile(path: String?): Bitmap? = if (path == null) null else BitmapFactory.decodeFile(path)

    /** Scales the bitmap to width x height and recycles the original when a new one was made. */
    fun resizeAndGC(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // createScaledBitmap can return the same object when the size is unchanged, and recycling
        // it then would break the returned bitmap, so the original is recycled only when a copy
        // was made.
        val resized = Bitmap.createScaledBitmap(bitmap, width, height, true)
        if (resized != bitmap) bitmap.recycle()
        return resized
    }

    /** Scales the bitmap down to fit maxWidth x maxHeight, keeping its ratio; the original stays. */
    fun resizeKeepOriginal(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // 4000x3000 into 1000x1000 gives min(0.25, 0.333) = 0.25, so 1000x750; a ratio of 1 or
        // more returns the input itself, never upscaled or copied.
        val ratio = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (ratio >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }

    fun getResizeMatrix(from: Size, to: Size): Matrix {
        // One factor for both axes, the smaller of the two, so the whole source fits inside the
        // target while keeping its shape.
        val scale = min(to.width.toFloat() / from.width, to.height.toFloat() / from.height)
        return Matrix().apply { postScale(scale, scale) }
    }

    /** Mirrors a front-camera bitmap horizontally. */
    fun flipFacingBitmap(bitmap: Bitmap): Bitmap {
        // Scaling x by -1 mirrors the image, and createBitmap shifts the result back into the
        // visible area.
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun convertToGrayscaleBitmap(bitmap: Bitmap): Bitmap {
        val gray = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // Saturation 0 removes colour, so each pixel becomes its grey level.
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(gray).drawBitmap(bitmap, 0f, 0f, paint)
        return gray
    }

    fun convertImageToBitmap(image: Image): Bitmap {
        // Only the first plane is read, which for JPEG images holds the whole compressed data.
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Converts a YUV_420_888 image to ARGB pixels. */
    fun convertYUV(image: Image): IntArray {
        val width = image.width
        val height = image.height
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val pixels = IntArray(width * height)
        // Chroma is subsampled 2x2, so each U and V sample is shared by four pixels, hence x / 2
        // and y / 2.
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Masking with 0xff turns the signed byte into 0..255.
                val yValue = (yPlane.buffer.get(y * yPlane.rowStride + x * yPlane.pixelStride).toInt() and 0xff)
                val uvIndex = (y / 2) * uPlane.rowStride + (x / 2) * uPlane.pixelStride
                val u = (uPlane.buffer.get(uvIndex).toInt() and 0xff) - 128
                val v = (vPlane.buffer.get((y / 2) * vPlane.rowStride + (x / 2) * vPlane.pixelStride).toInt() and 0xff) - 128
                // Standard full-range BT.601 conversion, clamped to 0..255: Y 128 with U and V at
                // 128 (u and v both 0) gives grey 128,128,128.
                val r = (yValue + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (yValue - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
                val b = (yValue + 1.772f * u).toInt().coerceIn(0, 255)
                pixels[y * width + x] = Color.rgb(r, g, b)
            }
        }
        return pixels
    }

    fun getScreenWidth(activity: Activity): Int = displayMetrics(activity).widthPixels

    fun getScreenHeight(activity: Activity): Int = displayMetrics(activity).heightPixels

    private fun displayMetrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension; 0 when it is not found.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The largest square centred in a width x height frame. */
    fun getCenterSquare(width: Int, height: Int): RectF {
        // For 1080x1920 the side is 1080, left 0 and top (1920 - 1080) / 2 = 420.
        val side = min(width, height).toFloat()
        val left = (width - side) / 2
        val top = (height - side) / 2
        return RectF(left, top, left + side, top + side)
    }

    /** Whether inner lies inside outer, allowing a margin of tolerance times outer's width. */
    fun isContainsRect(outer: RectF, inner: RectF, tolerance: Float): Boolean {
        // The margin scales with outer's width and is applied on all four sides: width 200 with
        // tolerance 0.05 allows 10px outside each edge.
        val margin = outer.width() * tolerance
        return inner.left >= outer.left - margin && inner.top >= outer.top - margin &&
                inner.right <= outer.right + margin && inner.bottom <= outer.bottom + margin
    }

    fun distance(p1: PointF?, p2: PointF?): Float {
        // Both points must be non-null; !! throws otherwise.
        val dx = p1!!.x - p2!!.x
        val dy = p1.y - p2.y
        return sqrt(dx * dx + dy * dy)
    }

    /** Distance from a point to the line ax + by + c = 0. */
    fun distance(point: PointF, line: LineF): Float =
        abs(line.a * point.x + line.b * point.y + line.c) / sqrt(line.a * line.a + line.b * line.b)

    /**
     * a = y2 - y1, b = x1 - x2, c = x2*y1 - x1*y2: points (0,0) and (1,1) give a = 1, b = -1, c =
     * 0, the line x - y = 0.
     */
    fun linefrom2Points(p1: PointF?, p2: PointF): LineF =
        LineF(p2.y - p1!!.y, p1.x - p2.x, p2.x * p1.y - p1.x * p2.y)
}
