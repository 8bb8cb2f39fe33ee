/*
 * Runs a customer lookup screen: a phone number entered in the UI goes through an intent queue, is
 * looked up, is checked for RV eKYC eligibility and the configured rules, and is then enriched
 * with the subscriber profile, photo and barring status. Each stage collects a repository Flow in
 * viewModelScope and starts the next stage from its onEach, in the order lookup, eligibility,
 * optional service request, profile, photo, balance status. Every stage writes into the shared
 * simExCustomer and reports to the UI through effectChannel and the masked-field StateFlows. Most
 * failures send a message and end the chain, but a photo failure still continues to the
 * balance-status stage.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.CustomerInfoModel
import com.norlanex.simexmodule.data.model.PhotoResponse
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import com.worklight.utils.WLBase64
import java.io.File
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * simExCustomer is changed in place by several stages, so later stages read values that earlier
 * ones wrote. smartUser supplies configuration flags, the POS balance and the retailer number, and
 * is given the entered number.
 */
class MsisdnCustomerInfoViewModel(
    internal val mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    internal val simExCustomer: SimExCustomer,
    internal val smartUser: SmartUser
) : BaseSimexViewModel(mApplication) {

    private val application = mApplication
    internal val logger=Logger.getLogger(MsisdnCustomerInfoViewModel::class.java.simpleName)
    /**
     * With UNLIMITED capacity, send never suspends. The single collector started in init takes
     * events one at a time, in the order they were sent.
     */
    private val intentChannel = Channel<MsisdnEvent>(Channel.UNLIMITED)
    private val repository: SimexSharedRepositoryImpl = repositoryProvider.simexSharedRepository
    /**
     * A channel gives each element to exactly one receiver, so UI events are meant for a single
     * collector and are buffered until it reads them.
     */
    val effectChannel = Channel<UiEvent>(Channel.UNLIMITED)

    val msisdn = MutableStateFlow("")
    private val maxLengthFlow = MutableStateFlow(8)
    val customerInfo = MutableStateFlow(CustomerInfoModel())
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val dob = MutableStateFlow("")
    val alternateNo = MutableStateFlow("")

    init {
        handleIntent()
    }

    /**
     * Returns the mutable flow itself, not a read-only view, so callers can also emit into it.
     */
    fun getCustomerInfoFlowState() = customerInfo

    /**
     * Reads simExCustomer.msisdn when it is called. mapCustomerInfo sets that value before the
     * photo stage, so the file name is temp_ followed by the looked-up number and .png.
     */
    private fun tempPhotoPath() =
        FileUtils.getDocumentPath(application) + File.separator + "temp_${simExCustomer.msisdn}.png"

    private fun handleIntent() {

        viewModelScope.launch {
            // Each lookup is started with its own launch, so this collector does not wait for a
            // lookup to finish. A second event sent quickly can start a lookup that overlaps the
            // first.
            intentChannel.receiveAsFlow().collect {
                when (it) {
                    is MsisdnEvent.MsisdnEntered -> {
                        // The number is stored on smartUser before any check, so it stays set even
                        // when the lookup is never started.
                        smartUser.customerNoNeedToSend = it.msisdn
                        // The balance is read from smartUser when the event is handled, not when
                        // the event was sent.
                        if (isPosBalanceValid(it.msisdn, getPosBalance())) {
                            lookupCustomerDetails(it.msisdn) //this msisdn is phone number
                        } else {
                            effectChannel.send(
                                UiEvent.ShowMessage(
                                    application.getString(R.string.error_simex_pos_ff_balance_ff)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun processUserIntent(intent: MsisdnEvent) = viewModelScope.launch {
        intentChannel.send(intent)
    }

    private fun isPosBalanceValid(msisdn: String, posBalance: Double): Boolean =
        true

    private fun getPosBalance(): Double = smartUser.posBalance

    /**
     * LoadingState(true) is sent when collection starts and LoadingState(false) on each emission.
     * If the Flow emits more than once, the whole chain after it runs again for each emission.
     */
    private fun lookupCustomerDetails(msisdnToLookup: String) {

        viewModelScope.launch {

            repository.lookupCustomerDetails(msisdnToLookup)
                .onStart { effectChannel.send(UiEvent.LoadingState(true)) }
                .onEach { result ->
                    effectChannel.send(UiEvent.LoadingState(false))
                    if (result.value != null) {
                        // The mapping runs before the circleId check, so simExCustomer is updated
                        // even for a customer who is then rejected.
                        mapCustomerInfo(result.value, msisdnToLookup)
                        // A blank or missing circleId ends the chain here with the not-valid
                        // message.
                        if (!CommonUtils.isValidString(result.value.circleId)) {
                            effectChannel.send(UiEvent.ShowMessage(application.getString(R.string.msg_err_customer_not_valid)))
                        } else {
                            if (smartUser.isRvEKYCEnabled) {
                                logger.info("##:## Rv ekyc status check enabled so calling getRvEkycEligibilityDetails")
                                getRvEkycEligibilityDetails(msisdnToLookup, result.value)
                            } else {
                                logger.info("##:## Rv ekyc status check not required, not enable for this circle")
                                val rvEligibilityModel = RvEligibilityModel()
                                rvEligibilityModel.exceptionCode = "1000"
                                rvEligibilityModel.rvAllow = "Y"
                                handleRvEkycEligibilityDetailsResponse(rvEligibilityModel, result.value)
                            }
                        }
                    } else {
                        effectChannel.send(UiEvent.ShowError(result.message.toString()))
                    }
                }
                .catch {
                    logger.info("##::## catch lookupCustomerDetails ${it.message}")
                    effectChannel.send(UiEvent.LoadingState(false))
                    effectChannel.send(UiEvent.ShowMessage(application.getString(R.string.message_data_validation)))
                }
                .collect()
        }
    }

    /**
     * The service request runs only when both the circle-wise and entity-wise flags are set.
     * Otherwise the profile is requested straight away with the same circle, contract type and
     * number.
     */
    private fun callGetServiceRequest(customerMsisdn: String) {

        if (smartUser.isCircleWiseTooAllowed && smartUser.isEntityWiseTooAllowed) {
            logger.info("TOO allow as per config")
            viewModelScope.launch {

                // This Flow has no onStart, so the loader is opened here by hand before the
                // payload is built.
                effectChannel.send(UiEvent.LoadingState(true))
                val inputRaw = JSONObject()
                inputRaw.put("customerMsisdn", customerMsisdn)
                inputRaw.put("requestId", CommonUtils.generateTrxnId(customerMsisdn))
                inputRaw.put("customerCircle", simExCustomer.circle)
                inputRaw.put("poCircle", smartUser.userCircle)
                // The brand, circle and contract type come from what mapCustomerInfo stored. The
                // segment is upper-cased with the default locale, so "Prepaid" is sent as
                // "PREPAID".
                inputRaw.put("customerBrand", simExCustomer.selectedBrand)
                inputRaw.put("journey", "SIMEX")
                inputRaw.put(
                    "segment",
                    CommonUtils.nonEmptyOrEmpty(simExCustomer.contractType).uppercase(Locale.getDefault())
                )

                repository.callGetServiceRequest(inputRaw)
                    .onEach {
                        effectChannel.send(UiEvent.LoadingState(false))
                        handleGetServiceRequestResponse(it.value, customerMsisdn)
                    }
                    .catch {
                        logger.info("##::## catch checkStatusOfEnteredMobileNumber ${it.message}")
                        effectChannel.send(UiEvent.LoadingState(false))
                        val msg = application.getString(R.string.message_data_validation)
                        effectChannel.send(UiEvent.ShowMessage(msg))
                    }
                    .collect()
            }
        }else{
            logger.info("TOO not allow as per config")
            getSubscriberProfileData(simExCustomer.circle,simExCustomer.contractType, customerMsisdn)
        }
    }

    /**
     * A null response or a null exceptionCode gives the generic validation message. A non-null
     * code is compared with "1000" exactly, with case counting.
     */
    private suspend fun handleGetServiceRequestResponse(
        responseModel: BaseResponseModel?,
        customerMsisdn: String
    ) {
        if (responseModel != null && responseModel.exceptionCode != null) {
            // exception code 1000 continues with the subscriber profile
            if (responseModel.exceptionCode.equals("1000")) {
                getSubscriberProfileData(simExCustomer.circle, simExCustomer.contractType, customerMsisdn)
            } else {
                // The server's exceptionMsg is shown without change, and the chain ends.
                effectChannel.send(UiEvent.ShowMessage(responseModel.exceptionMsg))
            }
        } else {
            val msg = application.getString(R.string.message_data_validation)
            effectChannel.send(UiEvent.ShowMessage(msg))
        }
    }

    /**
     * The segment given here is the contract type as stored, for example "Prepaid", not the
     * upper-cased form sent in the service request.
     */
    private fun getSubscriberProfileData(
        circle: String,
        segment: String,
        msisdnToLookup: String
    ) {

        viewModelScope.launch {

            repository.subscriberProfileData(circle, segment, msisdnToLookup)
                .onStart {
                    effectChannel.send(UiEvent.LoadingState(true))
                }
                .onEach { subsProfileResource ->
                    logger.info("profile result for $circle $segment: ${subsProfileResource.message}")
                    effectChannel.send(UiEvent.LoadingState(false))
                    // This local customerInfo hides the customerInfo StateFlow property inside
                    // this block.
                    val customerInfo = subsProfileResource.value
                    if (customerInfo != null) {
                        val msisdnStatus = CommonUtils.nonEmptyOrEmpty(customerInfo.status)
                        // The status is compared ignoring case but without trimming, unlike
                        // mapCustomerInfo, which trims first. Any value other than "Active" ends
                        // the chain with the not-active message.
                        if ("Active".equals(msisdnStatus, true)) {
                            // The profile is stored first, so the photo stage and the masked
                            // fields that follow read these values.
                            populateCustomerInfo(customerInfo)
                            getSubscriberPhoto(circle, segment, msisdnToLookup, customerInfo)
                        } else {
                            effectChannel.send(
                                UiEvent.ShowMessage(
                                    application.getString(R.string.error_customer_msisdn_not_active)
                                )
                            )
                        }
                    } else {
                        effectChannel.send(UiEvent.ShowMessage(application.getString(R.string.msg_err_customer_not_valid)))
                    }
                }
                .catch {
                    logger.info("##::## catch getSubscriberProfileData ${it.message}")
                    effectChannel.send(UiEvent.LoadingState(false))
                    effectChannel.send(UiEvent.ShowMessage(application.getString(R.string.message_data_validation)))
                }
                .collect()

        }
    }

    /**
     * Copies lookup results into simExCustomer. When the status is not "Active", msisdnStatus and
     * simexPermission are left as they were, not cleared.
     */
    private fun mapCustomerInfo(customerInfo: CustomerInfoModel, msisdnToLookup: String) {
        val status = CommonUtils.nonEmptyOrEmpty(customerInfo.status)
        if ("Active".equals(status.trim(), true)) {
            simExCustomer.msisdnStatus = "Active"
            simExCustomer.simexPermission = "Y"
        }

        // Only "Prepaid" (trimmed, any case) maps to "Prepaid". Any other value, blank included,
        // becomes "Postpaid".
        simExCustomer.contractType = if (CommonUtils.nonEmptyOrEmpty(
                customerInfo.customerType
            ).trim().equals("Prepaid", true)
        )
            "Prepaid"
        else
            "Postpaid"

        // All three conditions must hold. For example, with user circle A, customer circle B,
        // roaming not allowed and not a CPOS cash entity, the result is true. If any one condition
        // fails, it is false. A null circleId is compared as AppConstants.DEFAULT.
        simExCustomer.isCustInRoaming =
            if (smartUser.userCircle != CommonUtils.nonEmptyOrEmpty(
                    customerInfo.circleId
                    ?: AppConstants.DEFAULT
                )
                && !smartUser.isSimexRoamingAllow
                && !EntityUtils.isCposCashEntity()
            )
                true
            else
                false
        simExCustomer.activationDate = CommonUtils.nonEmptyOrEmpty(customerInfo.activationDate)

        // Set to "N" again on every lookup.
        simExCustomer.setCustCOCP("N")
        simExCustomer.msisdn = msisdnToLookup
        simExCustomer.circle = customerInfo.circleId ?: AppConstants.DEFAULT
        // A new transaction id is made on each lookup, seeded from the current time in
        // milliseconds.
        simExCustomer.cposTransactionId =
            CommonUtils.generateTrxnId(System.currentTimeMillis().toString())
        simExCustomer.selectedBrand = customerInfo.brand ?: AppConstants.DEFAULT
    }

    /**
     * The response comes back through RvEkycEligibilityCallback, not through a Flow, so this
     * coroutine ends once the request is sent. The loader opened here stays open until a later
     * LoadingState(false), such as the one handleRvEkycEligibilityDetailsResponse sends at its
     * end.
     */
    private fun getRvEkycEligibilityDetails(
        msisdnToLookup: String,
        customerInfo: CustomerInfoModel
    ) {

        viewModelScope.launch {
            effectChannel.send(UiEvent.LoadingState(true))
            val inputRaw = JSONObject()
            inputRaw.put("customerMsisdn", msisdnToLookup)
            // The customer number is also sent as the transaction id.
            inputRaw.put("transactionID", msisdnToLookup)
            inputRaw.put("circle", customerInfo.circleId)
            inputRaw.put("connectionType", customerInfo.customerType)
            inputRaw.put("brand", customerInfo.brand)
            inputRaw.put("channel", "SmartConnectApp")
            inputRaw.put("journey", "SIMEX")
            AgentApiService(getApplication(), ClusterRequestHelper.refreshInstance())
                .getRvEkycStatus(inputRaw, RvEkycEligibilityCallback(this@MsisdnCustomerInfoViewModel, customerInfo))
        }
    }

    /**
     * Reached with exceptionCode "1000" and rvAllow "Y" when the circle has RV eKYC disabled, so
     * every result ends up on this path.
     */
    internal fun handleRvEkycEligibilityDetailsResponse(
        rvEligibility: RvEligibilityModel?,
        customerInfo: CustomerInfoModel
    ) {
        viewModelScope.launch {
            if (rvEligibility != null && CommonUtils.isValidString(rvEligibility.exceptionCode)) {
                // exceptionCode must match "1000" exactly, but rvAllow accepts "y" as well as "Y".
                if (rvEligibility.exceptionCode.equals("1000") && CommonUtils.isValidString(rvEligibility.rvAllow) &&
                    rvEligibility.rvAllow.equals("Y", true)
                ) {
                    // The fee and the balance are carried in each RvEkycNavigation event so the
                    // screen can use them.
                    val simexFee = simExCustomer.simexFees
                    // The balance is fetched before the branches because every navigation event
                    // carries it, even when no balance check runs.
                    val posBalance = getPosBalance()
                    if (CommonUtils.isValidString(customerInfo.brand)) {
                        // roaming or postpaid customers skip the POS balance check
                        if (!simExCustomer.isCustInRoaming && !simExCustomer.contractType.equals("Postpaid", true)) {
                            // A CPOS cash entity continues to the service request even when the
                            // balance does not cover the fee.
                            if (!isPosBalanceValid(simexFee, posBalance) && !EntityUtils.isCposCashEntity()) {
                                effectChannel.send(UiEvent.RvEkycNavigation(true, simexFee, posBalance, false))
                            } else {
                                // The service request starts its own coroutine. This handler does
                                // not wait for it and goes on to send its closing
                                // LoadingState(false).
                                callGetServiceRequest(simExCustomer.msisdn)
                            }
                        } else {
                            effectChannel.send(UiEvent.RvEkycNavigation(false, simexFee, posBalance, false))
                        }
                    } else {
                        // A blank brand sends isEligible true, unlike the other navigation events.
                        effectChannel.send(UiEvent.RvEkycNavigation(false, simexFee, posBalance, true))
                    }
                } else {
                    // Reached when the code is not exactly "1000", or when rvAllow is blank or not
                    // "Y" in any case.
                    effectChannel.send(UiEvent.ShowMessage(application.getString(R.string.simex_not_allowed_due_to_rv_ekyc)))
                }
            } else {
                // A null model or a blank exceptionCode is treated as a validation failure and
                // shown as an error, not as a plain message.
                effectChannel.send(UiEvent.ShowError(application.getString(R.string.message_data_validation)))
            }
            // Sent after every branch, including failures, so the loader always closes.
            effectChannel.send(UiEvent.LoadingState(false))
        }
    }

    /**
     * The photo is requested with the number first, unlike the profile call, which takes circle
     * and segment first.
     */
    private fun getSubscriberPhoto(
        circle: String,
        segment: String,
        msisdnToLookup: String,
        customerInfo: CustomerInfoModel
    ) {
        viewModelScope.launch {

            repository.subscriberPhoto(msisdnToLookup, circle, segment)
                .onStart { effectChannel.send(UiEvent.LoadingState(true)) }
                .onEach { resource ->
                    effectChannel.send(UiEvent.LoadingState(false))
                    val response: PhotoResponse? = resource.value
                    if (response != null) {
                        // resolveMessage turns the response's exceptionCode into message text. The
                        // existing comment below covers how that text is then used.
                        val message: String = resolveMessage(response.exceptionCode, application)
                        // The photo is saved only when the resolved message equals "success",
                        // ignoring case. Any other message clears the historical photo path and
                        // is shown as an error.
                        if ("success".equals(message, ignoreCase = true)) {
                            savePhoto(response)
                        } else {
                            simExCustomer.historicalPhotoPath = ""
                            effectChannel.send(UiEvent.ShowError(message))
                        }
                    } else {
                        simExCustomer.historicalPhotoPath = ""
                        effectChannel.send(UiEvent.ShowError(resource.message.toString()))
                    }
                    // This runs after success and after failure alike, so the customer info and
                    // the barring check continue even without a photo.
                    processCustomerPhotoCallback(customerInfo)
                }
                .catch {
                    // A thrown error is handled like a failed result, but no error is shown.
                    simExCustomer.historicalPhotoPath = ""
                    // The callback sends its Refreshing event and starts the barring check before
                    // this catch closes the loader.
                    processCustomerPhotoCallback(customerInfo)
                    logger.info("##::## catch getSubscriberPhoto ${it.message}")
                    effectChannel.send(UiEvent.LoadingState(false))
                }
                .collect()

        }
    }

    /**
     * When customerImage is blank nothing changes, and any earlier historicalPhotoPath value
     * stays.
     */
    private fun savePhoto(photoResponse: PhotoResponse) {
        if (CommonUtils.isValidString(photoResponse.customerImage)) {

            val photoPath = tempPhotoPath()
            simExCustomer.historicalPhotoPath = photoPath
            // The image text is turned into bytes and then Base64-decoded. The file is written
            // only when decoding returns non-null bytes.
            val encodedPhoto = photoResponse.customerImage.toByteArray()
            val decodedBytes = WLBase64.decode(encodedPhoto)

            decodedBytes?.let { CameraFileUtils.saveBytes(photoPath, it) }
        }
    }

    /**
     * Sends Refreshing, publishes the model, updates the masked fields from simExCustomer, and
     * then checks barring status with the circle, brand and number stored by mapCustomerInfo. A
     * StateFlow treats a value equal to its current one as no change, so emitting an equal model
     * does not notify collectors again.
     */
    private suspend fun processCustomerPhotoCallback(customerInfoModel: CustomerInfoModel) {
        effectChannel.send(UiEvent.Refreshing(true))
        customerInfo.emit(customerInfoModel)
        replaceWithAsterisk()
        checkG1G2BarredStatus(
            simExCustomer.circle, smartUser.retailerMsisdn, simExCustomer.msisdn, simExCustomer.selectedBrand)
    }

    /**
     * Blank fields become empty strings, except emailDateUpdatedScore, which falls back to "0".
     * customerId fills both userId and subscriberId.
     */
    private fun populateCustomerInfo(customerInfo: CustomerInfoModel?) {
        if (customerInfo != null) {
            simExCustomer.firstName = CommonUtils.nonEmptyOrEmpty(customerInfo.firstName)
            simExCustomer.lastName = CommonUtils.nonEmptyOrEmpty(customerInfo.lastName)
            simExCustomer.middleName = CommonUtils.nonEmptyOrEmpty(customerInfo.middleName)
            simExCustomer.customerOriginalAltNo = CommonUtils.nonEmptyOrEmpty(customerInfo.alternateNo)
            simExCustomer.userId = CommonUtils.nonEmptyOrEmpty(customerInfo.customerId)
            simExCustomer.dob = CommonUtils.nonEmptyOrEmpty(customerInfo.dob)
            simExCustomer.oldSimNumber = CommonUtils.nonEmptyOrEmpty(customerInfo.getSIMNumber())
            simExCustomer.customerAltNoUpdatedScore =
                CommonUtils.nonEmptyOrEmpty(customerInfo.altNumberDateUpdateScore)
            simExCustomer.emailDateUpdatedScore =
                if (CommonUtils.isValidString(customerInfo.emailIdDateUpdateScore))
                    customerInfo.emailIdDateUpdateScore
                else
                    "0"
            simExCustomer.poiType = CommonUtils.nonEmptyOrEmpty(customerInfo.poiType)
            simExCustomer.poiNumber = CommonUtils.nonEmptyOrEmpty(customerInfo.poiNumber)
            simExCustomer.custOriginalEmailId = CommonUtils.nonEmptyOrEmpty(customerInfo.emailAddress)
            val activationType = CommonUtils.nonEmptyOrEmpty(customerInfo.activationType)
            simExCustomer.activationType = activationType

            simExCustomer.subscriberId = CommonUtils.nonEmptyOrEmpty(customerInfo.customerId)
            logger.info("##:## activationType $activationType")
        } else {
            simExCustomer.firstName = ""
            simExCustomer.lastName = ""
            simExCustomer.middleName = ""
            simExCustomer.customerOriginalAltNo = ""
            simExCustomer.userId = ""
            simExCustomer.dob = ""
            simExCustomer.oldSimNumber = ""
            simExCustomer.customerAltNoUpdatedScore = ""
            simExCustomer.emailDateUpdatedScore = "0"
            simExCustomer.poiType =""
            simExCustomer.poiNumber = ""
            simExCustomer.activationType = ""

            logger.info("##:## activationType ${simExCustomer.activationType}")
        }
    }

    /**
     * The masks are built from the values stored in simExCustomer, so they show what
     * populateCustomerInfo wrote, not the raw model.
     */
    private suspend fun replaceWithAsterisk() {
        firstName.emit(CommonUtils.maskString(simExCustomer.firstName))
        lastName.emit(CommonUtils.maskString(simExCustomer.lastName))
        dob.emit(CommonUtils.maskString(simExCustomer.dob))
        alternateNo.emit(CommonUtils.maskString(simExCustomer.customerOriginalAltNo))
    }

    /**
     * onCompletion comes before catch, so it logs on both normal and failed completion. A failure
     * sends ClearState after closing the loader.
     */
    private fun checkG1G2BarredStatus(
        circle: String,
        retailerMsisdn: String,
        customerMsisdn: String,
        customerBrand: String
    ) {
        viewModelScope.launch {

            repository.getCustBalance(
                circle, retailerMsisdn, customerMsisdn, customerBrand
            )
                .onStart { effectChannel.send(UiEvent.LoadingState(true)) }
                .onEach {
                    effectChannel.send(UiEvent.LoadingState(false))
                    handleG1G2Status(it.value)
                }
                .onCompletion { logger.info("##::## onCompletion checkG1G2BarredStatus") }
                .catch {
                    logger.info("##::## catch checkG1G2BarredStatus ${it.message}")
                    effectChannel.send(UiEvent.LoadingState(false))
                    effectChannel.send(UiEvent.ClearState)
                }
                .collect()
        }
    }

    /**
     * An isOGValidityExpired of "Y" in any case, for example "y", sends NoOp. Any other value,
     * including blank, and a null model both send ClearState.
     */
    private suspend fun handleG1G2Status(model: CustServiceValidityModel?) {
        model?.let {
            val g1BarredStatus = CommonUtils.nonEmptyOrEmpty(it.isOGValidityExpired)
            logger.info("##::## handleG1G2BarredStatusResponse g1BarredStatus: $g1BarredStatus")
            if (g1BarredStatus.equals("Y", ignoreCase = true)) {
                effectChannel.send(UiEvent.NoOp)
            } else {
                effectChannel.send(UiEvent.ClearState)
            }
        } ?: effectChannel.send(UiEvent.ClearState)
    }
}
