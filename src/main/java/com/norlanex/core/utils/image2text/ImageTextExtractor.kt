/*
 * Runs ML Kit Latin text recognition on an image URI and publishes three strings through a
 * LiveData: upcCode, a combined "date time" value and msisdn. parseText walks the recognized text
 * element by element and fills each field from the first element matching its pattern. Date and
 * time are accepted only after the msisdn field is filled. Recognition failures, unreadable files
 * and text without "upc" all publish three empty strings, so observers cannot tell these cases
 * apart.
 */
package com.norlanex.core.utils.image2text

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import org.apache.log4j.Logger

//mlkit based image to text extractor
class ImageTextExtractor(private val context: Context) {
    private val logger = Logger.getLogger(ImageTextExtractor::class.java.simpleName)
    private val mutableResult = MutableLiveData<Triple<String, String, String>>()
    private val resultData: LiveData<Triple<String, String, String>> = mutableResult

    fun recognizeImage(imageUri: Uri) {
        try {
            // fromFilePath throws IOException for an unreadable URI, which the catch turns into
            // the empty result.
            val image = InputImage.fromFilePath(context, imageUri)
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            recognizer.process(image)
                .addOnSuccessListener { visionText ->
                    val data = parseText(visionText)//extract required data from the text
                    mutableResult.postValue(data)
                }
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    mutableResult.postValue(Triple("", "", ""))
                }
                .addOnCompleteListener { recognizer.close() }
        } catch (e: IOException) {
            e.printStackTrace()
            mutableResult.postValue(Triple("", "", ""))
        }
    }

    //complete the seconds part: append ":00" or pad a single digit
    fun normalizeTime(mTime: String): String {
        var time = mTime
        val times = time.split(":")
        // Examples: "14:05" becomes "14:05:00" and "14:05:7" becomes "14:05:07". An empty string
        // splits into one part and stays empty, which leaves a trailing space after the date in
        // parseText.
        if (times.size == 2) {
            time += ":00"
        } else if (times.size == 3) {
            val lastEntry = times.last()
            if (lastEntry.length == 1) {
                val secTime = "0$lastEntry"
                time = "${times.first()}:${times[1]}:$secTime"
            }
        }
        return time
    }

    /**
     * Each field takes only its first match. The else-if order lets an element fill at most one
     * field, so a ten-digit element is always checked against msisdn first.
     */
    private fun parseText(result: Text): Triple<String, String, String> {
        val upcRegex = "^[0-9]{10}?$".toRegex()
        val msIdsdnRegex = "^[a-zA-Z]{2}[0-9]{6}[,]?$".toRegex()
        // Matches a dd-MM-yy token such as "31-12-24"; the comma and dot stripping cannot change
        // it.
        val dateRegex = "^([0-2][0-9]|(3)[0-1])(-)(((0)[0-9])|((1)[0-2]))(-)\\d{2}$".toRegex()
        // Accepts H:mm or HH:mm with optional seconds and a trailing dot, e.g. "9:05." is stored
        // as "9:05" and normalized to "9:05:00".
        val timeRegex = "^([0-1]?[0-9]|2[0-3]):[0-5][0-9][:]?([0-5]?[0-9])?[.]?$".toRegex()
        val text = result.text
        if (text.contains("upc", true)) {
            var upcCode = ""
            var date = ""
            var time = ""
            var msisdn = ""
            for (block in result.textBlocks) {
                for (line in block.lines) {
                    for (element in line.elements) {
                        val elementText = element.text
                        logger.info("elementText $elementText")
                        // A ten-digit element is stored in msisdn, and a token of two letters and
                        // six digits, with an optional trailing comma, is stored in upcCode.
                        if (msisdn.isEmpty() && upcRegex.matches(elementText)) {
                            msisdn = elementText.replace("[,.]".toRegex(), "").trim()
                        } else if (upcCode.isEmpty() && msIdsdnRegex.matches(elementText)) {
                            upcCode = elementText.replace("[,.]".toRegex(), "").trim()
                        } else if (msisdn.isNotEmpty() && date.isEmpty() && dateRegex.matches(
                                elementText
                            )
                        ) {
                            date = elementText.replace("[,.]".toRegex(), "").trim()
                        } else if (msisdn.isNotEmpty() && time.isEmpty() && timeRegex.matches(
                                elementText
                            )
                        ) {
                            time = elementText.replace("[,.]".toRegex(), "").trim()
                        }
                    }
                }
            }
            logger.info("final OCR MNP data upcCode $upcCode date $date time $time msisdn$msisdn")
            return Triple(upcCode, "$date ${normalizeTime(time)}", msisdn)
        }
        // Text without "upc" in any case returns the same empty triple as a failure.
        return Triple("", "", "")
    }

    fun getResultData(): LiveData<Triple<String, String, String>> {
        return resultData
    }
}
