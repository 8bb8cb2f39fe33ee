/*
 * Turns plan-selection intents into repository calls and view states for the first recharge step,
 * reading and writing the shared RechargeState session. Network intents launch a flow in
 * viewModelScope, and each result goes through a handler that picks a PlanSelectionState. Any
 * thrown error is turned into a model whose exceptionCode is "NA" and goes through the same path.
 * Local intents (transforms, upselling, add-ons) only compute from the session's bestOffer and
 * eShopOffers lists. The operator and circle that DismissSelection and RefreshOffers send are
 * written by handleBestOfferResponse, so those intents depend on LoadOffers having completed
 * first.
 */
package com.norlanex.recharge.ui.planselectionstep1

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.norlanex.core.base.mvibase.BaseMVIViewModel
import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.recharge.R
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter
import com.norlanex.recharge.util.RechargeOfferUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Needs the SmartUser for retailer number, circle, user type and hybrid circles; every state
 * change goes out through setState of the MVI base class.
 */
class ViewModelRchPlanStepOne(
    mApplication: Application,
    repositoryImpl: RechargeRepositoryImpl,
    private val smartUser: SmartUser
) : BaseMVIViewModel<PlanSelectionIntent, PlanSelectionState>(mApplication) {
    private val context = mApplication
    private val repository = repositoryImpl

    private val logTag = "Recharge##::##"
    /**
     * Process-wide session object: offers, msisdn, operator and circle read here are shared with
     * other screens of the recharge journey.
     */
    private val rechargeSession = RechargeState.getInstance()
    private val postpaidLoading = MutableLiveData<Boolean>() // For handing loading live data
    private val offerLoading = MutableLiveData<Boolean>() // For handing loading live data
    /**
     * Holds the list or grid mode that the offer adapter should show; setOfferTypeView posts it.
     */
    private val offerTypeView = MutableLiveData<OfferAdapter.OfferTypeView>()

    /**
     * Picks one recommended offer for the amount in priority order: matching best offer, then
     * matching eShop offer, then a default offer with that MRP. The result may be null, and the
     * null is still sent in the state.
     */
    private fun findUpselling(mrp: String) {
        val offerTriple = RechargeOfferUtils.findBestOfferForAmount(
            amount = mrp,
            eShopOfferList = rechargeSession.eShopOffers,
            bestOffers = rechargeSession.bestOffer
        )
        var recommended: RechargeBestOffer.BestOffer? = null

        // The third element is a best offer and wins outright, tagged RECOMMENDED.
        if (offerTriple.third != null) {
            recommended = offerTriple.third!!
            recommended.offer_category = "RECOMMENDED"
        } else if (offerTriple.second != null) { // The EshopOffer is not null
            recommended = mapObjToBestOffer(offerTriple.second!!)
            // The eShop branch keeps the category the utility returned in the first element, or
            // MANUAL when it returned none.
            recommended.offer_category = offerTriple.first ?: "MANUAL"
        } else { // handling the default offers
            recommended = rechargeSession.bestOffer?.defaultOffers?.let {
                // indexOf compares each entry by equals against a DefaultOffer built from mrp
                // alone, so finding a match depends on how DefaultOffer defines equality.
                val index = it.indexOf(RechargeBestOffer.DefaultOffer(mrp))
                if (index != -1) {
                    mapObjToBestOffer(it[index])
                } else null
            }?.also {
                it.offer_category = "UNLIMITED"
            }
        }
        setState { PlanSelectionState.findUpsellingState(recommended) }
    }

    /**
     * Copies an eShop offer or a default offer into a fresh BestOffer, so all offer cards share
     * one model. Any other value is treated as a bare amount; for example, "199" gives MRP "199"
     * and offer_text "RS 199 Recharge" with blank lines.
     */
    private fun mapObjToBestOffer(obj: Any): RechargeBestOffer.BestOffer {
        val bestOffer = RechargeBestOffer.BestOffer()

        when (obj) {
            is RechargeEShopOffers.Offers.BestOffer -> {
                bestOffer.MRP = obj.mrp
                bestOffer.offer_text = obj.benifits
                bestOffer.shortMessage = obj.network
                bestOffer.validity = obj.validity
                bestOffer.serviceValidity = obj.serviceValidity
                bestOffer.voiceLine = obj.voiceLine
                bestOffer.smsLine = obj.smsLine
                bestOffer.dataLine = obj.dataLine
                bestOffer.promotionTitle = obj.promotionTitle
                bestOffer.talktimeLine = obj.talktimeLine
                // eShop offers carry no commission, so NA is set.
                bestOffer.commission = "NA"
            }
            is RechargeBestOffer.DefaultOffer -> {
                bestOffer.MRP = obj.mrp
                bestOffer.offer_text = obj.productLongDesc
                bestOffer.shortMessage = obj.productShortDesc
                bestOffer.validity = obj.validity
                bestOffer.voiceLine = obj.voiceLine
                bestOffer.smsLine = obj.smsLine
                bestOffer.dataLine = obj.dataLine
                bestOffer.promotionTitle = obj.promotionTitle
                bestOffer.talktimeLine = obj.talktimeLine
                // Default offers have no service-validity field and are marked "Y".
                bestOffer.serviceValidity = "Y"
                bestOffer.commission = obj.commission
            }
            else -> {
                bestOffer.MRP = obj.toString()
                bestOffer.offer_text = "RS $obj Recharge"
                bestOffer.shortMessage = ""
                bestOffer.validity = ""
                bestOffer.voiceLine = ""
                bestOffer.smsLine = ""
                bestOffer.dataLine = ""
                bestOffer.promotionTitle = ""
                bestOffer.talktimeLine = ""
                bestOffer.serviceValidity = "Y"
                bestOffer.commission = "NA"
            }
        }

        return bestOffer
    }

    /**
     * Stores the session operator and circle from the response and routes by exceptionCode. A
     * missing code becomes "-1" and falls to the error state, as does the "NA" code built in the
     * catch path.
     */
    private fun handleBestOfferResponse(responseModel: RechargeBestOffer) {
        val exceptionCode = responseModel.exceptionCode ?: "-1"
        logInfo("$logTag getBestOffers collect exceptionCode $exceptionCode")
        smartUser.setMvaEnable(responseModel.mvaEnable)

        // The response's customerCircle becomes the session operator and its subscriberName the
        // session circle. The hybrid check below, createAddOnList, DismissSelection and
        // RefreshOffers all read these two session values.
        val operator = CommonUtils.nonEmptyOrEmpty(responseModel.customerCircle)
        val circle = CommonUtils.nonEmptyOrEmpty(responseModel.subscriberName)

        rechargeSession.operator = operator
        rechargeSession.circle = circle
        when (exceptionCode) {
            "1000" -> {
                // Check if it's a Postpaid hybrid case
                val hybridCircles = CommonUtils.splitCommaList(smartUser.hybridRechargeCircle())
                // For example, with a hybrid setting "A,B" and operator "C", a Postpaid customer
                // gets the error dialog, while operator "A" is let through to the success state.
                val isHybrid = hybridCircles.contains(operator)
                val customerType = CommonUtils.nonEmptyOrEmpty(responseModel.customerType)
                if (customerType.equals("Postpaid", ignoreCase = true) && !isHybrid) {
                    setState { PlanSelectionState.ShowErrorDialogue(context.getString(R.string.recharge_postpaid_error_msg)) }
                } else { // Prepaid or allowed hybrid
                   setState { PlanSelectionState.bestOfferSuccess(responseModel) }
                }
            }
            "FLYTEXT_9" -> {
                setState { PlanSelectionState.bestOfferFlyText(responseModel) }
            }
            else -> {
                setState { PlanSelectionState.bestOfferError(responseModel) }
            }
        }
    }

    private  fun handleCustomerOfferValidityResponse(response: RechargeCustomerOfferValidityModel) {
        // Success is decided only by whether popupMsg is a valid string; the response's
        // exceptionCode plays no part.
        val isValid = CommonUtils.isValidString(response.popupMsg)
        logInfo("$logTag CustomerOfferValidityResponse isValid $isValid")

        if (isValid) {
            logInfo("$logTag CustomerOfferValidityResponse Success")
            setState { PlanSelectionState.customerOfferValiditySuccess(response) }
        } else {
            logInfo("$logTag CustomerOfferValidityResponse failed${response}")
            setState { PlanSelectionState.customerOfferValidityFailure(response) }
        }
    }

    /**
     * Builds the list of add-on offers shown with a main recharge of the given MRP. The add-on
     * MRPs come from a comma list in preferences, chosen by whether the session circle starts with
     * "v". A null circle falls back to "idea" and so to the idea key.
     */
    private fun createAddOnList(mrp: String) {
        val addonList = ArrayList<RechargeBestOffer.BestOffer>()

        val circle = rechargeSession.circle ?: "idea"
        val addOnRecharge = if (circle.startsWith("v", ignoreCase = true)) {
            PrefsManager.getInstance().getString("addonRechrgevoda", "")
        } else {
            PrefsManager.getInstance().getString("addonRechrgeidea", "")
        }
        rechargeSession.bestOffer?.bestOffers?.let { offers ->
            val addonMrps = addOnRecharge.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val mainRechargeAmount = CommonUtils.parseDoubleSafe(mrp)
            // For each best offer, every add-on amount is compared. With add-ons "10,20", mrp
            // "199" and offers priced 10 and 199, only the 10 offer is added. A duplicate add-on
            // amount adds the same offer twice.
            for (offer in offers) {
                val converterMrp = CommonUtils.parseDoubleSafe(offer.MRP)
                for (addon in addonMrps) {
                     val addonMrp = CommonUtils.parseDoubleSafe(addon)
                    // When the main recharge is itself an add-on amount, no add-ons are offered.
                    // The list is emptied and the loops are left, but the empty state is still set
                    // below; mrp "10" in the example above gives an empty list.
                    if (addonMrp == mainRechargeAmount) {
                        // If MRP is equal to one of the addons, stop execution
                        addonList.clear() // Ensure addonList is empty
                        return@let
                    }
                    if (addonMrp == converterMrp) {
                        offer.offer_category = "RECOMMENDED"
                        addonList.add(offer)
                    }
                }

            }
        }
        setState { PlanSelectionState.addOnListState(addonList) }
    }

    /**
     * Returns the mode to switch to, not the current one, with its icon. The stored mode defaults
     * to GRID, so the first call offers LIST with icon_list.
     */
    fun getCurrentViewType(): Pair<OfferAdapter.OfferTypeView, Int> {
        return if (PrefsManager.getInstance().getString(
                "SP_RECHARGE_LIST_MODE",
                OfferAdapter.OfferTypeView.GRID_VIEW.name
            ) == OfferAdapter.OfferTypeView.GRID_VIEW.name
        ) {
            Pair(OfferAdapter.OfferTypeView.LIST_VIEW, R.drawable.icon_list)
        } else {
            Pair(OfferAdapter.OfferTypeView.GRID_VIEW, R.drawable.icon_grid)
        }
    }

    /**
     * Records the choice as an event, pushes it to observers and persists it, so the next
     * getCurrentViewType call offers the other mode.
     */
    fun setOfferTypeView(offerTypeView: OfferAdapter.OfferTypeView) {
        EventCollector.collect("OFFER_VIEW_TYPE", offerTypeView.name)
        this.offerTypeView.postValue(offerTypeView)
        PrefsManager.getInstance().setString(
            "SP_RECHARGE_LIST_MODE",
            offerTypeView.name
        )  // Store the current view type
    }

    override fun handleIntent(intent: PlanSelectionIntent) {
        when (intent) {
            is PlanSelectionIntent.LoadOffers -> {
                // A RET user is the retailer, so the login number is sent; other users send their
                // linked retailer number.
                val retailerMsisdn = if (smartUser.userType.equals("RET", ignoreCase = true)) {
                    smartUser.loginMsisdnNumber
                } else {
                    smartUser.retailerMsisdn
                }

                val request = JsonObject()
                request.addProperty("custMsisdn", rechargeSession.msisdn)
                request.addProperty("retMsisdn", retailerMsisdn)
                request.addProperty("circleId", smartUser.userCircle)
                callGetValidityOffersService(request)

            }

            is PlanSelectionIntent.EshopTransform -> {
                val bestOffer = mapObjToBestOffer(intent.eshopOffer)
                // Update the state with new best offer transformation
                bestOffer.offer_category = intent.category
                setState { PlanSelectionState.eshopState(bestOffer) }
            }

            is PlanSelectionIntent.IRTransform -> {
                val bestOffer = mapObjToBestOffer(intent.eshopOffer)
                bestOffer.offer_category = "INTERNATIONAL ROAMING"
                setState { PlanSelectionState.internationalRoamingState(bestOffer) }
            }

            is PlanSelectionIntent.FindUpselling -> {
                findUpselling(intent.mrp)
            }

            is PlanSelectionIntent.FindAddOnList -> {
                createAddOnList(intent.mrp.orEmpty())
            }

            is PlanSelectionIntent.DismissSelection -> {
                val request = JsonObject()
                var operator = rechargeSession.operator
                // Strips up to three leading zeros from the operator, checking the longest prefix
                // first: "0012" becomes "12", while "0000X" becomes "0X". A null operator becomes
                // an empty string.
                operator = if (operator?.startsWith("000") == true) {
                    operator.removePrefix("000")
                } else if (operator?.startsWith("00") == true) {
                    operator.removePrefix("00")
                } else if (operator?.startsWith("0") == true) {
                    operator.removePrefix("0")
                } else {
                    operator ?: ""
                }

                val vse = smartUser.loginMsisdnNumber
                request.addProperty("customerMsisdn", rechargeSession.msisdn)
                request.addProperty("requestId", vse)
                request.addProperty("customerCircle", operator)
                // The session circle, which came from subscriberName, is sent as the brand.
                request.addProperty("customerBrand", rechargeSession.circle)
                request.addProperty("journey", "RECHARGE")
                callGetCustomerOfferValidity(request)
            }

            // Unlike DismissSelection, this sends the session operator as stored, with leading
            // zeros kept.
            PlanSelectionIntent.RefreshOffers -> {
                val request = JsonObject()
                request.addProperty("customerMsisdn",rechargeSession.msisdn)
                request.addProperty("customerCircle", rechargeSession.operator)
                callGetEshopOffers(request)
            }

        }
    }

    private fun callGetCustomerOfferValidity(request: JsonObject) {
        viewModelScope.launch {
            // The catch step replaces a failure with a model whose code is "NA", so the handler
            // still runs and the screen always gets a success or failure state.
            repository.getCustomerOffersValidity(request)
                .onStart { logInfo("$logTag getCustomerOffersValidity start") }
                .onCompletion { logInfo("$logTag getCustomerOffersValidity complete") }
                .catch { e ->
                    logInfo("$logTag getCustomerOffersValidity error ${e.message}")
                    handleCustomerOfferValidityResponse(RechargeCustomerOfferValidityModel().apply {
                        exceptionMsg = e.message
                        exceptionCode = "NA"
                    })
                }
                .collect { filteredOutput -> handleCustomerOfferValidityResponse(filteredOutput) }  // Collect response
        }
    }

    private fun callGetEshopOffers(request: JsonObject) {
        viewModelScope.launch {
            // A failure here becomes an eShop offers state carrying the error message and code
            // "NA" rather than a separate error state.
            repository.getEshopOffers(request)
                .onStart { logInfo("$logTag getEshopOffers start") }
                .onCompletion { logInfo("$logTag getEshopOffers complete") }
                .catch { e ->
                    logInfo("$logTag getEshopOffers error ${e.message}")
                    setState { PlanSelectionState.eshopOffersState(RechargeEShopOffers().apply {
                        exceptionMsg = e.message
                        exceptionCode = "NA"
                    }) }
                }
                .collect { filteredOutput -> setState { PlanSelectionState.eshopOffersState(filteredOutput) } }  // Collect response
        }
    }

    private fun callGetValidityOffersService(request: JsonObject) {
        viewModelScope.launch {
            // Errors are funnelled into handleBestOfferResponse with code "NA", which sends them
            // to the bestOfferError state without touching the postpaid check.
            repository.getValidityOffersService(request)
                .onStart { logInfo("$logTag getValidityOffersService start") }
                .onCompletion { logInfo("$logTag getValidityOffersService complete") }
                .catch { e ->
                    logInfo("$logTag getValidityOffersService error ${e.message}")
                    handleBestOfferResponse(RechargeBestOffer().apply {
                        exceptionMsg = e.message
                        exceptionCode = "NA"
                    })
                }
                .collect { filteredOutput -> handleBestOfferResponse(filteredOutput) }  // Collect response
        }
    }

    /**
     * Exposes the mutable LiveData itself, so observers could also write to it.
     */
    fun getPostpaidLoading(): MutableLiveData<Boolean> = postpaidLoading

    // Getter for loading LiveData
    fun getOfferLoading(): MutableLiveData<Boolean> = offerLoading

    fun getOfferTypeLiveData(): MutableLiveData<OfferAdapter.OfferTypeView> = offerTypeView

    // Setter for loading LiveData
    fun setOfferLoading(isLoading: Boolean) {
        // postValue lets callers on any thread set the flag; if several values are posted before
        // the main thread runs, observers see only the last.
        offerLoading.postValue(isLoading)
    }

    fun setPostpaidLoading(isLoading: Boolean) {
        postpaidLoading.postValue(isLoading)
    }

    /**
     * Cold flow: nothing runs until it is collected, and it reads the session offers at that time.
     * It emits one triple: the merged offer list, a bare BestOffer built from the typed amount
     * through the fallback branch of mapObjToBestOffer, and the flag returned by the eShop filter.
     */
    fun findManualRecharge(selectedMrp: String): Flow<Triple<ArrayList<Any>, RechargeBestOffer.BestOffer, Boolean>> = flow {
        val updateBestOffers = mapObjToBestOffer(selectedMrp) // Map offer directly
        // Filter Best Offers
        val filteredBestOffer = RechargeOfferUtils.filterBestOffers(
            selectedMrp, rechargeSession.bestOffer?.bestOffers
        )
        // Filter eShop Offers
        val filteredEShopOffer = RechargeOfferUtils.filterEShopOffers(
            selectedMrp, rechargeSession.eShopOffers, filteredBestOffer.second
        )
        // Merge Best Offers and eShop Offers
        val mergedOffers = RechargeOfferUtils.mergeUniqueOffers(
            filteredBestOffer.first, filteredEShopOffer.first
        )
        // Its return value is not used, so the emitted list is mergedOffers as it stands after
        // this call.
        RechargeOfferUtils.sortOffersByMrp(mergedOffers)
        emit(Triple(mergedOffers, updateBestOffers, filteredEShopOffer.second))
    }

}
