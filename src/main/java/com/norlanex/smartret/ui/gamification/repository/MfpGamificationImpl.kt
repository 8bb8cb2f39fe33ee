/*
 * Implements GamificationRepository by calling operations of one server adapter through the
 * injected MfpInvoker. Each call reads the login MSISDN and IMEI from the SmartUser singleton,
 * places them in a positional input array and sends it as a POST. The fetch and enroll methods
 * then cut the response text down to its outermost braces, parse it with Gson into their model and
 * pass it to the ApiCallback. Parse exceptions and failure responses both go to deliverError with
 * the caller's listener, while submitTeamUpdate sends the caller's map as one JSON object and only
 * logs the outcome.
 */
package com.norlanex.smartret.ui.gamification.repository

import android.app.Application

import com.google.gson.Gson
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.listener.BaseListener
import com.norlanex.core.mfphelper.MfpInvoker
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.smartret.R
import com.norlanex.smartret.model.gamification.GamificationTransactionSummaryModel
import com.norlanex.smartret.ui.gamification.PairFactory
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener

import java.util.HashMap

import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Receives application as a nullable plain constructor argument and forwards it to BaseListener;
 * the copy kept in the field below is what getAppContext and the network check read.
 */
class MfpGamificationImpl(application: Application?, private val mfpRequest: MfpInvoker) :
    BaseListener(application), GamificationRepository {
    private val logger = Logger.getLogger(MfpGamificationImpl::class.java)
    private val application = application
    /**
     * Every request in this class targets this single adapter and picks one of the operation names
     * below, so changing a name changes which server operation that method calls.
     */
    private val adapterName = "SalesServiceAdapterNew"
    private val enrollmentOperation = "GamificationEnrolement"
    private val leaderboardOperation = "GamificationLeaderboard"
    private val dashboardOperation = "GamificationDashboard"
    private val redeemRunsOperation = "GamificationRedeemRuns"
    private val calendarViewOperation = "GamificationCalendarView"
    private val pushDataOperation = "insertGobPushData"

    /**
     * May return null, since the constructor accepts a null Application; the result is passed
     * straight to ErrorMessageResolver when building failure messages.
     */
    fun getAppContext(): Application? {
        return application
    }

    /**
     * Writes msisdn and eventName into the caller's map, replacing any values already under those
     * keys, so the caller sees the map changed after the call. Gson turns the whole map into one
     * JSON string, which is wrapped in a JSONObject and sent as the only input element. There is
     * no callback, so success and failure only produce log lines.
     */
    override fun submitTeamUpdate(hashMapCleverTap: HashMap<String, Any>, eventName: String) {

        val mMsisdn: String = SmartUser.getInstance().loginMsisdnNumber
        hashMapCleverTap["msisdn"] = mMsisdn
        hashMapCleverTap["eventName"] = eventName

        // Convert value to JSON
        val strMap = Gson().toJson(hashMapCleverTap)
        logger.info("Gamification Clevertap JSON : $strMap")
        val input = arrayOf<Any>(JSONObject(strMap))

        mfpRequest.invokeAdapterNoMap(
            adapterName, pushDataOperation, input, "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendCleverTapEventToServer : " + wlResponse.responseText)
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.info(
                        "sendCleverTapEventToServer : " + ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            getAppContext()
                        )
                    )
                }
            })
    }

    override fun fetchLeaderboard(listener: ApiCallback<LeaderBoarData>) {
        val smartUser = SmartUser.getInstance()
        val mMsisdn: String = smartUser.loginMsisdnNumber
        val mImei: String = smartUser.imei
        // The input is positional, with MSISDN at index 0 and IMEI at index 1; the other fetch and
        // enroll methods keep the same order.
        val input: Array<Any?> = arrayOfNulls<Any>(2)
        input[0] = mMsisdn
        input[1] = mImei
        mfpRequest.invokeAdapterNoMap(
            adapterName,
            leaderboardOperation,
            input,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    val responseTxt = wlResponse.responseText
                    logger.info("getLeaderBoard $responseTxt")
                    try {
                        // Keep only the JSON object from the response text
                        val startIndex = responseTxt.indexOf("{")
                        // For text xx{"a":1}yy, startIndex is 2 and lastIndex is 8, so
                        // substring(2, 9) yields {"a":1}. With no opening brace indexOf gives -1
                        // and substring throws, which lands in the catch below.
                        val lastIndex = responseTxt.lastIndexOf("}")
                        val jsonVal = responseTxt.substring(startIndex, lastIndex + 1)
                        // A new Gson instance is made per response; JSON whose value types do not
                        // match LeaderBoarData makes fromJson throw JsonSyntaxException, which is
                        // also caught below.
                        val res = Gson().fromJson(
                            jsonVal,
                            LeaderBoarData::class.java
                        )
                        listener.onSuccess(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Missing braces and bad JSON reach the caller as the fixed text "Please
                        // retry". Because listener.onSuccess sits inside the try, an exception
                        // thrown by the listener itself also lands here, so that listener then
                        // receives this error too.
                        deliverError("Please retry", listener)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    // Transport or server failures become text through ErrorMessageResolver, keyed
                    // by the response status and looked up with the possibly null application.
                    deliverError(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            getAppContext()
                        ), listener
                    )
                }
            })
    }

    /**
     * Same request shape as fetchLeaderboard, sent to the dashboard operation and parsed as
     * GamificationGraphResponse.
     */
    override fun fetchGraph(listener: ApiCallback<GamificationGraphResponse>) {
        val smartUser = SmartUser.getInstance()
        val mMsisdn: String = smartUser.loginMsisdnNumber
        val mImei: String = smartUser.imei
        val input: Array<Any?> = arrayOfNulls<Any>(2)
        input[0] = mMsisdn
        input[1] = mImei
        mfpRequest.invokeAdapterNoMap(
            adapterName,
            dashboardOperation,
            input,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    val responseTxt = wlResponse.responseText
                    logger.info("getDashboardDetails $responseTxt")
                    try {
                        val startIndex = responseTxt.indexOf("{")
                        val lastIndex = responseTxt.lastIndexOf("}")
                        val jsonVal = responseTxt.substring(startIndex, lastIndex + 1)
                        val res = Gson().fromJson(
                            jsonVal,
                            GamificationGraphResponse::class.java
                        )
                        listener.onSuccess(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deliverError("Please retry", listener)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    deliverError(
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), getAppContext()), listener
                    )
                }
            })
    }

    /**
     * Adds the nickname as a third positional input after MSISDN and IMEI. The reply is parsed as
     * the core BaseResponseModel, and Gson drops any JSON fields that class does not declare.
     */
    override fun enrollInTeam(nickName: String, listener: ApiCallback<com.norlanex.core.model.BaseResponseModel>) {
        val smartUser = SmartUser.getInstance()
        val mMsisdn: String = smartUser.loginMsisdnNumber
        val mImei: String = smartUser.imei
        val input: Array<Any?> = arrayOfNulls<Any>(3)
        input[0] = mMsisdn
        input[1] = mImei
        input[2] = nickName
        mfpRequest.invokeAdapterNoMap(
            adapterName,
            enrollmentOperation,
            input,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    val responseTxt = wlResponse.responseText
                    logger.info("doEnrollmentForGame $responseTxt")
                    try {
                        val startIndex = responseTxt.indexOf("{")
                        val lastIndex = responseTxt.lastIndexOf("}")
                        val jsonVal = responseTxt.substring(startIndex, lastIndex + 1)
                        val res = Gson().fromJson(
                            jsonVal,
                            com.norlanex.core.model.BaseResponseModel::class.java
                        )
                        listener.onSuccess(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deliverError("Please retry", listener)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    deliverError(
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), getAppContext()), listener
                    )
                }
            })
    }

    /**
     * Shares the GamificationGraphResponse model with fetchGraph but calls the redeem-runs
     * operation, passing redeemType as the third input; RedeemViewModel.redeem reaches the server
     * through this method.
     */
    override fun fetchGraphForPeriod(listener: ApiCallback<GamificationGraphResponse>, redeemType: String) {
        val smartUser = SmartUser.getInstance()
        val mMsisdn: String = smartUser.loginMsisdnNumber
        val mImei: String = smartUser.imei
        // All three elements are non-null Strings, so a plain Array<Any> holds them, in the order
        // MSISDN, IMEI, redeemType.
        val input: Array<Any> = arrayOf(mMsisdn, mImei, redeemType)
        mfpRequest.invokeAdapterNoMap(
            adapterName,
            redeemRunsOperation,
            input,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    val responseTxt = wlResponse.responseText
                    logger.info("redeemRuns $responseTxt")
                    try {
                        val startIndex = responseTxt.indexOf("{")
                        val lastIndex = responseTxt.lastIndexOf("}")
                        val jsonVal = responseTxt.substring(startIndex, lastIndex + 1)
                        val res = Gson().fromJson(
                            jsonVal,
                            GamificationGraphResponse::class.java
                        )
                        listener.onSuccess(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deliverError("Please retry", listener)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    deliverError(
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), getAppContext()), listener
                    )
                }
            })
    }

    override fun fetchTransactionSummary(
        input: String?,
        listener: ApiCallback<GamificationTransactionSummaryModel>
    ) {
        // With no network the listener gets the localized connection message and no request is
        // sent. If application is null the let block is skipped, so the method returns without
        // calling the listener at all.
        if (!CommonUtils.isNetworkAvailable(application)) {
            application?.let {
                listener.onError(it.getString(R.string.please_check_network_connection))
            }
            return
        }
        val smartUser = SmartUser.getInstance()
        val mMsisdn: String = smartUser.loginMsisdnNumber
        val mImei: String = smartUser.imei
        // Only MSISDN and IMEI are sent, in the same positional order as the other fetch methods.
        val inputData: Array<Any?> = arrayOfNulls<Any>(2)
        inputData[0] = mMsisdn
        inputData[1] = mImei

        mfpRequest.invokeAdapterNoMap(
            adapterName,
            calendarViewOperation,
            inputData,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    val responseTxt = wlResponse.responseText
                    logger.info("productInfoDetailTransactionSummarySuccess$responseTxt")
                    try {
                        val startIndex = responseTxt.indexOf("{")
                        val lastIndex = responseTxt.lastIndexOf("}")
                        val jsonVal = responseTxt.substring(startIndex, lastIndex + 1)
                        val res = Gson().fromJson(
                            jsonVal,
                            GamificationTransactionSummaryModel::class.java
                        )
                        listener.onSuccess(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // As in the other handlers, a parse failure or an exception from
                        // listener.onSuccess ends here and is reported as "Please retry".
                        deliverError("Please retry", listener)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    deliverError(
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), getAppContext()), listener
                    )
                }
            })
    }

    /**
     * Hands the two-argument constructor reference to PairFactory, so the companion offers
     * whatever creation members PairFactory defines for an Application and an MfpInvoker.
     */
    companion object :
        PairFactory<MfpGamificationImpl, Application, MfpInvoker>(::MfpGamificationImpl)
}
