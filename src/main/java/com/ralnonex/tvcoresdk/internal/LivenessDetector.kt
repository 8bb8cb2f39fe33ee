/*
 * Checks camera frames for one usable face during a liveness flow and reports each outcome to a
 * FaceDetectorListener. doDetection drives each frame: it rejects vertical cards, shrinks the
 * frame to 128x128 for a TFLite face-landmark model, filters and sorts the faces found, then uses
 * checkFace to test count, size and centring before raising the valid-face callbacks. Subclasses
 * plug in through isFaceAccepted, onValidFrame and getFaceRect. validFaceDetected and
 * lastValidTimeMillis carry state from frame to frame, so size or centring failures shortly after
 * a valid face go unreported.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.FaceDetectionType
import com.ralnonex.tvcoresdk.external.LivenessDetectorInvalidType
import com.ralnonex.tvcoresdk.external.TVCommonUtils
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.tflite.Detector
import com.ralnonex.tvcoresdk.tflite.Detector.DetectionResult
import com.ralnonex.tvcoresdk.tflite.FaceLandmarkDetector
import java.io.IOException
import java.nio.BufferOverflowException
import java.util.Collections
import java.util.Date

/**
 * Class responsible to process and check the frames passed to doDetection
 */
open class LivenessDetector {
    constructor(context: Context) {
        initialize(context)
    }


    companion object {
        /**
         * Exposed as a static field to Java callers; it is not read anywhere in this class.
         */
        @JvmStatic
        val flowLimit = TVClientSettings.SDKSettings.ActiveLivenessSettings.FaceTrackingSetting.LimitFor.ALL_FLOW
    }

    /**
     * Only cleared by reset here; subclasses read and set it.
     */
    protected var active = false
    /**
     * Together with lastValidTimeMillis, lets checkFace hold back size and position errors for
     * 1500 ms after a valid face; any reported failure clears it.
     */
    private var validFaceDetected = false
    private var lastValidTimeMillis: Long = 0
    private var context: Context? = null
    private var listener: FaceDetectorListener? = null
    private var faceDetector: Detector? = null
    /**
     * Original frame width divided by detector bitmap width, refreshed on every doDetection call;
     * for a 640-wide frame scaled to 128 it is 5.
     */
    protected var scaleRatio = 0f
        private set
    private var lastDetectionTimeMillis: Long = 0 //last time that checkDetectionInterval accepted a frame
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var allSteps: List<FaceDetectionType>
    protected var date: Date? = null

    private fun initialize(initContext: Context) {
        context = initContext
        loadModel()
    }

    /** Whether the face model loaded, so frames can be analysed. */
    fun isReady(): Boolean = faceDetector != null

    fun setDetectionListener(listener: FaceDetectorListener?) {
        this.listener = listener
    }

    /**
     * Steps run in a fixed order, and each failed check returns early: vertical card, face found,
     * subclass acceptance (which fires onFaceDetected), then checkFace (which fires
     * onValidFaceDetected and onValidFrame). Every Throwable is caught and logged, so no error
     * reaches the caller.
     */
    open fun doDetection(originalBitmap: Bitmap, frameIndex : Int, isCardInVerticalMode : Boolean, shouldAbort : Boolean) {
        try {
            if(isCardInVerticalMode) {
                notifyDetectionFailed(LivenessDetectorInvalidType.VERTICAL_CHECK_FAILED)
                return
            }
            TVCommonUtils.logFrameI("LivenessDetector", "frameIndex $frameIndex")
            val detectorBitmap = TVGraphicsUtils.resizeAndGC(originalBitmap, 128, 128)
            scaleRatio = 1f * originalBitmap.width / detectorBitmap.width
            val faces = detectFaces(detectorBitmap)
            if (faces.isEmpty()) {
                notifyDetectionFailed(LivenessDetectorInvalidType.FACE_NOT_FOUND)
                return
            }
            // Puts the largest face first, so isFaceAccepted and the later checks look at the most
            // prominent face.
            sortFacesDescending(faces)
            if(isFaceAccepted(faces[0], frameIndex))
            {
                listener?.onFaceDetected(originalBitmap, frameIndex)
            } else return

            if (!checkFace(faces, detectorBitmap)) return
            validFaceDetected = true
            lastValidTimeMillis = SystemClock.uptimeMillis()
            listener?.onValidFaceDetected(originalBitmap)
            onValidFrame(detectorBitmap, faces, originalBitmap)
        } catch (e: Throwable) {
            Log.e("LivenessDetector", "doDetection ", e)
            // A BufferOverflowException is treated as a broken model state and answered by
            // building a fresh detector.
            if(e is BufferOverflowException)
                loadModel()
        }
    }

    private fun notifyDetectionFailed(reason: LivenessDetectorInvalidType) {
        validFaceDetected = false
        listener?.onDetectionFailed(reason)
    }

    private fun sortFacesDescending(faces: MutableList<DetectionResult>) {
        if (faces.size < 2) {
            return
        }
        try {
            // Comparator negates the area comparison, so a larger box area sorts first; if sorting
            // throws, the error is logged and detection carries on with the list as it stands.
            Collections.sort(faces) { a, b -> -(a.detection!!.box.width() * a.detection!!.box.height()).compareTo(
                b.detection!!.box.width() * b.detection!!.box.height())
            }
        } catch (e: Exception) {
            Log.e("LivenessDetector", "#sortDescending", e)
        }
    }

    /**
     * Returns true only for exactly one face that is neither too small, too large nor out of the
     * centre square. Every other outcome returns false, and the listener is told why unless the
     * failure falls inside the grace period.
     */
    private fun checkFace(faces: List<DetectionResult>, detectorBitmap: Bitmap) : Boolean {
        val bitmapWidth = detectorBitmap.width
        val bitmapHeight = detectorBitmap.height
        val centerSquare = TVGraphicsUtils.getCenterSquare(bitmapWidth, bitmapHeight)
        val error: LivenessDetectorInvalidType
        when {
            faces.size > 1 -> error = LivenessDetectorInvalidType.MULTIPLE_FACES

            else -> {
                val face = getFaceRect(faces[0].landmarks)
                // Face area as a share of the whole detector bitmap; values above 1 mean the
                // padded rectangle is bigger than the image.
                val areaRatio = (face.width() * face.height()) / (bitmapWidth * bitmapHeight)

                // The minimum side shrinks as the source frame grows: with scaleRatio 5, each side
                // must be at least 25.6.
                val isFaceTooSmall = face.width() < 128f / scaleRatio
                        || face.height() < 128f / scaleRatio

                val isFaceOutOfCenter =
                    !TVGraphicsUtils.isContainsRect(centerSquare, face, 0.02f)
                // An off-centre face counts as too large once it covers more than half of the
                // bitmap, so that case reports FACE_TOO_LARGE rather than FACE_OUT_OF_RECT.
                val isFaceTooLarge =
                    areaRatio > 1.0 || isFaceOutOfCenter && areaRatio > 0.500000f

                if ((isFaceTooSmall || isFaceTooLarge || isFaceOutOfCenter)
                    && validFaceDetected && SystemClock.uptimeMillis() - lastValidTimeMillis < 1500
                ) {
                    //Suppress errors shortly after a valid face was detected
                    return false
                }
                // Order sets priority: a face that is both too small and off-centre reports
                // FACE_TOO_SMALL.
                error = when {
                    isFaceTooSmall -> LivenessDetectorInvalidType.FACE_TOO_SMALL
                    isFaceTooLarge -> LivenessDetectorInvalidType.FACE_TOO_LARGE
                    isFaceOutOfCenter -> LivenessDetectorInvalidType.FACE_OUT_OF_RECT
                    else -> return true
                }
            }
        }
        notifyDetectionFailed(error)
        return false
    }

    /**
     * Creates the detector from bundled assets with a 128 input size. On IOException the error is
     * only logged and faceDetector keeps its earlier value, which stays null if no load has ever
     * succeeded, so isReady reports false.
     */
    private fun loadModel() {
        try {
            val assets = context!!.assets
            faceDetector = FaceLandmarkDetector.create(
                assets,
                "face_detection_front.tflite",
                "face_detection_front_labelmap.txt",
                128,
                false,
                "selfie"
            )
        } catch (e: IOException) {
            Log.e("LivenessDetector", "TFLiteFaceLandmarkDetectionModel.create", e)
        }
    }

    /**
     * Builds a face box from six landmarks, stretching it vertically from the eye and nose
     * positions and widening it sideways according to how the head is turned.
     */
    protected open fun getFaceRect(landmarks: Array<PointF>): RectF {
        val bottomLeftEye = landmarks[0]
        val bottomRightEye = landmarks[1]
        val topNose = landmarks[2]
        val nose = landmarks[3]
        val leftEar = landmarks[5]
        val rightEar = landmarks[4]
        val topBottomFacePoint = (bottomLeftEye.y + bottomRightEye.y) * 0.5f
        // Example: eyes averaging y 40 and nose y 60 give topY 40 + 1.4 * (40 - 60) = 12.
        val topY = topBottomFacePoint + 1.4f * (topBottomFacePoint - nose.y)
        // With topNose y 50 and nose y 60, bottomY is 60 - 1.2 * (50 - 60) = 72; min and max below
        // then order the two edges.
        val bottomY = nose.y - 1.2f * (topNose.y - nose.y)
        val listX = listOf<Float>(
            bottomLeftEye.x, bottomRightEye.x, topNose.x, nose.x, leftEar.x, rightEar.x
        )
        var left: Float = Collections.min(listX)
        val top = Math.min(topY, bottomY)
        var right: Float = Collections.max(listX)
        val bottom = Math.max(topY, bottomY)
        val rightSideWidth = Math.abs(nose.x - rightEar.x)
        val leftSideWidth = Math.abs(nose.x - leftEar.x)
        // Ratio of nose-to-ear distances on the two sides; below 0.5 or above 2 selects the wider
        // right padding.
        val widthRatio = rightSideWidth / leftSideWidth
        val left2right = nose.x - rightEar.x
        val isLeftRotatedFace = left2right < 0 && leftEar.x - nose.x > (right - left) * 0.05
        val isRightRotatedFace = left2right > 0 && leftEar.x - nose.x < (right - left) * -0.05
        val isRightFaceOrFarFromCamera = widthRatio < 0.5f
        val isLeftFaceOrFarFromCamera = widthRatio > 1 / 0.5f
        var leftExtraRatio = 0.15f
        var rightExtraRatio = 0.05f
        // The first matching case wins. For a frontal face the else branch pads 5% on both sides,
        // so a 40-wide face gains 2 on the left and 2 on the right.
        when {
            isRightRotatedFace -> {
                leftExtraRatio = 0.2f
                rightExtraRatio = 0.1f
            }
            isLeftRotatedFace -> {
                leftExtraRatio = 0.1f
                rightExtraRatio = 0.2f
            }
            isRightFaceOrFarFromCamera || isLeftFaceOrFarFromCamera -> {
                rightExtraRatio = 0.15f
            }
            else -> {
                leftExtraRatio = 0.05f
            }
        }
        val faceWidth: Float = right - left
        val rotatedFaceViewRect = RectF(
            left - faceWidth * leftExtraRatio,
            top,
            right + faceWidth * rightExtraRatio,
            bottom
        )
        return rotatedFaceViewRect
    }

    /**
     * Keeps only faces with confidence of at least 0.9, a box area of at least 2% of the centre
     * square and at least six landmarks. Six are needed because getFaceRect reads landmarks 0 to
     * 5.
     */
    fun detectFaces(detectorBitmap: Bitmap): MutableList<DetectionResult> {
        val faces = faceDetector!!.detect(detectorBitmap)
        val centerSquare =
            TVGraphicsUtils.getCenterSquare(detectorBitmap.width, detectorBitmap.height)
        val filteredFaces = mutableListOf<DetectionResult>()
        for (face in faces!!) {
            val rectF = face.detection!!.box
            val area = rectF.width() * rectF.height()
            val square = centerSquare.width() * centerSquare.height()
            val areaRatio = area / square
            val numDetectedLandmarks = face.landmarks.size
            val widthRatio = rectF.width() / centerSquare.width()
            val heightRatio = rectF.height() / centerSquare.height()
            val msg = String.format(
                "confidence: %f, area: %f, areaRatio: %f, widthRatio: %f, heightRatio: %f, numDetectedLandmarks:%d",
                face.detection!!.confidence,
                area,
                areaRatio,
                widthRatio,
                heightRatio,
                numDetectedLandmarks
            )
            TVCommonUtils.logFrameI("LivenessDetector", msg)
            if (face.detection!!.confidence!! >= 0.9f
                && areaRatio >= 0.02f
                && numDetectedLandmarks >= 6
            ) {
                filteredFaces.add(face)
            }
        }
        return filteredFaces
    }

    /**
     * Empty hook run after a frame passes every check; it receives the detector-sized bitmap, the
     * faces and the original frame.
     */
    protected open fun onValidFrame(
        detectorBitmap: Bitmap,
        faces: List<DetectionResult>,
        originalBitmap: Bitmap
    ) {
        return
    }

    /**
     * Hook for subclasses to reject the largest face before onFaceDetected fires; the base class
     * accepts every face.
     */
    protected open fun isFaceAccepted(face: DetectionResult, frameIndex: Int): Boolean {
        return true
    }

    //returns false if called again within the minimum detection interval
    fun checkDetectionInterval() : Boolean {
        val now = SystemClock.uptimeMillis()
        // Callers are expected to throttle on this result; only an accepted call moves
        // lastDetectionTimeMillis, so rejected calls do not push the 200 ms window forward.
        return if (now - lastDetectionTimeMillis < 200) {
            TVCommonUtils.logFrameD(
                "LivenessDetector",
                "doDetection method: detection interval is smaller than min setting : ${(now - lastDetectionTimeMillis)}"
            )
            false
        } else {
            lastDetectionTimeMillis = now
            true
        }
    }

    /**
     * Synchronized, so two reset calls do not run at the same time. Clearing the timestamp lets
     * the next checkDetectionInterval call through, and the model is loaded again from scratch.
     */
    @Synchronized
    open fun reset() {
        active  = false
        listener = null

        loadModel()

        lastDetectionTimeMillis = 0
    }
}
