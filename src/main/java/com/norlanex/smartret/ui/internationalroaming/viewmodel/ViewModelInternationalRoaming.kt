/*
 * Fetches the roaming country list, and the product list for a chosen country, from the repository
 * and hands the results to the UI through LiveData. Each fetch collects a repository flow whose
 * start and per-emission hooks run on the IO dispatcher, so they set the inherited loading flag
 * with postValue. Each emission is then routed on the main thread. A response of the expected
 * model type goes to its own LiveData, and any other BaseResponseModel goes to the shared
 * responseLiveData.
 */
package com.norlanex.smartret.ui.internationalroaming.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.smartret.ui.internationalroaming.models.CountryModel
import com.norlanex.smartret.ui.internationalroaming.models.InternationalRoamingResponse
import com.norlanex.smartret.ui.internationalroaming.repository.RepositoryInternationalRoaming
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ViewModelInternationalRoaming(
    application: Application,
    private val repository: RepositoryInternationalRoaming
) : BaseViewModel(application) {

    private lateinit var productListLiveData: MutableLiveData<InternationalRoamingResponse>
    private lateinit var countryListLiveData: MutableLiveData<CountryModel>

    /**
     * Both lateinit fields are assigned here, so the getters below never see them uninitialized.
     */
    init {
        productListLiveData = MutableLiveData()
        countryListLiveData = MutableLiveData()
    }



    fun getCountryList() {
        viewModelScope.launch {
            // onStart/onEach run upstream of flowOn, i.e. on the IO dispatcher, hence postValue
            repository.getCountry()
                .onStart {
                    loadingLiveData.postValue(true)
                }
                .onEach {
                    // The flag is cleared on each emission; if the flow ends without emitting,
                    // nothing here resets it.
                    loadingLiveData.postValue(false)
                    handleResponseCountryList(it)
                }.flowOn(Dispatchers.IO)

                .collect()
        }
    }

    fun getProductList(country:String,brandName :String,customerCircle:String){
        viewModelScope.launch {
            repository.getProductDetails(country,brandName,customerCircle)
                .onStart {
                    loadingLiveData.postValue(true)
                }
                .onEach {
                    loadingLiveData.postValue(false)
                    handleProductListResponse(it)
                }.flowOn(Dispatchers.IO)
                .collect()
        }
    }



    /**
     * Returns the mutable instance itself, so callers can both observe it and set its value.
     */
    fun getCountryListLiveData():MutableLiveData<CountryModel>{

        return countryListLiveData
    }

    fun getProductListLiveData():MutableLiveData<InternationalRoamingResponse>{

        return productListLiveData
    }


    /**
     * Launches a separate coroutine on Main so the main-thread-only value setter can be used;
     * launch returns at once, so the IO-side flow does not wait for this.
     */
    private fun handleProductListResponse(responseModel: BaseResponseModel) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (responseModel is InternationalRoamingResponse) {
                    productListLiveData.value = responseModel

                } else {
                    responseLiveData.value = responseModel
                }
            }
        }
    }

    /**
     * Same routing as for products, but it matches on CountryModel instead.
     */
    private fun handleResponseCountryList(responseModel: BaseResponseModel) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (responseModel is CountryModel) {
                    countryListLiveData.value = responseModel

                } else {
                    responseLiveData.value = responseModel
                }
            }
        }
    }

}
