/*
 * Fetches e-shop offers for a number and circle and exposes the offers, errors and a loading flag
 * as LiveData. fetchOffers raises the loading flag, then hands an OffersCallback to the secondary
 * service. The callback posts each outcome back through the given activity's UI thread.
 */
package com.norlanex.smartret.ui.productcatalogue.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.mfp.VodaServiceFactory
import com.norlanex.smartret.model.EShopOffers

class OffersViewModel(private val application: Application) : AndroidViewModel(application) {

    val offersLiveData = MutableLiveData<EShopOffers>()
    val errorLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun fetchOffers(msisdn: String, circle: String, baseActivity: BaseActivity) {
        loadingLiveData.value = true
        val service = VodaServiceFactory.getInstance(application)
        service.getSecondaryService().getEshopOffers(msisdn, circle, OffersCallback(baseActivity, this))
    }

    /**
     * When the activity is null or finishing nothing is posted, not even the loading reset. A null
     * success payload clears loading but leaves offersLiveData unchanged.
     */
    class OffersCallback(
        private val baseActivity: BaseActivity?,
        private val viewModel: OffersViewModel,
    ) : ApiCallback<EShopOffers> {

        override fun onError(errorMessage: String) {
            // Posting through runOnUiThread matters because MutableLiveData.value may only be set
            // on the main thread.
            baseActivity?.takeIf { !it.isFinishing }?.runOnUiThread {
                viewModel.loadingLiveData.value = false
                viewModel.errorLiveData.value = errorMessage
            }
        }

        override fun onSuccess(offers: EShopOffers?) {
            baseActivity?.takeIf { !it.isFinishing }?.runOnUiThread {
                viewModel.loadingLiveData.value = false
                if (offers != null) {
                    viewModel.offersLiveData.value = offers
                }
            }
        }
    }
}
