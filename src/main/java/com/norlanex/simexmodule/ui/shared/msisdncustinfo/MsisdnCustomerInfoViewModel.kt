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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

class MsisdnCustomerInfoViewModel(
    mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser
) : BaseSimexViewModel(mApplication) {

    private val application = mApplication
    private val logger=Logger.getLogger(MsisdnCustomerInfoViewModel::class.java.simpleName)
    private val intentChannel = Channel<MsisdnEvent>(Channel.UNLIMITED)
    private val repository: SimexSharedRepositoryImpl = repositoryProvider.sharedRepository
    val effectChannel = Channel<UiEvent>(Channel.UNLIMITED)

    val msisdnFlow = MutableStateFlow("")
    private val maxLengthFlow = MutableStateFlow(8)
    private val customerInfoFlow = MutableStateFlow(CustomerInfoModel())
    val firstNameFlow = MutableStateFlow("")
    val lastNameFlow = MutableStateFlow("")
    val dobFlow = MutableStateFlow("")
    val altNoFlow = MutableStateFlow("")

    init {
        handleIntent()
    }

    fun getCustomerInfoFlowState() = customerInfoFlow

    private fun tempPhotoPath() =
        FileUtils.getDocumentPath(application) + File.separator + "temp_${simExCustomer.msisdn}.png"

    private fun handleIntent() {

        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect {
                when (it) {
                    is MsisdnEvent.SendMsisdn -> {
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

    private fun lookupCustomerDetails(msisdnToLookup: String) {

        viewModelScope.launch {

            repository.customerLookup(msisdnToLookup)
                .onStart { effectChannel.send(UiEvent.LoadingState(true)) }
                .onEach { lookupResource ->
                    logger.info("lookup result: $lookupResource")
                    when (lookupResource) {
                        is Resource.Success -> {
                            val customerInfo = lookupResource.data
                            if (customerInfo != null) {
                                mapCustomerInfo(customerInfo, msisdnToLookup)
                                callGetServiceRequest(msisdnToLookup)
                            } else {
                                effectChannel.send(
                                    UiEvent.ShowMessage(
                                        application.getString(R.string.message_data_validation)
                                    )
                                )
                            }
                        }
                        is Resource.Error -> {
                            effectChannel.send(
                                UiEvent.ShowMessage(
                                    CommonUtils.getBlankIfNotValid(lookupResource.error)
                                )
                            )
                        }
                        else -> Unit
                    }
                }
                .catch {
                    val msg = application.getString(R.string.message_data_validation)
                    effectChannel.send(UiEvent.ShowMessage(msg))
                }
                .collect()
        }
    }

    private fun callGetServiceRequest(customerMsisdn: String) {

        if (smartUser.isCircleWiseTooAllowed && smartUser.isEntityWiseTooAllowed) {
            logger.info("TOO allow as per config")
            viewModelScope.launch {

                effectChannel.send(UiEvent.LoadingState(true))
                val inputRaw = JSONObject()
                inputRaw.put("customerMsisdn", customerMsisdn)
                inputRaw.put("requestId", CommonUtils.generateTrxnId(customerMsisdn))
                inputRaw.put("customerCircle", simExCustomer.circle)
                inputRaw.put("poCircle", smartUser.userCircle)
                inputRaw.put("customerBrand", simExCustomer.selectedBrand)
                inputRaw.put("journey", "SIMEX")
                inputRaw.put(
                    "segment",
                    CommonUtils.getBlankIfNotValid(simExCustomer.contractType).uppercase(Locale.getDefault())
                )

                repository.callGetServiceRequest(inputRaw)
                    .onStart { }
                    .onEach { handleGetServiceRequestResponse(it, customerMsisdn) }
                    .catch {
                        logger.info("get request error: ${it.message}")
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

    private suspend fun handleGetServiceRequestResponse(
        responseModel: BaseResponseModel?,
        customerMsisdn: String
    ) {
        if (responseModel != null && responseModel.exceptionCode != null) {
            // exception code 1000 continues with the subscriber profile
            if (responseModel.exceptionCode.equals("1000")) {
                getSubscriberProfileData(simExCustomer.circle, simExCustomer.contractType, customerMsisdn)
            } else {
                effectChannel.send(UiEvent.ShowMessage(responseModel.exceptionMsg))
            }
        } else {
            val msg = application.getString(R.string.message_data_validation)
            effectChannel.send(UiEvent.ShowMessage(msg))
        }
    }

    private fun getSubscriberProfileData(
        circle: String,
        segment: String,
        msisdnToLookup: String
    ) {

        viewModelScope.launch {

            repository.subscriberProfile(circle, segment, msisdnToLookup)
                .onStart {
                    effectChannel.send(UiEvent.LoadingState(true))
                }
                .onEach { subsProfileResource ->
                    logger.info("profile result for $circle $segment: $subsProfileResource")
                    when (subsProfileResource) {
                        is Resource.Success -> {
                            val customerInfo = subsProfileResource.data
                            if (customerInfo != null) {

                                val msisdnStatus = CommonUtils.getBlankIfNotValid(customerInfo.status)

                                if ("Active".equals(msisdnStatus, true)) {
                                    populateCustomerInfo(customerInfo)
                                    getRvEkycEligibilityDetails(
                                        msisdnToLookup,
                                        customerInfo
                                    )
                                } else {
                                    effectChannel.send(
                                        UiEvent.ShowMessage(
                                            application.getString(R.string.error_customer_msisdn_not_active)
                                        )
                                    )
                                }
                            } else {
                                effectChannel.send(
                                    UiEvent.ShowMessage(
                                        application.getString(
                                            R.string.message_data_validation
                                        )
                                    )
                                )
                            }
                        }
                        is Resource.Error -> {
                            effectChannel.send(
                                UiEvent.ShowMessage(
                                    CommonUtils.getBlankIfNotValid(
                                        subsProfileResource.error
                                    )
                                )
                            )
                        }
                        is Resource.Loading -> {
                            effectChannel.send(UiEvent.LoadingState(subsProfileResource.state))
                        }
                        else -> {}
                    }
                }
                .catch {
                    val msg = application.getString(R.string.message_data_validation)
                    effectChannel.send(UiEvent.ShowMessage(msg))
                }
                .collect()

        }
    }

    private fun mapCustomerInfo(customerInfo: CustomerInfoModel, msisdnToLookup: String) {
        val status = CommonUtils.getBlankIfNotValid(customerInfo.status)
        if ("Active".equals(status.trim(), true)) {
            simExCustomer.msisdnStatus = "Active"
            simExCustomer.simexPermission = "Y"
        }

        simExCustomer.contractType = if (CommonUtils.getBlankIfNotValid(
                customerInfo.customerType
            ).trim().equals("Prepaid", true)
        )
            "Prepaid"
        else
            "Postpaid"

        simExCustomer.custInRoaming =
            if (smartUser.userCircle != CommonUtils.getBlankIfNotValid(
                    customerInfo.circleId
                    ?: AppConstants.DEFAULT
                )
                && !smartUser.isSimexRoamingAllow
                && !EntityUtils.isCposCashEntity()
            )
                true
            else
                false
        simExCustomer.activationDate = CommonUtils.getBlankIfNotValid(customerInfo.activationDate)

        simExCustomer.custCOCP = "N"
        simExCustomer.msisdn = msisdnToLookup
        simExCustomer.circle = customerInfo.circleId ?: AppConstants.DEFAULT
        simExCustomer.cposTransactionId =
            CommonUtils.generateTrxnId(System.currentTimeMillis().toString())
        simExCustomer.selectedBrand = customerInfo.brand ?: AppConstants.DEFAULT
    }

    private fun getRvEkycEligibilityDetails(
        msisdnToLookup: String,
        customerInfo: CustomerInfoModel
    ) {

        viewModelScope.launch {
            effectChannel.send(UiEvent.LoadingState(true))
            val inputRaw = JSONObject()
            inputRaw.put("customerMsisdn", msisdnToLookup)
            inputRaw.put("transactionID", msisdnToLookup)
            inputRaw.put("circle", customerInfo.circleId)
            inputRaw.put("connectionType", customerInfo.customerType)
            inputRaw.put("brand", customerInfo.brand)
            inputRaw.put("channel", "SmartConnectApp")
            inputRaw.put("journey", "SIMEX")
            AgentApiService(getApplication(), ClusterRequestHelper.refreshInstance())
                .getRvEkycStatus(inputRaw, object : AgentRequestCallback<RvEligibilityModel> {

                    override fun onResponse(
                        rvEligibility: RvEligibilityModel,
                        state: ProgressIndicatorInterface?,
                        preProcess: Boolean
                    ) {
                        if (preProcess) {
                            handleRvEkycEligibilityDetailsResponse(rvEligibility, customerInfo)
                        }
                    }

                    override fun onFailure(
                        exception: AgentRequestException,
                        state: ProgressIndicatorInterface?,
                        preProcess: Boolean
                    ) {
                        if (preProcess) {
                            handleRvEkycEligibilityDetailsResponse(
                                RvEligibilityModel(),
                                customerInfo
                            )
                        }
                    }
                })
        }
    }

    private fun handleRvEkycEligibilityDetailsResponse(
        rvEligibility: RvEligibilityModel,
        customerInfo: CustomerInfoModel
    ) {
        viewModelScope.launch {

            val msisdnStatus = CommonUtils.getBlankIfNotValid(customerInfo.status)

            if ("Active".equals(msisdnStatus, true)) {
                effectChannel.send(UiEvent.LoadingState(true))
                getSubscriberPhoto(
                    rvEligibility.circle,
                    CommonUtils.getBlankIfNotValid(rvEligibility.connectionType),
                    CommonUtils.getBlankIfNotValid(rvEligibility.customerMsisdn),
                    customerInfo
                )
            } else {

                effectChannel.send(
                    UiEvent.ShowMessage(
                        application.getString(R.string.error_customer_msisdn_not_active)
                    )
                )
            }
        }
    }

    private fun getSubscriberPhoto(
        circle: String,
        segment: String,
        msisdnToLookup: String,
        customerInfo: CustomerInfoModel
    ) {
        viewModelScope.launch {

            repository.subscriberPhoto(msisdnToLookup, circle, segment)
                .onStart { logger.info("photo request started") }
                .onEach { subsProfileResource ->
                    logger.info("photo result: $subsProfileResource")
                    when (subsProfileResource) {
                        is Resource.Success -> {
                            val photoResponse = subsProfileResource.data
                            if (photoResponse != null) {
                                savePhoto(photoResponse)
                            }

                            processCustomerPhotoCallback(customerInfo)
                        }
                        is Resource.Error -> {
                            processCustomerPhotoCallback(customerInfo)
                        }
                        else -> Unit
                    }
                }
                .catch {
                    processCustomerPhotoCallback(customerInfo)
                }
                .collect()

        }
    }

    private fun savePhoto(photoResponse: PhotoResponse) {
        if (CommonUtils.isValidString(photoResponse.customerImage)) {

            val photoPath = tempPhotoPath()
            simExCustomer.historicalPhotoPath = photoPath
            val encodedPhoto = photoResponse.customerImage.toByteArray()
            val decodedBytes = WLBase64.decode(encodedPhoto)

            decodedBytes?.let { CameraFileUtils.saveBytes(photoPath, it) }
        }
    }

    private suspend fun processCustomerPhotoCallback(customerInfoModel: CustomerInfoModel) {
        effectChannel.send(UiEvent.ShowCustomerInfo(true))
        customerInfoFlow.emit(customerInfoModel)
        replaceWithAsterisk()
        checkG1G2BarredStatus(
            simExCustomer.circle, smartUser.retailerMsisdn, simExCustomer.msisdn, simExCustomer.selectedBrand)
    }

    private fun populateCustomerInfo(customerInfo: CustomerInfoModel?) {
        if (customerInfo != null) {
            simExCustomer.firstName = CommonUtils.getBlankIfNotValid(customerInfo.firstName)
            simExCustomer.lastName = CommonUtils.getBlankIfNotValid(customerInfo.lastName)
            simExCustomer.middleName = CommonUtils.getBlankIfNotValid(customerInfo.middleName)
            simExCustomer.customerOriginalAltNo = CommonUtils.getBlankIfNotValid(customerInfo.alternateNo)
            simExCustomer.userId = CommonUtils.getBlankIfNotValid(customerInfo.customerId)
            simExCustomer.dob = CommonUtils.getBlankIfNotValid(customerInfo.dob)
            simExCustomer.oldSimNumber = CommonUtils.getBlankIfNotValid(customerInfo.getSIMNumber())
            simExCustomer.customerAltNoUpdatedScore =
                CommonUtils.getBlankIfNotValid(customerInfo.altNumberDateUpdateScore)
            simExCustomer.emailDateUpdatedScore =
                if (CommonUtils.isValidString(customerInfo.emailIdDateUpdateScore))
                    customerInfo.emailIdDateUpdateScore
                else
                    "0"
            simExCustomer.poiType = CommonUtils.getBlankIfNotValid(customerInfo.poiType)
            simExCustomer.poiNumber = CommonUtils.getBlankIfNotValid(customerInfo.poiNumber)
            simExCustomer.custOriginalEmailId = CommonUtils.getBlankIfNotValid(customerInfo.emailAddress)
            val activationType = CommonUtils.getBlankIfNotValid(customerInfo.activationType)
            simExCustomer.activationType = activationType

            simExCustomer.subscriberId = CommonUtils.getBlankIfNotValid(customerInfo.customerId)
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

    private suspend fun replaceWithAsterisk() {
        firstNameFlow.emit(CommonUtils.replaceAlternateCharWithAsterik(simExCustomer.firstName))
        lastNameFlow.emit(CommonUtils.replaceAlternateCharWithAsterik(simExCustomer.lastName))
        dobFlow.emit(CommonUtils.replaceAlternateCharWithAsterik(simExCustomer.dob))
        altNoFlow.emit(CommonUtils.replaceAlternateCharWithAsterik(simExCustomer.customerOriginalAltNo))
    }

    private fun checkG1G2BarredStatus(
        circle: String,
        retailerMsisdn: String,
        customerMsisdn: String,
        customerBrand: String
    ) {
        viewModelScope.launch {

            repository.checkG1G2BarredStatus(
                circle, retailerMsisdn, customerMsisdn, customerBrand
            )
                .onStart { logger.info("G1G2: started") }
                .onEach { logger.info("G1G2: result: $it") }
                .map { handleG1G2Status(it) }
                .catch { logger.info("G1G2 catch: ${it.message}") }
                .collect()
        }
    }

    private suspend fun handleG1G2Status(model: CustServiceValidityModel?) {
        model?.let {
            val g1BarredStatus = CommonUtils.getBlankIfNotValid(it.isOGValidityExpired)
            logger.info("##::## handleG1G2BarredStatusResponse g1BarredStatus: $g1BarredStatus")
            if (g1BarredStatus.equals("Y", ignoreCase = true)) {
                effectChannel.send(UiEvent.NoOp)
            } else {
                effectChannel.send(UiEvent.ClearState)
            }
        } ?: effectChannel.send(UiEvent.ClearState)
    }
}
