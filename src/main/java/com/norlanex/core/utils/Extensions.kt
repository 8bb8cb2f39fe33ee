/*
 * Shared Kotlin extension helpers for Android views, JSON, geocoding and image loading, gathered
 * in one object. Reverse geocoding returns a list of addresses on every platform level, turning
 * the listener-based API 33 call into a suspend function through GeocodeResumer. Each image loader
 * decodes a file on the IO dispatcher in a scope of its own, switches to the main thread to set
 * the bitmap and call DecodeCallback, then cancels that scope. Uncaught failures in those scopes
 * go to the shared exceptionHandler, which only logs. The span helpers build styled text in place:
 * a red asterisk on a hint, or a chosen typeface on given substrings.
 */
package com.norlanex.core.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.apache.log4j.Logger
import org.json.JSONObject

object Extensions {

    /**
     * Log4j logger named after this object, used by the JSON and image helpers and by the
     * exception handler.
     */
    private val logger: Logger = Logger.getLogger(Extensions::class.java.canonicalName)

    /**
     * Put into each image-loading scope, so an exception that escapes a launched coroutine is
     * logged at info level instead of going to the thread's default handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.info("CoroutineExceptionHandler:: ${exception.localizedMessage}")
            }
        }

    // Suspends until the asynchronous geocoder listener delivers a result.
    private suspend fun Geocoder.geocodeAwait(
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): List<Address> =
        suspendCancellableCoroutine { cont ->
            getFromLocation(latitude, longitude, maxResults, GeocodeResumer(cont))
        }

    /**
     * NewApi is suppressed because geocodeAwait uses the API 33 listener overload, and the SDK
     * check below limits that path to API 33 and later.
     */
    @SuppressLint("NewApi")
    suspend fun Geocoder.getFromLocationSafe(
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): List<Address> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocodeAwait(latitude, longitude, maxResults)
        } else {
            // Older levels use the synchronous overload, which may return null; null becomes an
            // empty list, so callers never receive null.
            getFromLocation(latitude, longitude, maxResults) ?: ArrayList()
        }


    /**
     * Connects the geocoder listener to the suspended continuation: either callback resumes it,
     * with the addresses found or, on error, with an empty list.
     */
    private class GeocodeResumer(
        private val cont: CancellableContinuation<List<Address>>
    ) : Geocoder.GeocodeListener {

        override fun onGeocode(addresses: MutableList<Address>) {
            cont.resume(addresses)
        }

        override fun onError(errorMessage: String?) {
            super.onError(errorMessage)
            // An error resumes with an empty list instead of throwing, so a caller sees a failure
            // the same way as a lookup with no matches.
            cont.resume(ArrayList())
        }
    }


    /**
     * The asterisk is appended on every call. For "Name", start is 4 and end is 5, so only the
     * asterisk at index 4 is coloured red.
     */
    fun TextInputLayout.setRequiredHint(strHint: String, isRequired: Int) {
        val hint = SpannableStringBuilder()
        hint.append(strHint)
        val start = hint.length
        hint.append("*")
        val end = hint.length
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the asterisk does not take the
        // red colour.
        hint.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.hint = hint
    }


    /**
     * Fades the view in or out over 600 ms by letting TransitionManager animate the visibility
     * change on its parent.
     */
    fun View.setVisibilityWithFade(newVisibility: Int) {
        val transition: Transition = Fade()
        transition.duration = 600
        transition.addTarget(this)
        // The view must have a ViewGroup parent; the cast throws when the view is detached or its
        // parent is of another type.
        val parent = this.parent as ViewGroup
        // This call must come before the visibility change, because the transition records the
        // current state now and animates to the state set on the next line.
        TransitionManager.beginDelayedTransition(parent, transition)
        visibility = newVisibility
    }

    /**
     * Never returns null: a null or invalid key, a missing key, or a value that is not an object
     * each give a new empty JSONObject.
     */
    fun JSONObject.getJsonObject(key: String?): JSONObject {
        logger.info("Json key : $key")
        return if (key.isValidString()) {
            val jsonListObject = optJSONObject(key)
            logger.info("Json Value for $key: $jsonListObject")
            jsonListObject ?: JSONObject()
        } else JSONObject()
    }

    /**
     * Decodes the file at path, scales it to a fixed 400 by 400 pixels without filtering, and sets
     * it as the view's background, not its image source.
     */
    fun ImageView.setImageFromPath(path: String, onDecodingImageCallback: DecodeCallback) {
        val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        // Decoding runs on the IO dispatcher, while the view and the callback are touched only
        // inside withContext(Dispatchers.Main).
        scope.launch {
            try {
                val myBitmap = BitmapFactory.decodeFile(path)
                val bitmap = Bitmap.createScaledBitmap(myBitmap, 400, 400, false)
                bitmap?.let {
                    withContext(Dispatchers.Main) {
                        this@setImageFromPath.background = BitmapDrawable(this@setImageFromPath.resources, bitmap)
                        onDecodingImageCallback.onSuccess()
                        // The scope exists only for this one load, so it is cancelled once the
                        // result has been delivered.
                        scope.coroutineContext.cancel()
                    }
                }

            } catch (e: NullPointerException) {
                // A failed decode or scale reaches onError on the main thread; the scope is then
                // cancelled and the message logged.
                withContext(Dispatchers.Main) { onDecodingImageCallback.onError() }
                scope.coroutineContext.cancel()
                logger.info("Decoding path image to bitmap exception: ${e.localizedMessage}")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onDecodingImageCallback.onError() }
                scope.coroutineContext.cancel()
                logger.info("Decoding path image to bitmap exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Reports the outcome of an image load, and the loaders call both methods on the main thread.
     */
    interface DecodeCallback {
        fun onSuccess()
        fun onError()
    }

    /**
     * Works like setImageFromPath but keeps the decoded width and height and sets the bitmap as
     * the image source. A null decode result throws on myBitmap.width and so ends in onError.
     */
    fun ImageView.setImageSrcFromPath(path: String, onDecodingImageCallback: DecodeCallback) {
        val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)
        scope.launch {
            try {
                val myBitmap = BitmapFactory.decodeFile(path)
                val bitmap = Bitmap.createScaledBitmap(myBitmap, myBitmap.width, myBitmap.height, false)
                bitmap?.let {
                    withContext(Dispatchers.Main) {
                        this@setImageSrcFromPath.setImageBitmap(bitmap)
                        onDecodingImageCallback.onSuccess()
                        scope.coroutineContext.cancel()
                    }
                }
            } catch (e: NullPointerException) {
                withContext(Dispatchers.Main) { onDecodingImageCallback.onError() }
                scope.coroutineContext.cancel()
                logger.info("Decoding path image to bitmap exception: ${e.localizedMessage}")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onDecodingImageCallback.onError() }
                scope.coroutineContext.cancel()
                logger.info("Decoding path image to bitmap exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Applies typeface to the first occurrence of each given substring, sets the result as this
     * view's text and returns it. For "Total: 5 items" and "5", start is 7 and end is 8.
     */
    fun AppCompatTextView.applyTypefaceToSpans(
        typeface: Typeface,
        finalString: String,
        vararg strToBeSpan: String
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(finalString)
        return try {
            strToBeSpan.forEach {
                // indexOf gives -1 when the substring is absent; setSpan then throws, and the
                // catch keeps the spans set so far but skips the remaining substrings.
                val start = finalString.indexOf(it)
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(typeface),
                    start,
                    it.length + start,
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            this.text = spannableStringBuilder
            spannableStringBuilder
        } catch (e: Exception) {
            this.text = spannableStringBuilder
            spannableStringBuilder
        }
    }

    /**
     * The text is measured in the typeface it is drawn in, so a line wraps where it is drawn.
     */
    private class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan(null as String?) {

        /**
         * Only the typeface is replaced, and the other paint settings are left as they are.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }

    }

    /**
     * Delegates to CommonUtils, passing this view and the view's own context.
     */
    fun View.hideKeyboard() {
        CommonUtils.hideKeyboard(this, context)
    }


}

/** Kotlin form of CommonUtils.isValidString: false for null, "", "null" and "--". */
fun String?.isValidString(): Boolean = CommonUtils.isValidString(this)

/** Kotlin form of CommonUtils.nonEmptyOrEmpty: the text when valid, else "". */
fun String?.nonEmptyOrEmpty(): String = CommonUtils.nonEmptyOrEmpty(this)

/** Kotlin form of CommonUtils.parseIntSafe: the whole part of the number, 0 when it is none. */
fun String?.parseIntSafe(): Int = CommonUtils.parseIntSafe(this)

/** Kotlin form of CommonUtils.parseIntOrZero. */
fun String?.parseIntOrZero(): Int = CommonUtils.parseIntOrZero(this)

/** Kotlin form of ErrorMessageResolver.getErrorMessage: the message of this error code. */
fun String?.toErrorMessage(context: android.content.Context): String = ErrorMessageResolver.getErrorMessage(this, context)
