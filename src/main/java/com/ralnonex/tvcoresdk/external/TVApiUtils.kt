package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.Pair

import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.internal.TVSessionState

import org.json.JSONObject

/**
 * This class wraps the api provided by TVApi
 */
object TVApiUtils {
    private val TAG = TVApiUtils::class.java.simpleName

    /**
     * Tasks are added by uploadImage and removed when they finish. cancelAsyncTasks empties this
     * list.
     */
    var asyncTasks = mutableListOf<ConvertBitmapAsyncTask>()

    /**
     * It constructs the metadata for an image
     *
     * @param tvic The image to construct metadata for
     * @return A JSONObject contains the metadata
     */
    private fun getMetadata(tvic: TVImageClass): JSONObject {
        // This fills in the hash and file length on the image itself before the metadata is built.
        // imageByteArray must be non-null here, or the `!!` below throws.
        tvic.hash = TVCommonUtils.calculateHashSHA256(tvic.imageByteArray)
        tvic.fileLength = tvic.imageByteArray!!.size
        return LoggerManager.createUploadedFileData(tvic)
    }

    // ------------------
    // Raw images API
    // ------------------

    fun cancelAsyncTasks() {
        for (asyncTask in asyncTasks) {
            // Tasks that are already cancelled are skipped. The onPostExecute guard stops a
            // cancelled task from reaching its listener.
            if (!asyncTask.isCancelled) {
                asyncTask.cancel(true)
            }
        }
        asyncTasks.clear()
    }

    /**
     * Makes an uploadImage request to the api server.
     *
     * @param image The image to be uploaded
     * @param label The label of the image
     * @param metadata The image metadata. (See TVApi documentation for clearer explanation)
     * @param callback The callback to pass the response to
     */
    fun uploadImage(image: TVImageClass, label: String?, metadata: Map<String, String>?,
                    callback: TVCallback<TVUploadImageResponse>?) {
        uploadImage(image, label, metadata, null, callback)
    }

    /**
     * Makes an uploadImage request to the api server.
     *
     * @param image The image to be uploaded
     * @param label The label of the image
     * @param metadata The image metadata. (See TVApi documentation for clearer explanation)
     * @param callback The callback to pass the response to
     */
    fun uploadImage(image: TVImageClass, label: String?, metadata: Map<String, String>?, tag: String?,
                    callback: TVCallback<TVUploadImageResponse>?) {
        // If there are no bytes yet (null or empty), the bitmap is compressed on a background task
        // and the upload runs from its callback.
        if (image.imageByteArray == null || image.imageByteArray!!.size == 0) {
            val convertBitmapAsyncTask = ConvertBitmapAsyncTask(object: ConvertTaskListener{
                override fun onConvertCompleted(imageByte: ByteArray?, hash: String?) {
                    // A failed conversion delivers an empty array, so the upload is skipped and
                    // the caller's callback is never invoked.
                    if (imageByte != null && imageByte.size != 0) {
                        try {
                            // The bytes are stored on the image so that getMetadata can hash and
                            // measure them.
                            image.imageByteArray = imageByte
                            TVApi.getInstance().uploadImage(imageByte, label, metadata, tag, getMetadata(image),
                                callback)
                        } catch (e: TVEmptyException) {
                            // If the API instance is unavailable, this is only logged, and the
                            // callback receives nothing.
                            Log.e(TAG, "TVApi.getInstance()", e)
                        }
                    }
                }
            }
            )
            asyncTasks.add(convertBitmapAsyncTask)
            // Only the first bitmap passed here is converted.
            convertBitmapAsyncTask.execute(image.image)
        } else {
            try {
                TVApi.getInstance()
                    .uploadImage(image.imageByteArray, label, metadata, tag, getMetadata(image), callback)
            } catch (e: TVEmptyException) {
                Log.e(TAG, "TVApi.getInstance()", e)
            }
        }
    }


    /**
     * The task that converts the Bitmap to imageByteArray object
     */
    class ConvertBitmapAsyncTask(private val mListener: ConvertTaskListener) :
        AsyncTask<Bitmap, Void, Pair<ByteArray, String>>() {
        override fun doInBackground(vararg bitmaps: Bitmap): Pair<ByteArray, String> {
            return try {
                val imageBytes = TVGraphicsUtils.toByteArray(
                    bitmaps[0], TVSessionState.localConfig.compressImageQuality,
                )
                val hash = TVCommonUtils.calculateHashSHA256(imageBytes)
                Pair(imageBytes, hash)
            } catch (e: Throwable) {
                Log.e(TAG, "doInBackground", e)
                Pair(ByteArray(0), "")
            }
        }

        override fun onPostExecute(result: Pair<ByteArray, String>) {
            asyncTasks.remove(this)
            // Results from a cancelled task are dropped, so no upload starts after
            // cancelAsyncTasks.
            if (!isCancelled) {
                mListener.onConvertCompleted(result.first, result.second)
            }
            super.onPostExecute(result)
        }

    }

    interface ConvertTaskListener {
        fun onConvertCompleted(imageByte: ByteArray?, hash: String?)
    }
}
