/*
 * Holds the checks and state behind capturing a POI document. That covers front, back and customer
 * images saved as PNG files named from RvSessionStore.INSTANCE.msisdn, the entered document
 * number, and a comparison with the POI number already held in custInfo. Results reach the UI
 * through three LiveData fields plus the inherited loadingLiveData. Repository calls are flows
 * collected in viewModelScope, with their upstream work moved to Dispatchers.IO.
 * processPoiSelection reads and writes the shared RvSessionStore and HypervergeSession singletons,
 * so their contents depend on the order of calls.
 */
package com.norlanex.rv.ui.document.poi

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ParseDocConfig
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.SimilarityUtil
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.data.models.Photo
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class ViewModelRVPoiDocument(
    private val mApplication: Application,
    private val repository: RepositoryRV
) : BaseViewModel(mApplication) {

    /**
     * Stays unchanged for a null response, holds the model for exceptionCode "1000", and holds
     * null for any other code.
     */
    val pinCodeDetailsLiveData by lazy { MutableLiveData<StateWiseDetailsModelVil?>() }
    /**
     * Gets only the first failing check from validateDocument, or a POI mismatch from
     * processPoiSelection.
     */
    val validationErrorLiveData by lazy { MutableLiveData<ErrorDescription>() }
    val customerPhotoLiveData by lazy { MutableLiveData<Photo>() }

    /**
     * Returns true as soon as any state in the list has one of three fixed codes, compared
     * ignoring case. A null or empty stateList gives false.
     */
    fun containsRestrictedState(stateWiseDetailsModel: StateWiseDetailsModelVil): Boolean {
        stateWiseDetailsModel.stateList?.run {
            for (item in this)
                if (item.stateCode.equals("13", ignoreCase = true) ||
                    item.stateCode.equals("14", ignoreCase = true) ||
                    item.stateCode.equals("23", ignoreCase = true)
                )
                    return true
        }
        return false
    }

    private fun handlePinCodeDetailsResponse(model: BaseResponseModel?) {
        // The caller's onEach sits upstream of flowOn(Dispatchers.IO), so this runs off the main
        // thread. The switch to Main is needed because LiveData.value may only be set there.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (model != null) {
                    if (model.exceptionCode.equals("1000")) {
                        // The cast assumes any response with this code is a
                        // StateWiseDetailsModelVil. Any other subtype would throw here.
                        pinCodeDetailsLiveData.value = model as StateWiseDetailsModelVil
                    } else {
                        pinCodeDetailsLiveData.value = null
                    }
                }
            }
        }
    }

    fun deleteCustomerImage() {
        val imagePath = getImageFilePath(customerImageName)
        CameraFileUtils.deleteIfExists(imagePath)
    }

    fun deleteTempImage() {
        CameraFileUtils.deleteIfExists(getTempImagePath())
    }

    fun deletePoiBackImage() {
        val imagePath = getImageFilePath(poiBackImageName)
        CameraFileUtils.deleteIfExists(imagePath)
    }


    fun deletePoiFrontImage() {
        CameraFileUtils.deleteIfExists(getImageFilePath(poiFrontImageName))
    }

    /**
     * The checks run in a fixed order and only the first failure is posted. For example, a missing
     * back image hides an empty docId. True is returned only when every check passes.
     */
    fun validateDocument(idType: String?, docId: String): Boolean {
        if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiFrontImageName)))
            validationErrorLiveData.value = ErrorDescription.POI_FRONT_ERROR
        else if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiBackImageName)))
            validationErrorLiveData.value = ErrorDescription.POI_BACK_ERROR
        else if (docId.isEmpty())
            validationErrorLiveData.value = ErrorDescription.DOC_ID_EMPTY_ERROR
        else if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(customerImageName)))
            validationErrorLiveData.value = ErrorDescription.CUST_LIVE_IMAGE_ERROR
        else if (!isValidDocumentNumber(idType, docId))
            validationErrorLiveData.value = ErrorDescription.INVALID_DOC_ID_ERROR
        else
            return true

        return false
    }

    fun getTempImagePath(): String {
        val docDir = CameraFileUtils.getApplicationMemoryPath(mApplication)
        // Every image name embeds RvSessionStore.msisdn, which is read at call time. A delete after
        // msisdn changes targets a different file than the capture did.
        return docDir + File.separator + "temp_" + RvSessionStore.INSTANCE.msisdn + ".png"
    }

    /**
     * Like the two POI names below, this is rebuilt on each read. It therefore follows the current
     * msisdn and has no ".png" until getImageFilePath adds it.
     */
    val customerImageName: String
        get() = "Img_cust" + RvSessionStore.INSTANCE.msisdn

    fun getImageFilePath(fileName: String): String {
        return CameraFileUtils.getApplicationMemoryPath(mApplication) + File.separator + fileName + ".png"
    }

    val poiFrontImageName: String
        get() = "Rv_Poi1_" + RvSessionStore.INSTANCE.msisdn

    val poiBackImageName: String
        get() = "Rv_Poi2_" + RvSessionStore.INSTANCE.msisdn

    val ocrPoiBackPin: String?
        get() {
            val ocrPoiBack = HypervergeSession.getInstance().ocrPoiBack
            // Returns null both when no back-side OCR result exists and when its pin fails
            // CommonUtils.isValidString.
            return if (ocrPoiBack != null && CommonUtils.isValidString(ocrPoiBack.pin)) ocrPoiBack.pin else null
        }

    /**
     * The return value is inverted from what might be expected. True means the numbers mismatched
     * and an error was posted. False covers a match, a skipped check, no custInfo, and an
     * exception during comparison.
     */
    fun processPoiSelection(selectedItem: String, docId: String): Boolean {
        RvSessionStore.INSTANCE.custInfo?.let {
            val oldPoiNumber = CommonUtils.nonEmptyOrEmpty(RvSessionStore.INSTANCE.custInfo!!.poiNumber).trim()
            val oldPoiType = CommonUtils.nonEmptyOrEmpty(RvSessionStore.INSTANCE.custInfo!!.poiType).trim()

            // The comparison runs only when the stored poiType is in the document config list for
            // selectedItem. Otherwise nothing is written and false is returned.
            val isVoterIdCountry = ParseDocConfig.getDocConfig(
                selectedItem,
                ActivationSession.getInstance().appConfigData!!
            ).contains(oldPoiType)
            if (isVoterIdCountry) {
                //Adhar Rule
                if (HypervergeConfig.isAadhaarCard(RvSessionStore.INSTANCE.authToken)) {
                    try {
                        val adharNumberArray = filterAadhaarNumbers(oldPoiNumber, docId)
                        val oldPoiNumberTemp = adharNumberArray[0]!!
                        val documentNumberTemp = adharNumberArray[1]!!

                        logInfo("oldPoiNumberTemp:: $oldPoiNumberTemp")
                        logInfo("documentNumberTemp:: $documentNumberTemp")

                        // The similarity score is only logged and stored as confidence. The match
                        // decision below uses exact equality.
                        val actualValue = SimilarityUtil.similarityPercent(
                            oldPoiNumberTemp,
                            documentNumberTemp
                        )

                        logInfo("actualValue:: $actualValue")

                        if (documentNumberTemp.equals(oldPoiNumberTemp, ignoreCase = true)) {

                            RvSessionStore.INSTANCE.setAddress(selectedItem)
                            RvSessionStore.INSTANCE.setCity(docId.trim { it <= ' ' })
                            HypervergeSession.getInstance().poiNumberConfidence = "" + actualValue

                            //Success
                            return false
                        } else {
                            validationErrorLiveData.value = ErrorDescription.POI_MISMATCH_ERROR
                            return true
                        }
                    } catch (e: Exception) {
                        // Any failure inside the comparison, such as a null from the filter or an
                        // error in SimilarityUtil, is logged and treated as no mismatch.
                        e.printStackTrace()
                        logInfo("oldPoiNumberTemp:: ${e.localizedMessage}")
                        return false
                    }
                } else {
                    RvSessionStore.INSTANCE.setAddress(selectedItem)
                    RvSessionStore.INSTANCE.setCity(docId.trim { it <= ' ' })
                    HypervergeSession.getInstance().poiNumberConfidence = "NA"
                }
            }
        }
        return false
    }

    /**
     *  0th index ::oldAdhar
     *  1th index ::ocrAdhar
     */
    private fun filterAadhaarNumbers(oldAdhar: String, ocrAdhar: String): Array<String?> {
        // Index 0 holds the cleaned stored number and index 1 holds the cleaned OCR number. Every
        // branch fills both slots.
        val array = arrayOfNulls<String>(2)

        var oldPoiNumberTemp: String = oldAdhar
        var documentNumberTemp: String = ocrAdhar
        logInfo("doAdharNumberFilteration i/p ::oldAdhar $oldPoiNumberTemp")
        logInfo("doAdharNumberFilteration i/p ::ocrAdhar $documentNumberTemp")
        //clean
        oldPoiNumberTemp = oldPoiNumberTemp.replace("[^0-9]".toRegex(), "")
        documentNumberTemp = documentNumberTemp.replace("[^0-9]".toRegex(), "")

        logInfo("doAdharNumberFilteration remove non digit ::oldAdhar $oldPoiNumberTemp")
        logInfo("doAdharNumberFilteration remove non digit ::ocrAdhar $documentNumberTemp")

        // Equal lengths are compared whole. When one side is exactly 4 digits, the other is cut to
        // its last 4 digits. For example, stored "1234" and OCR "5678 9012 1234" clean to "1234"
        // and "567890121234", and the OCR side becomes "1234".
        if (oldPoiNumberTemp.length == documentNumberTemp.length) {
            array[0] = oldPoiNumberTemp
            array[1] = documentNumberTemp
        } else if (oldPoiNumberTemp.length == 4 && documentNumberTemp.length >= 4) {
            documentNumberTemp =
                documentNumberTemp.substring(documentNumberTemp.length - oldPoiNumberTemp.length)
            array[0] = oldPoiNumberTemp
            array[1] = documentNumberTemp
        } else if (documentNumberTemp.length == 4 && oldPoiNumberTemp.length >= 4) {
            oldPoiNumberTemp =
                oldPoiNumberTemp.substring(oldPoiNumberTemp.length - documentNumberTemp.length)
            array[0] = oldPoiNumberTemp
            array[1] = documentNumberTemp
        } else {
            //Lengths differ and neither is a 4 digit suffix: compare as they are
            array[0] = oldPoiNumberTemp
            array[1] = documentNumberTemp
        }

        logInfo("doAdharNumberFilteration o/p ::oldAdhar $oldPoiNumberTemp")
        logInfo("doAdharNumberFilteration o/p ::ocrAdhar $documentNumberTemp")

        return array
    }

    /**
     * Document types other than PAN and voter ID are always accepted. Whitespace at either end is
     * trimmed before matching.
     */
    private fun isValidDocumentNumber(idType: String?, docId: String?): Boolean {
        var docId = docId
        var isNumberValid = true
        if (docId != null) {
            docId = docId.trim { it <= ' ' }
        }

        if (HypervergeConfig.isPanCard(idType)) {
            // This needs exactly five letters, four digits and one letter, such as "ABCDE1234F".
            isNumberValid = Pattern.compile("^[A-Za-z]{5}\\d{4}[A-Za-z]$").matcher(docId).matches()
        } else if (HypervergeConfig.isVoterId(idType)) {
            // This needs six or more characters drawn from letters, digits, "/" and "-". For
            // example, "AB/123" passes and "AB12" fails.
            isNumberValid = Pattern.compile("^[0-9a-zA-Z/-]{6,}$").matcher(docId).matches()
        }
        return isNumberValid
    }

    fun getSubscriberPhoto(customerMsisdn: String, customerCircle: String, subscriberType: String) {
        viewModelScope.launch {
            val flow = repository.getSubscriberPhoto(customerMsisdn, customerCircle, subscriberType)
            // These operators sit upstream of flowOn(Dispatchers.IO), so they use postValue rather
            // than setting values directly.
            flow.onStart { loadingLiveData.postValue(true) }
                .onEach {
                    // Loading is cleared on every emission, including emissions that are not a
                    // Photo. Those are ignored.
                    loadingLiveData.postValue(false)
                    if (it is Photo) {
                        customerPhotoLiveData.postValue(it)
                    }
                }
                .catch { loadingLiveData.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * The flow follows the same loading pattern as getSubscriberPhoto. Each response is handed to
     * handlePinCodeDetailsResponse, which decides what pinCodeDetailsLiveData receives.
     */
    fun fetchPinCodeDetails(pinCode: String, loginUserCircle: String) {
        viewModelScope.launch {
            val flow = repository.getPinCodeDetails(pinCode, loginUserCircle)
            flow.onStart { loadingLiveData.postValue(true) }
                .onEach {
                    loadingLiveData.postValue(false)
                    handlePinCodeDetailsResponse(it)
                }
                .catch { loadingLiveData.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

}
