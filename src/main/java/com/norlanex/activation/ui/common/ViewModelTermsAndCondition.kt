package com.norlanex.activation.ui.common

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ViewModelTermsAndCondition : ViewModel() {

    //Placeholder for LSA
    private val lsaPlaceholder = "#termscondition-LSA#"

    //Placeholder for date
    private val datePlaceholder = "#termscondition-date#"

    //Placeholder for LSA Headquarter
    private val headquarterPlaceholder = "#termscondition-headquarter#"

    //User details
    private val smartUser = SmartUser.getInstance()

    //Final file path
    private var filePath = MutableLiveData<String>()

    //LiveData var for showing progress loader
    private var loading = MutableLiveData<Boolean>()

    /**
     * Fills the terms and conditions with the required data and copies them to the document directory if not copied already
     * [application] application
     */
    fun modifyAndCopyAssetFile(application: Application) {
        loading.postValue(true)
        //Dispatching on IO thread
        viewModelScope.launch(Dispatchers.IO) {

            //Target file in the document directory
            val file = File(CameraFileUtils.getDocumentDir(application), "termsAndConditions.txt")

            // The file is built only once; later calls reuse it as is, so changes to the circle
            // data are not picked up while it exists.
            if (!file.exists()) {

                //Parsing and copying the T&C content to file directory
                copyFileAndParseData(file, application)

            } else {
                loading.postValue(false)
                withContext(Dispatchers.Main) {
                    filePath.postValue(file.absolutePath)
                }
            }

        }
    }

    private suspend fun copyFileAndParseData(file: File, application: Application) {
        val inputStream: BufferedReader
        var outputStream: FileWriter? = null

        try {

            //Open file from assets
            inputStream = BufferedReader(
                InputStreamReader(application.assets.open("terms_conditions.txt"), "UTF-8")
            )

            //Create new output file
            //Stream to that file
            outputStream = FileWriter(file.absolutePath)

            //Read circle-wise T&C json based on the offline flag
            var isCircleFound = false
            // These stay empty when the user's circle is not found, so each placeholder is then
            // removed from the text rather than left in it.
            var lsa = ""
            var date = ""
            var headQuarter = ""

            // OFFLINE_LOAD picks the bundled asset instead of the circle-wise data held on the
            // user.
            val stringCircle: String = if (BooleanConstants.OFFLINE_LOAD)
                CommonUtils.readAssetFile(application, "offline/tnc_circlewise_data.json")
            else
                smartUser.actEkycDkycTnc

            // Text that is not valid JSON throws JSONException here, and no file path is posted.
            val jsonTncCircle = JSONObject(stringCircle)

            //Iterating and check if user circle exists in the circle-wise json
            val iterator = jsonTncCircle.keys()
            // The circle counts as found only when its key holds a JSON object; any other value
            // type is skipped.
            while (iterator.hasNext()) {

                val key = iterator.next()

                val value = jsonTncCircle.get(key)

                //Check if object value
                if (value is JSONObject) {

                    //If condition, check key equals to "User Circle"
                    if (smartUser.userCircle == key) {
                        isCircleFound = true
                        break
                    }

                }

            }

            //If circle found then parsing "LSA, date, headquarter" from it
            if (isCircleFound) {
                val circle = JSONObject((jsonTncCircle.get(smartUser.userCircle)).toString())

                // A missing "lsa", "date" or "hq" key throws JSONException, so no file path is
                // posted.
                lsa = circle.getString("lsa")
                date = circle.getString("date")
                headQuarter = circle.getString("hq")
            }

            //Parsing entire Text and
            //Copying after replacing placeholder
            inputStream.useLines { lines ->
                lines.forEach {

                    // Matching works line by line, so a placeholder split across two lines is
                    // never replaced.
                    var finalString: String = it

                    if (finalString.contains(lsaPlaceholder))
                        finalString = finalString.replace(lsaPlaceholder, lsa)

                    if (finalString.contains(datePlaceholder))
                        finalString = finalString.replace(datePlaceholder, date)

                    if (finalString.contains(headquarterPlaceholder))
                        finalString = finalString.replace(headquarterPlaceholder, headQuarter)

                    // useLines strips line endings, so every line is written back with "\n",
                    // including the last one.
                    outputStream.append(finalString).append("\n")

                }
            }

            //Closing streams
            outputStream.close()
            inputStream.close()

            //Posting value
            withContext(Dispatchers.Main) {
                // The path is posted only after both streams are closed, so observers read a
                // complete file.
                filePath.postValue(file.absolutePath)
            }
        } catch (ex: IOException) {
            ex.printStackTrace();
            runCatching { outputStream?.close() }
            file.delete()
        } catch (e: JSONException) {
            e.printStackTrace()
            runCatching { outputStream?.close() }
            file.delete()
        } finally {
            loading.postValue(false)
        }

    }

    /**
     * Public getter to get live data of file
     */
    fun getFilePath() = filePath

    /**
     * Public getter to get live data of progress loader
     */
    fun getLoading() = loading
}
