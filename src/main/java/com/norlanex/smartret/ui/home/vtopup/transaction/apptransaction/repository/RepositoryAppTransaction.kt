/*
 * Fetches recharge summaries, subscriber lookups and WRR validations through remote adapter calls,
 * and exposes each result as a cold Flow of BaseResponseModel. Each public method builds a
 * channelFlow that takes one of three paths: it answers from a bundled asset file, answers with a
 * network error, or sends a request whose callback listener later pushes the parsed reply into the
 * same channel. The listeners are inner classes, so they reuse the repository's gson, logging and
 * error helpers. Nothing runs until a collector starts a flow, and each new collection repeats the
 * branch and, on the network path, issues a fresh request.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.simexmodule.data.model.VILCustInfoModel
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionResponse
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Needs the application, the adapter request helper and a Gson instance; the prefs manager is only
 * handed to BaseRepository, while the encryption key is read from the PrefsManager singleton
 * instead.
 */
class RepositoryAppTransaction(
    private val appContext: Application,
    private val mfpRequest: ClusterRequestHelper,
    private val gson: Gson,
    appPrefHelper: PrefsManager
) : BaseRepository(appContext, appPrefHelper) {

    /**
     * Fetches the app transaction list based on the specified parameters.
     * @param selectedMsisdn The selected MSISDN.
     * @param selectedBrand The brand
     * @param isAllTrans Whether all transactions are requested.
     * @param startDate The start date for the transaction range.
     * @param endDate The end date for the transaction range.
     * @return A Flow that emits the app transaction response.
     */
    fun getAppTransaction(
        selectedMsisdn: String,
        selectedBrand: String,
        isAllTrans: Boolean,
        startDate: String,
        endDate: String
    ): Flow<BaseResponseModel> = channelFlow {
        // Branches are tried in order, so the offline flag wins over the network check and offline
        // mode returns asset data even without connectivity.
        when {
            BooleanConstants.OFFLINE_LOAD -> {
                val jsonFileString =
                    CommonUtils.readAssetFile(appContext, "offline/AppTransactionResponse.json")
                // Offline mode parses a bundled JSON asset straight into AppTransactionResponse
                // and makes no adapter call; trySend does not suspend, and its result is not
                // checked.
                trySend(
                    Gson().fromJson(
                        jsonFileString,
                        AppTransactionResponse::class.java
                    )
                )
            }

            // Without a network, one error response carrying the localized message is sent and no
            // request is made.
            !CommonUtils.isNetworkAvailable(context) -> {
                trySend(
                    createErrorResponse(
                        context.getString(R.string.please_check_network_connection)
                    )
                )
            }

            else -> {
                // Prepare request parameters
                val encrpData = AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
                    .encrypt(
                        "MSISDN#$selectedMsisdn&" +
                                "BRAND#$selectedBrand&" +
                                "ISALLTRANS#$isAllTrans&" +
                                "STARTDATE#$startDate&" +
                                "ENDDATE#$endDate"
                    )
                // The encrypted payload is KEY#value pairs joined by &, for example
                // MSISDN#123&BRAND#B&ISALLTRANS#true&STARTDATE#s&ENDDATE#e, and it is sent as the
                // single adapter argument, so # and & act as the separators.
                val param = arrayOf<Any>(encrpData)
                // The API name and version travel in a separate map next to the encrypted argument
                // rather than inside it.
                val mapMethodParam = hashMapOf(
                    "API_NAME" to "RechargeSummary",
                    "API_VERSION" to "1.0"
                )
                logInfo("AppTransaction  Request Param -> ${param}")
                // Invoke the adapter with the mapped parameters
                mfpRequest.invokeAdapterWithMap(
                    "EtopupAdapterVIL",
                    "getRechargeSummary",
                    param,
                    mapMethodParam,
                    "POST",
                    AppTransactionListener(this)
                )

            }
        }
        // Keeps the producer suspended until the channel closes or the collector cancels. The
        // adapter replies through a callback after the block has reached this point, so without
        // this the channel would close before the listener could send. Nothing in this file closes
        // the channel after a send, so the flow ends only when its collector cancels it.
        awaitClose { cancel() }
    }.flowOn(Dispatchers.IO)


    /**
     * Fetches customer details based on the provided MSISDN.
     * @param msisdn The MSISDN of the customer.
     * @return A Flow that emits the customer details response.
     */
    fun lookupCustomerDetails(msisdn: String): Flow<BaseResponseModel> = channelFlow {

        // Same order as the transaction fetch: the offline asset first, then the network check,
        // then the adapter call.
        when {
            BooleanConstants.OFFLINE_LOAD -> {
                val jsonFileString =
                    CommonUtils.readAssetFile(appContext, "offline/lookup.json")
                // Offline lookups read their own asset and parse it as VILCustInfoModel instead of
                // a transaction response.
                trySend(
                    Gson().fromJson(
                        jsonFileString,
                        VILCustInfoModel::class.java
                    )
                )
            }

            !CommonUtils.isNetworkAvailable(context) -> {
                trySend(
                    createErrorResponse(
                        context.getString(R.string.please_check_network_connection)
                    )
                )

            }

            else -> {

                val mapMethodParam = hashMapOf(
                    "API_NAME" to "KeySusbcriberLookup",
                    "API_VERSION" to "1.0"
                )

                // Unlike the other two requests, the MSISDN goes to the adapter as plain text,
                // with no AesCipher step.
                val param = arrayOf<Any>(msisdn)

                logInfo("lookupCustomerDetails  Request Param -> ${param}")
                // Invoke the adapter with the mapped parameters
                mfpRequest.invokeAdapterWithMap(
                    "SimexServiceVILAdapter",
                    "KeySusbcriberLookup",
                    param,
                    mapMethodParam,
                    "POST",
                    CustomerLookupListener(this)
                )

            }
        }
        // As with the transaction fetch, the listener sends later through this still-open channel.
        awaitClose { cancel() }

    }.flowOn(Dispatchers.IO)


    /**
     * Validates WRR rule for the given transaction data and retailer details.
     * @param appTransactionData The transaction data to validate.
     * @param retailerMsisdn The MSISDN of the retailer.
     * @param sbaMsisdn The MSISDN of the agent.
     * @param newEnterMsisdn The customer MSISDN entered by the user.
     * @return A Flow that emits the WRR rule validation response.
     */
    fun validateWrrRule(
        appTransactionData: AppTransactionData,
        retailerMsisdn: String,
        sbaMsisdn: String,
        newEnterMsisdn: String
    ): Flow<BaseResponseModel> = channelFlow {


        // There is no offline branch here, so even with the offline flag set this method checks
        // the network and calls the adapter.
        when {
            !CommonUtils.isNetworkAvailable(context) -> {
                trySend(
                    createErrorResponse(
                        context.getString(R.string.please_check_network_connection)
                    )
                )

            }

            else -> {

                // Nine fields are encrypted: the retailer, agent and entered customer numbers, the
                // logged-in MSISDN from SmartUser, and the transaction id, type, original customer
                // number, category and amount taken from appTransactionData.
                val encrpData = AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
                    .encrypt(
                        "retMsisdn#$retailerMsisdn&" +
                                "agentMsisdn#$sbaMsisdn&" +
                                "msisdn#${SmartUser.getInstance().loginMsisdnNumber}&" +
                                "custMsisdn#$newEnterMsisdn&" +
                                "txnNumber#${appTransactionData.txnId}&" +
                                "txnType#${appTransactionData.txnType}&" +
                                "custMsisdnOriginal#${appTransactionData.custMsisdn}&" +
                                "productCategory#${appTransactionData.productCategory}&" +
                                "amount#${appTransactionData.amount}"
                    )
                val param = arrayOf<Any>(encrpData)

                val mapMethodParam = hashMapOf(
                    "API_NAME" to "ValidateWRR",
                    "API_VERSION" to "1.0"
                )
                logInfo("validateWrrRule Request Param -> ${param}")
                // Invoke the adapter with the mapped parameters
                mfpRequest.invokeAdapterWithMap(
                    "EtopupAdapterVIL",
                    "validateWRR",
                    param,
                    mapMethodParam,
                    "POST",
                    WrrRuleListener(this)
                )

            }
        }
        awaitClose { cancel() }

    }.flowOn(Dispatchers.IO)

    /**
     * Passes the first value of the reply's date header to DateTimeUtils; only the subscriber
     * lookup listener calls it.
     */
    private fun storeServerDate(response: WLResponse) {
        DateTimeUtils.getInstance().updateServerDate(
            response.getHeader("date")[0] as String
        )
    }

    /** Forwards the recharge summary adapter result to the flow. */
    inner class AppTransactionListener(
        private val channel: ProducerScope<BaseResponseModel>
    ) : WLResponseListener {

        /**
         * Handles a successful transport reply; the body can still hold a business error, which is
         * sorted out below.
         */
        override fun onSuccess(wlResponse: WLResponse) {
            logInfo("AppTransaction Response success ${wlResponse.responseText}")
            val result = getResponseText(wlResponse)
            // A reply whose text equals the fixed technical-issue message becomes an error
            // response without any parsing.
            if (result == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                channel.trySend(createErrorResponse(result))
            } else {
                // Text that cannot be parsed is forwarded as an error carrying the raw text, and
                // the return stops any second send.
                val baseResponseModel = try {
                    gson.fromJson(result, BaseResponseModel::class.java)
                } catch (e: JsonParseException) {
                    channel.trySend(createErrorResponse(result))
                    return
                }
                // Only exceptionCode 1000, matched ignoring case, counts as success; the same text
                // is then parsed a second time as AppTransactionResponse so its transaction fields
                // are filled. For example, code 1000 yields an AppTransactionResponse, while code
                // 1001 forwards the plain BaseResponseModel with its own code and message.
                if (baseResponseModel != null && CommonUtils.isValidString(baseResponseModel.exceptionCode) &&
                    baseResponseModel.exceptionCode.equals("1000", ignoreCase = true)
                ) {
                    val appTransactionResponse =
                        gson.fromJson(result, AppTransactionResponse::class.java)
                    channel.trySend(appTransactionResponse)
                } else {
                    // A null parse result falls back to an error response built from the raw reply
                    // text.
                    channel.trySend(baseResponseModel ?: createErrorResponse(result))
                }

            }
        }

        override fun onFailure(wlFailResponse: WLFailResponse) {
            logInfo("AppTransaction Response failure ${wlFailResponse.errorMsg}")
            // Adapter failures are turned into a message by getFailureMessage, given the procedure
            // name of this call.
            val errMsg = getFailureMessage(wlFailResponse, "getRechargeSummary")
            channel.trySend(createErrorResponse(errMsg))
        }

    }

    /** Forwards the subscriber lookup adapter result to the flow. */
    inner class CustomerLookupListener(
        private val channel: ProducerScope<BaseResponseModel>
    ) : WLResponseListener {

        override fun onSuccess(wlResponse: WLResponse) {
            logInfo("lookupCustomerDetails Response ${wlResponse.responseText}")
            // Records the server date before the body is checked, so the date is stored even when
            // the body turns out to be an error.
            storeServerDate(wlResponse)
            val result = getResponseText(wlResponse)
            if (result == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                channel.trySend(createErrorResponse(result))
            } else {
                val vilCustInformationModel = try {
                    gson.fromJson(result, VILCustInfoModel::class.java)
                } catch (e: JsonParseException) {
                    channel.trySend(createErrorResponse(result))
                    return
                }

                // There is no exceptionCode check here: any non-null parse result is forwarded as
                // customer information.
                if (vilCustInformationModel != null) {
                    channel.trySend(vilCustInformationModel)

                } else {
                    // A null parse yields a model with code -1 and the raw text as its message, so
                    // the collector still receives exactly one value.
                    val baseResponseModel = BaseResponseModel()
                    baseResponseModel.exceptionCode = "-1"
                    baseResponseModel.exceptionMsg = result
                    channel.trySend(baseResponseModel)

                }
            }
        }

        override fun onFailure(wlFailResponse: WLFailResponse) {
            logInfo("lookupCustomerDetails failure ${wlFailResponse.errorMsg}")
            // Same failure path as the other listeners, keyed by the lookup procedure name.
            val errMsg = getFailureMessage(wlFailResponse, "KeySusbcriberLookup")
            channel.trySend(createErrorResponse(errMsg))

        }

    }

    /** Forwards the WRR validation adapter result to the flow. */
    inner class WrrRuleListener(
        private val channel: ProducerScope<BaseResponseModel>
    ) : WLResponseListener {

        override fun onSuccess(wlResponse: WLResponse) {
            logInfo("validateWrrRule Response success ${wlResponse.responseText}")
            val result = getResponseText(wlResponse)
            // The same fixed technical-issue text check runs first, as in the other two listeners.
            if (result == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                channel.trySend(createErrorResponse(result))
            } else {
                val wrrRuleResponse = try {
                    gson.fromJson(result, BaseResponseModel::class.java)
                } catch (e: JsonParseException) {
                    channel.trySend(createErrorResponse(result))
                    return
                }
                // A parsed reply is forwarded unchanged whenever its exceptionCode passes
                // isValidString, whatever that code is, so telling a pass from a rule rejection is
                // left to the collector.
                if (wrrRuleResponse != null && CommonUtils.isValidString(wrrRuleResponse.exceptionCode)) {
                    channel.trySend(wrrRuleResponse)
                } else {
                    // Otherwise the parsed object, or a new one if parsing gave null, is given
                    // code -1 and the raw reply text as its message.
                    val errorResponse = wrrRuleResponse ?: BaseResponseModel()
                    errorResponse.exceptionCode = "-1"
                    errorResponse.exceptionMsg = result
                    channel.trySend(errorResponse)
                }
            }

        }

        override fun onFailure(wlFailResponse: WLFailResponse) {
            logInfo("validateWrrRule Response failure ${wlFailResponse.errorMsg}")
            // Failures map to an error response through getFailureMessage with the validateWRR
            // procedure name.
            val errMsg = getFailureMessage(wlFailResponse, "validateWRR")
            channel.trySend(createErrorResponse(errMsg))
        }

    }

    companion object
}
