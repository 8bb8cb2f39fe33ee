/*
 * Builds a masked copy of the customer profile held by the shared TOOSession and publishes it
 * through LiveData. Each listed field in the copy is run through sanitizeField. If the session has
 * no custInfo, null is posted.
 */
package com.norlanex.activation.too.ui.demographic

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norlanex.activation.too.data.models.TOOCustInfo
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.data.service.TooApiService
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils

class TOODemographicDetailsViewModel constructor(
    private val application: Application,
    private val repository: TooApiService,
    private val smartUser: SmartUser
) : BaseViewModel(application) {
    private val tooSession by lazy { TOOSession.getInstance() }
    /**
     * Created on first access; its value is set only by prepareProfile.
     */
    val tooCustomerProfileLivedata by lazy { MutableLiveData<TOOCustInfo>() }

    /**
     * Masks the value with CommonUtils.maskString. If the masked result is the text "NA", an empty
     * string is returned instead, so the field is left blank.
     */
    private fun sanitizeField(value: String?): String {
        val asteriskStr: String = CommonUtils.maskString(value)
        if (asteriskStr == "NA") {
            return ""
        }
        return asteriskStr
    }

    fun prepareProfile() {
        // Masks a copy of the session's custInfo, so the session keeps the customer's real details.
        val profile = tooSession.custInfo?.copy()?.apply {
            firstName = sanitizeField(firstName)
            lastName = sanitizeField(lastName)
            dob = sanitizeField(dob)
            fatherOrSpouceName = sanitizeField(fatherOrSpouceName)
            houseNo = sanitizeField(houseNo)
            street = sanitizeField(street)
            locality = sanitizeField(locality)
            landmark = sanitizeField(landmark)
            town = sanitizeField(town)
            pinCode = sanitizeField(pinCode)
        }
        // postValue may be called from any thread, and observers receive the value later on the
        // main thread. If custInfo was null, null is posted.
        tooCustomerProfileLivedata.postValue(profile)
    }
}
