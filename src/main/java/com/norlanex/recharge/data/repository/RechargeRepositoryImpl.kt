/*
 * Wraps callback-based adapter calls for recharge, roaming plans, offers and refer-and-earn as
 * Kotlin flows. Each public method collects one result from a private suspend fetcher and runs it
 * on Dispatchers.IO. The fetcher picks an adapter, a procedure and positional arguments, sometimes
 * with API_NAME and API_VERSION headers. It then suspends in suspendCancellableCoroutine until a
 * WLResponseListener resumes it. A successful body equal to a fixed apology text becomes an
 * exception; any other body is parsed with Gson into the result model. Thrown exceptions reach the
 * public method's catch, which emits a fallback model marked NA in place of the error.
 */
package com.norlanex.recharge.data.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.recharge.R
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.data.models.RechargeRequest
import com.norlanex.recharge.data.models.RechargeResponseModel
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.data.models.RefereandEarnModel
import com.norlanex.recharge.data.services.RechargeApi
import com.norlanex.recharge.ui.planselectionstep1.state.CountryModelIRRecharge
import com.norlanex.recharge.ui.planselectionstep1.state.InternationalRoamingResponseRecharge
import com.norlanex.recharge.ui.planselectionstep1.state.ProductDetailsModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * The context goes to BaseRepository, and the helper is kept as mfpRequest. Recharge,
 * customer-offer, eShop and validity calls go through mfpRequest. Country list, product details
 * and refer-and-earn calls take a helper from ClusterRequestHelper.refreshInstance() at call time.
 */
class RechargeRepositoryImpl(
    private val mContext: Context,
    val mfpRequest: ClusterRequestHelper,
    private val gson: Gson,
) : BaseRepository(mContext), RechargeApi {

    /**
     * Cold flow, so each collection makes a new adapter call. The collector receives either the
     * parsed country list or, when fetchCountryList throws, an empty CountryModelIRRecharge. That
     * model has exceptionMsg set to the exception message and exceptionCode set to NA, so callers
     * check exceptionCode rather than catching.
     */
    override fun getCountryList(): Flow<CountryModelIRRecharge> = flow {
        try {
            emit(fetchCountryList())
        } catch (e: Exception) {
            logger.info("${getTag()} getCountryIR catch block")
            val errorCountry = CountryModelIRRecharge()
            errorCountry.exceptionMsg = e.message
            errorCountry.exceptionCode = "NA"
            emit(errorCountry)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same single-result pattern as getCountryList. On an adapter failure,
     * exceptionMsg carries the createFailureResponse text built in fetchProductDetails.
     */
    override fun getRoamingPlans(productDetailsModel: ProductDetailsModel): Flow<InternationalRoamingResponseRecharge> =
        flow {
            try {
                emit(fetchProductDetails(productDetailsModel))
            } catch (e: Exception) {
                logger.info("${getTag()} onProductDetailsIR catch block")
                val errorProductDetails = InternationalRoamingResponseRecharge()
                errorProductDetails.exceptionMsg = e.message
                errorProductDetails.exceptionCode = "NA"
                emit(errorProductDetails)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other flows, the fallback here drops the exception text. The collector sees the
     * localized recharge_error_recharge_failure message with txnStatus NA, and the original
     * message appears only in the log line. Callers therefore detect failure by txnStatus, not
     * exceptionCode.
     */
    fun doNormalRecharge(rechargeRequestModel: RechargeRequest): Flow<RechargeResponseModel> = flow {
        logger.info("##:## doNormalRecharge")
        try {
            emit(callNormalRecharge(rechargeRequestModel))
        } catch (e: Exception) {
            logger.info("${getTag()} doRecharge catch block ${e.message}")
            val errorResponse = RechargeResponseModel().apply {
                message = application.getString(R.string.recharge_error_recharge_failure)
                txnStatus = "NA"
            }
            emit(errorResponse)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the offer-validity model or, on any thrown exception, an empty one with the message
     * and exceptionCode NA. SmartUser.isGetAllInBucketEnabled decides which procedure answers.
     */
    fun getCustomerOffersValidity(jsonObject: JsonObject): Flow<RechargeCustomerOfferValidityModel> =
        flow {
            try {
                emit(fetchCustomerOffersValidity(jsonObject))
            } catch (e: Exception) {
                logger.info("${getTag()} getCustomerOffersValidity catch block ${e.message}")
                val errorResponse = RechargeCustomerOfferValidityModel().apply {
                    exceptionMsg = e.message
                    exceptionCode = "NA"
                }
                emit(errorResponse)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * jsonObject must contain customerMsisdn and customerCircle. A missing key makes
     * JSONObject.getString throw JSONException, which lands in this catch as an NA model.
     */
    fun getEshopOffers(jsonObject: JsonObject): Flow<RechargeEShopOffers> = flow {
        try {
            emit(fetchEshopOffers(jsonObject))
        } catch (e: Exception) {
            logger.info("${getTag()} getEshopOffersService catch block")
            val errorResponse = RechargeEShopOffers().apply {
                exceptionMsg = e.message
                exceptionCode = "NA"
            }
            emit(errorResponse)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * jsonObject must contain custMsisdn, retMsisdn and circleId. These keys differ from the
     * customerMsisdn and customerCircle keys used by the eShop and offer-validity requests.
     */
    fun getValidityOffersService(jsonObject: JsonObject): Flow<RechargeBestOffer> = flow {
        try {
            emit(fetchValidityOffers(jsonObject))
        } catch (e: Exception) {
            logger.info("${getTag()} getValidityOffersService catch block ${e.message}")
            val errorResponse = RechargeBestOffer().apply {
                exceptionMsg = e.message
                exceptionCode = "NA"
            }
            emit(errorResponse)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the server's BaseResponseModel or, on failure, a new one holding the exception message
     * and exceptionCode NA.
     */
    override fun submitReferAndEarn(referAndEarnRechargeModel: RefereandEarnModel): Flow<BaseResponseModel> =
        flow {
            try {
                emit(doSubmitReferAndEarn(referAndEarnRechargeModel))
            } catch (e: Exception) {
                logger.info("${getTag()} callSendReferMessageService catch block")
                val errorResponse = BaseResponseModel().apply {
                    exceptionMsg = e.message
                    exceptionCode = "NA"
                }
                emit(errorResponse)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Resumes the continuation once per path: with the parsed model, or with an exception for the
     * apology body, a Gson parse error or an adapter failure. Sends no arguments, only the
     * getCountryList headers.
     */
    private suspend fun fetchCountryList(): CountryModelIRRecharge =
        suspendCancellableCoroutine { continuation ->
            val params = arrayOf<Any>()
            val headers = HashMap<String, String>()
            // These headers name the call for the adapter layer. Calls made through
            // invokeAdapterNoMap take no header map.
            headers["API_NAME"] = "getCountryList"
            headers["API_VERSION"] = "1.0"

            ClusterRequestHelper.refreshInstance().invokeAdapterWithMap(
                "SalesServiceAdapterNew",
                "getCountryList",
                params,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        val responseText = wlResponse.responseText
                        logger.info("getCountry Response Success: $responseText")
                        val body = getResponseBody(wlResponse)
                        // A body equal to this fixed text counts as a failure even though the call
                        // itself succeeded. The text becomes the exception message, which
                        // getCountryList then copies into exceptionMsg.
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} getCountry Response Error $body")
                            continuation.resumeWithException(Exception(body))
                        } else {
                            val country = try {
                                Gson().fromJson(body, CountryModelIRRecharge::class.java)
                            } catch (e: Exception) {
                                // Returning right after resuming with the parse error is needed.
                                // Falling through to resume(country) would resume the continuation
                                // a second time, which the coroutine library rejects with
                                // IllegalStateException.
                                continuation.resumeWithException(e)
                                return
                            }
                            continuation.resume(country)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} getCountry Response Error $error")
                        // createFailureResponse, from BaseRepository, turns the failure and
                        // procedure name into the exception message. That message then becomes the
                        // emitted model's exceptionMsg.
                        val errorJson = createFailureResponse(wlFailResponse, "getCountryList")
                        continuation.resumeWithException(Exception(errorJson))
                    }
                })
        }

    /**
     * Sends country, brandName and customerCircle as positional arguments in that order. The array
     * is Array<Any?>, so absent model fields go to the adapter as nulls instead of failing here.
     */
    private suspend fun fetchProductDetails(model: ProductDetailsModel): InternationalRoamingResponseRecharge =
        suspendCancellableCoroutine { continuation ->
            val param = arrayOf<Any?>(model.country, model.brandName, model.customerCircle)
            val headers = HashMap<String, String>()
            headers["API_NAME"] = "getProductDetails"
            headers["API_VERSION"] = "1.0"

            ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(
                "SalesServiceAdapterNew",
                "getProductDetails",
                param,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("getProductDetails Response Success: ${wlResponse.responseText}")
                        val body = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} getProductDetails Response Error $body")
                            continuation.resumeWithException(Exception(body))
                        } else {
                            val data = try {
                                Gson().fromJson(
                                    body,
                                    InternationalRoamingResponseRecharge::class.java
                                )
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                return
                            }

                            continuation.resume(data)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} getProductDetails Response Error $error")
                        val errorJson = createFailureResponse(wlFailResponse, "getProductDetails")
                        continuation.resumeWithException(Exception(errorJson))
                    }
                })
        }

    /**
     * Builds the request as one string of KEY#value pairs joined by &. It encrypts the string and
     * sends the ciphertext as the only argument to normalRecharge. Session values are read from
     * singletons at call time.
     */
    private suspend fun callNormalRecharge(request: RechargeRequest): RechargeResponseModel =
        suspendCancellableCoroutine {
            val smartUser = SmartUser.getInstance()
            val loginMsisdn = smartUser.loginMsisdnNumber
            val etopNo = EntityUtils.getEtopNo()
            val transRefIdModel = RechargeState.getInstance()
            // A new AesCipher is built on every call from the enc_key preference as it stands at
            // that moment. A changed key therefore applies from the next recharge on.
            val aesUtil = AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
            val sb = StringBuffer()
            // The field order is fixed. For example, circleId 12 and type A start the string as
            // EAI_CIRCLEID#12&TYPE#A&BRAND#… MSISDN comes from EntityUtils.getEtopNo(), MSISDN2 is
            // the customer number, and AGENT_MSISDN is the logged-in number. PAYMENT_MODE and
            // EMAIL_ID take RechargeState.reference and transactionId through
            // CommonUtils.nonEmptyOrEmpty. A null value is appended as the text null.
            sb.append("EAI_CIRCLEID#").append(request.circleId).append("&TYPE#")
                .append(request.type)
                .append("&BRAND#").append(request.brand).append("&MSISDN#")
                .append(etopNo)
                .append("&PIN#").append(request.pin).append("&MSISDN2#")
                .append(request.custMsisdn)
                .append("&AMOUNT#").append(request.amount).append("&BONUS#")
                .append(request.commissionAmount)
                .append("&SELECTOR#").append(request.selector).append("&AGENT_MSISDN#")
                .append(loginMsisdn)
                .append("&ENTITY_TYPE#").append(request.userType).append("&CATEGORY#")
                .append(request.category)
                .append("&SUB_CATEGORY#").append(request.subCategory).append("&IMEI#")
                .append(request.imei)
                .append("&ENTITY_TYPEID#").append(smartUser.cposEntityId)
                .append("&ENTITY_PERSONID#")
                .append(smartUser.personEntId).append("&PAYMENT_MODE#")
                .append(CommonUtils.nonEmptyOrEmpty(transRefIdModel.reference))
                .append("&EMAIL_ID#").append(CommonUtils.nonEmptyOrEmpty(transRefIdModel.transactionId))
                .append("&ENT_ORG_ID#").append(smartUser.posCode)

            // The plain request carries the PIN, so it is not written to the log
            logger.info("##:## actual recharge request")
            // encrypt runs synchronously inside the coroutine block. If it throws, the exception
            // leaves suspendCancellableCoroutine and doNormalRecharge emits its failure model.
            val encryptedreq: String = aesUtil.encrypt(sb.toString())
            val headers = HashMap<String, String>()
            headers["API_NAME"] = "NormalRecharge"
            headers["API_VERSION"] = "1.0"

            val params = arrayOf<Any>(encryptedreq)
            // Goes through the constructor's mfpRequest, not a refreshed ClusterRequestHelper
            // instance.
            mfpRequest.invokeAdapterWithMap(
                "EtopupAdapterVIL",
                "normalRecharge",
                params,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("${getTag()} doRecharge response $wlResponse")
                        val body = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} doRecharge Error $body")
                            it.resumeWithException(Exception(body))
                        } else {
                            val responseModel = try {
                                Gson().fromJson(body, RechargeResponseModel::class.java)
                            } catch (e: Exception) {
                                it.resumeWithException(e)
                                return
                            }
                            it.resume(responseModel)
                            logger.info("${getTag()} doRecharge set response model $responseModel")
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} doRecharge Error $error")
                        val errorJson = createFailureResponse(wlFailResponse, "normalRecharge")
                        it.resumeWithException(Exception(errorJson))
                    }
                })
        }

    /**
     * Shapes the arguments to match the procedure fetchCustomerOffersValidity picks from the same
     * flag. With the flag on, the whole request goes as one org.json JSONObject. With it off, four
     * strings go in the order customerMsisdn, requestId, customerCircle, customerBrand, and every
     * key must be present, because getString throws for a missing key.
     */
    private fun buildCustomerArgs(requestObject: JsonObject): Array<Any?> =
        if (SmartUser.getInstance().isGetAllInBucketEnabled) {
            arrayOf(JSONObject(requestObject.toString()))
        } else {
            val json = JSONObject(requestObject.toString())
            val customerMsisdn = json.getString("customerMsisdn")
            val applicationRequestId = json.getString("requestId")
            val customerCircle = json.getString("customerCircle")
            val customerBrand = json.getString("customerBrand")
            arrayOf(customerMsisdn, applicationRequestId, customerCircle, customerBrand)
        }

    /**
     * Any exception from buildCustomerArgs is thrown inside this block and therefore surfaces
     * through getCustomerOffersValidity's catch.
     */
    private suspend fun fetchCustomerOffersValidity(requestObject: JsonObject): RechargeCustomerOfferValidityModel =
        suspendCancellableCoroutine {
            val params = buildCustomerArgs(requestObject)
            logger.info("${getTag()} onGetCustomerOffersValidity request $requestObject")
            val headers = HashMap<String, String>()
            headers["API_VERSION"] = "1.0"
            var adapter = "SimexServiceVILAdapter"
            var procedure = "RtvSubscriberInf"
            // The flag is read here and again in buildCustomerArgs. Both reads must agree for the
            // argument shape to match the procedure. With the flag on, the procedure is
            // getAllInBucketDetails with API_NAME GetAllInBucketDetails. With it off,
            // RtvSubscriberInf serves as both. The adapter is SimexServiceVILAdapter in either
            // case.
            if (SmartUser.getInstance().isGetAllInBucketEnabled) {
                headers["API_NAME"] = "GetAllInBucketDetails"
                procedure = "getAllInBucketDetails"
            } else {
                headers["API_NAME"] = procedure
            }
            mfpRequest.invokeAdapterWithMap(
                adapter,
                procedure,
                params,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("${getTag()} onGetCustomerOffersValidity response $wlResponse")
                        val body = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} onGetCustomerOffersValidity Error $body")
                            it.resumeWithException(Exception(body))
                        } else {
                            val offerValidity = try {
                                Gson().fromJson(
                                    body, RechargeCustomerOfferValidityModel::class.java
                                )
                            } catch (e: Exception) {
                                it.resumeWithException(e)
                                return
                            }
                            it.resume(offerValidity)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} onGetCustomerOffersValidity Error $error")
                        val errorJson =
                            createFailureResponse(wlFailResponse, procedure)
                        it.resumeWithException(Exception(errorJson))
                    }
                })
        }

    /**
     * Converts the Gson tree to org.json only to extract two strings, which fetchEshopCatalogData
     * receives positionally as number then circle.
     */
    private suspend fun fetchEshopOffers(requestObject: JsonObject): RechargeEShopOffers =
        suspendCancellableCoroutine {
            val json = JSONObject(requestObject.toString())
            val custMsisdn = json.getString("customerMsisdn")
            val circleId = json.getString("customerCircle")
            logger.info("${getTag()} onEshopOffers request $requestObject")
            mfpRequest.invokeAdapterNoMap(
                "EtopupAdapterVIL",
                "fetchEshopCatalogData",
                arrayOf<Any>(custMsisdn, circleId),
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("${getTag()} onEshopOffers response $wlResponse")
                        val body: String = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} onEshopOffers Error $body")
                            it.resumeWithException(Exception(body))
                        } else {
                            val eshopCatalog = try {
                                Gson().fromJson(body, RechargeEShopOffers::class.java)
                            } catch (e: Exception) {
                                it.resumeWithException(e)
                                return
                            }
                            it.resume(eshopCatalog)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} onEshopOffers Error $error")
                        val errorJson =
                            createFailureResponse(wlFailResponse, "fetchEshopCatalogData")
                        it.resumeWithException(Exception(errorJson))
                    }
                })
        }

    /**
     * Sends the three values positionally to fetchValidityAndmVivaOffers. The parsed model passes
     * through applyDefaultToBestOffer before the coroutine resumes.
     */
    private suspend fun fetchValidityOffers(requestObject: JsonObject): RechargeBestOffer =
        suspendCancellableCoroutine {
            val json = JSONObject(requestObject.toString())
            val custMsisdn = json.getString("custMsisdn")
            val retMsisdn = json.getString("retMsisdn")
            val circleID = json.getString("circleId")
            logger.info("${getTag()} onGetValidityOffersService request $requestObject")
            mfpRequest.invokeAdapterNoMap(
                "EtopupAdapterVIL",
                "fetchValidityAndmVivaOffers",
                arrayOf<Any>(custMsisdn, retMsisdn, circleID),
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("${getTag()} onGetValidityOffersService response $wlResponse")
                        val body = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} onGetValidityOffersService Error $body")
                            it.resumeWithException(Exception(body))
                        } else {
                            val handledOffers = try {
                                // applyDefaultToBestOffer runs inside the same try as parsing. An
                                // exception thrown while it maps offers therefore also resumes the
                                // coroutine with that exception.
                                applyDefaultToBestOffer(Gson().fromJson(body, RechargeBestOffer::class.java))
                            } catch (e: Exception) {
                                it.resumeWithException(e)
                                return
                            }
                            it.resume(handledOffers)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} onGetValidityOffersService Error $error")
                        val errorJson =
                            createFailureResponse(wlFailResponse, "fetchValidityAndmVivaOffers")
                        it.resumeWithException(Exception(errorJson))
                    }
                })
        }

    // Copies the default offers into the best offers when a circle is set, no best offers came back and default offers exist
    private fun applyDefaultToBestOffer(offers: RechargeBestOffer): RechargeBestOffer {
        logger.info("##:## handleDefaultToBestOffer")
        // Example: with a circle set, bestOffers empty and two defaultOffers, this test is false,
        // and the loop builds two BestOffer entries. The model comes back unchanged if the circle
        // is empty, bestOffers already has an entry, or defaultOffers is empty.
        if ((offers.customerCircle.length == 0) or !offers.bestOffers
                .isEmpty() or offers.defaultOffers.isEmpty()
        ) {
            logger.info("##:## handleDefaultToBestOffer not required")
            return offers
        }
        logger.info("##:## handleDefaultToBestOffer required")

        // Field names map across the two shapes: mrp→MRP, priority→offer_priority,
        // productCategory→offer_category, productShortDesc→shortMessage,
        // productLongDesc→offer_text. The other fields keep their names, and the order of
        // defaultOffers is kept.
        val bestOffers = ArrayList<RechargeBestOffer.BestOffer>()
        for (offer in offers.defaultOffers) {
            val bestOffer = RechargeBestOffer.BestOffer()
            bestOffer.MRP = offer.mrp
            bestOffer.commission = offer.commission
            bestOffer.offer_priority = offer.priority
            bestOffer.offer_category = offer.productCategory
            bestOffer.shortMessage = offer.productShortDesc
            bestOffer.voiceLine = offer.voiceLine
            bestOffer.smsLine = offer.smsLine
            bestOffer.dataLine = offer.dataLine
            bestOffer.promotionTitle = offer.promotionTitle
            bestOffer.talktimeLine = offer.talktimeLine
            bestOffer.validity = offer.validity
            bestOffer.offer_text = offer.productLongDesc
            bestOffers.add(bestOffer)
        }

        // Mutates and returns the same instance, so the object Gson produced is the one the flow
        // emits.
        offers.bestOffers = bestOffers
        return offers
    }

    /**
     * Serializes the model with Gson, then reparses it into an org.json JSONObject, which is
     * submitReport's single argument. A null request serializes to the text null, which JSONObject
     * rejects with JSONException, so submitReferAndEarn emits its NA model.
     */
    private suspend fun doSubmitReferAndEarn(request: RefereandEarnModel?): BaseResponseModel {
        return suspendCancellableCoroutine { continuation ->
            val jsonObject = Gson().toJson(request)
            val params = arrayOf<Any>(JSONObject(jsonObject))
            ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(
                "BannerAdapterVIL",
                "submitReport",
                params,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("callSendReferMessageService Success: ${wlResponse.responseText}")
                        val body = getResponseBody(wlResponse)
                        if (body == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            logger.info("${getTag()} callSendReferMessageService Error $body")
                            continuation.resumeWithException(Exception(body))
                        } else {
                            val responseModel = try {
                                Gson().fromJson(body, BaseResponseModel::class.java)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                return
                            }
                            continuation.resume(responseModel)
                        }
                    }

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val error =
                            "${wlFailResponse.status} Error Code ${wlFailResponse.errorStatusCode}"
                        logger.info("${getTag()} callSendReferMessageService Error $error")
                        val errorJson = createFailureResponse(wlFailResponse, "submitReport")
                        continuation.resumeWithException(Exception(errorJson))
                    }
                })
        }
    }

    companion object {
        private val TAG = "RechargeRepo##::##"
        /**
         * Inside a companion object, javaClass is the companion's own class, so the logger is
         * named after RechargeRepositoryImpl.Companion.
         */
        private val logger: Logger = Logger.getLogger(javaClass.canonicalName)
    }
}
