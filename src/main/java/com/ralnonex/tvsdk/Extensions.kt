package com.ralnonex.tvsdk

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Returns a new ARGB_8888 copy drawn with the given alpha (0–255); the source bitmap is untouched.
 */
fun Bitmap.changeOpacity(alpha: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.alpha = alpha
    canvas.drawBitmap(this, 0f, 0f, paint)
    return bitmap
}

fun Resources.getBitmap(id: Int): Bitmap = BitmapFactory.decodeResource(this, id)

/** A card field's text with its whitespace trimmed and runs of spaces made one. */
fun normalizeStringValue(value: String?): String? = value?.trim()?.replace(Regex("\\s+"), " ")
