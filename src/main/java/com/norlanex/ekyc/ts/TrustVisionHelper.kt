/*
 * Sets up the SDK and starts a transaction for an eKYC journey, then reports the outcome through
 * responseLiveData. initSdk initialises the SDK with the bound activity. On success it stores the
 * allowed card types in HypervergeSession and starts a transaction. Any init or start failure goes
 * to retryOrStop, which either runs initSdk again or posts the failure. One retryCount serves both
 * failure paths and is reset whenever a result is posted, and endTransaction sits outside this
 * chain, writing its outcome only into its own EndTransactionCallback model.
 */
package com.norlanex.ekyc.ts

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.TVCardType
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVSDKCallback
import com.ralnonex.tvcoresdk.external.TVTransactionData
import com.ralnonex.tvsdk.TVMetadata
import com.ralnonex.tvsdk.TrustVisionSDK

import org.apache.log4j.Logger

/**
 * The activity may be null, as with helpers from createInstance. Such helpers can only use
 * endTransaction with an explicit context, because initSdk and endTransactionWithActivity
 * dereference the activity with !!.
 */
class TrustVisionHelper private constructor(private val activity: BaseActivity?) {
    private val logger = Logger.getLogger(TrustVisionHelper::class.java.simpleName)
    /**
     * Failed init or start attempts in the current chain. It returns to 0 on a successful start,
     * on an invalid-parameter stop and when the limit stop is posted.
     */
    private var retryCount = 0
    /**
     * Counting the first attempt, three failed attempts in a row end a chain.
     */
    private val maxRetries = 3
    /**
     * A chain started by initSdk posts one model here when it ends, either by success or by a
     * stop, and intermediate retries post nothing. postValue delivers the model to observers on
     * the main thread.
     */
    val responseLiveData = MutableLiveData<BaseResponseModel>()

    companion object {
        // Volatile makes a written instance visible to the unlocked first read in getInstance's
        // double check.
        @Volatile
        private var instance: TrustVisionHelper? = null

        fun createInstance(): TrustVisionHelper = TrustVisionHelper(null)

        // Each call builds a helper bound to the given activity, with its own responseLiveData;
        // callers observe the helper they got, so instance is left unset.
        fun getInstance(activity: BaseActivity): TrustVisionHelper {
            return instance ?: synchronized(this) {
                instance ?: TrustVisionHelper(activity)
            }
        }
    }

    // Re-initialises the SDK until the attempt limit is reached, then posts the failure
    private fun retryOrStop(
        appName: String,
        refNumber: String,
        circleId: String,
        clientTransactionId: String,
        baseResponseModel: BaseResponseModel,
        error: TVDetectionError?,
        errorMsg: String?
    ) {
        // The count rises before the check and is reset once a result is handed over. With maxRetries 3, the
        // first two failures re-initialise and the third hands the model to responseLiveData.
        retryCount++
        logger.info("##::## retry attempt left $retryCount")
        if (maxRetries > retryCount) {
            initSdk(appName, refNumber, circleId, clientTransactionId)
        } else {
            logger.info("##::## no retry attempt left, need to start hard stop journey")
            retryCount = 0
            baseResponseModel.setExceptionCode(error?.detailErrorCode)
            baseResponseModel.setExceptionMsg(errorMsg)
            responseLiveData.postValue(baseResponseModel)
        }
    }

    /**
     * Runs only from onInitSuccess, so the SDK is already initialised. The circle id goes in
     * through TVMetadata, while ref number, app name and client transaction id are passed as
     * direct arguments.
     */
    private fun startTransaction(
        baseResponseModel: BaseResponseModel,
        appName: String,
        refNumber: String,
        circleId: String,
        clientTransactionId: String
    ) {
        val tvMetadata = TVMetadata().apply {
            setCircleId(circleId)
        }

        TrustVisionSDK.startTransaction(
            refNumber, appName, tvMetadata, "", "", "",
            clientTransactionId, "", "",
            object : TVSDKCallback<TVTransactionData> {
                // "1000" is the success code, the same one EndTransactionCallback writes, and the
                // message field carries the new transaction id.
                override fun onSuccess(trxnData: TVTransactionData) {
                    logger.info("startTransaction onSuccess:: ${trxnData.transactionId}}")
                    retryCount = 0
                    baseResponseModel.setExceptionCode("1000")
                    baseResponseModel.setExceptionMsg(trxnData.transactionId)
                    responseLiveData.postValue(baseResponseModel)
                }

                override fun onError(error: TVDetectionError?) {
                    val errorMsg = "${error?.detailErrorCode}:${error?.errorDescription}"
                    logger.info("onStartTransactionError $errorMsg")
                    // For example, a detail code "timeout" with description "no reply" yields the
                    // message "timeout:no reply" and goes to retryOrStop.
                    when  {
                        // An invalid-parameter error ends the chain at once, whatever the count. A
                        // null error makes the nullable equals return false, so it falls through
                        // to the retry path.
                        error?.detailErrorCode.equals("invalid_parameter_exception") -> {
                            logger.info("##::## no need to retry, start hard stop journey")
                            retryCount = 0
                            baseResponseModel.setExceptionCode(error?.detailErrorCode)
                            baseResponseModel.setExceptionMsg(errorMsg)
                            responseLiveData.postValue(baseResponseModel)
                        }
                        else -> {
                            retryOrStop(appName, refNumber, circleId, clientTransactionId, baseResponseModel, error, errorMsg)
                        }
                    }
                }
            }
        )
    }

    /**
     * The result is written only to this method's own model and never reaches responseLiveData. A
     * null context makes the !! throw NullPointerException.
     */
    @Throws(TVEmptyException::class)
    fun endTransaction(context: Context?) {
        val baseResponseModel = BaseResponseModel()
        TrustVisionSDK.endTransaction(context!!, EndTransactionCallback(baseResponseModel))
    }

    @Throws(TVEmptyException::class)
    fun endTransactionWithActivity() {
        // For a helper built by createInstance, activity is null, so this ends in the
        // NullPointerException from endTransaction.
        endTransaction(activity)
    }

    /**
     * This is the entry point of the chain, and retryOrStop also calls it again for each retry.
     * readNumber is what later goes to startTransaction as the ref number.
     */
    fun initSdk(appName: String, readNumber: String, circleId: String, clientTransactionId: String) {
        logger.info("appName:: $appName")
        logger.info("RefNumber:: $readNumber")
        logger.info("circleId:: $circleId")
        logger.info("clientTransactionId:: $clientTransactionId")

        // A fresh model is made on every attempt and carried to whichever callback ends that
        // attempt.
        val baseResponseModel = BaseResponseModel()

        val envType: String?
        val envDomain: String?
        val publishableKey: String?
        val apiSecret: String?

        if ("production".equals("stagging", ignoreCase = true)) {
            envType = "https://tv-staging-in.ralnonex.com/api"
            apiSecret = "YOUR_STAGING_API_SECRET"
            publishableKey = "YOUR_STAGING_ACCESS_KEY"
        } else {
            // The server is the setting SP_TV_BASE_URL (on this machine, the stand-in server).
            envType = PrefsManager.getInstance().getString("SP_TV_BASE_URL", "http://localhost:9081/api")
            publishableKey = "YOUR_ACCESS_KEY"
            apiSecret = "YOUR_API_SECRET"
        }

        // The same URL serves as both values, and only envDomain is passed on to init.
        envDomain = envType

        // activity!! requires a helper obtained through getInstance. The listener below continues
        // the chain asynchronously.
        TrustVisionSDK.init(activity!!, envDomain, publishableKey, apiSecret,
            object : BaseTrustVisionSDK.TVInitializeListener {
                override fun onInitSuccess() {
                    logger.info("##::## onInitSuccess")

                    // The list is copied element by element. A null or empty SDK list still stores
                    // an empty list in the session, replacing any earlier one, and a null element
                    // makes the !! throw.
                    val cardTypes: MutableList<TVCardType> = ArrayList()
                    val tsAllowedCardType = TrustVisionSDK.cardTypes
                    if (tsAllowedCardType != null && !tsAllowedCardType.isEmpty()) {
                        for (cardType in TrustVisionSDK.cardTypes) {
                            cardTypes.add(cardType!!)
                        }
                    }
                    HypervergeSession.getInstance().setCardTypes(cardTypes)

                    startTransaction(baseResponseModel, appName, readNumber, circleId, clientTransactionId)
                }

                override fun onInitError(error: TVDetectionError) {
                    val errorMsg = "${error.detailErrorCode}:${error.errorDescription}"
                    logger.info("##::## onInitError $errorMsg")
                    // Init failures spend the same retry budget as start failures.
                    retryOrStop(appName, readNumber, circleId, clientTransactionId, baseResponseModel, error, errorMsg)
                }
            })
    }
}
