/*
 * Runs a TensorFlow Lite detector on a bitmap and turns its output into one document card plus the
 * sets of four corner points that fit it. loadModel builds the interpreter and the input and
 * output buffers, and detectCard reuses them on every call, so loadModel must run first.
 * detectCard pads the image with black, scales it to the model input size and runs inference. It
 * keeps detections scoring above 0.3 through decodeDetections and maps their coordinates back to
 * the unpadded bitmap. Classes 0 to 3 become corners and all others become cards, and the
 * top-scoring card is returned only if some set of one corner per label is centred on it.
 */
package com.ralnonex.tvcoresdk.tflite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Trace
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.LoggerManager
import com.ralnonex.tvcoresdk.external.TVCommonUtils
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.internal.TVSessionState
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Open so that detectCard and isSkewed can be overridden. Each instance owns one interpreter and
 * its buffers.
 */
internal open class CardDetector {
    /**
     * Stays null until loadModel succeeds, and detectCard fails if it is called before that.
     */
    private var interpreter: Interpreter? = null
    private var inputIndex = 0
    private var boxesIndex = 0
    private var classesIndex = 0
    private var scoresIndex = 0
    /**
     * Taken from dimensions 1 and 2 of the input tensor shape. They size the scaled bitmap, the
     * pixel array and the input buffer.
     */
    private var inputWidth = 0
    private var inputHeight = 0
    /**
     * Holds one packed ARGB int for each pixel of the scaled model-input bitmap.
     */
    private lateinit var intValues: IntArray

    // Preallocated buffers for storing image data in.
    private lateinit var imgData: ByteBuffer

    // outputBoxes: array of shape [Batchsize, NUM_DETECTIONS,4]
    // contains the location of detected boxes
    private lateinit var outputBoxes: Array<Array<FloatArray>>

    // outputClasses: array of shape [Batchsize, NUM_DETECTIONS]
    // contains the classes of detected boxes
    private lateinit var outputClasses: Array<FloatArray>

    // outputScores: array of shape [Batchsize, NUM_DETECTIONS]
    // contains the scores of detected boxes
    private lateinit var outputScores: Array<FloatArray>

    /**
     * Maps a rounded model class to its label. Indices 0 to 3 are the four corner labels that
     * detectCard treats as corners, and every higher index is a card type.
     */
    private val labelMap = HashMap<Int, String>()

    init {
        labelMap[0] = "top-left"
        labelMap[1] = "top-right"
        labelMap[2] = "bottom-right"
        labelMap[3] = "bottom-left"
        labelMap[4] = "cccd.front"
        labelMap[5] = "passport"
        labelMap[6] = "cmnd_old.front"
        labelMap[7] = "cmnd_old.back"
        labelMap[8] = "cmnd_new.front"
        labelMap[9] = "cmnd_new.back"
        labelMap[10] = "cccd_new.front"
        labelMap[11] = "cccd_new.back"
        labelMap[12] = "aadhaar_front"
        labelMap[13] = "aadhaar_back"
        labelMap[14] = "voter_front"
        labelMap[15] = "voter_back"
        labelMap[16] = "pan"
        labelMap[17] = "dl"
        labelMap[18] = "india_spassport"
        labelMap[19] = "aadhaar_letter"
        labelMap[20] = "pan_back"
        labelMap[21] = "passport_back"
        labelMap[22] = "unseen"
        labelMap[23] = "other"
        labelMap[24] = "BUREAU OF INTERNAL REVENUE"
        labelMap[25] = "COMMISSION ON ELECTIONS"
        labelMap[26] = "COVID VACCINATION CARD"
        labelMap[27] = "DRIVERS LICENSE"
        labelMap[28] = "HEALTH INSURANCE PHILHEALTH"
        labelMap[29] = "PAG-IBIG LOYALTY CARD"
        labelMap[30] = "PASSPORT"
        labelMap[31] = "PHILIPPINE IDENTIFICATION CARD"
        labelMap[32] = "POSTAL IDENTITY CARD"
        labelMap[33] = "PROFESSIONAL IDENTIFICATION CARD"
        labelMap[34] = "RESIDENT IDENTIFICATION CARD"
        labelMap[35] = "SOCIAL SECURITY SYSTEM"
        labelMap[36] = "UNIFIED MULTI PURPOSE ID"
        labelMap[37] = "VN_biz_license"
        labelMap[38] = "new_voter_front"
    }

    /**
     * Orders candidates by descending score, so index 0 after sorting holds the best score.
     */
    private var scoreComparator = Comparator { g1: Candidate, g2: Candidate -> compareByScore(g1, g2) }

    /**
     * Negating the natural comparison reverses it: for scores 0.9 and 0.5 it returns a negative
     * value, so 0.9 comes first.
     */
    private fun compareByScore(g1: Candidate, g2: Candidate): Int {
        return -g1.score.compareTo(g2.score)
    }

    /**
     * Only chooses the event tag for model-load log entries. A null configuration compares unequal
     * to BACK and counts as front side.
     */
    private fun isBackSide() = TVSessionState.configuration?.cardSide == TVSDKConfiguration.TVCardSide.BACK

    /**
     * Creates the interpreter and allocates every buffer that detectCard reuses. Any failure is
     * logged as "fail" with the exception message and rethrown wrapped in RuntimeException.
     */
    fun loadModel(modelFileName: String, context: Context) {
        val start = System.currentTimeMillis()
        try {
            val options = Interpreter.Options()
            interpreter = Interpreter(TFLiteUtils.loadModelBuffer(context, modelFileName), options)
            // Success is logged as soon as the interpreter is built, before any tensor shape is
            // read.
            LoggerManager.logLoadTFModel(LoggerManager.getIdEventTag(isBackSide()), "success", start, null)
            // The tensor indices are read here and written to the debug log.
            inputIndex = interpreter!!.getInputTensor(0).index()
            boxesIndex = interpreter!!.getOutputTensor(0).index()
            classesIndex = interpreter!!.getOutputTensor(1).index()
            scoresIndex = interpreter!!.getOutputTensor(2).index()

            // Pre-allocate buffers.
            inputWidth = interpreter!!.getInputTensor(0).shape()[1]
            inputHeight = interpreter!!.getInputTensor(0).shape()[2]

            Log.d("lfweightTFCard", "inputIndex $inputIndex")
            Log.d("lfweightTFCard", "boxesIndex $boxesIndex")
            Log.d("lfweightTFCard", "classesIndex $classesIndex")
            Log.d("lfweightTFCard", "scoresIndex $scoresIndex")
            Log.d("lfweightTFCard", "inputWidth $inputWidth")
            Log.d("lfweightTFCard", "inputHeight $inputHeight")
            intValues = IntArray(inputWidth * inputHeight)
            // Sized for three 4-byte values per pixel. Native byte order is set on the direct
            // buffer that the interpreter reads.
            imgData = ByteBuffer.allocateDirect(4 * 3 * inputWidth * inputHeight)
            imgData.order(ByteOrder.nativeOrder())
            // The output holders match a batch of one with ten detections, each having four box
            // values, one class and one score. detectCard reads exactly ten rows.
            outputBoxes = Array(1) {
                Array(
                    10
                ) { FloatArray(4) }
            }
            outputClasses = Array(1) { FloatArray(10) }
            outputScores = Array(1) { FloatArray(10) }
        } catch (e: Exception) {
            LoggerManager.logLoadTFModel(
                LoggerManager.getIdEventTag(isBackSide()), "fail",
                start, e.message
            )
            throw RuntimeException(e)
        }
    }

    /**
     * Returns lower when x is below it and upper when x is above it. NaN passes through unchanged
     * because both comparisons are false.
     */
    private fun clamp(x: Float, lower: Float, upper: Float): Float {
        if (x < lower) return lower
        return if (x > upper) upper else x
    }

    /**
     * Synchronized because every call overwrites the shared pixel, input and output buffers.
     * Returns null unless at least four corners and a card are detected and some corner
     * combination passes the centring check.
     */
    @Synchronized
    open fun detectCard(bitmap: Bitmap, imageScale: Float): Card? {
        // Add padding to the image
        var image: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        val originalWidth: Int = bitmap.width
        val originalHeight: Int = bitmap.height
        val imageWidth: Int = image.width
        val imageHeight: Int = image.height
        var padding = 0
        // Padding applies only when imageScale is below 1. For a 640x480 bitmap with imageScale
        // 0.1, padding is (0.5 * 1120 * 0.1).toInt() = 56 pixels on every side, so the padded
        // image is 752x592.
        if (imageScale < 1.0f) {
            val size = imageWidth + imageHeight
            padding = (0.5 * size * imageScale).toInt()
        }
        val pad2 = padding * 2
        val paddedImage: Bitmap = Bitmap.createBitmap(
            imageWidth + pad2,
            imageHeight + pad2,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(paddedImage)
        // The border is filled black, and the copy is drawn offset by the padding on both axes.
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(image, padding.toFloat(), padding.toFloat(), null)

        // Compute scale for model output
        val size = originalWidth + originalHeight
        // Recomputed from the source bitmap, which has the same size as the copy, so it equals
        // padding. It is subtracted to move coordinates back into the unpadded image.
        val origPad = if (imageScale < 1.0f) (0.5 * size * imageScale).toInt() else 0
        image = paddedImage
        // These convert model-input pixels to padded-image pixels. With the 752x592 example and a
        // 320x320 input, scaleX is 2.35 and scaleY is 1.85.
        val scaleY = image.height / inputHeight.toFloat()
        val scaleX = image.width / inputWidth.toFloat()
        // Feed image to tflite model
        image = Bitmap.createScaledBitmap(image, inputWidth, inputHeight, true)
        Trace.beginSection("recognizeImage")
        Trace.beginSection("preprocessBitmap")
        image.getPixels(intValues, 0, image.width, 0, 0, image.width, image.height)
        // Rewinding makes the fill write from the start of the buffer, replacing the previous
        // frame.
        imgData.rewind()

        TFLiteUtils.fillPixelBuffer(intValues, imgData, inputWidth, inputHeight)
        Trace.endSection()

        // Copy the input data into TensorFlow.
        Trace.beginSection("feed")
        // The output map keys are output positions 0, 1 and 2, the same order loadModel used for
        // boxes, classes and scores.
        val inputArray = arrayOf<Any>(imgData)
        val outputMap = HashMap<Int, Any>()
        outputMap[0] = outputBoxes
        outputMap[1] = outputClasses
        outputMap[2] = outputScores

        // Run the inference call.
        interpreter!!.runForMultipleInputsOutputs(inputArray, outputMap)

        // Only batch entry 0 exists.
        val matrixBoxes = outputBoxes[0]
        val arrayClasses = outputClasses[0]
        val arrayScores = outputScores[0]
        val mDets = 10

        // Passing the scaled bitmap's size, which is the model input size, turns the normalised
        // box values into model-input pixels.
        val detections = decodeDetections(matrixBoxes, arrayClasses, arrayScores, mDets, image.width, image.height)
        Trace.endSection()
        val cornerList: MutableList<Corner> = ArrayList()
        val cardList: MutableList<Card> = ArrayList()
        for (detection in detections) {
            // Classes 0 to 3 are corners, and every other class is handled as a card.
            if (detection.clazz <= 3.0f) {
                val top = detection.box[0]
                val left = detection.box[1]
                val bottom = detection.box[2]
                val right = detection.box[3]
                val corner = Corner()
                // A corner's location is its box centre mapped to the original bitmap: scaled to
                // padded pixels, shifted back by the padding, then clamped. For example, a centre
                // x of 100 model pixels becomes 100 * 2.35 - 56 = 179.
                val location = clamp(
                    (right + left) / 2.0f * scaleX - origPad, 0f,
                    originalWidth.toFloat()
                ) to clamp(
                    (top + bottom) / 2.0f * scaleY - origPad,
                    0f, originalHeight.toFloat()
                )
                corner.location = PointF(
                    location.first,
                    location.second
                )
                // Unlike location, this point is the box centre in model-input pixels with no
                // scaling or padding removal, clamped to the padded bitmap's size.
                corner.setPointInPaddedImage(PointF(
                    clamp(
                        (right + left) / 2.0f, 0f,
                        paddedImage.width.toFloat()
                    ),
                    clamp(
                        (top + bottom) / 2.0f, 0f,
                        paddedImage.height.toFloat()
                    )
                ))
                corner.score = detection.score
                corner.clazz = detection.clazz
                corner.label = detection.label
                TVCommonUtils.logFrameD("lfweightTFCard", "corner: $corner")
                cornerList.add(corner)
            } else {
                val top = detection.box[0]
                val left = detection.box[1]
                val bottom = detection.box[2]
                val right = detection.box[3]
                val card = Card()
                // The card box keeps the decoded slot order. Each value is mapped to the original
                // bitmap the same way as corner locations, then clamped to its height or width.
                card.box = floatArrayOf(
                    clamp(
                        top * scaleY - origPad, 0f,
                        originalHeight.toFloat()
                    ),
                    clamp(
                        left * scaleX - origPad, 0f,
                        originalWidth.toFloat()
                    ),
                    clamp(
                        bottom * scaleY - origPad, 0f,
                        originalHeight.toFloat()
                    ),
                    clamp(
                        right * scaleX - origPad, 0f,
                        originalWidth.toFloat()
                    )
                )
                card.score = detection.score
                card.label = detection.label
                Log.d("lfweightTFCard", "cards: $card")
                cardList.add(card)
            }
        }

        // Requires at least four corners of any labels. The per-label check below is stricter.
        if (cornerList.size >= 4) {
            var isQualified = false
            if (cardList.size > 0) {
                // After the descending sorts, cardList[0] is the best card, and each per-label
                // corner list below is also ordered by score.
                Collections.sort(cornerList, scoreComparator)
                Collections.sort(cardList, scoreComparator)
                val card = cardList[0]
                val box = card.box
                // Centre of the best card: x comes from slots 1 and 3, and y from slots 0 and 2.
                val centerPoint = PointF((box[1] + box[3]) / 2, (box[0] + box[2]) / 2)
                Log.d(
                    "lfweightTFCard",
                    "centerPoint$centerPoint"
                )
                val cardHeight = box[2] - box[0]
                // Slot 1 minus slot 3, matching how decodeDetections fills those slots from model
                // columns 3 and 1.
                val cardWidth = box[1] - box[3]
                Log.d(
                    "lfweightTFCard",
                    "cardHeight $cardHeight"
                )
                Log.d(
                    "lfweightTFCard",
                    "cardWidth $cardWidth"
                )
                val tlList: MutableList<Corner> = ArrayList()
                val trList: MutableList<Corner> = ArrayList()
                val brList: MutableList<Corner> = ArrayList()
                val blList: MutableList<Corner> = ArrayList()
                // Separate corner into four corner lists
                for (corner in cornerList) {
                    when (corner.label) {
                        "top-left" -> tlList.add(corner)
                        "top-right" -> trList.add(corner)
                        "bottom-right" -> brList.add(corner)
                        "bottom-left" -> blList.add(corner)
                    }
                }
                // All four corner labels must be present, otherwise nothing qualifies and null is
                // returned.
                if (tlList.isNotEmpty() && trList.isNotEmpty() && blList.isNotEmpty() && brList.isNotEmpty()) {
                    // Each combination takes one corner from each list, and the loop reads them as
                    // top-left, top-right, bottom-right and bottom-left.
                    val cornerCombinations = TFLiteUtils.cartesianProduct(tlList, trList, brList, blList)
                    Log.e(
                        "lfweightTFCard",
                        "number of combinations of corners  = " + cornerCombinations.size
                    )
                    for (cs in cornerCombinations) {
                        val tl = cs[0].location
                        val tr = cs[1].location
                        val br = cs[2].location
                        val bl = cs[3].location
                        // The midpoints of the two diagonals are each compared against
                        // centerPoint.
                        val tlBr = PointF(
                            (tl.x + br.x) / 2.0f,
                            (tl.y + br.y) / 2.0f
                        )
                        Log.d(
                            "lfweightTFCard",
                            "tl_br $tlBr"
                        )
                        val trBl = PointF(
                            (tr.x + bl.x) / 2.0f,
                            (tr.y + bl.y) / 2.0f
                        )
                        Log.d(
                            "lfweightTFCard",
                            "tr_bl $trBl"
                        )
                        val centerToTlBr = TFLiteUtils.squaredDistance(
                            centerPoint,
                            tlBr
                        )
                        val centerToTrBl = TFLiteUtils.squaredDistance(
                            centerPoint,
                            trBl
                        )
                        Log.d(
                            "lfweightTFCard",
                            "tl_br_dists $centerToTlBr"
                        )
                        Log.d(
                            "lfweightTFCard",
                            "tr_bl_dists $centerToTrBl"
                        )
                        // The allowed offset is an eighth of height plus width, so a 400x240 card
                        // gives 80 pixels. A combination is skipped if either diagonal midpoint
                        // lies more than that from the centre, measured as the square root of the
                        // squared distance.
                        val threshold = ((cardHeight + cardWidth) / 8)
                        if (sqrt(centerToTlBr.toDouble()) > threshold || sqrt(centerToTrBl.toDouble()) > threshold) continue
                        // The list is created on the first passing combination. The card is a new
                        // object on each call.
                        if (card.cornerGroups == null) {
                            card.cornerGroups = ArrayList()
                        }
                        card.cornerGroups!!.add(cs)
                    }
                    // The card is returned only when at least one combination passed. Its
                    // cornerGroups keep every passing combination in the order they were produced.
                    isQualified =
                        if (card.cornerGroups != null) card.cornerGroups!!.isNotEmpty() else false
                    if (isQualified) {
                        TVCommonUtils.logFrameD(
                            "lfweightTFCard",
                            "card_info $card"
                        )
                        return card
                    }
                }
                if (!isQualified) {
                    TVCommonUtils.logFrameD(
                        "lfweightTFCard", "Not qualified."
                    )
                }
            } else {
                TVCommonUtils.logFrameD(
                    "lfweightTFCard",
                    "No cards detected"
                )
            }
        }
        // Reached when there are fewer than four corners, no card, a missing corner label, or no
        // passing combination.
        return null
    }

    /**
     * Keeps rows among the first numDetections whose score is above 0.3, converting box values to
     * pixels with scaleY and scaleX. The label lookup uses !!, so a class that rounds outside 0 to
     * 38 throws.
     */
    private fun decodeDetections(
        matrixBoxes: Array<FloatArray>,
        arrayClasses: FloatArray, arrayScores: FloatArray, numDetections: Int,
        scaleX: Int, scaleY: Int
    ): List<Decoder> {
        val detections: MutableList<Decoder> = ArrayList()
        for (i in 0 until numDetections) {
            if (arrayScores[i] > 0.3f) {
                val detection = Decoder()
                detection.score = arrayScores[i]
                detection.clazz = arrayClasses[i]
                // The class arrives as a float, and rounding picks the label; for example, 4.0
                // maps to "cccd.front".
                detection.label = labelMap[detection.clazz.roundToInt()]!!
                val boxes = FloatArray(4)
                // Column 0 fills slot 0 and column 2 fills slot 2, both scaled by height. Slot 1
                // takes column 3 and slot 3 takes column 1, both scaled by width.
                boxes[0] = matrixBoxes[i][0] * scaleY // top
                boxes[1] = matrixBoxes[i][3] * scaleX // left
                boxes[2] = matrixBoxes[i][2] * scaleY // bottom
                boxes[3] = matrixBoxes[i][1] * scaleX // right
                detection.box = boxes

                Log.d("lfweightTFCard", "decoder: $detection")
                detections.add(detection)
            }
        }
        return detections
    }

    /**
     * Reads only points[2] and points[3], so the list needs at least four elements. Returns true
     * when 90 minus atan(|dy| / |dx|), in degrees, falls outside [minAngle, 90 - minAngle].
     */
    open fun isSkewed(points: List<Corner>, minAngle: Float): Boolean {
        val topRightX = points[2].location.x
        val topRightY = points[2].location.y
        val bottomRightX = points[3].location.x
        val bottomRightY = points[3].location.y

        // Calculate horizontal distance & vertical distance
        val verticalDistance = abs(bottomRightY - topRightY)
        val horizontalDistance = abs(bottomRightX - topRightX)

        // Calculate angle
        val angleBottomRight = (atan((verticalDistance / horizontalDistance).toDouble()) / Math.PI) * 180
        // Example: dx = 10 and dy = 100 give atan(10) ≈ 84.3°, so this value is about 5.7 and
        // counts as skewed for a minAngle of 10. When dx is 0 the ratio is infinite and this value
        // is 0.
        val angleBottomRight2 = (90 - angleBottomRight)

        Log.d(
            "lfweightTFCard",
            "angles $angleBottomRight2"
        )
        // If both distances are 0 the ratio is NaN, both comparisons fail, and the result is true.
        return !(minAngle <= angleBottomRight2 && angleBottomRight2 <= 90 - minAngle)
    }
}
