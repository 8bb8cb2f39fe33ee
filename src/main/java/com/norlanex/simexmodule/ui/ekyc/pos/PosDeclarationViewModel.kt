/*
 * Turns a biometric capture (PID XML) into an eKYC authentication request for the point-of-sale
 * agent and reports the outcome to the UI. Callers push PosAuthEvent values through processIntent
 * into the intents channel. A collector started in init hands each AuthRequest to
 * createAndSendAuthJson, which parses the XML into a BiometricResponse and builds a JSON body from
 * simExCustomer, the SmartUser singleton and the device and session fields. sendRequest then
 * collects the repository flow. Every outcome reaches the UI as a PosUiEvent on effects, and a
 * successful authentication is written back onto the shared simExCustomer.
 */
package com.norlanex.simexmodule.ui.ekyc.pos

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.EkycValidationCode
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexEkycRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * The simExCustomer instance passed in is modified in place: deviceModel, ekycAgentAuthResponses
 * and agentAdhar are written here, so other holders of the same object see these values.
 */
class PosDeclarationViewModel(
    mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser
) : BaseSimexViewModel(mApplication) {

    private val application = mApplication
    private val logger: Logger =
        Logger.getLogger(PosDeclarationViewModel::class.java.simpleName)
    /**
     * The channel is unlimited, so a send never suspends and intents queue until the collector
     * takes them.
     */
    private val intents = Channel<PosAuthEvent>(Channel.UNLIMITED)
    /**
     * The UI receives from this channel. Because it is unlimited, events sent before the UI starts
     * receiving are buffered, not dropped.
     */
    val effects = Channel<PosUiEvent>(Channel.UNLIMITED)
    private val repository: SimexEkycRepositoryImpl = repositoryProvider.simexEkycRepository


    /**
     * Installed only on the outer coroutine launched in sendRequest. The flow collection runs in a
     * separate viewModelScope coroutine and does not get this handler.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<CoroutineExceptionHandler>
            get() = CoroutineExceptionHandler.Key

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println()
        }
    }

    /**
     * Starts the intent collector when the view model is built, so intents sent through
     * processIntent are always consumed.
     */
    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // Intents are taken one at a time in order. Each AuthRequest only launches a new
            // coroutine, though, so the next intent is handled without waiting, and two requests
            // can be in flight together.
            intents.receiveAsFlow().collect {
                when (it) {
                    is PosAuthEvent.AuthRequest -> createAndSendAuthJson(it.pidData, it.type)
                }
            }
        }
    }

    private fun createAndSendAuthJson(pidData: String, type:String) = viewModelScope.launch {
        try {
            val smartUser = SmartUser.getInstance()
            // The parsed document is turned back into a string and mapped by Gson onto
            // BiometricResponse, so the field names there must match that string form.
            val document = XmlParser.parse(pidData)
            val gson = Gson()
            val biometricResponse = gson.fromJson(document.toString(), BiometricResponse::class.java)
            logger.info("jsonObject::## parsed")
            val jsonObject = JsonObject()
            jsonObject.addProperty("transaction_id", simExCustomer.communicationId)
            jsonObject.addProperty("channel_name", "SmartConnect")
            jsonObject.addProperty("transaction_type", "PREPAIDSIMEX")
            jsonObject.addProperty("transaction_sub_type", type)
            jsonObject.addProperty("BioType", smartUser.bioType)
            jsonObject.addProperty("rc", "Y")
            jsonObject.addProperty("Udc", "")
            jsonObject.addProperty("msisdn", smartUser.getLoginMsisdnNumber())
            jsonObject.addProperty("circleid", smartUser.getUserCircle())
            jsonObject.addProperty("Verifier_aadhar_no", smartUser.getEkycUid())
            jsonObject.addProperty("brand", smartUser.getSelectedBrand())
            jsonObject.addProperty("entityType", smartUser.getUserType())
            // The comparison ignores case, so "ret" also matches. Both branches send the same
            // entOrgId and differ only in agentId: it is empty for RET, and otherwise it is the
            // SBA POS code.
            if(smartUser.userType.equals("RET",true)){
                jsonObject.addProperty("entOrgId", smartUser.getPosCode())
                jsonObject.addProperty("agentId", "")
            }else {
                jsonObject.addProperty("entOrgId", smartUser.getPosCode())
                jsonObject.addProperty("agentId", smartUser.getSbaPosCode())
            }
            // An errCode of 0 is the only case that builds and sends a request. Any other code
            // shows its errInfo in an alert, and nothing reaches the repository.
            if (biometricResponse.pidData.resp.errCode == 0) {
                val deviceInfo = JsonObject()
                deviceInfo.addProperty("DpId", biometricResponse.pidData.deviceInfo.dpId)
                deviceInfo.addProperty("RdsId", biometricResponse.pidData.deviceInfo.rdsId)
                deviceInfo.addProperty("RdsVer", biometricResponse.pidData.deviceInfo.rdsVer)
                deviceInfo.addProperty("Dc", biometricResponse.pidData.deviceInfo.dc)
                deviceInfo.addProperty("Mc", biometricResponse.pidData.deviceInfo.mc)
                deviceInfo.addProperty("Mi", biometricResponse.pidData.deviceInfo.mi)
                jsonObject.add("DeviceInfo", deviceInfo)
                val verifierinfo = JsonObject()
                verifierinfo.addProperty("Skey", biometricResponse.pidData.skey.content)
                verifierinfo.addProperty("Ci", biometricResponse.pidData.skey.ci)
                verifierinfo.addProperty("Hmac", biometricResponse.pidData.hmac)
                verifierinfo.addProperty("Data", biometricResponse.pidData.data.content)
                verifierinfo.addProperty("Data_type", biometricResponse.pidData.data.type)
                jsonObject.add("Verifier_fp_info", verifierinfo)
                // This is set before the request is sent, so the device model stays on the
                // customer even if authentication later fails.
                this@PosDeclarationViewModel.simExCustomer.deviceModel =
                    biometricResponse.pidData.deviceInfo.dpId;
                // The request carries Aadhaar and biometric session data, so only its size is logged
                val authRequest = jsonObject.toString()
                logger.info("AUTH request::## length " + authRequest.length)
                // sendRequest returns a Job that is not joined, so this coroutine ends while the
                // request is still running.
                sendRequest(authRequest)
            } else {
                effects.send(
                    PosUiEvent.AlertDialogState(
                        application.getString(R.string.alert_title),
                        biometricResponse.pidData.resp.errInfo
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception thrown while parsing or building the request ends up here. It becomes
            // an alert with the exception's localized message, or an empty message when that is
            // null.
            e.printStackTrace()
            effects.send(
                PosUiEvent.AlertDialogState(
                    application.getString(R.string.alert_title),
                    e.localizedMessage ?: ""
                )
            )
            logger.info("##EKC SIMEX ## POS 1/2 " + e.localizedMessage)
        }
    }

    private suspend fun sendRequest(pidXml: String) = viewModelScope.launch(exceptionHandler) {
        // Collection happens in a new viewModelScope coroutine, not as a child of the outer
        // launch.
        viewModelScope.launch {
            repository.ekYCAuthentication(pidXml)
                .onStart {
                    effects.send(
                        PosUiEvent.LoadingState(
                            true
                        )
                    )
                }
                .onEach { result ->
                    if (result.value != null) run {
                        val ekycAuthresponse = result.value!!
                        // A response with no usable errorCode (one that fails
                        // CommonUtils.isValidString) falls through to the generic "failure"
                        // message.
                        if (CommonUtils.isValidString(ekycAuthresponse.errorCode)) {
                            // A code of "0" stores the full response and its aadhaarNumber on the
                            // customer, then sends Dismissed to close the screen.
                            if (ekycAuthresponse.errorCode.equals("0", ignoreCase = true)) {
                                simExCustomer.ekycAgentAuthResponses = ekycAuthresponse
                                simExCustomer.agentAdhar = ekycAuthresponse.aadhaarNumber
                                effects.send(
                                    PosUiEvent.Dismissed
                                )
                            } else if (ekycAuthresponse.errorCode.equals("330", ignoreCase = true)) {
                                // Only "330" is mapped through EkycValidationCode to a localized
                                // text. It is shown as ShowStatus, not ErrorMessage.
                                val error = EkycValidationCode.getErrorMessageForCode(
                                    application,
                                    ekycAuthresponse.errorCode
                                )
                                effects.send(
                                    PosUiEvent.ShowStatus(
                                        error
                                    )
                                )
                            } else {
                                // Any other code shows the server's own errorMessage.
                                effects.send(
                                    PosUiEvent.ErrorMessage(
                                        ekycAuthresponse.errorMessage
                                    )
                                )
                            }
                        } else {
                            effects.send(
                                PosUiEvent.ErrorMessage(
                                    "failure"
                                )
                            )
                        }
                    } else {
                        // A result with no value shows its message. If that message is null,
                        // toString gives the text "null".
                        effects.send(
                            PosUiEvent.ErrorMessage(
                                result.message.toString()
                            )
                        )
                    }
                }
                .onCompletion {
                    effects.send(
                        PosUiEvent.LoadingState(
                            false
                        )
                    )
                }
                .catch { throwable ->
                    logger.info("##::## catch sendRequest " + throwable.message)
                    effects.send(
                        PosUiEvent.LoadingState(
                            false
                        )
                    )
                }
                .collect()
        }
    }

    /**
     * The send is wrapped in a coroutine so that callers without a coroutine can submit intents.
     */
    fun processIntent(intent: PosAuthEvent) = viewModelScope.launch {
        intents.send(intent)
    }


}
