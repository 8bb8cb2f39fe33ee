/*
 * Show a given bitmap, falling back to the resource resId when the bitmap is null, for a ViewGroup
 * background or an ImageView.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView

fun ViewGroup.setBackgroundImage(bitmap: Bitmap?, resId: Int) {
    if (bitmap == null) {
        setBackgroundResource(resId)
    } else {
        background = BitmapDrawable(resources, bitmap)
    }
}

fun ImageView.setImage(bitmap: Bitmap?, resId: Int) {
    if (bitmap == null) setImageResource(resId)
    else setImageBitmap(bitmap)
}
