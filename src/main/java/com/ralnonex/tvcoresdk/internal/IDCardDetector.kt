/*
 * Finds an ID card in a camera frame with a card model and checks each candidate corner group for
 * margin, size and tilt. The first group that passes becomes the card's corners. A background task
 * then checks for face photos in the card's left third, and crops the card if that check passes.
 * Validation failures reach the listener synchronously from detect, and crop results arrive later
 * through DetectionCallback. The padding ratios and the listener are set through setters and read
 * on every detect call. If the card model fails to load during init, detect returns null and
 * notifies no one.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.util.Pair
import com.google.android.gms.common.util.CollectionUtils
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment
import com.ralnonex.tvcoresdk.external.TVCommonUtils
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.tflite.Card
import com.ralnonex.tvcoresdk.tflite.CardDetector
import com.ralnonex.tvcoresdk.tflite.Corner
import com.ralnonex.tvcoresdk.tflite.Detector
import com.ralnonex.tvcoresdk.tflite.FaceLandmarkDetector
import com.ralnonex.tvcoresdk.tflite.ObjectDetectorModel
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * isBackSide picks the "id_back" or "id_front" label given to the face model. The two enable flags
 * decide whether the optional face validator and glare checker are created; when they are not,
 * those fields stay null.
 */
class IDCardDetector(
    context: Context,
    enableFaceValidator: Boolean,
    enableGlareChecker: Boolean,
    private val isBackSide: Boolean
) {
    /**
     * Both paddings are fractions of the bitmap's height or width, with a default of 0.0.
     * isPaddingValid reads them on every frame.
     */
    private var verticalPadding: Double = 0.0
    private var horizontalPadding: Double = 0.0
    private var faceValidator: FaceLandmarkDetector? = null
    private var glareChecker: GlareDetector? = null
    private var faceDetector: Detector? = null
    private var cardModel: CardDetector? = null
    private var listener: DetectorListener? = null
    private var executor: BackgroundExecutor? = null

    init {
        try {
            // The asset is checked first, so a missing model only logs an error and leaves every
            // model field null.
            val assetExists = TVFileUtils.assetExists(context, "id_card_model")
            if (!assetExists) {
                Log.e(TAG, "id_card_model file is not exists. Init is failed")
            } else {
                Log.d(TAG, "found id_card_model file in asset folder")
                cardModel = CardDetector()
                cardModel!!.loadModel("id_card_model", context)
                executor = BackgroundExecutor()
                if (enableFaceValidator) {
                    faceValidator = FaceLandmarkDetector(context)
                }
                if (enableGlareChecker) {
                    glareChecker = GlareDetector()
                }
                // The 128 given here matches the 128x128 bitmap that CardCropTask builds for this
                // detector.
                faceDetector = ObjectDetectorModel.create(
                    context.assets,
                    "face_detection_front.tflite",
                    "face_detection_front_labelmap.txt",
                    128,
                    false,
                    cardSide
                )
            }
        } catch (e: Exception) {
            // Any exception during setup clears cardModel, so detect does nothing even if some
            // other fields were already set.
            cardModel = null
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * cardSide is a getter with no backing field, so it can be read in init even though it is
     * declared after it; it only reads the constructor's isBackSide.
     */
    private val cardSide: String
        get() = if (isBackSide) "id_back" else "id_front"

    /**
     * This method shares its lock with notifySuccess, so a success callback cannot run in the
     * middle of a detect call.
     */
    @Synchronized
    fun detect(originSizeBitmap: Bitmap, isWhiteBackgroundImage: Boolean): Card? {
        // The method returns the card only when a corner group passes and no error was recorded.
        // The crop then runs asynchronously, and its result reaches the listener later.
        var card: Card? = null
        val detector = cardModel
        if (detector != null) {
            card = detector.detectCard(originSizeBitmap, .5f)
            var error: Error? = null
            if (card != null) {
                // The first group that passes is kept and the loop stops, clearing any error from
                // an earlier failing group. So the card survives if any group passes every check.
                for (corners in card.cornerGroups!!) {
                    var failErr: Error? = null
                    // check padding as early as possible
                    val cardCorners = getCardCorners(corners)
                    // The test uses the integer bounding box of the four corners, not the corners
                    // themselves.
                    val upperLeft = cardCorners.first
                    val lowerRight = cardCorners.second
                    if (!isPaddingValid(upperLeft, lowerRight, originSizeBitmap)) {
                        failErr = Error.CARD_INCOMPLETE
                    } else {
                        // check card size
                        val originSizeBitmapWidth = originSizeBitmap.width
                        val originSizeBitmapHeight = originSizeBitmap.height
                        val cardValidateArea = TVClientSettingsResolver.idCardValidateArea
                        var minX = corners[0].location.x
                        var minY = corners[0].location.y
                        var maxX = minX
                        var maxY = minY
                        for (corner in corners) {
                            minX = Math.min(minX, corner.location.x)
                            minY = Math.min(minY, corner.location.y)
                            maxX = Math.max(maxX, corner.location.x)
                            maxY = Math.max(maxY, corner.location.y)
                        }
                        // This is the area of the float bounding box divided by the frame area.
                        // For example, a 600x380 box in a 1280x720 frame gives 228000/921600,
                        // about 0.247, which is then compared with the configured minimum.
                        val areaRatio = (maxX - minX) * (maxY - minY) / (originSizeBitmapWidth * originSizeBitmapHeight)
                        TVCommonUtils.logFrameD("lfweightTFCard", "Card area/Original Bitmap area ratio $areaRatio")
                        if (areaRatio < cardValidateArea) {
                            failErr = Error.CARD_TOO_SMALL
                        } else {
                            val maxTiltAngle = TVClientSettingsResolver.idCardValidateAngles
                            // if angle of card is not valid, reject it.
                            if (maxTiltAngle != null && cardModel?.isSkewed(corners, maxTiltAngle.toFloat()) == false) {
                                failErr = Error.CARD_INVALID_ANGLE
                            }
                        }
                    }
                    // if passed all, add it to current card
                    if (failErr == null) {
                        card.corners = corners
                        error = null
                        break
                    } else {
                        // When every group fails, the error reported is the one from the first
                        // group.
                        if (error == null) {
                            // only set first error, don't replace with other error
                            error = failErr
                        }
                    }
                }
            } else {
                // can't find any card:
                if (isWhiteBackgroundImage) {
                    error = Error.NO_BACK_CARD
                } else {
                    error = Error.NO_FRONT_CARD
                }
            }
            // The failure is reported on the caller's thread, inside the lock, and card is cleared
            // so that no crop task starts.
            if (error != null) {
                listener?.onDetectionFailed(error)
                card = null
            }
        }
        if (card != null) {
            // async extract card image
            executor!!.submit(
                CardCropTask(originSizeBitmap, card, isWhiteBackgroundImage, faceDetector!!),
                DetectionCallback(this, originSizeBitmap, card))
        }
        return card
    }

    /**
     * CardCropTask runs off the caller's thread on a single card. It returns a CropResult that
     * holds either an error or the cropped bitmap, never both.
     */
    internal class CardCropTask(
        private val bitmap: Bitmap,
        private val card: Card,
        private val isBack: Boolean,
        private val faceDetector: Detector) : Callable<Any> {

        /**
         * Each constructor sets exactly one field. DetectionCallback relies on this when it treats
         * a null bitmap as meaning an error is present.
         */
        internal class CropResult {
            private var bitmap: Bitmap? = null
            private var error: Error? = null

            constructor(bmp: Bitmap) {
                bitmap = bmp
            }

            constructor(err: Error) {
                error = err
            }

            fun getBitmap(): Bitmap? {
                return bitmap
            }

            fun getError(): Error? {
                return error
            }
        }

        override fun call(): Any {

            fun checkCardSide(): Error? {
                var err: Error? = null
                // crop the left third of the card, skipping the top fifth
                val cornerGroup = getCardCorners(card.corners!!)
                val upperLeft = cornerGroup.first
                val lowerRight = cornerGroup.second
                val w: Int = (lowerRight.x - upperLeft.x).toInt()
                val h: Int = (lowerRight.y - upperLeft.y).toInt()

                val bgCropX: Int = (upperLeft.x).toInt()
                // For a 800x500 box at (100,200), the crop starts at (100,300) and is 266x400,
                // because the integer divisions drop the fractions.
                val bgCropY: Int = (upperLeft.y).toInt() + h / 5
                val bgCropW: Int = (w / 3)// 1/3 width
                val bgCropH: Int = (h * 4 / 5) // 4/5 height

                val croppedBmp = Bitmap.createBitmap(bitmap, bgCropX, bgCropY, bgCropW, bgCropH)
                val needCheckLandMarkPoint = TVClientSettingsResolver.isEnableCheckCardSideValidation
                // detect again for check side
                if (needCheckLandMarkPoint) {
                    var bitmapForDetection: Bitmap
                    // Require 128x128 bitmap
                    val MODEL_FACELANDMARK_BITMAP_DETECTION_SIZE = 128
                    val faceDetectionBitmapSize = MODEL_FACELANDMARK_BITMAP_DETECTION_SIZE
                    // A square crop is simply resized. Any other shape is scaled to fit and keeps
                    // its aspect ratio.
                    if (croppedBmp.width == croppedBmp.height) {
                        bitmapForDetection = TVGraphicsUtils.resizeAndGC(
                            croppedBmp, faceDetectionBitmapSize, faceDetectionBitmapSize
                        )
                    } else {
                        // For a 266x400 crop, ratio = min(128/266, 128/400) = 0.32. The image is
                        // drawn about 85x128 at the top-left, and the rest stays transparent
                        // because drawColor(0) clears to transparent.
                        bitmapForDetection = Bitmap.createBitmap(faceDetectionBitmapSize, faceDetectionBitmapSize, Bitmap.Config.ARGB_8888)
                        val ratio = Math.min(faceDetectionBitmapSize / croppedBmp.width.toFloat(), faceDetectionBitmapSize / croppedBmp.height.toFloat())
                        val transformMatrix = Matrix()
                        transformMatrix.setScale(ratio, ratio)
                        val canvas = Canvas(bitmapForDetection)
                        canvas.drawColor(0)
                        canvas.drawBitmap(croppedBmp, transformMatrix, null)
                    }
                    val detectionResultList = faceDetector.detect(bitmapForDetection)
                    val detectedFaceList = ArrayList<Detector.DetectionResult>()
                    val MIN_AREA_RATIO = .025f // 2.5%
                    val MIN_DETECTION_CONFIDENCE = .9f // 90%
                    if (!CollectionUtils.isEmpty(detectionResultList)) {

                        for (detection in detectionResultList!!) {
                            val det = detection.detection
                            // A detection counts only if its box covers at least 2.5% of the
                            // 16384-pixel input, so about 410 square pixels; a 21x21 box (441)
                            // passes. Its confidence must also be at least 0.9.
                            val viewArea = (det!!.box.width() * det.box.height()) / (bitmapForDetection.getWidth() * bitmapForDetection.getHeight())
                            if (det.confidence!! >= MIN_DETECTION_CONFIDENCE && viewArea >= MIN_AREA_RATIO) {
                                detectedFaceList.add(detection)
                            }
                        }
                    }

                    // Any qualifying face fails the back side.
                    if (isBack) {
                        // if photo saved image in back of Card image, it is fail
                        if (!CollectionUtils.isEmpty(detectedFaceList)) {
                            err = Error.BACK_CARD_HAS_FACE
                        }
                    } else {
                        // fail if photo saved in front of Card image < 1 or > 1
                        if (!(!CollectionUtils.isEmpty(detectedFaceList) && detectedFaceList.size == 1)) {
                            err = Error.FRONT_CARD_OTHER_FACE_ERROR
                            if (CollectionUtils.isEmpty(detectedFaceList)) {
                                err = Error.FRONT_CARD_NO_FACE
                            } else if (detectedFaceList.size > 1) {
                                err = Error.FRONT_CARD_MULTIPLE_FACE
                            }
                        }
                    }
                }
                return err
            }

            // This crops the integer bounding box after trimming a border. For an 800x500 box, 32
            // px is trimmed from the left and right and 20 px from the top and bottom, leaving
            // 736x460.
            fun cropCard(): Bitmap {
                // crop blank background
                val cornerGroup = getCardCorners(card.corners!!)
                val upperLeft = cornerGroup.first
                val lowerRight = cornerGroup.second
                val w: Int = (lowerRight.x - upperLeft.x).toInt()
                val h: Int = (lowerRight.y - upperLeft.y).toInt()
                // trim 4% from each side
                val paddingWidth = (w * 0.04f).toInt()
                val paddingHeight = (h * 0.04f).toInt()
                return Bitmap.createBitmap(
                    bitmap, upperLeft.x.toInt() + paddingWidth, upperLeft.y.toInt() + paddingHeight,
                    w - paddingWidth * 2, h - paddingHeight * 2)
            }

            // get priority error
            val err: Error? = checkCardSide()
            // A side-check error is returned without cropping. When the setting disables side
            // validation, the check never fails and the crop always runs.
            if (err != null) {
                return CropResult(err)
            }
            val croppedBmp = cropCard()

            return CropResult(croppedBmp)
        }
    }

    private fun isPaddingValid(upperLeft: PointF, lowerRight: PointF, originSizeBitmap: Bitmap): Boolean {
        val originSizeBitmapWidth = originSizeBitmap.width
        val originSizeBitmapHeight = originSizeBitmap.height
        val horizontalPaddingRatio = horizontalPadding
        val verticalPaddingRatio = verticalPadding
        // All four margins must reach their ratio. With a horizontal ratio of 0.05 and a width of
        // 1000, upperLeft.x must be at least 50 and lowerRight.x at most 950.
        val isValidPadding = upperLeft.x / originSizeBitmapWidth >= horizontalPaddingRatio && upperLeft.y / originSizeBitmapHeight >= verticalPaddingRatio &&
            (originSizeBitmapHeight - lowerRight.y) / originSizeBitmapHeight >= verticalPaddingRatio &&
            (originSizeBitmapWidth - lowerRight.x) / originSizeBitmapWidth >= horizontalPaddingRatio
        TVCommonUtils.logFrameD(TAG, "isValidPadding " + isValidPadding)
        return isValidPadding
    }

    fun setHorizontalPadding(horizontalPadding: Double) {
        this.horizontalPadding = horizontalPadding
    }

    fun setListener(listener: DetectorListener?) {
        this.listener = listener
    }

    fun setVerticalPadding(verticalPadding: Double) {
        this.verticalPadding = verticalPadding
    }

    /**
     * DetectionCallback turns the task's CropResult into a listener call for the detector that
     * submitted it.
     */
    private class DetectionCallback internal constructor(private val detector: IDCardDetector, private val bitmap: Bitmap, private val card: Card) : BackgroundExecutor.Callback<Any> {
        override fun onComplete(result: Any) {
            // The cast holds because CardCropTask.call only ever returns a CropResult.
            val cropResult = result as CardCropTask.CropResult
            val croppedBmp = cropResult.getBitmap()
            if (croppedBmp != null) {
                // Success
                notifySuccess(detector, croppedBmp, detector.glareChecker?.getGlareBlurScore()
                        ?: 0.0, card)
            } else {
                // Failed with Error
                notifyFailure(detector, cropResult.getError()!!)
            }
        }

        override fun onError(throwable: Throwable) {
            // Never occurred.
        }

    }

    /**
     * Each constant doubles as an alert code for CoreIDDetectorFragment.
     */
    enum class Error : CoreIDDetectorFragment.AlertCode {
        CARD_INVALID_ANGLE,
        CARD_TOO_SMALL,
        CARD_INCOMPLETE,
        NO_FRONT_CARD,
        FRONT_CARD_NO_FACE,
        FRONT_CARD_MULTIPLE_FACE,
        FRONT_CARD_OTHER_FACE_ERROR,
        NO_BACK_CARD,
        BACK_CARD_HAS_FACE,
        GLARE,
        BLUR,
    }

    companion object {
        private val TAG = IDCardDetector::class.java.simpleName

        /**
         * The coordinates are cut to integers before min and max are taken. The result is the
         * axis-aligned box as a pair of (left, top) and (right, bottom). The list must not be
         * empty, because element 0 is read first.
         */
        private fun getCardCorners(corners: List<Corner>): Pair<PointF, PointF> {
            var left: Int = corners[0].location.x.toInt()
            var top: Int = corners[0].location.y.toInt()
            var right = left
            var bottom = top
            for (corner in corners) {
                left = Math.min(left, corner.location.x.toInt())
                top = Math.min(top, corner.location.y.toInt())
                right = Math.max(right, corner.location.x.toInt())
                bottom = Math.max(bottom, corner.location.y.toInt())
            }
            return Pair(PointF(left.toFloat(), top.toFloat()), PointF(right.toFloat(), bottom.toFloat()))
        }

        /**
         * This locks on the detector, the same lock detect holds, so delivery waits for any detect
         * call in progress.
         */
        fun notifySuccess(detector: IDCardDetector, croppedBmp: Bitmap, glareBlurScore: Double, card: Card) {
            synchronized(detector) {
                detector.listener?.onDetectSuccess(croppedBmp, glareBlurScore, card)
            }
        }

        /**
         * Unlike notifySuccess, this takes no lock.
         */
        fun notifyFailure(detector: IDCardDetector, error: Error) {
            detector.listener?.onDetectionFailed(error)
        }

    }
}
