/*
 * Runs an active liveness check that asks the user for three randomly chosen head gestures and
 * then a frontal pose, judging each camera frame from six face landmark points. The base detector
 * hands accepted faces to onValidFrame, which derives a height ratio and a signed yaw, classifies
 * the pose and compares it with the current step. Matching frames store gesture and sharpest
 * frontal images in a SelfieImage, move to the next step or report success through
 * DetectionListener. Separately, isFaceAccepted feeds landmarks to a LandmarkMotionTracker and
 * rejects frames whose motion score passes the configured limits. reset() and configure() must be
 * used between sessions, since warnings and the step index carry over otherwise.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.ralnonex.apisdk.data.TVClientSettings.SDKSettings.ActiveLivenessSettings.FaceTrackingSetting.LimitFor
import com.ralnonex.tvcoresdk.external.FaceDetectionType
import com.ralnonex.tvcoresdk.external.LoggerManager
import com.ralnonex.tvcoresdk.external.SelfieImage
import com.ralnonex.tvcoresdk.external.TVCommonUtils
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.external.TVImageClass
import com.ralnonex.tvcoresdk.internal.TrackingMetadata.SdkLogs.TrackingFrame
import com.ralnonex.tvcoresdk.tflite.Detector
import java.security.SecureRandom
import java.util.Date
import java.util.LinkedList

/**
 * gesturesToRandom holds gesture type ids; the constructor immediately builds the step list from
 * them through resetSteps.
 */
class ActiveLivenessDetector(context: Context, gesturesToRandom: List<Int>) :
    LivenessDetector(context) {
    /**
     * Pool the random steps are drawn from; replaced by the default four ids when null or shorter
     * than three.
     */
    private var gestureSteps: List<Int>? = null
    var warningLimit: Int = 0
        private set

    /**
     * Soft warnings issued so far; cleared on every step only when limitFor is EACH_GESTURE, and
     * always cleared by reset().
     */
    private var warningCount = 0
    /**
     * Both limits start at Int.MAX_VALUE, so every tracking score passes until configure or
     * setTrackingListener sets real values.
     */
    private var scoreThreshold = Int.MAX_VALUE.toDouble()
    private var warningThreshold = Int.MAX_VALUE.toDouble()
    /**
     * -1 means no step has started; the first valid frame moves it to 0.
     */
    var currentStepIndex: Int = -1
        private set
    private var faceTracker: LandmarkMotionTracker? = null
    private var trackingListener: TrackingListener? = null
    private var requireFrontalImage = false
    private var selfieImage: SelfieImage? = null
    /**
     * Highest measureBlur score among frontal frames captured in the current step;
     * advanceToNextStep sets it back to 0.
     */
    private var bestGestureScore = 0f
    private var limitFor: LimitFor? = null
    private var detectionListener: DetectionListener? = null
    /**
     * Created lazily only while selfie frame logging is enabled, then passed to
     * onDetectionSuccess.
     */
    private var selfieFrameLogs: MutableList<TrackingFrame>? = null

    init {
        resetSteps(gesturesToRandom)
    }

    /**
     * Regenerates the step list from the new pool and rewinds to the not-started state under the
     * object lock, the same lock reset() takes.
     */
    private fun resetSteps(gesturesToRandom: List<Int>) {
        gestureSteps = gesturesToRandom
        allSteps = generateRandomSteps()
        synchronized(this) {
            currentStepIndex = -1
        }
    }

    /**
     * In every result built by onValidFrame, score carries the yaw value of the frame, or 0 when
     * no face was usable.
     */
    class DetectionResult @JvmOverloads constructor(
        val gestureMatched: Boolean,
        val frontalMatched: Boolean,
        val score: Float = 0f
    )

    /**
     * Holds at most one face, because onValidFrame pops the previous entry before adding the new
     * one.
     */
    private val recentFaces = LinkedList<Detector.DetectionResult>()

    override fun onValidFrame(
        detectorBitmap: Bitmap,
        faces: List<Detector.DetectionResult>,
        originalBitmap: Bitmap
    ) {
        /**
         * The first valid frame only starts step 0 and its timer; it is not evaluated against any
         * gesture.
         */
        if (!active) {
            active = true
            advanceToNextStep()
            return
        }
        val currentStep = getCurrentStep()
        if (currentStep == null) {
            TVCommonUtils.logFrameE(TAG, "current step null")
            return
        }
        TVCommonUtils.logFrameE(TAG, "currentstep:$currentStep")
        /**
         * Only the first detected face is evaluated.
         */
        val currentFace = faces[0]
        if (recentFaces.size >= 1) {
            recentFaces.pop()
        }
        recentFaces.add(currentFace)
        val face: Detector.DetectionResult?
        if (recentFaces.size < 1) {
            face = null
        } else {
            // Each of the six landmark positions is rebuilt from recentFaces through
            // PointUtils.centroid; with the one-entry history each list holds a single point from
            // the current frame.
            val p1 = PointUtils.centroid(getLandmarkHistory(0))
            val p2 = PointUtils.centroid(getLandmarkHistory(1))
            val p3 = PointUtils.centroid(getLandmarkHistory(2))
            val p4 = PointUtils.centroid(getLandmarkHistory(3))
            val p5 = PointUtils.centroid(getLandmarkHistory(4))
            val p6 = PointUtils.centroid(getLandmarkHistory(5))
            face = Detector.DetectionResult(null, arrayOf(p1, p2, p3, p4, p5, p6))
        }
        val frameResult: DetectionResult
        if (face == null) {
            frameResult = DetectionResult(false, false)
        } else {
            // Indices 0 and 1 act as the eyes, 2 and 3 take part in both the height ratio and the
            // yaw, and 4 is read but unused below.
            val points = face.landmarks
            val nose = points[2]
            val mouthLeft = points[3]
            val mouthRight = points[4]

            detectionListener?.onFaceLandmarkDetected(
                detectorBitmap,
                face.landmarks,
                getFaceRect(face.landmarks)
            )

            val eyeLine =
                TVGraphicsUtils.linefrom2Points(points[0], points[1]!!)
            // Distance from point 2 to point 3 divided by the distance from point 3 to the eye
            // line; values above 0.70 count as head up, below 0.42 as head down, and 0.44 to 0.68
            // as frontal.
            val face_h_w_ratio =
                TVGraphicsUtils.distance(nose, mouthLeft!!) / TVGraphicsUtils.distance(
                    mouthLeft!!,
                    eyeLine
                )
            // True when point 2 lies strictly between the eyes horizontally: eyes at x 0 and 10
            // with point 2 at x 3 give (0-3)*(10-3) = -21, which is negative.
            val head_open =
                (points[0]!!.x - points[2]!!.x) * (points[1]!!.x - points[2]!!.x) < 0
            val leftEyePoint = points[0]
            val rightEyePoint = points[1]
            val leftNoseBasePoint = points[2]


            //Validate yaw
            val rightNoseBasePoint = points[3]

            val eyeVector = PointUtils.subtract(
                rightEyePoint,
                leftEyePoint
            )!!
            val xEyeGap: Float = PointUtils.magnitude(eyeVector)
            val eyeCenter = PointF(
                (leftEyePoint!!.x + rightEyePoint!!.x) / 2,
                (leftEyePoint!!.y + rightEyePoint!!.y) / 2
            )
            val v1: PointF =
                PointUtils.subtract(leftNoseBasePoint, eyeCenter)
            val v1l: Float = PointUtils.magnitude(v1)
            val v2: PointF =
                PointUtils.subtract(rightNoseBasePoint, eyeCenter)
            val v2l: Float = PointUtils.magnitude(v2)
            val d: Float = (v1!!.x * v2!!.x + v1!!.y * v2!!.y) / v2l
            var yaw: Float
            // With a wide eye gap, yaw is the projection of v1 on the eye vector over the squared
            // gap: eyes at (0,0) and (10,0), point 2 at (3,8) give v1 = (-2,8) and yaw = -20/100 =
            // -0.2.
            if (xEyeGap > v2l * 0.5) {
                yaw = v1!!.x * eyeVector.x + v1!!.y * eyeVector.y
                yaw = yaw / xEyeGap / xEyeGap
            } else {
                // Otherwise yaw is the distance from v1 to its projection on v2, signed by the
                // cross product of v1 and v2 and divided by the eye gap.
                val yawLen: Float = d / v2l
                yaw = TVGraphicsUtils.distance(
                    v1,
                    PointF(yawLen * v2!!.x, yawLen * v2!!.y)
                )
                yaw *= if (v1!!.x * v2!!.y - v2!!.x * v1!!.y >= 0) 1 else -1
                yaw = (yaw.toDouble() / xEyeGap).toFloat()
            }
            // Each direction requires the other axis to be out of its band, so a frame that is
            // both tilted and turned matches neither up/down nor left/right.
            val faceH_W_ratioHeadUp = face_h_w_ratio > 0.70
            val faceH_W_ratioHeadDown = face_h_w_ratio < 0.42
            val yawLeft = (yaw >= 0.35 && yaw <= 0.60)
            val YawRight = (yaw <= -0.35 && yaw >= -0.60)
            val headUp: Boolean =
                if (((faceH_W_ratioHeadUp) && (!YawRight) && (!yawLeft))) true else false
            val headDown: Boolean =
                if (((faceH_W_ratioHeadDown) && (!YawRight) && (!yawLeft))) true else false
            // headLeft is driven by the negative yaw band and headRight by the positive one.
            val headLeft: Boolean =
                if (((YawRight) && (!faceH_W_ratioHeadUp) && (!faceH_W_ratioHeadDown))) true else false
            val headRight: Boolean =
                if (((yawLeft) && (!faceH_W_ratioHeadUp) && (!faceH_W_ratioHeadDown))) true else false

            // The last step, always frontal, demands a tighter yaw: -0.2 passes as frontal in
            // earlier steps but fails here.
            val yawThreshold = if (isLastStep()) 0.10f else 0.25f

            // Frontal

            val frontalMatched = (face_h_w_ratio >= 0.44 && face_h_w_ratio <= 0.68)
                    && (yaw > -yawThreshold && yaw < yawThreshold)
                    && head_open

            // Whole seconds since the step began; for example 1999 ms gives 1, so gestures cannot
            // match for about two seconds on normal steps and three on the last one, while frontal
            // detection still runs.
            val duration = (Date().time - date!!.time) / 1000
            if (if (isLastStep()) duration <= 2 else duration <= 1) {
                frameResult = DetectionResult(false, frontalMatched, yaw)
            } else {
                // Step types map to poses as 1 frontal, 5 left, 6 right, 7 up and 8 down; any
                // other type never matches.
                TVCommonUtils.logFrameD(TAG, "upDownCond1: $face_h_w_ratio")
                TVCommonUtils.logFrameD(
                    TAG,
                    " " + faceH_W_ratioHeadUp + " " + faceH_W_ratioHeadDown + " " + yawLeft + " " + YawRight + " " + frontalMatched
                )

                // Gesture
                when (currentStep.type) {
                    // frontal
                    1 -> frameResult =
                        DetectionResult(frontalMatched, frontalMatched, yaw)

                    // left
                    5 -> frameResult =
                        DetectionResult(headLeft, frontalMatched, yaw)

                    // right
                    6 -> frameResult =
                        DetectionResult(headRight, frontalMatched, yaw)

                    // up
                    7 -> frameResult =
                        DetectionResult(headUp, frontalMatched, yaw)

                    // down
                    8 -> frameResult =
                        DetectionResult(headDown, frontalMatched, yaw)

                    else -> frameResult = DetectionResult(false, frontalMatched, yaw)
                }
            }
        }
        /**
         * Keeps only the frontal frame with the highest blur score in this step, storing its yaw
         * as gestureScore.
         */
        if (frameResult.frontalMatched) {
            val score = ImageProccessor.measureBlur(originalBitmap)
            if (score > bestGestureScore) {
                bestGestureScore = score
                val frontalScore = frameResult.score
                val img = TVImageClass("portrait", originalBitmap)
                img.gestureScore = frontalScore
                if (selfieImage == null) {
                    selfieImage = SelfieImage(getCurrentStep(), null, img)
                } else {
                    selfieImage!!.frontalImage = img
                }
            }
        }
        if (frameResult.gestureMatched) {
            val gestureScore = frameResult.score
            TVCommonUtils.logFrameD(TAG, "Matched")
            val gestureStep = getCurrentStep()
            // On a final frontal step the gesture image is left alone, so the frontal capture
            // serves as the last image.
            val shouldUpdateGestureImage =
                !(gestureStep != null && isLastStep() && gestureStep.type == 1)
            if (shouldUpdateGestureImage) {
                TVCommonUtils.logFrameD(TAG, "shouldUpdateGestureImage")
                val img = TVImageClass("portrait", originalBitmap)
                img.gestureScore = gestureScore
                if (selfieImage == null) {
                    selfieImage = SelfieImage(getCurrentStep(), img, null)
                } else {
                    selfieImage!!.gestureImage = img
                }
            }
            if (detectionListener != null) {
                val nextStepIndex = currentStepIndex + 1
                // Passing the last index means every step is done, so success is reported with the
                // collected SelfieImage and frame logs.
                if (nextStepIndex < 0 || nextStepIndex >= allSteps.size) {
                    //The last step
                    TVCommonUtils.logFrameD(TAG, "onDetectionSuccess()")
                    val eventParams = LoggerManager.createLogData(
                        "time_capture_in_seconds",
                        TVCommonUtils.durationToPresentSecond(date!!.time)
                    )
                    LoggerManager.logEvent("selfie", getCurrentGestureName(), eventParams)
                    detectionListener!!.onDetectionSuccess(selfieImage!!, selfieFrameLogs)
                } else {
                    // When a frontal image is required, the step stays put until a frontal frame
                    // has been stored alongside the gesture.
                    val proceedToNextStep =
                        if (requireFrontalImage) selfieImage != null && selfieImage!!.frontalImage != null else true
                    if (proceedToNextStep) {
                        advanceToNextStep()
                        detectionListener!!.onMovedToNextGesture(getCurrentStep()!!, selfieImage!!)
                    }
                }
                // Cleared after each matched frame whenever a listener exists, so a held-back step
                // must collect its frontal image again.
                selfieImage = null
            }
        }
    }

    /**
     * Without a tracking listener every face is accepted; otherwise the landmark motion score
     * decides.
     */
    override fun isFaceAccepted(face: Detector.DetectionResult, faceIndex: Int): Boolean {
        if (trackingListener != null) {
            trackingListener!!.onStart()

            val landmarks = face.landmarks
            val landmarkX = FloatArray(landmarks.size)
            val landmarkY = FloatArray(landmarks.size)
            val bbox = FloatArray(4)
            // Requires a detection box; its left, top, right and bottom feed the tracker together
            // with the landmark coordinates.
            val detection = face.detection!!

            bbox[0] = detection.box.left
            bbox[1] = detection.box.top
            bbox[2] = detection.box.right
            bbox[3] = detection.box.bottom

            var i = 0
            val n = landmarks.size
            while (i < n) {
                val pointF = landmarks[i]
                landmarkX[i] = pointF.x
                landmarkY[i] = pointF.y
                i++
            }
            val score = faceTracker!!.computeMotion(landmarkX, landmarkY, bbox)

            // Log entries keep both detector-space values and values multiplied by the base
            // class's scaleRatio.
            if (TVSessionState.events!!.isEnableSelfieFrameLogging) {
                if (selfieFrameLogs == null) {
                    selfieFrameLogs = ArrayList<TrackingFrame>()
                }
                val selfieLog = TrackingFrame()
                val landmarksList = ArrayList<FloatArray>()
                val originalLandmarksList = ArrayList<FloatArray>()
                val originalBbox = FloatArray(4)
                originalBbox[0] = detection.box.left * scaleRatio
                originalBbox[1] = detection.box.top * scaleRatio
                originalBbox[2] = detection.box.right * scaleRatio
                originalBbox[3] = detection.box.bottom * scaleRatio
                for (pointF in landmarks) {
                    landmarksList.add(floatArrayOf(pointF.x, pointF.y))
                    originalLandmarksList.add(
                        floatArrayOf(
                            pointF.x * scaleRatio,
                            pointF.y * scaleRatio
                        )
                    )
                }
                selfieLog.bbox = bbox
                selfieLog.originalBbox = originalBbox
                selfieLog.landmarks = landmarksList
                selfieLog.originalLandmarks = originalLandmarksList
                selfieLog.time = System.currentTimeMillis()
                selfieLog.score = score
                selfieLog.index = faceIndex
                selfieFrameLogs!!.add(selfieLog)
            }

            TVCommonUtils.logFrameI(TAG, "tracking score : $score")
            trackingListener!!.onScore(score)
            // Scores below the hard limit pass; below the soft limit they warn up to warningLimit
            // times; anything else fails and rejects the face. For example, with limits 0.01 and
            // 0.05 and three warnings, a score of 0.03 warns three times and fails on the fourth.
            if (score < scoreThreshold) {
                trackingListener!!.onPassed()
            } else if (score < warningThreshold && warningCount < warningLimit) {
                trackingListener!!.onWarning()
                warningCount++
            } else {
                trackingListener!!.onFailed()
                return false
            }
        }
        return true
    }

    /**
     * Synchronized with resetSteps so the step index and list are replaced together; the gesture
     * pool is kept and new random steps are drawn.
     */
    @Synchronized
    override fun reset() {
        super.reset()
        if (selfieFrameLogs != null) {
            selfieFrameLogs!!.clear()
        }
        currentStepIndex = -1
        allSteps = generateRandomSteps()
        selfieImage = null
        warningCount = 0
    }

    /**
     * Applies fixed limits and three allowed warnings, taking limitFor from flowLimit, and creates
     * a new tracker with 6 as its argument.
     */
    fun setTrackingListener(listener: TrackingListener?) {
        val limitFor = flowLimit
        faceTracker = LandmarkMotionTracker(6)
        scoreThreshold = 0.007063999772071838
        warningThreshold = 0.04842099919915199
        trackingListener = listener
        warningLimit = 3
        this.limitFor = limitFor
    }

    /**
     * Restarts the step timer, logs the time spent on the finished step when one exists, and
     * clears the per-step blur best before moving on.
     */
    private fun advanceToNextStep() {
        date = Date()
        if (currentStepIndex >= 0) {
            val eventParams = LoggerManager.createLogData(
                "time_capture_in_seconds",
                TVCommonUtils.durationToPresentSecond(date!!.time)
            )
            LoggerManager.logEvent("selfie", getCurrentGestureName(), eventParams)
        }
        bestGestureScore = 0f
        if (limitFor == LimitFor.EACH_GESTURE) {
            warningCount = 0
        }
        currentStepIndex++
    }

    /**
     * Draws three distinct positions from the pool with SecureRandom, removing each pick, then
     * appends the frontal step, so the list always has four entries. Duplicate ids in the pool can
     * still be drawn twice.
     */
    private fun generateRandomSteps(): MutableList<FaceDetectionType> {
        if (gestureSteps == null || gestureSteps!!.size < 3) {
            gestureSteps = defaultGestureIds()
        }
        val availableGestures: MutableList<Int> = ArrayList<Int>(gestureSteps!!)
        val selectedGestures: MutableList<FaceDetectionType> =
            ArrayList<FaceDetectionType>()
        for (i in 0..2) {
            val randomIndex = SecureRandom().nextInt(availableGestures.size)
            val gesture = availableGestures[randomIndex]
            selectedGestures.add(FaceDetectionType(gesture))
            availableGestures.removeAt(randomIndex)
        }
        // the frontal step always comes last
        selectedGestures.add(FaceDetectionType(1))
        return selectedGestures
    }

    /**
     * Default pool used when the supplied list is null or shorter than three.
     */
    private fun defaultGestureIds(): MutableList<Int> {
        // up, down, left, right
        val gestureIds: MutableList<Int> = ArrayList<Int>()
        gestureIds.add(7)
        gestureIds.add(8)
        gestureIds.add(5)
        gestureIds.add(6)
        return gestureIds
    }

    /**
     * Unknown types and a null step both fall back to the frontal name.
     */
    private fun getCurrentGestureName(): String {
        val currentStep = getCurrentStep()
        if (currentStep != null) {
            when (currentStep.type) {
                5 -> return "user_activity.left"
                6 -> return "user_activity.right"
                7 -> return "user_activity.up"
                8 -> return "user_activity.down"
            }
        }
        return "user_activity.frontal"
    }

    private fun isLastStep(): Boolean {
        return currentStepIndex == allSteps!!.size - 1
    }

    /**
     * Returns null before the first step and after the index runs past the list; logs on every
     * call.
     */
    fun getCurrentStep(): FaceDetectionType? {
        TVCommonUtils.logFrameI(TAG, "mCurrentStepIndex $currentStepIndex")
        TVCommonUtils.logFrameI(TAG, "allSteps " + allSteps!!.size)
        return if (currentStepIndex >= 0 && currentStepIndex < allSteps!!.size)
            allSteps!!.get(currentStepIndex) else null
    }

    /**
     * Finished fraction of the four steps: index 2 gives 0.5, and before the first step it is -1
     * divided by the list size.
     */
    val progress: Float
        get() = currentStepIndex.toFloat() / allSteps!!.size

    /**
     * Stores the flag read by onValidFrame before delegating the frame to the base detection.
     */
    override fun doDetection(
        originalBitmap: Bitmap,
        rotationDegrees: Int,
        isFrontCamera: Boolean,
        requiredFrontalImage: Boolean
    ) {
        requireFrontalImage = requiredFrontalImage
        super.doDetection(originalBitmap, rotationDegrees, isFrontCamera, requiredFrontalImage)
    }

    /**
     * Collects the landmark at one index from every face in recentFaces, oldest first.
     */
    protected fun getLandmarkHistory(index: Int): MutableList<PointF> {
        val list: MutableList<PointF> = ArrayList<PointF>()
        for (item in recentFaces) {
            list.add(item.landmarks[index])
        }
        return list
    }

    /**
     * scoreLimitHard is the pass limit and scoreLimitSoft the warning limit; each call also starts
     * a fresh motion tracker.
     */
    fun configure(
        scoreLimitHard: Double,
        scoreLimitSoft: Double,
        softWarningLimit: Int,
        limitFor: LimitFor?,
        trackingListener: TrackingListener?
    ) {
        faceTracker = LandmarkMotionTracker(6)
        scoreThreshold = scoreLimitHard
        warningThreshold = scoreLimitSoft
        this.trackingListener = trackingListener
        warningLimit = softWarningLimit
        this.limitFor = limitFor
    }

    fun setDetectionListener(detectionListener: DetectionListener?) {
        this.detectionListener = detectionListener
    }

    companion object {
        private val TAG: String = ActiveLivenessDetector::class.java.getSimpleName()
    }
}
