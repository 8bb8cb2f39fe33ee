/*
 * Runs the camera step that captures one side of an ID card, and optionally reads a QR code,
 * before handing the result to a presenter. Each camera frame goes through frameProcessor. There
 * it is converted to a bitmap, rotated, possibly saved as a frame, and cropped to the mask view.
 * It is then sent to card detection or QR decoding on a background executor. The camera thread,
 * the executors and the main thread coordinate through a set of flags kept under processorLock.
 * startFlow must follow setupView, and it only runs while isStopped is true. reset sets isStopped
 * again. Finishing trims and resizes the card image, ships the saved frames, and then calls the
 * presenter.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.media.Image
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Pair
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.BackgroundExecutor
import com.ralnonex.tvcoresdk.internal.BlurDetector
import com.ralnonex.tvcoresdk.internal.DetectorListener
import com.ralnonex.tvcoresdk.internal.DeviceInfoProvider
import com.ralnonex.tvcoresdk.internal.IDCardDetector
import com.ralnonex.tvcoresdk.internal.IdCardValidator
import com.ralnonex.tvcoresdk.internal.SoundPlayer
import com.ralnonex.tvcoresdk.internal.TVSessionState
import com.ralnonex.tvcoresdk.tflite.Card

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt


/**
 * Open base for the ID capturing screen. Its protected open hooks let subclasses change the border
 * images, dialogs, the presenter and the confirm screen without touching the frame pipeline.
 */
open class CoreIDDetectorFragment : BaseDetectionFragment(), IDDetectorView {

    /**
     * Marker type that lets showErrorMessage take both CommonAlert values and IDCardDetector.Error
     * values through one parameter.
     */
    interface AlertCode

    /**
     * NONE clears the message and re-enables the capture button, and NOT_HORIZONTAL maps to a
     * rotation message. The other two values fall to the else branch of showErrorMessage, so they
     * show no text.
     */
    enum class CommonAlert : AlertCode {
        NONE, NOT_HORIZONTAL, COUNTDOWN_TIMER, TIMEOUT
    }

    /**
     * Filled in by the init block from the configured interval for saving ID frames.
     */
    override var savingFrameIntervalTime : Int = 0
    /**
     * Assigned in onCreate. Any lifecycle call that reaches it earlier throws, because it is
     * lateinit.
     */
    internal open lateinit var presenter: IDDetectorPresenter
    override var qrImage: TVImageClass? = null
    /**
     * When true, converted frames are cropped and passed on to detection or QR decoding. When
     * false, frames are at most saved, and processing stops after the save.
     */
    @Volatile
    private var shouldAnalyzeFrame = false
    /**
     * Set under processorLock when a frame starts converting. Frames that arrive while it is true
     * are dropped, so at most one conversion runs at a time.
     */
    @Volatile
    private var isFrameProcessing = false
    protected var captureButton: AppCompatImageButton? = null
    protected var galleryButton: AppCompatImageButton? = null
    protected var idTypeText: TextView? = null
    protected var tvIdCardDesc: TextView? = null
    protected var tvCardSideSubtitle: TextView? = null
    protected var tvError: TextView? = null
    protected var tvTradeMark: TextView? = null
    protected var tvModelInfo: TextView? = null
    protected var tvTimeout: TextView? = null
    protected var tvQrGuideline: TextView? = null
    /**
     * Created only when shouldLimitIDCapturingTimeMs is on. startFlow dereferences it under the
     * same condition.
     */
    private var idCapturingTimeoutCountDown: CountDownTimer? = null
    override var isBackSide: Boolean = false

    protected var soundPlayer: SoundPlayer? = null

    /**
     * Starts as true so the first startFlow call passes its guard. It is set true again by reset
     * and prepareToFinishCapturing.
     */
    @Volatile
    internal var isStopped = true

    protected var qrCodeTimeoutCountDown: CountDownTimer? = null
    override fun getLayoutResId(): Int = R.layout.tv_fragment_id_detector
    private var analyticStartingTime = 0L
    private var totalAnalyzedFrame = 0

    /**
     * Latest cropped frame. Manual capturing samples it for blur checks and uses it as a fallback
     * image.
     */
    private var currentFrameBitmap: Bitmap? = null

    override var isReadingQRCode = false
    private var isManualCapturing = false
    protected var manualLeastBlurBitmap: Bitmap? = null
    /**
     * A lower score is kept as better, so 1.0 is the starting worst value. reset restores it
     * together with the bitmap.
     */
    @JvmField
    protected var manualLeastBlurScore = 1.0
    protected var loadingDialog: BaseLoadingDialog? = null
    internal var mDetector: IDCardDetector? = null

    private var detectionDebuggingTime:Long = 0

    /**
     * Guards that only one card detection or QR decode is in flight. It also blocks analysis while
     * the QR guideline dialog is shown.
     */
    @Volatile
    internal var isDetecting = false

    protected var maskImageView : ImageView? = null
    internal var maskView: MaskView? = null
    internal var idMaskViewBorder : ImageView? = null
    /**
     * Null until the first orientation callback. doDetection skips frames only when it is exactly
     * true.
     */
    protected var isVertical: Boolean? = null
    /**
     * Captured card image. onValidQrDetected checks it to decide whether the card was captured
     * before the QR code.
     */
    protected var idBitmap: Bitmap? = null
    private var isBlur: Boolean = false

    /**
     * Executors are created lazily on first use and reused for later tasks.
     */
    private var frameProcessingTaskRunner : BackgroundExecutor? = null
    private var checkBlurTaskRunner : BackgroundExecutor? = null
    private var qrDecoderTaskRunner : BackgroundExecutor? = null

    private val mDetectorListener: DetectorListener = CoreIDDetectorListener(this)

    private var qrDecoder: QRDecoder? = null
    private var qrGuidelineDialog: BaseScanQrGuidelineDialog? = null
    private var mBlurDetector : BlurDetector? = null
    override var cardLabel: String = ""

    protected var flQrGuidelineGroup : FrameLayout? = null

    internal var autoCaptureTimer : CountDownTimer? = null
    internal var autoCaptureLeastBlurScore : Double = 1.0
    internal var autoCaptureLeastBlurBitmap : Bitmap? = null
    private var autoFocusRunnable : Runnable? = null

    /**
     * Fraction of the padded crop's width and height that is padding. cropBitmapFollowingView sets
     * them and resizeBitmapToReduceUploadingSize reads them. The gallery path zeroes them.
     */
    private var actualHorizontalPaddingRatio = 0.0
    private var actualVerticalPaddingRatio = 0.0

    private var manualCapturingTimer: CountDownTimer? = null
    /**
     * Separate main-thread handler for the manual capture deadline. reset clears it along with
     * fragmentMainHandler.
     */
    private val manualCapturingHandler = Handler(Looper.getMainLooper())

    /**
     * Frame pipeline invoked by the camera view for every preview frame. The flags are checked
     * twice: once before the costly conversion, and again after the frame is saved. This lets
     * frames be recorded while analysis is off.
     */
    private val frameProcessor = object : FrameProcessor {
        override fun process(frame: Frame) {
            synchronized(processorLock) {
                TVCommonUtils.logFrameI(
                    TAG,
                    String.format("isFrameProcessing %s,isStopped %s,shouldAnalyzeFrame %s, configWantToSaveFrame() %s", isFrameProcessing, isStopped, shouldAnalyzeFrame, configWantToSaveFrame())
                )
                // A frame that arrives while the previous one is still converting, or after the
                // flow stopped, is dropped.
                if (isFrameProcessing || isStopped) {
                    return
                }
                // Work continues if either analysis or frame saving is wanted. With both off,
                // nothing is converted.
                if (!shouldAnalyzeFrame && !configWantToSaveFrame()) {
                    return
                }
                isFrameProcessing = true
            }
            // Manual capture encodes at JPEG quality 100, because its frames may become the final
            // card image. Other frames use 90.
            val compressRate = if (isManualCapturing) 100 else 90
            // Byte-array frames are YUV data. They are compressed to JPEG in memory and decoded
            // back, which yields a Bitmap in one step.
            val bitmap = if (frame.dataClass == ByteArray::class.java) {
                val data = frame.getData<ByteArray>()
                val width = frame.size.width
                val height = frame.size.height
                val img = YuvImage(data, frame.format, width, height, null)
                val tmpBmpStream = ByteArrayOutputStream()
                img.compressToJpeg(Rect(0, 0, width, height), compressRate, tmpBmpStream)
                val bytes = tmpBmpStream.toByteArray()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else if (frame.dataClass == Image::class.java) {
                val image = frame.getData<Image>()
                val width = image.width
                val height = image.height
                if (image.format == ImageFormat.JPEG) {
                    TVGraphicsUtils.convertImageToBitmap(image)
                } else {
                    val myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    myBitmap.setPixels(TVGraphicsUtils.convertYUV(image), 0, width, 0, 0, width, height)
                    myBitmap
                }
            } else {
                null
            }
            // Turns the frame so its long side matches the device orientation before any cropping.
            val img = rotateTakenBitmap(bitmap!!)

            // The index grows for every converted frame, including frames that are only saved and
            // never analyzed.
            mCurrentFrameIndex++
            saveFrameIfReady(img, mCurrentFrameIndex, configDecider.saveSelfieFramesQuality, TVGraphicsUtils.getResizeMatrix(Size(img.width, img.height), Size(Constant.ID_FRAME_MAX_WIDTH, Constant.ID_FRAME_MAX_HEIGHT)), getCurrentFrameTag())
            // Re-checks after saving, so frames taken purely for recording stop here.
            synchronized(processorLock) {
                if (!shouldAnalyzeFrame) {
                    isFrameProcessing = false
                    return
                }
            }
            // Rectangle of the mask in full-frame coordinates, without padding. It is given to the
            // QR decoder along with the padded crop.
            val bitmapToSaveMaskView = cropMask(img, maskView!!.width.toDouble(),true)
            val bitmapToAnalyze = cropBitmapFollowingView(img, maskView!!.width.toDouble(),true)
            currentFrameBitmap = bitmapToAnalyze
            // Cleared before dispatch, so the next frame can start converting while detection
            // runs. Detection itself is still limited by isDetecting.
            isFrameProcessing = false
            if (isReadingQRCode) {
                doQRDecoder(bitmapToAnalyze, QRFrame(frame), bitmapToSaveMaskView)
            } else {
                doDetection(bitmapToAnalyze)
            }
        }

        // Starts a card detection on the cropped frame unless checks are off, manual capture runs,
        // a detection is pending, or the device is turned sideways.
        private fun doDetection(img: Bitmap) {
            synchronized(processorLock) {
                TVCommonUtils.logFrameI(TAG, String.format("isEnableCardChecker() : %s, isManualCapturing : %s, isDetecting : %s",
                        presenter.isEnableCardChecker,isManualCapturing, isDetecting))
                if (!presenter.isEnableCardChecker || isManualCapturing || isDetecting || isVertical == true) {
                    return
                }
            }
            if (mDetector == null) {
                return
            }

            synchronized(processorLock) {
                if (frameProcessingTaskRunner == null) {
                    frameProcessingTaskRunner = BackgroundExecutor()
                }
                // Set before submitting, so the next frame's doDetection returns early instead of
                // queueing a second task.
                isDetecting = true

                // Records the time of the first analyzed frame since the last reset. The frame
                // count grows with each submission.
                if (analyticStartingTime == 0L) {
                    analyticStartingTime = System.currentTimeMillis()
                }
                totalAnalyzedFrame ++
            }

            // The callback receives the same bitmap, so the result can be matched to the image it
            // came from.
            frameProcessingTaskRunner!!.submit(IDDetectionUtils.IdDetectionTask(
                    mDetector!!,
                    img,
                isBackSide
            ),
                DetectionCallback(this@CoreIDDetectorFragment, img)
            )
        }
    }

    /**
     * Scores one frame's blur on a dedicated executor. It keeps the frame with the lowest score
     * seen during the current manual capture.
     */
    private fun checkBlurTask(frame: Bitmap) {
        if (checkBlurTaskRunner == null) {
            checkBlurTaskRunner = BackgroundExecutor()
        }

        checkBlurTaskRunner!!.submit(IDDetectionUtils.CaptureIdHandlingTask(mBlurDetector, frame),
            object : BackgroundExecutor.Callback<Double> {
                override fun onComplete(blurScore: Double) {
                    synchronized(processorLock) {
                        // Scores that arrive after manual capturing ended are discarded. A late
                        // result then cannot replace the chosen image.
                        if (!isManualCapturing) {
                            return
                        }
                    }
                    // Example: scores of 0.4 and then 0.2 keep the second frame and set
                    // manualLeastBlurScore to 0.2. A later 0.3 leaves both unchanged.
                    if (blurScore < manualLeastBlurScore) {
                        manualLeastBlurScore = blurScore
                        manualLeastBlurBitmap = frame
                    }
                    onCheckBlurCompleted(frame, blurScore)
                }

                override fun onError(throwable: Throwable) {
                }
            })
    }

    /**
     * Subclass hook called after each accepted blur score. The default does nothing.
     */
    protected open fun onCheckBlurCompleted(bitmap: Bitmap, blurScore: Double) { }

    open fun onIdDetectionTaskCompleted(detectionBitmap: Bitmap, detectionResult : Card?) {
    }

    /**
     * Maps the mask view's area onto the frame and crops it with extra padding for detection. The
     * second argument is the mask width in view pixels, and the ratio scales view pixels to bitmap
     * pixels.
     */
    internal fun cropBitmapFollowingView(bitmap: Bitmap, widthPercent: Double, saveActualPaddingRatio: Boolean): Bitmap {
        val neededRatioForCropping = IDDetectionUtils.getNeededRatioForCropping(bitmap, mCameraView!!)
        val cropWidth = min(bitmap.width.toDouble(), (widthPercent * neededRatioForCropping)).toInt()
        val cropOffsetX = (bitmap.width - cropWidth) /2

        // Vertical offset is the mask's top relative to the camera view's top, scaled the same
        // way. Height is capped so the crop ends at the bitmap bottom.
        val cropOffsetY = (getTopMaskViewComparedToCameraView() * neededRatioForCropping).toInt()
        val cropHeight =  min(maskView!!.height * neededRatioForCropping, (bitmap.height - cropOffsetY).toDouble()).toInt()

        var offsetX = cropOffsetX
        var offsetY = cropOffsetY

        var width = cropWidth
        var height = cropHeight

        // NOTE: keep the actual horizontal/vertical padding ratio, it is used to crop the image before uploading.
        if (saveActualPaddingRatio) {
            // Padding per side is capped by the space around the crop, so the padded area stays
            // inside the bitmap.
            val horPadding = min(offsetX, (width * EXPECTED_IMAGE_PADDING_RATIO_FOR_DETECTION).toInt())
            // Example: a 1080x1920 frame, ratio 1.5 and a 600x380 mask 400 px below the camera top
            // give a 900x570 crop at (90,600). Horizontal padding is min(90, 135) = 90, and
            // vertical padding is min(min(600, 750), 85) = 85. The result is 1080x740 at (0,515).
            val verPadding = min(min(offsetY, bitmap.height - offsetY - height), (height * EXPECTED_IMAGE_PADDING_RATIO_FOR_DETECTION).toInt())
            offsetX -= horPadding
            offsetY -= verPadding
            width += 2*horPadding
            height += 2*verPadding

            // Dividing by the padded size gives the share to trim later. In the example that is
            // 90/1080 ≈ 0.083 and 85/740 ≈ 0.115.
            actualHorizontalPaddingRatio = horPadding.toDouble()/width
            actualVerticalPaddingRatio = verPadding.toDouble()/height

            // The detector receives the same ratios, so it can tell the padding apart from the
            // card area.
            mDetector?.setHorizontalPadding(actualHorizontalPaddingRatio)
            mDetector?.setVerticalPadding(actualVerticalPaddingRatio)
        }

        // Offsets are clamped to 0 and sizes to the bitmap size, so createBitmap gets a region
        // that starts inside the frame.
        return Bitmap.createBitmap(bitmap, max(offsetX, 0), max(offsetY, 0),
                min(width, bitmap.width), min(height, bitmap.height))
    }

    /**
     * Same mask geometry as cropBitmapFollowingView without the padding. It returns the rectangle
     * instead of cropping.
     */
    private fun cropMask(bitmap: Bitmap, widthPercent: Double, saveActualPaddingRatio: Boolean): RectF {
        val neededRatioForCropping = IDDetectionUtils.getNeededRatioForCropping(bitmap, mCameraView!!)

        val cropWidth = min(bitmap.width.toDouble(), (widthPercent * neededRatioForCropping)).toInt()
        val cropOffsetX = (bitmap.width - cropWidth) /2

        val cropOffsetY = (getTopMaskViewComparedToCameraView() * neededRatioForCropping).toInt()
        val cropHeight =  min(maskView!!.height * neededRatioForCropping, (bitmap.height - cropOffsetY).toDouble()).toInt()

        return RectF(
            cropOffsetX.toFloat(),
            cropOffsetY.toFloat(),
            (cropWidth + cropOffsetX).toFloat(),
            (cropHeight + cropOffsetY).toFloat()
        )
    }

    /**
     * Decodes a QR code from the padded crop on its own executor. It uses the isDetecting flag
     * shared with card detection, so only one of them runs at a time.
     */
    private fun doQRDecoder(qrBitmap: Bitmap, frame: QRFrame, maskBitmap: RectF) {
        synchronized(processorLock) {
            if (!presenter.isEnableCardChecker || isDetecting || isStopped) {
                return
            }
        }
        synchronized(processorLock) {
            isDetecting = true
        }
        if (qrDecoder == null) {
            qrDecoder = QRDecoder()
        }

        if (qrDecoderTaskRunner == null) {
            qrDecoderTaskRunner = BackgroundExecutor()
        }

        qrDecoderTaskRunner!!.submit(
                IDDetectionUtils.QRCodeDecoderTask(qrDecoder!!, qrBitmap, frame, maskBitmap),
                object : BackgroundExecutor.Callback<Pair<String, String>?> {
            // A result is dropped when isDetecting was cleared meanwhile, for example by reset.
            override fun onComplete(result: Pair<String, String>?) {
                synchronized(processorLock) {
                    if (!isDetecting) {
                        return
                    }
                }
                // A missing first value means no code was found, and the border goes back to its
                // neutral QR image.
                if (result?.first == null) {
                    onNoQrDetected()
                } else {
                    // A valid code completes the QR step. An invalid one shows the retry dialog
                    // only while QR reading is still active.
                    fun checkQRCodeResult(qrRaw: String) {
                        if (IdCardValidator.isValid(qrRaw)){
                            onValidQrDetected(qrBitmap, qrRaw)
                        } else {
                            if (isReadingQRCode) {
                                onQrInvalid()
                            }
                        }
                    }
                    checkQRCodeResult(result.first)
                    // The presenter gets the second value, the frame size and the bitmap for every
                    // decoded code, valid or not.
                    presenter.onQrDetected(result.second, frame.size, qrBitmap)
                }
                // Releases the slot right away. If a guideline dialog was posted, its main-thread
                // block sets isDetecting back to true, and frames stay blocked while the dialog is
                // up.
                synchronized(processorLock) {
                    isDetecting = false
                }
            }

            override fun onError(throwable: Throwable) {
                synchronized(processorLock) {
                    isDetecting = false
                }
            }
        })
    }

    /**
     * Analysis is only switched on at the start when card checks are enabled. setUpFrameAnalytic
     * never switches it off.
     */
    private fun shouldAnalyzeFrameAtFlowBeginning() : Boolean = presenter.isEnableCardChecker

    private fun setUpFrameAnalytic() {
        if (shouldAnalyzeFrameAtFlowBeginning()) {
            synchronized(processorLock) {
                shouldAnalyzeFrame = true
            }
        }
    }
    /**
     * Default reaction to an invalid code is the retry variant of the guideline dialog.
     */
    protected open fun onQrInvalid() {
        showScanQrGuidelineDialog(BaseScanQrGuidelineDialog.Type.RETRY)
    }

    protected open fun onNoQrDetected() {
        idMaskViewBorder?.setImage(getQrBorderDefaultResId(), R.drawable.tv_id_card_bg_qr)
    }

    /**
     * Clears isReadingQRCode on the calling thread at once. Later frames therefore go to card
     * detection and are tagged as card frames. The UI changes and the saving of the QR image are
     * posted to the main thread.
     */
    protected open fun onValidQrDetected(qrBitmap: Bitmap, result: String) {
        isReadingQRCode = false
        fragmentMainHandler.post {
            idMaskViewBorder?.setImage(getQrBorderSuccessResId(), R.drawable.tv_id_card_bg_qr)
            showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)

            qrCodeTimeoutCountDown?.cancel()
            //--- Hide the timer
            tvTimeout?.visibility = View.GONE

            // The QR image carries the raw code text in its metadata under "raw".
            qrImage = TVImageClass("qr_code", qrBitmap)
            qrImage!!.metadata = mutableMapOf()
            qrImage!!.metadata!!["raw"] = result
            presenter.saveQrImage(qrImage = qrImage)
        }

        // For case that DETECTION occurs first and QR detection occurs later, we need handle it specially
        if (idBitmap != null) {
            // Waits 1000 ms so the posted success UI can show before finishing.
            fragmentMainHandler.postDelayed({
                prepareToFinishCapturing()
            }, 1000)
        }
    }

    /**
     * Stops analysis, manual capture and frame saving first, then closes the camera. The rest
     * happens only after the saved frames have shipped. The captured bitmap is stored and the
     * presenter is told on the main thread.
     */
    internal fun finishIDCapturing(cardBitmap: Bitmap, isBlur: Boolean) {
        synchronized(processorLock) {
            isManualCapturing = false
            shouldAnalyzeFrame = false
            stopSavingFrame = true
        }

        mCameraView?.close()
        stopIdCapturingCountDown()

        showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)

        // Send all saved frames to Host App
        onFrameBatchReadyToShip(getCurrentFrameTag(), object : FrameBatchShippingListener {

            override fun onCompleted() {
                // Run on the main thread.
                fragmentMainHandler.post {
                    idBitmap = cardBitmap
                    this@CoreIDDetectorFragment.isBlur = isBlur
                    presenter.onFinishIDCapturing()
                }
            }
        })
    }

    /**
     * A horizontal card uses the bigger configured side as width. Any other orientation, or no
     * card type, uses the smaller side. With sides 1600 and 1000, a horizontal card gets 1600 wide
     * and 1000 high.
     */
    private fun getMaxImageWidthToUpload(): Int {
        val cardType = configurationByHostApp.cardType
        val maxSize = if (cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
            configDecider.biggerSideSize
        } else {
            configDecider.smallerSideSize
        }

        return maxSize
    }

    private fun getMaxImageHeightToUpload(): Int {
        val cardType = configurationByHostApp.cardType
        val maxSize = if (cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
            configDecider.smallerSideSize
        } else {
            configDecider.biggerSideSize
        }

        return maxSize
    }

    /**
     * Trims the detection padding down to 3 percent per side, then optionally bounds the size.
     * With ratios 0.083 and 0.115 on a 1080x740 image, the trim ratios become 0.053 and 0.085.
     * That gives offsets (58,63) and a 965x614 result. Zero ratios, as on the gallery path, clamp
     * to 0 and keep the whole image.
     */
    private fun resizeBitmapToReduceUploadingSize(bitmap: Bitmap,
                                                  horizontalPaddingRatio: Double,
                                                  verticalPaddingRatio: Double) : Bitmap {
        val horizontalRatio = max(0.0, horizontalPaddingRatio - EXPECTED_IMAGE_PADDING_RATIO_FOR_UPLOADING)
        val verticalRatio = max(0.0, verticalPaddingRatio - EXPECTED_IMAGE_PADDING_RATIO_FOR_UPLOADING)

        val offsetX = (bitmap.width * horizontalRatio).roundToInt()
        val offsetY = (bitmap.height * verticalRatio).roundToInt()

        val width = (bitmap.width * (1 - (2 * horizontalRatio))).roundToInt()
        val height = (bitmap.height * (1 - (2 * verticalRatio))).roundToInt()

        var output = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height)

        // The size limits depend on the card orientation through the two helpers above.
        if (configDecider.isEnableMaxSizeIdCardImage) {
            val maxWidth = getMaxImageWidthToUpload()
            val maxHeight = getMaxImageHeightToUpload()
            output = TVGraphicsUtils.resizeKeepOriginal(output, maxWidth, maxHeight)
        }

        return output
    }

    /**
     * Drops this side's saved QR frames and finishes with the card image alone. It is reached from
     * the QR countdown's onFinish.
     */
    override fun prepareToFinishWithoutQrImage() {
        val frameTagToClear = if (isBackSide) {
            listOf(BaseDetectionFragment.FrameTag.QR_BACK)
        } else {
            listOf(BaseDetectionFragment.FrameTag.QR_FRONT)
        }
        clearSavedFrames(frameTagToClear, false)
        prepareToFinishCapturing()
    }

    /**
     * Needs idBitmap to be set. It stops the pipeline, trims and resizes the image, replaces
     * idBitmap with the result so the confirm screen shows the trimmed image, and ships the frames
     * before telling the presenter. Camera and UI work is posted, because this can run on a
     * decoder callback thread.
     */
    private fun prepareToFinishCapturing() {
        synchronized(processorLock) {
            isStopped = true
            stopSavingFrame = true
        }
        // Should stop all taking picture executions
        fragmentMainHandler.post {
            mCameraView!!.close()
            stopIdCapturingCountDown()
            showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)

            qrCodeTimeoutCountDown?.cancel()
        }

        val mediaLabel = presenter.mediaLabel
        val toUploadBitmap = resizeBitmapToReduceUploadingSize(
                idBitmap!!,
                horizontalPaddingRatio = actualHorizontalPaddingRatio,
                verticalPaddingRatio = actualVerticalPaddingRatio
        )

        idBitmap = toUploadBitmap

        val idCardImage = TVImageClass(mediaLabel, toUploadBitmap)
        onFrameBatchReadyToShip(getCurrentFrameTag(), object : FrameBatchShippingListener {
            override fun onCompleted() {
                presenter.onPrepareToFinishCapturing(idCardImage)
            }
        })
    }

    /**
     * Resets with GOING_TO_ANOTHER_FRAGMENT, so no restart is scheduled, and then moves on.
     */
    override fun finishCurrentStep() {
        fragmentMainHandler.post {
            reset(ResetReason.GOING_TO_ANOTHER_FRAGMENT)
            moveToNextStep()
            enableCloseButton()
        }
    }

    /**
     * Shares the fragment monitor with startFlow, so a reset and a start cannot interleave. The
     * flags guarded by processorLock are set first, which stops frame processing before the
     * handlers and timers are cleared.
     */
    @Synchronized
    protected open fun reset(resetReason: ResetReason) {
        synchronized(processorLock) {
            isStopped = true
            isFrameProcessing = false
            stopSavingFrame = true
        }
        super.onReset()

        // Removes every pending task on both handlers. This includes delayed startFlow calls,
        // autofocus, the delayed finish after a QR code, and manual capture deadlines.
        fragmentMainHandler.removeCallbacksAndMessages(null)
        manualCapturingHandler.removeCallbacksAndMessages(null)
        stopIdCapturingCountDown()
        qrCodeTimeoutCountDown?.cancel()

        if (qrGuidelineDialog != null) {
            qrGuidelineDialog!!.dismissAllowingStateLoss()
        }
        qrGuidelineDialog = null

        isManualCapturing = false
        isDetecting = false
        isReadingQRCode = false
        shouldAnalyzeFrame = false

        currentFrameBitmap = null
        manualLeastBlurScore = 1.0
        manualLeastBlurBitmap = null
        analyticStartingTime = 0
        totalAnalyzedFrame = 0

        isReadingQRCode = false

        autoCaptureLeastBlurScore = 1.0
        autoCaptureLeastBlurBitmap = null
        autoCaptureTimer?.cancel()
        tvTimeout?.text = ""
        tvTimeout?.visibility = View.GONE

        enableCaptureButton(false)
        hideLoading()

        // The presenter is told before any restart is scheduled, so it sees the reset first.
        presenter.onReset(resetReason)

        when (resetReason) {
            // Only timeouts and network issues restart by themselves. After ON_STOP, the flow
            // restarts through onStart.
            ResetReason.TIMEOUT, ResetReason.NETWORK_ISSUE -> {
                // Restart the flow after the configured interval
                fragmentMainHandler.postDelayed({
                    startFlow()
                }, configDecider.flowIntervalTimeMsForIdCapturing.toLong())
            }
            else -> {}
        }
    }

    //region Override framebatch methods for CoreIDDetectorFragment
    override fun onFrameBatchReadyToShip(frameTag: FrameTag, listener: FrameBatchShippingListener?) {
        // With nothing saved, the listener completes at once, so callers that continue in
        // onCompleted still proceed.
        if (currentFrameList.isNullOrEmpty()) {
            listener?.onCompleted()
            return
        }
        // Ships a copy and clears the live list. Frames added during shipping then go into the
        // next batch.
        val frameList = ArrayList(currentFrameList!!)
        currentFrameList!!.clear()

        presenter.onFrameBatchReadyToShip(frameTag, frameList, listener)
    }

    /**
     * Ready once the saved count reaches the configured batch length. For length 10, nine frames
     * give false and ten give true. A length of zero or less never triggers a size-based batch.
     */
    override fun isFrameBatchReadyToShip(): Boolean {
        if (currentFrameList.isNullOrEmpty()) {
            return false
        }
        val shouldSendFrameBatchIfIdFramesEnough = if (configDecider.idFramesBatchLen > 0) {
            currentFrameList!!.size >= configDecider.idFramesBatchLen
        } else {
            false
        }
        return shouldSendFrameBatchIfIdFramesEnough
    }

    override fun sendFrameBatchToHostApp(frameTag: FrameTag,
                                         frames: ArrayList<TVFrameClass>,
                                         metadata: Map<String, String>,
                                         listener: FrameBatchShippingListener?) {
        // The batch label is the current time in milliseconds. It is stored as the batch id for
        // the tag before the host callback runs on the main thread.
        fragmentMainHandler.post {
            val label = System.currentTimeMillis().toString()
            saveFrameBatchId(frameTag, label)

            tvActivity?.callback?.onNewFrameBatch(FrameBatch(label, frames, metadata, getValidVideoIds()))

            listener?.onCompleted()
        }
    }

    /**
     * The tag combines the card side with whether QR reading is active, giving one of four values.
     */
    private fun getCurrentFrameTag(): FrameTag {
        synchronized(processorLock) {
            return if (isBackSide) {
                if (isReadingQRCode) {
                    FrameTag.QR_BACK
                } else {
                    FrameTag.CARD_BACK
                }
            } else {
                if (isReadingQRCode) {
                    FrameTag.QR_FRONT
                } else {
                    FrameTag.CARD_FRONT
                }
            }
        }
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewCreated()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created here, before onViewCreated and onActivityCreated call into it.
        presenter = getIdDetectorPresenter(WeakReference(this), tvAppState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        presenter.onActivityCreated()
        if (configDecider.isShowCaptureIdButton) {
            captureButton?.visibility = View.VISIBLE
        } else {
            captureButton?.visibility = View.INVISIBLE
        }

        maskImageView?.visibility = View.VISIBLE
    }

    /**
     * A picked gallery image skips cropping, so the padding ratios are zeroed and nothing is
     * trimmed later. An unreadable image leaves the screen as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, data.data)
                actualHorizontalPaddingRatio = 0.0
                actualVerticalPaddingRatio = 0.0
                finishIDCapturing(bitmap, false)
            } catch (e: IOException) {
                // The picked image could not be read, stay on the capturing screen.
            }
        }
    }

    /**
     * The timeout timer has to exist before startFlow runs. The camera is set up here, and the
     * presenter is told last.
     */
    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()

        if (configDecider.shouldLimitIDCapturingTimeMs) {
            initTimeoutTimer()
        }

        enableCaptureButton(isEnabled = false)
        setupCameraView()
        soundPlayer = SoundPlayer(activity!!, configurationByHostApp.enableSound)
        resetToCaptureIDUI()

        galleryButton?.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(view: View) {
                IDDetectionUtils.openGallery(activity, SELECT_IMAGE_REQUEST_CODE)
            }
        })

        presenter.onSetupView()
    }

    /**
     * Turning the device sideways always shows the rotation message. Back upright with card checks
     * on, the message is left for the detector to replace. Otherwise it is cleared.
     */
    override fun onDeviceOrientationChanged(isPortraitOrientation: Boolean) {
        isVertical = !isPortraitOrientation
        if (isVertical!!) {
            showErrorMessage(CommonAlert.NOT_HORIZONTAL, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)
        } else if (presenter.isEnableCardChecker) {
            return
        } else {
            showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Delayed by the configured interval. The isStopped guard in startFlow keeps this and
        // other restart posts from starting the flow twice.
        fragmentMainHandler.postDelayed({ startFlow() }, configDecider.flowIntervalTimeMsForIdCapturing.toLong())
    }

    override fun onStop() {
        super.onStop()
        reset(ResetReason.ON_STOP)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        soundPlayer?.release()
        super.onDestroy()
    }

    override fun onBackFromStack() {
        super.onBackFromStack()
        fragmentMainHandler.postDelayed({ startFlow() }, configDecider.flowIntervalTimeMsForIdCapturing.toLong())
    }

    /**
     * When the config does not tie the button to alerts, the button stays enabled whatever is
     * passed. The button image always follows its actual enabled state.
     */
    override fun enableCaptureButton(isEnabled: Boolean) {
        val shouldDisableCaptureButtonIfAlert=configDecider.isDisableIdCardCaptureButtonIfAlert
        if (shouldDisableCaptureButtonIfAlert) {
            captureButton?.isEnabled = isEnabled
        } else {
            captureButton?.isEnabled = true
        }
        if (captureButton != null && captureButton!!.isEnabled) {
            captureButton?.setImage(currentScreenTheme.captureButtonImage, R.drawable.tv_btn_capture)
        } else {
            captureButton?.setImage(currentScreenTheme.captureButtonDisableImage, R.drawable.tv_btn_capture_disable)
        }
    }

    /**
     * Only runs while stopped. It clears this side's old frames and batch ids, resets the UI and
     * flags, starts the timeout, and readies the detector. isStopped is cleared last, so frames
     * are only accepted once everything is set.
     */
    @Synchronized
    fun startFlow() {
        if (!isStopped) {
            return
        }

        //--- Clear the saved frames & batch ids of the current card side
        if (configWantToSaveFrame()) {
            clearSavedFrames(
                if (isBackSide) {
                    // NOTE: clear back card label of previous card process
                    listOf(FrameTag.CARD_BACK, FrameTag.QR_BACK)
                } else {
                    // NOTE: clear front card label of previous card process
                    listOf(FrameTag.CARD_FRONT, FrameTag.QR_FRONT)
                }, true
            )
            stopSavingFrame = false
        }

        idBitmap = null
        isBlur = false

        resetToCaptureIDUI()
        isReadingQRCode = false
        setupCaptureButtonOnStartFlow()
        setUpFrameAnalytic()

        if (configDecider.shouldLimitIDCapturingTimeMs) {
            idCapturingTimeoutCountDown!!.start()
        }

        // The detector is reused when it exists. Its listener is set again because
        // onClickCaptureButton removes it.
        if (presenter.isEnableCardChecker) {
            if (mDetector == null) {
                val mEnableBlurChecker = configDecider.isEnableBlurChecker
                val mEnableGlareChecker = configDecider.isEnableGlareChecker
                mDetector = IDCardDetector(
                    viewContext!!,
                    mEnableBlurChecker,
                    mEnableGlareChecker,
                    isBackSide
                )
            }
            mDetector!!.setListener(
                mDetectorListener
            )
        }

        isStopped = false

        presenter.onStartFlow()
    }

    /**
     * Switches the live camera into QR mode. The guideline dialog appears first, and the QR layout
     * follows 500 ms later.
     */
    override fun startQRDetection() {
        enableCaptureButton(true)
        hideLoading()
        mCameraView?.open()
        // Get QR flow
        showScanQrGuidelineDialog(BaseScanQrGuidelineDialog.Type.GUIDELINE)
        stopIdCapturingCountDown()
        fragmentMainHandler.postDelayed({
            updateQrUI()
        }, 500)
    }

    /**
     * Builds the confirm screen from idBitmap, its blur flag, the QR image and the card label. The
     * fragment swap is posted to the main thread.
     */
    override fun openConfirmFragment() {
        val idCardImage = TVImageClass(presenter.mediaLabel, idBitmap)
        idCardImage.isBlur = isBlur
        val idDetectorConfirmFragment = getIdDetectorConfirmFragment(idCardImage)
        idDetectorConfirmFragment.qrImage = qrImage
        idDetectorConfirmFragment.cardLabel = cardLabel
        fragmentMainHandler.post {
            replaceAddFragment(idDetectorConfirmFragment)
        }
    }

    protected open fun getIdDetectorConfirmFragment(idCardImage: TVImageClass): CoreIDDetectorConfirmFragment
        = CoreIDDetectorConfirmFragment(idCardImage, isBackSide)

    override fun onCallingApi() {
        showLoading()
        flQrGuidelineGroup!!.visibility = View.INVISIBLE
    }

    /**
     * Posted, so the loading dialog and close button are updated on the main thread whichever
     * thread reports the error.
     */
    override fun onAPIErrors(apiError: TVApiError) {
        fragmentMainHandler.post {
            hideLoading()
            enableCloseButton()
            super.onAPIErrors(apiError)
        }
    }

    private fun setupCaptureButtonOnStartFlow() {
        if (configDecider.isShowCaptureIdButton) {
            captureButton?.visibility = View.VISIBLE
        } else {
            captureButton?.visibility = View.INVISIBLE
        }
    }

    /*
     * Resets the flow when the ID capturing time limit is over. */
    private fun initTimeoutTimer() {
        val timeoutInSeconds = (configDecider.idCapturingLimitTimeSecond * 1000).toLong()
        idCapturingTimeoutCountDown =
            object : CountDownTimer(timeoutInSeconds, 1000L) {
                override fun onFinish() {
                    reset(ResetReason.TIMEOUT)
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished < 11000L) {
                        tvTimeout?.visibility = View.VISIBLE
                        tvTimeout?.text = resources.getString(R.string.tv_id_detector_timeout, (millisUntilFinished.toInt() / 1000).toString())
                    }
                }
            }
    }

    /**
     * Does nothing once stopped or detached. It turns on analysis and frame saving in QR mode and
     * clears isDetecting, which the guideline dialog had set.
     */
    internal open fun startQrReading() {
        synchronized(processorLock) {
            if (isStopped || viewContext == null) {
                return
            }
            isReadingQRCode = true
            isDetecting = false
            shouldAnalyzeFrame = true

            stopSavingFrame = false
        }

        startQrCountdownTimer()
        flQrGuidelineGroup?.visibility = View.VISIBLE
    }

    /**
     * Replaces any earlier QR timer. The remaining seconds show below 6000 ms. When the timer
     * ends, the step finishes without a QR image.
     */
    private fun startQrCountdownTimer() {
        qrCodeTimeoutCountDown?.cancel()
        qrCodeTimeoutCountDown = object : CountDownTimer(configDecider.scanQrCodeLimitTime * 1000L, 1000L) {
            override fun onFinish() {
                prepareToFinishWithoutQrImage()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished < 6000L) {
                    tvTimeout?.visibility = View.VISIBLE
                    tvTimeout?.text = resources.getString(R.string.tv_id_detector_timeout, (millisUntilFinished.toInt() / 1000).toString())
                }
            }
        }
        qrCodeTimeoutCountDown!!.start()
    }

    /**
     * UI changes are posted. The detector's listener is removed, so pending automatic results no
     * longer act. With the blur checker on and no QR reading, it samples frames for the sharpest
     * one. Otherwise it takes a single snapshot.
     */
    protected open fun onClickCaptureButton() {
        fragmentMainHandler.post {
            showLoading()
            enableCaptureButton(false)
            stopIdCapturingCountDown()
            autoCaptureTimer?.cancel()
        }
        // Restarts the black-image retry count used by isRetakingPicture for this capture.
        numRetry = 0

        if (mDetector != null) {
            mDetector!!.setListener(null)
            fragmentMainHandler.post {
                showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)
                idMaskViewBorder?.setImage(getCardBorderSuccessResId(), R.drawable.tv_id_card_border_success)
            }
        }
        if (configDecider.isEnableBlurChecker && !isReadingQRCode) {
            synchronized(processorLock) {
                shouldAnalyzeFrame = true
            }
            startManualCapturing()
        } else {
            mCameraView!!.takePictureSnapshot()
        }
        presenter.onClickCaptureButton()
    }

    /**
     * Samples the latest frame every CAPTURE_INTERVAL for 750 ms. After CAPTURE_TIME_OUT it
     * finishes with the least blurred frame. Each sample is a copy, so a newer frame cannot
     * replace it mid-check.
     */
    private fun startManualCapturing() {
        stopManualCapturing()

        synchronized(processorLock) {
            isManualCapturing = true
        }

        // Check the blur score of the current frame periodically and keep the least blurred one
        manualCapturingTimer = object : CountDownTimer(750L, CAPTURE_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                if (currentFrameBitmap != null) {
                    checkBlurTask(Bitmap.createBitmap(currentFrameBitmap!!))
                }
            }

            override fun onFinish() {
            }
        }

        manualCapturingTimer!!.start()

        // Posted on its own handler, which reset clears; a pause alone leaves it pending.
        manualCapturingHandler.postDelayed({
            manualCapturingTimer?.cancel()
            var isBlur: Boolean
            var idBitmap = manualLeastBlurBitmap
            if (idBitmap == null) {
                //----- No blur score yet: use the current frame,
                // or take a picture to make sure there is at least one bitmap
                idBitmap = currentFrameBitmap
                if (idBitmap == null) {
                    mCameraView!!.takePictureSnapshot()
                    return@postDelayed
                } else {
                    isBlur = false
                }
            } else {
                isBlur = IDDetectionUtils.isBlur(manualLeastBlurScore)
            }
            finishIDCapturing(idBitmap, isBlur)
        }, CAPTURE_TIME_OUT)
    }

    private fun stopManualCapturing() {
        synchronized(processorLock) {
            isManualCapturing = false
        }
        manualCapturingTimer?.cancel()
    }

    /**
     * A taken picture is decoded to at most 3072 pixels per side. PictureTakenCallback handles the
     * result, and decoding errors are swallowed.
     */
    private val cameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
            this@CoreIDDetectorFragment.onCameraOpened()
        }

        override fun onPictureTaken(result: PictureResult) {
            try {
                result.toBitmap(
                    3072, 3072, PictureTakenCallback(this@CoreIDDetectorFragment))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Requires setupView to have created soundPlayer first.
     */
    protected open fun onCameraOpened() {
        soundPlayer!!.playSound(R.raw.tv_id_border)
    }

    /**
     * Uses the back camera without shutter sounds. Picture and preview use the same size selector,
     * and snapshots are limited to 2048 pixels. The detectors are created before the frame
     * processor is attached, so early frames find them ready.
     */
    private fun setupCameraView() {
        changeCameraSide(CameraSide.BACK)
        mCameraView!!.setPlaySounds(false)
        mCameraView!!.setFrameProcessingFormat(0)
        val bestPictureSizeToTake = getBestPictureSizeToTake()
        mCameraView!!.setPictureSize(bestPictureSizeToTake)
        mCameraView!!.setPreviewStreamSize(bestPictureSizeToTake)
        mCameraView!!.setSnapshotMaxWidth(2048)
        mCameraView!!.setSnapshotMaxHeight(2048)

        mCameraView!!.addCameraListener(cameraListener)

        setUpFrameAnalytic()
        if (configDecider.isEnableBlurChecker) {
            mBlurDetector = BlurDetector(viewContext!!)
        }
        if (presenter.isEnableCardChecker) {
            val mEnableBlurChecker = configDecider.isEnableBlurChecker
            val mEnableGlareChecker = configDecider.isEnableGlareChecker
            mDetector = IDCardDetector(viewContext!!, mEnableBlurChecker, mEnableGlareChecker, isBackSide)

            mDetector!!.setListener(mDetectorListener)
        }

        mCameraView!!.addFrameProcessor(frameProcessor)

        captureButton?.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(view: View) {
                onClickCaptureButton()
            }
        })
    }

    /**
     * A size must be between 1024 and 3072 on both sides and within 0.2 of the screen's aspect
     * ratio. The smallest match wins.
     */
    protected open fun getBestPictureSizeToTake(): SizeSelector {
        // Snapshot's view finder size.
        val viewFinderSize: AspectRatio = AspectRatio.of(TVGraphicsUtils.getScreenWidth(tvActivity!!), TVGraphicsUtils.getScreenHeight(tvActivity!!))
        val sizeSelector: SizeSelector = SizeSelectors.and(
                SizeSelectors.maxWidth(3072),
                SizeSelectors.maxHeight(3072),
                SizeSelectors.minWidth(1024),
                SizeSelectors.minHeight(1024),
                SizeSelectors.aspectRatio(viewFinderSize, 0.2f),
                SizeSelectors.smallest()
        )
        return sizeSelector
    }

    /**
     *  Refocuses the camera on the center of the mask view periodically.
     */
    private fun startAutoFocus() {
        if (autoFocusRunnable == null) {
            autoFocusRunnable = Runnable {
                val rectF = getMaskViewRectF() ?: return@Runnable

                mCameraView!!.clearFocus()
                mCameraView!!.startAutoFocus(rectF.x.toFloat(), rectF.y.toFloat())

                fragmentMainHandler.postDelayed(autoFocusRunnable!!, 2000L)
            }
        }

        fragmentMainHandler.removeCallbacks(autoFocusRunnable!!)
        fragmentMainHandler.postDelayed(autoFocusRunnable!!, 1200L)
    }

    /**
     * A black image triggers a new snapshot up to three times per capture. The fourth black image
     * is returned as not retaking.
     */
    internal fun isRetakingPicture(bitmap: Bitmap) : Boolean {
        val isBlackImage = isBlackImage(bitmap)
        if (isBlackImage && numRetry < 3) {
            numRetry++
            mCameraView!!.takePictureSnapshot()
            return true
        }

        return false
    }

    /**
     * A landscape device needs width ≥ height and a portrait device needs width ≤ height. Any
     * other shape is turned by 270 or 90 degrees. Example: a 1920x1080 frame on a portrait device
     * becomes 1080x1920. Without rotation, createBitmap still returns the image unchanged.
     */
    internal fun rotateTakenBitmap(bitmap: Bitmap) : Bitmap {
        val imgHeight = bitmap.height

        val matrix = if (isDeviceLandscape()) {
            if (bitmap.width >= imgHeight) {
                null
            } else {
                Matrix().apply { postRotate(270f) }
            }
        } else {
            if (bitmap.width <= imgHeight) {
                null
            } else {
                Matrix().apply { postRotate(90f) }
            }
        }

        return Bitmap.createBitmap(bitmap,
                0, 0,
                bitmap.width, imgHeight,
                matrix,
                true
        )
    }

    /**
     * Skipped when no API call follows. Only one dialog exists at a time, and its message depends
     * on whether the confirm screen is skipped.
     */
    internal open fun showLoading() {
        if (!presenter.shouldCallApi) {
            return
        }

        // Show loading
        if (loadingDialog == null) {
            val holdThis = getString(R.string.tv_hold_camera)
            val message = if (configurationByHostApp.isSkipConfirmScreen) getString(R.string.tv_id_detector_loading_next_step_other) else holdThis
            loadingDialog = BaseLoadingDialog.show(
                viewContext,
                "",
                message,
                currentScreenTheme.loadingImage
            )
        }
    }

    protected open fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Gathers the video ids saved for this side's card and QR tags in insertion order. It needs
     * session.mapVideoIds to be non-null.
     */
    private fun getValidVideoIds(): LinkedHashSet<String> {
        val validVideoIds = LinkedHashSet<String>()
        if (isBackSide) {
            session.mapVideoIds!![FrameTag.CARD_BACK]?.let { validVideoIds.addAll(it) }
            session.mapVideoIds!![FrameTag.QR_BACK]?.let { validVideoIds.addAll(it) }
        } else {
            session.mapVideoIds!![FrameTag.CARD_FRONT]?.let { validVideoIds.addAll(it) }
            session.mapVideoIds!![FrameTag.QR_FRONT]?.let { validVideoIds.addAll(it) }
        }

        return validVideoIds
    }

    protected open fun getGuidelineDialog(type: BaseScanQrGuidelineDialog.Type): BaseScanQrGuidelineDialog {
        return BaseScanQrGuidelineDialog(type)
    }

    /**
     * The error border is only drawn when the message was actually shown, so the border and text
     * stay in step.
     */
    internal open fun handleOnDetectCardErrorUI(error: IDCardDetector.Error) {
        if (showErrorMessage(error, false, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)) {
            idMaskViewBorder?.setImage(getCardBorderErrorResId(), R.drawable.tv_id_card_border_error)
        }
    }

    internal open fun handleOnDetectCardSuccessUI() {
        if (showErrorMessage(CommonAlert.NONE, false, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)) {
            idMaskViewBorder?.setImage(getCardBorderSuccessResId(), R.drawable.tv_id_card_border_success)
        }
    }

    internal open fun getCardBorderDefaultResId() = currentScreenTheme.maskViewNeutralImage
    protected open fun getCardBorderSuccessResId() = currentScreenTheme.maskViewSuccessImage
    protected open fun getCardBorderErrorResId() = currentScreenTheme.maskViewErrorImage

    protected open fun getQrBorderDefaultResId() = currentScreenTheme.qrMaskViewNeutralImage
    protected open fun getQrBorderSuccessResId() = currentScreenTheme.qrMaskViewSuccessImage
    protected open fun getQrBorderErrorResId() = currentScreenTheme.qrMaskViewErrorImage

    protected open fun getIdDetectorPresenter(weakView: WeakReference<IDDetectorView>,
                                              tvAppState: TVSessionState): IDDetectorPresenter {
        return IDDetectorPresenterImpl(weakView, tvAppState)
    }

    override fun configWantToSaveFrame(): Boolean {
        return configDecider.shouldSaveIdFrames
    }

    override val errorTextView: TextView?
        get() = tvError

    /**
     * Switches to QR layout: a square mask of the QR size dimension, the QR title, no capture
     * button, and periodic refocus on the mask.
     */
    protected open fun updateQrUI() {
        showErrorMessage(CommonAlert.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)

        idTypeText?.setText(R.string.tv_id_detector_qr_title)
        captureButton?.visibility = View.INVISIBLE
        tvIdCardDesc?.visibility = View.INVISIBLE

        flQrGuidelineGroup?.visibility = View.VISIBLE

        val constraintLayout = requireView().findViewById<View>(R.id.root_constraint_layout) as ConstraintLayout

        maskView?.layoutParams?.width = resources.getDimensionPixelSize(R.dimen.tv_qr_size)
        maskView?.updateConstraint(MaskView.ViewMode.SQUARE, constraintLayout)

        idMaskViewBorder?.setImage(getQrBorderDefaultResId(), R.drawable.tv_id_card_bg_qr)

        startAutoFocus()
    }

    private fun isDeviceLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Returns the mask's center from its layout bounds. Despite the name, the result is a Point,
     * not a rectangle.
     */
    private fun getMaskViewRectF(): Point? {
        if (maskView == null) {
            return null
        }

        val maskViewRect = Rect()
        maskView?.getDrawingRect(maskViewRect)

        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.root_constraint_layout)
        constraintLayout!!.offsetDescendantRectToMyCoords(maskView, maskViewRect)

        val x = (maskView!!.left + maskView!!.right) / 2
        val y = (maskView!!.bottom + maskView!!.top) / 2

        return Point(x, y)
    }

    /**
     * Difference of the on-screen tops. Example: camera at y=0 and mask at y=400 give 400. For one
     * device model string, the status bar height is added to the mask top.
     */
    private fun getTopMaskViewComparedToCameraView(): Int {
        // Compare the on-screen positions of the camera view and the mask view.

        val cameraLocation = IntArray(2)
        mCameraView!!.getLocationOnScreen(cameraLocation)
        var cameraTop = cameraLocation[1]

        val maskLocation = IntArray(2)
        maskView?.getLocationOnScreen(maskLocation)
        var maskTop = maskLocation[1]

        if ("Vivo 1820".equals(DeviceInfoProvider.getDeviceModel(), ignoreCase = true)) {
            maskTop += TVGraphicsUtils.getStatusBarHeight(requireContext())
        }

        return maskTop - cameraTop
    }

    /**
     * Back to card layout. A width of 0 lets the constraints size the mask. Padding and zoom are
     * removed, the border is neutral, and pending autofocus is cancelled.
     */
    private fun resetToCaptureIDUI() {
        setupIdTypeText()
        tvIdCardDesc?.visibility = View.VISIBLE
        flQrGuidelineGroup?.visibility = View.GONE

        val constraintLayout = view!!.findViewById<View>(R.id.root_constraint_layout) as ConstraintLayout
        maskView?.layoutParams?.width = 0
        updateConstraintMaskView(view!!)

        // Disable padding of MaskView
        maskView?.setPadding(0, 0, 0, 0)

        // Disable zoom
        mCameraView!!.setZoom(0f)

        idMaskViewBorder?.setImage(getCardBorderDefaultResId(), R.drawable.tv_id_card_border_neutral)

        autoFocusRunnable?.let { fragmentMainHandler.removeCallbacks(autoFocusRunnable!!) }
    }

    protected open fun setupIdTypeText() {
        idTypeText?.text = getString(if (isBackSide) R.string.tv_id_detector_txt_back_side else R.string.tv_id_detector_txt_front_side)
    }

    fun getLogTag(): String = if (isBackSide) "id_back" else "id_front"

    /**
     * The timeout label must start hidden, because the countdown timers show it only near their
     * end.
     */
    override fun applyTheme() {
        view?.setBackgroundColor(currentScreenTheme.backgroundColor)
        view!!.findViewById<View>(R.id.view_background_top)?.setBackgroundColor(currentScreenTheme.backgroundColor)
        view!!.findViewById<View>(R.id.view_background_top_2)!!.setBackgroundColor(currentScreenTheme.backgroundColor)
        view!!.findViewById<View>(R.id.view_background_left)?.setBackgroundColor(currentScreenTheme.backgroundColor)
        view!!.findViewById<View>(R.id.view_background_right)?.setBackgroundColor(currentScreenTheme.backgroundColor)
        view!!.findViewById<View>(R.id.view_background_bottom)?.setBackgroundColor(currentScreenTheme.backgroundColor)


        idTypeText?.applyLabelStyle(currentScreenTheme.titleLabelTheme)
        tvModelInfo?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        tvTradeMark?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        tvTradeMark?.isVisible = currentScreenTheme.showTrademark
        tvTimeout?.applyLabelStyle(currentScreenTheme.timeoutLabelTheme)
        tvTimeout?.visibility = View.GONE//must be gone by default
        tvIdCardDesc?.applyLabelStyle(currentScreenTheme.instructionLabelTheme)
        tvCardSideSubtitle?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        tvError?.applyLabelStyle(currentScreenTheme.errorLabelTheme)
        tvQrGuideline?.applyLabelStyle(currentScreenTheme.qrInstructionLabelTheme)

        captureButton?.setImage(currentScreenTheme.captureButtonImage, R.drawable.tv_btn_capture)

        closeButton?.setImage(currentScreenTheme.closeButtonImage, R.drawable.tv_ic_close)
        relocateCloseButton(currentScreenTheme.closeButtonLocation)
        flQrGuidelineGroup?.setBackgroundImage(currentScreenTheme.qrInstructionBackgroundImage,
            R.drawable.tv_id_qr_guideline_background)
    }

    protected val currentScreenTheme: TVIdCapturingTheme
        get() = BaseTrustVisionSDK.theme.idCapturingTheme

    /**
     * Binds the views from the layout. The gallery button is shown only when the host enables the
     * picker.
     */
    override fun bindingView(view: View) {
        mCameraView = view.findViewById(R.id.cameraView)
        captureButton = view.findViewById(R.id.camera_button)
        idTypeText = view.findViewById(R.id.tv_card_side)
        maskView = view.findViewById(R.id.mask_view)
        maskImageView = maskView?.imageView
        idMaskViewBorder = maskView?.borderImageView
        tvError = view.findViewById(R.id.tv_id_card_error)
        galleryButton = view.findViewById(R.id.button_gallery)
        tvTradeMark = view.findViewById(R.id.tv_trademark)
        tvTimeout = view.findViewById(R.id.tv_timer)
        tvQrGuideline = view.findViewById(R.id.tv_qr_guideline)
        flQrGuidelineGroup = view.findViewById(R.id.fl_qr_guideline_background)
        tvIdCardDesc = view.findViewById(R.id.tv_id_card_description)
        tvCardSideSubtitle = view.findViewById(R.id.tv_card_side_subtitle)
        if (configurationByHostApp.isEnablePhotoGalleryPicker) {
            galleryButton?.visibility = View.VISIBLE
        } else {
            galleryButton?.visibility = View.GONE
        }
        updateConstraintMaskView(view)
    }

    /**
     * A configured mask ratio overrides the card orientation. Without one, horizontal cards get a
     * landscape mask and all others a portrait mask.
     */
    protected fun updateConstraintMaskView(view: View) {
        val cardType = configurationByHostApp.cardType
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.root_constraint_layout)
        val ratio = configDecider.idCardMaskViewRatio
        if (ratio != null) {
             maskView?.updateConstraint(ratio.toFloat(), constraintLayout)
        } else {
            if (cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
                maskView?.updateConstraint(MaskView.ViewMode.LANDSCAPE, constraintLayout)
            } else {
                maskView?.updateConstraint(MaskView.ViewMode.PORTRAIT, constraintLayout)
            }
        }
    }

    /**
     * Maps an alert to its text, and any unlisted code shows no text. When the base class accepts
     * the change, the presenter is told and the capture button is enabled only for NONE.
     */
    protected fun showErrorMessage(errorCode: AlertCode, isUpdateTvError: Boolean, minShowTime: Int): Boolean {
        val errorCodeResId = when(errorCode) {
            CommonAlert.NONE -> BaseDetectionFragment.NO_TEXT_RES
            CommonAlert.NOT_HORIZONTAL -> R.string.tv_phone_not_horizontal

            IDCardDetector.Error.BLUR -> R.string.tv_id_detector_error_blur
            IDCardDetector.Error.GLARE -> R.string.tv_id_detector_error_glare

            IDCardDetector.Error.CARD_INVALID_ANGLE -> R.string.tv_id_detector_validate_angle_error
            IDCardDetector.Error.CARD_INCOMPLETE -> R.string.tv_id_detector_error_incomplete
            IDCardDetector.Error.CARD_TOO_SMALL -> R.string.tv_id_detector_card_too_small

            IDCardDetector.Error.NO_FRONT_CARD -> R.string.tv_id_detector_error_no_card_front
            IDCardDetector.Error.FRONT_CARD_NO_FACE -> R.string.tv_id_detector_error_front_side_no_faces
            IDCardDetector.Error.FRONT_CARD_MULTIPLE_FACE -> R.string.tv_id_detector_error_front_side_multiple_faces
            IDCardDetector.Error.FRONT_CARD_OTHER_FACE_ERROR -> R.string.tv_id_detector_verify_face_front_error
            IDCardDetector.Error.NO_BACK_CARD -> R.string.tv_id_detector_error_no_card_back
            IDCardDetector.Error.BACK_CARD_HAS_FACE -> R.string.tv_id_detector_verify_face_back_error

            else -> BaseDetectionFragment.NO_TEXT_RES
        }

        // Show the error message on the error text view
        val isShowed = super.showErrorMessage(errorCodeResId, isUpdateTvError, minShowTime)
        if (isShowed) {
            presenter.onErrorMessageChanged(errorCode)
            enableCaptureButton(errorCode == CommonAlert.NONE)
        }
        return isShowed
    }

    /**
     * Posted to the main thread. It blocks analysis and saving by setting isDetecting and clearing
     * shouldAnalyzeFrame, and pauses the QR timer before showing the dialog.
     */
    protected open fun showScanQrGuidelineDialog(type: BaseScanQrGuidelineDialog.Type) {
        fragmentMainHandler.post {
            synchronized(processorLock) {
                isDetecting = true
                shouldAnalyzeFrame = false
                stopSavingFrame = true
            }

            idMaskViewBorder?.setImage(getQrBorderErrorResId(), R.drawable.tv_id_card_bg_qr)

            qrCodeTimeoutCountDown?.let {
                it.cancel()

                tvTimeout?.text = ""
                tvTimeout?.visibility = View.INVISIBLE
                flQrGuidelineGroup?.visibility = View.INVISIBLE
            }

            qrGuidelineDialog = getGuidelineDialog(type)
            qrGuidelineDialog!!.qrDialogListener = QrGuidelineListener(this@CoreIDDetectorFragment)
            qrGuidelineDialog!!.show(
                    fragmentManager!!, BaseScanQrGuidelineDialog::class.java.simpleName
            )
        }
    }

    /**
     * Also hides and clears the timeout label, which the QR timer shares.
     */
    internal open fun stopIdCapturingCountDown() {
        idCapturingTimeoutCountDown?.cancel()
        tvTimeout?.text = ""
        tvTimeout?.visibility = View.INVISIBLE
    }

    /**
     * TIMEOUT and NETWORK_ISSUE make reset schedule a restart. The other two do not.
     */
    enum class ResetReason {
        ON_STOP, TIMEOUT, GOING_TO_ANOTHER_FRAGMENT, NETWORK_ISSUE
    }

    companion object {
        internal val TAG: String = CoreIDDetectorFragment::class.java.simpleName

        private const val SELECT_IMAGE_REQUEST_CODE = 101
        private const val MAX_PICTURE: Int = 5
        private const val ID_CARD_SCORE_THRESHOLD: Float = 0.85f

        /**
         * Padding added on each side of the detection crop, as a share of the crop size, capped by
         * the space available in the frame.
         */
        private const val EXPECTED_IMAGE_PADDING_RATIO_FOR_DETECTION = 0.15

        /**
         * Padding left on each side of the uploaded image after trimming.
         */
        private const val EXPECTED_IMAGE_PADDING_RATIO_FOR_UPLOADING = 0.03

        // Manual capturing picks the least blurred frame within this time
        private const val CAPTURE_TIME_OUT : Long = 1000
        private const val CAPTURE_INTERVAL: Long = 150 // In milliseconds

        private const val SHOULD_SHOW_CARD_DETECTION_DEBUG = false
    }

    /**
     * Runs at construction, so the saving interval comes from the config as it is at that point.
     */
    init {
        savingFrameIntervalTime = configDecider.saveIdFramesIntervalMs
    }
}
