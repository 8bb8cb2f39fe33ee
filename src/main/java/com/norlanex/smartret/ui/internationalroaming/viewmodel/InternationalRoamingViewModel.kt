/*
 * Holds the selected roaming country in a LiveData, which setCountry replaces through setValue.
 */
package com.norlanex.smartret.ui.internationalroaming.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norlanex.core.utils.ApiResponseLiveData

class InternationalRoamingViewModel(application: Application) : AndroidViewModel(application) {
    val country = ApiResponseLiveData<String>()

    fun setCountry(strCountry: String) {
        country.setValue(strCountry)
    }
}
