/*
 * Holds the permanent-address fields as LiveData. They are filled once at construction from the
 * UID response on the shared EVerificationSession singleton. updateFatherName writes a sanitized
 * care-of value back into that same response and raises updated, which the fragment watches to
 * submit the request.
 */
package com.evlatix.posaddress.permanent

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.evlatix.data.models.EVerificationSession

class PosEVPermanentAddressViewModel(application: Application) : BaseViewModel(application) {

    private var session: EVerificationSession = EVerificationSession.getInstance()

    val state = MutableLiveData<String>("")
    val district = MutableLiveData<String>("")
    val villageTownCity = MutableLiveData<String>("")
    val careOf = MutableLiveData<String>("")
    val updated = MutableLiveData<Boolean>()
    val careOfPresent = MutableLiveData<Boolean>(false)
    val inputValid = MutableLiveData<Boolean>(true)

    init {
    //Init UI
    val uidData = session.uidResponse
        if (uidData != null) {
        val careOfValue = sanitize(uidData.careof ?: "")
        careOf.value = careOfValue
        state.value = uidData.state.trim()
        district.value = uidData.district.trim()
        villageTownCity.value = uidData.villageTownCity.trim()
        // True exactly when CommonUtils.isValidString rejects the sanitized care-of value.
        careOfPresent.value = !CommonUtils.isValidString(careOfValue)

        logInfo("UID State = " + uidData.state)
        logInfo("UID district = " + uidData.district)
        logInfo("UID villageTownCity = " + uidData.villageTownCity)
    }
}

    fun updateFatherName(inputFatherName: String) {
        val careOfValue = sanitize(inputFatherName)
        when {
            careOfValue.isNotEmpty() -> {
                careOf.value = careOfValue // update UI
                // This changes the response on the session singleton that other code also reads;
                // without a response, only the LiveData changes.
                session.uidResponse?.let {
                    it.careof = careOfValue
                }
                inputValid.value = true
                // Raised only for accepted input, so the fragment submits only then; a rejected
                // value leaves updated as it was.
                updated.value = true
            }

            else -> {
                inputValid.value = false
                // notify UI to show invalid input
            }
        }
    }

    /**
     * orEmpty turns a null sanitizer result into an empty string, so callers always get a non-null
     * string.
     */
    private fun sanitize(value: String): String = InputSanitizer.removeEkycAddressBlockingChars(value).orEmpty()
}
