/*
 * Fetches a transaction summary and the details of one transaction, each as a channel-backed flow
 * of BaseResponseModel that runs on the IO dispatcher. Each flow first checks the network. It then
 * reads a bundled JSON asset when OFFLINE_LOAD is set, or otherwise calls an MFP adapter through
 * ClusterRequestHelper with API_NAME and API_VERSION headers. The adapter callback parses the body
 * twice: first as BaseResponseModel to read exceptionCode, then, on an accepted code, as the
 * specific model. Errors from no network, adapter failure, a fixed apology text or unparseable
 * JSON are sent as errorResponse values instead of being thrown.
 */
package com.norlanex.smartret.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.common.view.BooleanConstants.OFFLINE_LOAD
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.C2CTransactionDetailsModel
import com.norlanex.smartret.model.SecondaryTransactionModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Relies on BaseRepository for context, errorResponse, getResponseBody, createFailureResponse and
 * logInfo; the injected gson decodes live adapter responses.
 */
class RepositorySecondaryTransaction(
    private val appContext: Application,
    private val mfpRequest: ClusterRequestHelper,
    private val gson: Gson,
    private val appPrefHelper: PrefsManager,
) : BaseRepository(appContext, appPrefHelper) {

    /**
     * Each branch sends a single value: the no-network message, the asset model, or the adapter
     * result.
     */
    suspend fun getSecondaryTransactions(): Flow<BaseResponseModel> = channelFlow<BaseResponseModel> {
        if (!CommonUtils.isNetworkAvailable(context)) {
            val errorMsg = context.getString(R.string.please_check_network_connection)
            trySend(errorResponse(errorMsg))
        } else {
            if (OFFLINE_LOAD) {
                val json = CommonUtils.readAssetFile(appContext, "offline/secondaryTransaction.json")
                val response = Gson().fromJson(json, SecondaryTransactionModel::class.java)
                trySend(response)
            } else {
                //region API request and response via MFP process
                val smartUser = SmartUser.getInstance()
                // Retailers use their own login MSISDN, other users the linked retailer's MSISDN
                val retailerNumber = if (smartUser.userType.equals("RET", ignoreCase = true)) {
                    smartUser.loginMsisdnNumber
                } else {
                    smartUser.retailerMsisdn
                }
                // The AesCipher is built from the "enc_key" preference. The payload is one string
                // of KEY#value pairs joined by &, such as
                // MSISDN#<login>&RETAILER_NUMBER#<retailer>&CIRCLE#<circle>, and it is encrypted
                // and sent as the only adapter parameter.
                val aesUtil = AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
                val plugbase = aesUtil.encrypt("MSISDN#${smartUser.loginNumber}&RETAILER_NUMBER#$retailerNumber&CIRCLE#${smartUser.userCircle}")
                val params = arrayOf<Any>(
                    plugbase
                )

                logInfo("getSecondaryTransactions : Param -> $plugbase")
                val header: MutableMap<String, String> = HashMap()
                header["API_NAME"] = "C2CTransactionSummary"
                header["API_VERSION"] = "2.0"

                // Returns at once; the listener later pushes its result into the channel with
                // trySend, which is why the block must end in awaitClose.
                mfpRequest.invokeAdapterWithMap("EtopupAdapterVIL", "c2cTransactionSummary", params, header, "POST", object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        val json = getResponseBody(wlResponse)

                        // A body equal to this exact apology text is treated as an error message,
                        // not as JSON.
                        if (json == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for " + "this, as we try our best to sort this issue. Do try again in some time") {
                            trySend(errorResponse(json))
                        } else {
                            // A JsonParseException, which Gson's syntax errors extend, sends the
                            // raw body as an error, and the return leaves onSuccess so nothing
                            // else is sent.
                            val baseResponseModel = try {
                                gson.fromJson(json, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                trySend(errorResponse(json))
                                return
                            }
                            // Only exceptionCode "1000", in any letter case, is decoded again as
                            // SecondaryTransactionModel; any other or missing code passes the base
                            // model through so the caller can read its error fields.
                            if (baseResponseModel != null && baseResponseModel.exceptionCode != null && baseResponseModel.exceptionCode.equals("1000", ignoreCase = true)) {
                                val secondaryTransactionModel =
                                    gson.fromJson(json, SecondaryTransactionModel::class.java)
                                trySend(secondaryTransactionModel)
                            } else {
                                trySend(baseResponseModel)
                            }
                        }
                    }

                    // Adapter failures become a message from createFailureResponse, tagged with
                    // the procedure name.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val errorMessage = createFailureResponse(
                            wlFailResponse,
                            "c2cTransactionSummary"
                        )
                        trySend(errorResponse(errorMessage))
                    }
                })
                //endregion
            }
        }
        // Keeps the channel open until the collector cancels; without it the block would finish
        // and close the channel before the adapter callback could send. The flow therefore never
        // completes on its own, even after an offline or no-network value.
        awaitClose { cancel() }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same path as getSecondaryTransactions, but passes the caller's token unencrypted
     * as the only parameter to a different adapter and procedure.
     */
    suspend fun getC2CTransactionDetails(token: String): Flow<BaseResponseModel> = channelFlow<BaseResponseModel> {
        if (!CommonUtils.isNetworkAvailable(context)) {
            val errorMsg = context.getString(R.string.please_check_network_connection)
            trySend(errorResponse(errorMsg))
        } else {
            if (OFFLINE_LOAD) {
                val json = CommonUtils.readAssetFile(appContext, "offline/c2cTransactionDetails.json")
                val response = Gson().fromJson(json, C2CTransactionDetailsModel::class.java)
                trySend(response)
            } else {
                //region API request and response via MFP process
                val params = arrayOf<Any>(
                    token
                )

                logInfo("getc2cTransactionDetails : Param -> $token")
                val header: MutableMap<String, String> = HashMap()
                header["API_NAME"] = "C2CTransactionDetails"
                header["API_VERSION"] = "1.0"

                mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "getc2cTransactionDetails", params, header, "POST", object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        val json = getResponseBody(wlResponse)

                        if (json == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for " + "this, as we try our best to sort this issue. Do try again in some time") {
                            trySend(errorResponse(json))
                        } else {
                            val baseResponseModel = try {
                                gson.fromJson(json, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                trySend(errorResponse(json))
                                return
                            }
                            // Accepts "1000" in any letter case or exactly "1003"; both are
                            // decoded as C2CTransactionDetailsModel, and any other code passes the
                            // base model through.
                            if (baseResponseModel != null && baseResponseModel.exceptionCode != null && (baseResponseModel.exceptionCode.equals("1000", ignoreCase = true) || baseResponseModel.exceptionCode.equals("1003"))) {
                                val c2CTransactionDetailsModel =
                                    gson.fromJson(json, C2CTransactionDetailsModel::class.java)
                                trySend(c2CTransactionDetailsModel)
                            } else {
                                trySend(baseResponseModel)
                            }
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val errorMessage = createFailureResponse(
                            wlFailResponse,
                            "getc2cTransactionDetails"
                        )
                        trySend(errorResponse(errorMessage))
                    }
                })
                //endregion
            }
        }
        // As in getSecondaryTransactions, this keeps the flow open so the asynchronous callback
        // can still deliver its result.
        awaitClose { cancel() }
    }.flowOn(Dispatchers.IO)

    companion object RemoteErrorEmitter
}
