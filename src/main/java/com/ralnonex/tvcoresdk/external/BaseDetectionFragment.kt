/*
 * Throttles, encodes and batches camera frames for detection screens, and limits how often the
 * error text can change. A frame passes saveFrameIfReady only when saving is configured, saving is
 * not stopped and the interval flag is set. The flag is then cleared and set again on
 * fragmentMainHandler after savingFrameIntervalTime. The bitmap is encoded by the executor created
 * in onCreate, and each result is added to currentFrameList, which goes to onFrameBatchReadyToShip
 * once the subclass says the batch is ready. Lifecycle callbacks open, close and destroy the
 * camera, and cancel pending handler tasks.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.google.android.gms.common.util.CollectionUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.BackgroundExecutor

abstract class BaseDetectionFragment : BaseFragment() {
    enum class FrameTag {
        SELFIE, CARD_FRONT, CARD_BACK, QR_FRONT, QR_BACK
    }

    companion object {
        private val TAG: String = BaseDetectionFragment::class.java.simpleName
        const val MAX_RETRY: Int = 3
        @JvmStatic
        protected val ERROR_MIN_SHOW_TIME_SHORT: Int = 750
        @JvmStatic
        protected val ERROR_MIN_SHOW_TIME_LONG: Int = 2000

        @JvmStatic
        protected val NO_TEXT_RES: Int = R.string.tv_no_error
    }

    protected var mCameraView: CameraView? = null
    protected var numRetry = 0
    protected var stopSavingFrame: Boolean = false

    private var timeForSavingFrameDebug: Long = 0

    /**
     * Read and written under processorLock; true means the saving interval has passed and a new
     * frame may be accepted.
     */
    @Volatile
    private var isPassedSaveFramesIntervalTime: Boolean = true
    /**
     * Guards isPassedSaveFramesIntervalTime, and the encode callback also reads stopSavingFrame
     * under it.
     */
    internal val processorLock: Any = Any()

    /**
     * Created by the first encoded frame; clearSavedFrames empties it but keeps the same list.
     */
    protected var currentFrameList: MutableList<TVFrameClass>? = null
    protected var mCurrentFrameIndex: Int = -1
    private var currentFrameListIndex: Int = 0
    /**
     * Created in onCreate only when configWantToSaveFrame is true; while it is null,
     * saveFrameIfReady returns without saving anything.
     */
    private var bitmapToBase64TaskRunner: BackgroundExecutor? = null

    // UI error message may change at a rate of maximum 1 message per error min showing time
    private var lastErrorMessageResId: Int = 0
    /**
     * False while the current message is within its minimum show time; a delayed task sets it back
     * to true.
     */
    private var allowChangeErrorUI = true

    protected abstract val savingFrameIntervalTime: Int

    protected abstract fun configWantToSaveFrame(): Boolean

    protected abstract val errorTextView: TextView?

    protected abstract fun onFrameBatchReadyToShip(frameTag: FrameTag, listener: FrameBatchShippingListener?)

    protected abstract fun isFrameBatchReadyToShip(): Boolean

    open fun getErrorText(resId: Int): String {
        return getString(resId)
    }

    /**
     * Adds id to the set for frameTag, creating the map and the set on first use. LinkedHashSet
     * keeps insertion order and ignores duplicates: ids "a" then "a" for SELFIE leave one entry.
     */
    protected open fun saveFrameBatchId(frameTag: FrameTag, id: String) {
        if (session.mapVideoIds == null) {
            session.mapVideoIds = LinkedHashMap()
        }

        if (session.mapVideoIds!!.containsKey(frameTag) &&
                session.mapVideoIds!![frameTag] != null) {
            session.mapVideoIds!![frameTag]?.add(id)
        } else {
            session.mapVideoIds!!.put(frameTag, LinkedHashSet(listOf(id)))
        }
    }

    private fun clearVideoIds(frameTagList: List<FrameTag>) {
        if (session.mapVideoIds != null) {
            for (tag in frameTagList) {
                session.mapVideoIds!!.remove(tag)
            }
        }
    }

    /**
     * Clears only the video ids of the given tags. It keeps mCurrentFrameIndex unless resetIndex
     * is true, and sets the interval flag again so the next frame can be saved at once.
     */
    protected open fun clearSavedFrames(frameTagsToClear: List<FrameTag>, resetIndex: Boolean) {
        Log.i(TAG, "#clearSavedFrames")
        if (!CollectionUtils.isEmpty(currentFrameList)) {
            currentFrameList!!.clear()
        }
        if (resetIndex) {
            mCurrentFrameIndex = -1
        }
        clearVideoIds(frameTagsToClear)
        synchronized(processorLock) {
            isPassedSaveFramesIntervalTime = true
        }
    }

    protected open fun isAllowedToStartFrameSavingProcess(): Boolean {
        return configWantToSaveFrame() && !stopSavingFrame
    }

    protected fun isReadyToSaveNewFrame(): Boolean {
        synchronized(processorLock) {
            return isAllowedToStartFrameSavingProcess() && isPassedSaveFramesIntervalTime
        }
    }

    protected open fun getEncryptBitmapTask(
        bitmap: Bitmap,
        imgQuality: Int,
        rotateMatrix: Matrix?
    ): BaseEncryptBitmapTask {
        return BaseEncryptBitmapTask(bitmap, imgQuality, rotateMatrix)
    }

    protected open fun saveFrameIfReady(
        bitmap: Bitmap,
        indexForSaving: Int,
        imgQuality: Int,
        rotateMatrix: Matrix?,
        frameTag: FrameTag
    ) {
        if (bitmapToBase64TaskRunner == null) {
            TVCommonUtils.logFrameI(TAG, "FrameProcessing savingFrameTaskRunner is uninitialized${indexForSaving}")
            return
        }

        if (!isReadyToSaveNewFrame()) {
            TVCommonUtils.logFrameI(TAG, "FrameProcessing saveFrame not ready for index $indexForSaving")
            return
        }

        TVCommonUtils.logFrameI(TAG, "FrameProcessing saveFrame index $indexForSaving")

        // Cleared before the delayed task is posted, so frames that arrive during the interval are
        // rejected.
        synchronized(processorLock) {
            isPassedSaveFramesIntervalTime = false
        }

        // Allow the next frame to be saved once the saving interval has passed
        fragmentMainHandler.postDelayed({
            synchronized(processorLock) {
                isPassedSaveFramesIntervalTime = true
            }
        }, savingFrameIntervalTime.toLong())

        bitmapToBase64TaskRunner!!.submit(
                getEncryptBitmapTask(bitmap, imgQuality, rotateMatrix),
                callback = object : BackgroundExecutor.Callback<String?> {
                    override fun onComplete(base64: String?) {
                        // Results that arrive after saving was stopped are dropped and never reach
                        // the batch.
                        if (synchronized(processorLock) { stopSavingFrame }) {
                            return
                        }

                        // A null result adds no frame, but the ship check below still runs.
                        val tvFrameClass = base64?.let {
                            TVFrameClass(
                                    framesBase64 = base64,
                                    index = indexForSaving,
                                    label = "portrait"
                            )
                        }

                        if (currentFrameList == null) {
                            currentFrameList = mutableListOf()
                        }

                        tvFrameClass?.let {
                            currentFrameList!!.add(it)
                        }

                        if (isFrameBatchReadyToShip()) {
                            onFrameBatchReadyToShip(frameTag, null)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "FrameProcessing savingFrame error" + throwable.message)
                    }
                }
        )
    }

    /**
     * Returns true only when the text was changed. A different resId is shown unless the previous
     * one is still within its minimum show time; forceChange skips that wait. With minShowTime
     * 750, a second different message 300 ms later returns false. The same resId is never shown
     * again by this method.
     */
    protected open fun showErrorMessage(msgResId: Int, forceChange: Boolean,
                                        minShowTime: Int): Boolean {
        if (forceChange) allowChangeErrorUI = true
        if (allowChangeErrorUI && lastErrorMessageResId != msgResId) {
            lastErrorMessageResId  = msgResId
            allowChangeErrorUI = false
            // Handler() uses the calling thread's looper, not fragmentMainHandler, so onPause does
            // not cancel this task.
            Handler().postDelayed({
                allowChangeErrorUI = true
            }, minShowTime.toLong())

            errorTextView?.text = getErrorText(msgResId)
            // NO_TEXT_RES hides the view but keeps its layout space.
            if (NO_TEXT_RES == msgResId) {
                errorTextView?.visibility = View.INVISIBLE
            } else {
                errorTextView?.visibility = View.VISIBLE
            }
            return true
        }
        return false
    }

    protected open fun showCameraError(errorMessage: String?) {
        finish(TVDetectionResult(
                error = TVDetectionError(TVDetectionError.DETECTION_ERROR_CAMERA_ERROR, errorMessage, getString(R.string.tv_camera_error))))
    }

    protected open fun showFailureDialog(error: TVDetectionError) {
        finish(TVDetectionResult(error))
    }

    private fun finish(result: TVDetectionResult) {
        tvActivity?.finishDetection(result)
    }

    // Only the central half of the image (in both directions) is checked
    protected open fun isBlackImage(bitmap: Bitmap): Boolean {
        val w = bitmap.width
        val h = bitmap.height

        val startX = w / 4
        val endX = (w * 3) / 4

        val startY = h / 4
        val endY = (h * 3) / 4

        for (x in startX until endX) {
            for (y in startY until endY) {
                if (bitmap.getPixel(x, y) != Color.BLACK) {
                    return false
                }
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (configWantToSaveFrame()) {
            bitmapToBase64TaskRunner = BackgroundExecutor()
        }
    }

    override fun onResume() {
        super.onResume()
        // onPause removes the pending task that would set the flag again, so the flag is set here
        // to avoid rejecting every frame.
        synchronized(processorLock) {
            isPassedSaveFramesIntervalTime = true
        }
        mCameraView?.open()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending interval tasks posted by saveFrameIfReady.
        fragmentMainHandler.removeCallbacksAndMessages(null)
        mCameraView?.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCameraView?.destroy()
    }

    override fun onDestroyView() {
        fragmentMainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Needs mCameraView to be set; any side other than BACK maps to Facing.FRONT.
     */
    protected open fun changeCameraSide(cameraSide: CameraSide) {
        mCameraView!!.facing = if (cameraSide === CameraSide.BACK) {
            Facing.BACK
        } else {
            Facing.FRONT
        }
    }

    /**
     * After this, the next showErrorMessage call may show any message, including the last one.
     */
    protected open fun onReset() {
        lastErrorMessageResId = 0
        allowChangeErrorUI = true
    }
}
