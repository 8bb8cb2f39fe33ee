/*
 * Handles country and roaming-plan requests for the international roaming recharge screen and
 * turns their results into screen states. Each intent starts a coroutine that collects a flow from
 * RechargeApi. The loader is switched on before the request and off when a response arrives or an
 * error is caught. Each response is then sorted by its exceptionCode: "1000" gives a loaded state
 * and any other value gives an error or empty state.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.mvibase.BaseMVIViewModel
import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.recharge.R
import com.norlanex.recharge.data.services.RechargeApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

//...........................................International Roaming Recharge...............................................//

class ViewModelInternationalRoamingRecharge(
    private val mApplication: Application,
    private val iRechargeAPI: RechargeApi
) : BaseMVIViewModel<CountryIntent, PlanSelectionEffect>(mApplication) {

    private val logTag = "Recharge international recharge##::##"
    private val countryLivedata =
        MutableLiveData<CountryModelIRRecharge>()

    /**
     * FetchProductList carries the request model that is passed unchanged to getRoamingPlans;
     * FetchCountries needs no data.
     */
    override fun handleIntent(intent: CountryIntent) {
        when (intent) {
            is CountryIntent.FetchCountries -> getCountryList()//for select country list
            is CountryIntent.FetchProductList -> getProductList(intent.model)//for product list
        }
    }

    private fun getCountryList() {
        // The job is tied to viewModelScope, so it is cancelled when the ViewModel is cleared;
        // sending the intent again starts a second, parallel collection.
        viewModelScope.launch {
            iRechargeAPI.getCountryList()
                .onStart {
                    logInfo("$logTag getcountry"+" "+"onStart")
                    // onStart runs before the upstream request begins, so the loader is showing
                    // before any network work.
                    setState(PlanSelectionEffect.Loading(true))
                }.onCompletion {
                    logInfo("$logTag getcountry"+" "+"onCompletion ${it?.message}")
                }
                .catch {
                    // Flow catch only sees exceptions thrown upstream of it, not ones thrown
                    // inside the collect block below, so the loader is turned off here before the
                    // error message is set.
                    setState(PlanSelectionEffect.Loading(false))
                    logInfo("$logTag getcountry"+" "+"catch ${it.message}")
                    setState(
                        PlanSelectionEffect.ShowErrorMessage("Catch Block ${mApplication.getString(
                            R.string.message_something_went_wrong)}")
                    )
                }.collect {
                    // This runs for each emitted item, so a flow that emits several times clears
                    // the loader and handles each one.
                    setState(PlanSelectionEffect.Loading(false))
                    handleResponseCountryList(it)
                }
        }
    }

    private fun handleResponseCountryList(resource: CountryModelIRRecharge){
        // A missing code is mapped to "-1", so a response with a null exceptionCode falls into the
        // error branch.
        val exceptionCodeCl: String = resource.exceptionCode ?: "-1"
        logInfo("$logTag getcountryList collect exceptionCode $exceptionCodeCl")
        // Only the exact string "1000" counts as success; for example "1001" or "-1" yields
        // CountryListErrorState with the full response.
        when(exceptionCodeCl){
            "1000" -> {
                setState(CountriesLoadedState(resource))
            }
            else ->{
                setState(CountryListErrorState(resource))
            }
        }
    }

    private fun getProductList(model: ProductDetailsModel) {
        viewModelScope.launch {
            iRechargeAPI.getRoamingPlans(model)
                .onStart {
                    logInfo("$logTag getproductdetails IR "+" "+"onStart")
                    setState(PlanSelectionEffect.Loading(true))
                }.onCompletion {
                    logInfo("$logTag getproductdetails IR "+" "+"onCompletion ${it?.message}")
                }
                .catch {
                    setState(PlanSelectionEffect.Loading(false))
                    logInfo("$logTag getproductdetails IR"+" "+"catch ${it.message}")
                    setState(
                        PlanSelectionEffect.ShowErrorMessage("Catch Block ${mApplication.getString(
                            R.string.message_something_went_wrong)}")
                    )
                }.collect {
                    setState(PlanSelectionEffect.Loading(false))
                    handleProductListResponse(it)
                }
        }
    }

    private fun handleProductListResponse(resource: InternationalRoamingResponseRecharge){
        // Follows the same rule as the country list, where a null code becomes "-1".
        val exceptionCodeCl: String = resource.exceptionCode ?: "-1"
        logInfo("$logTag getproductdetails collect exceptionCode $exceptionCodeCl")
        when(exceptionCodeCl){
            "1000" -> {
                setState(OffersResponseState(resource))
            }
            else ->{
                // Any code other than "1000" produces EmptyOffersState, which still carries the
                // response.
                setState(EmptyOffersState(resource))
            }
        }
    }
}
