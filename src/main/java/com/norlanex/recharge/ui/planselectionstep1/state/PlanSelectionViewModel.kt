/*
 * Holds the chosen country string in an observable live data holder that setCountry overwrites; it
 * lives as long as this application-aware view model.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norlanex.core.utils.ApiResponseLiveData

class PlanSelectionViewModel(application: Application) :
    AndroidViewModel(application) {

    val country: ApiResponseLiveData<String> = ApiResponseLiveData()

    fun setCountry(strCountry: String) {
        country.value = strCountry
    }
}
