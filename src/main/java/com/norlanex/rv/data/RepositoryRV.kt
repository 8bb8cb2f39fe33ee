/*
 * Repository for the reverification screens that turns each backend request into a cold
 * callbackFlow emitting one BaseResponseModel subtype. Most request methods first check
 * connectivity and send an error model when there is none. Otherwise they either parse a bundled
 * JSON asset, when BooleanConstants.OFFLINE_LOAD is set, or pass a parameter array and option map
 * to ClusterRequestHelper or the eKYC service. That call gets a listener holding this repository
 * and the flow's producer scope, and the listener sends the result into the channel. The public
 * functions at the end give those listeners the logger, Gson, application, request helper and
 * BaseRepository response builders.
 */
package com.norlanex.rv.data

import android.app.Application
import com.google.gson.Gson
import com.norlanex.activation.mfp.ActivationServiceProvider
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import com.norlanex.rv.R
import com.norlanex.rv.data.models.Photo
import com.norlanex.rv.ui.authentication.models.RvCustInfo
import com.norlanex.rv.ui.myreverification.models.ReportRVResponse
import com.ibm.smartapp.amin.AesCipher
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * The application and prefs manager are also handed to BaseRepository, which supplies context,
 * errorResponse, getResponseBody and createFailureResponse used below.
 */
class RepositoryRV(
	private val appContext: Application,
	private val mfpRequest: ClusterRequestHelper,
	private val gson: Gson,
	private val appPrefHelper: PrefsManager
) : BaseRepository(appContext, appPrefHelper) {

	/**
	 * Shared with the listener classes through getLogger and logDebug, so their log lines carry
	 * this class's logger name.
	 */
	private val logger: Logger = Logger.getLogger(RepositoryRV::class.java)

	/**
	 * Fills appConfigData.simexDocumentList in place with a built-in list when the list is null or
	 * empty. A list with at least one entry is kept unchanged, so config data already holding
	 * documents wins over these defaults.
	 */
	fun populateSimexDocuments(appConfigData: AppConfigData) {
		// In case API doesn't have any Documents to show
		if (appConfigData.simexDocumentList != null
			&& appConfigData.simexDocumentList.size != 0) {
			return
		}

		// The circle is read from the SmartUser singleton, so the user must be loaded before this
		// runs.
		val smartUser = SmartUser.getInstance()
		val circle = smartUser.userCircle

		// Circle codes for which "Aadhar" is left out; they are compared as strings against
		// userCircle.
		val cgdaList = ArrayList<String>()
			cgdaList.add("23")
			cgdaList.add("13")
			cgdaList.add("14")

		val documents = ArrayList<String>()
		// With a circle outside cgdaList the list has 26 entries, starting with "Aadhar". With
		// circle "13" it has 25 and starts with "Income Tax PAN". Entries keep the order in which
		// they are added.
		if (!cgdaList.contains(circle)) {
			documents.add("Aadhar")
		}
		documents.add("Income Tax PAN")
		documents.add("Smart Card")
		documents.add("Driving License")
		documents.add("CGHS/ECHS Card")
		documents.add("Passport")
		documents.add("Arms License")
		documents.add("Election Commission ID Card")
		documents.add("Ph POA-Govt edu inst-students")
		documents.add("Ph POA-MP/MLA/Gr A Gaz Off")
		documents.add("Ph POA-Vill Panch Head-rural")
		documents.add("Photo Credit Card")
		documents.add("Photo ID Card with address")
		documents.add("Ration Card with photo & add")
		documents.add("Tin Number/ Sales Tax")
		documents.add("Service Tax")
		documents.add("Import Export License")
		documents.add("Memorandum Of Article")
		documents.add("Shop Registration")
		documents.add("Food License")
		documents.add("Drug License")
		documents.add("Company Pan Card")
		documents.add("Registrar of Companies Cert")
		documents.add("Udyog Bhavan Registration")
		documents.add("Central Excise License")
		documents.add("VAT Certificate")
		appConfigData.simexDocumentList = documents
	}

	// Cuts the response down to the text from the first '{' to the last '}'
	fun extractJsonObject(response: String): String {
		val strLength = response.length
		val jsonStart = response.indexOf("{")
		val jsonEnd = response.lastIndexOf("}")

		// Text without a '{' followed later by a '}' comes back whole.
		// Example: "abc{\"a\":1}xyz" gives start 3 and end 9, so substring(3, 10) is
		// {"a":1}.
		return if (strLength > 0 && jsonStart >= 0 && jsonEnd > jsonStart) {
			val jsonResponse = response.substring(jsonStart, jsonEnd + 1)
			// The log holds the full original text, not only the cut-out object.
			logger.info("valid response string $response")
			jsonResponse
		} else {
			response
		}
	}


	// region Api Calls
	suspend fun callGetServiceRequest(params: JSONObject): Flow<BaseResponseModel?> {
		// The whole params object is sent as the only adapter argument. When the network is down,
		// only the error model is sent, and the flow then waits in awaitClose like the online
		// path.
		return callbackFlow {
			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				val finalParams = arrayOf<Any>(
					params
				)
				// The helper receives the API name and version in this map alongside the adapter
				// and procedure names.
				val options: MutableMap<String, String> = HashMap()
				options["API_NAME"] = "GetServiceRequest"
				options["API_VERSION"] = "1.0"

				logger.info("callGetServiceRequest::### $params")
				mfpRequest.invokeAdapterWithMap(
					"SimexServiceVILAdapter",
					"getServiceRequest",
					finalParams,
					options,
					"POST",
					CallGetServiceResponseListener(
						this@RepositoryRV,
						this
					)
				)
			}

			// callbackFlow fails with IllegalStateException if its block returns while the channel
			// is still open. awaitClose suspends until the channel closes or the collector
			// cancels, and the cancellation object then runs.
			awaitClose(
				CallGetServiceCancellation(this)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Offline mode parses the bundled rv_report.json as ReportRVResponse. Online mode sends the
	 * login number and a retailer number to the eKYC RV transaction summary.
	 */
	suspend fun fetchEKycRv(): Flow<BaseResponseModel?> {
		return callbackFlow {
			if (!CommonUtils.isNetworkAvailable(appContext)) {
				trySend(
					errorResponse(
						appContext.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val reportResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/rv_report.json"
					)
					trySend(
						Gson().fromJson(
							reportResponse,
							ReportRVResponse::class.java
						)
					)
				} else {
					val smartUser = SmartUser.getInstance()
					val msisdn = smartUser.loginMsisdnNumber
					// The user-type check ignores case, so "ret" and "RET" both count. For a
					// retailer, the login number fills both arguments. For any other type, the
					// second argument is retailerMsisdn.
					val retailSpCode = if (smartUser.userType.equals(
							"RET",
							ignoreCase = true
						)
					) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn

					val finalParams = arrayOf<Any>(msisdn, retailSpCode)
					val options: MutableMap<String, String> =
						HashMap()
					options["API_NAME"] = "EkycRVTransactionSummary"
					options["API_VERSION"] = "1.0"

					mfpRequest.invokeAdapterWithMap(
						"SimexServiceVILAdapter",
						"ekycRVTransactionSummary",
						finalParams,
						options,
						"POST",
						FetchEKycResponseListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				FetchEKycCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Follows fetchEKycRv step for step, but calls the TAFCOP summary procedure. Offline mode
	 * reads the same rv_report.json asset.
	 */
	suspend fun fetchTafcopRv(): Flow<BaseResponseModel?> {
		return callbackFlow {
			if (!CommonUtils.isNetworkAvailable(appContext)) {
				trySend(
					errorResponse(
						appContext.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val reportResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/rv_report.json"
					)
					trySend(
						Gson().fromJson(
							reportResponse,
							ReportRVResponse::class.java
						)
					)
				} else {
					val smartUser = SmartUser.getInstance()
					val msisdn = smartUser.loginMsisdnNumber
					val retailSpCode = if (smartUser.userType.equals(
							"RET",
							ignoreCase = true
						)
					) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn

					val finalParams = arrayOf<Any>(msisdn, retailSpCode)
					val options: MutableMap<String, String> =
						HashMap()
					options["API_NAME"] = "TafcopTransactionSummary"
					options["API_VERSION"] = "1.0"

					mfpRequest.invokeAdapterWithMap(
						"SimexServiceVILAdapter",
						"getTafcopTransactionSummary",
						finalParams,
						options,
						"POST",
						FetchTafcopResponseListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				FetchTafcopCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Requests an OTP from ReverificationAdapter. The options map carries only an appId and no
	 * API_NAME or API_VERSION.
	 */
	suspend fun generateOtp(
		msisdn: String,
		circle: String,
		custType: String,
		retailerId: String,
		subType: String
	): Flow<BaseResponseModel?> {
		return callbackFlow {
			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val reportResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/generateOtp.json"
					)
					trySend(
						gson.fromJson(
							reportResponse,
							BaseResponseModel::class.java
						)
					)
				} else {
					val options: MutableMap<String, String> =
						HashMap()
					// The package-name match ignores case. Only "com.norlanex.smartret" gets appId
					// "SmartRET"; every other package is sent as "SimexApp".
					if (context.applicationContext.packageName.equals(
							"com.norlanex.smartret",
							ignoreCase = true
						)
					) {
						options["appId"] = "SmartRET"
					} else {
						options["appId"] = "SimexApp"
					}

					// The seven values are passed in this order, and the two empty strings hold
					// the third and fourth places. Reordering this array changes which value lands
					// in which slot.
					val finalParams =
						arrayOf<Any>(
							msisdn,
							circle,
							"",
							"",
							custType,
							subType,
							retailerId
						)
					mfpRequest.invokeAdapterWithMap(
						"ReverificationAdapter", "generateOTP",
						finalParams, options, "POST",
						GenerateOtpResponseListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				GenerateOtpCancellation(
					this
				)
			)


		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Loads CPOS configuration for one circle through ActivationAdapterVIL, using API version 2.0
	 * rather than the 1.0 used by the Simex calls.
	 */
	suspend fun getCposConfig(
		circle: String
	): Flow<BaseResponseModel?> {
		return callbackFlow {

			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				val options: MutableMap<String, String> =
					HashMap()
				options["API_NAME"] = "CPOSConfigs"
				options["API_VERSION"] = "2.0"

				logInfo("getCircleConfig : Param -> $circle")
				val finalParams = arrayOf<Any>(
					circle
				)
				mfpRequest.invokeAdapterWithMap(
					"ActivationAdapterVIL", "getCPOSAppConfigs",
					finalParams, options, "POST",
					GetCposConfigResponseListener(
						this@RepositoryRV,
						this
					)
				)
			}

			awaitClose(
				GetCposConfigCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)
	}

	/**
	 * Has no connectivity check. Offline mode parses customer_ekyc.json as EKYCResponse. Online
	 * mode calls ActivationServiceProvider's eKYC service. This listener takes the producer scope
	 * first and the repository second, the reverse of the adapter listeners.
	 */
	suspend fun getCustomerEKycDetails(users: String): Flow<BaseResponseModel?> {
		return callbackFlow {
			// Only the length of users is logged, not its content.
			logInfo("eKYC::### length ${users.length}")
			if (BooleanConstants.OFFLINE_LOAD) {
				val eKycResponse = CommonUtils.readAssetFile(
					appContext,
					"offline/customer_ekyc.json"
				)
				trySend(
					gson.fromJson(
						eKycResponse,
						EKYCResponse::class.java
					)
				)
			} else {
				ActivationServiceProvider
					.getInstance()
					.ekycService
					.getEkycDetails(
						users,
						GetCustomerEKycResponseListener(
							this,
							this@RepositoryRV
						)
					)
			}

			awaitClose(
				GetCustomerEKycCancellation(
					this
				)
			)


		}.flowOn(Dispatchers.IO)

	}

	/**
	 * The circle is given to the listener as well as sent to the adapter. The third argument is
	 * the selected brand from SmartUser.
	 */
	suspend fun getPinCodeDetails(
		pinCode: String,
		circle: String
	): Flow<BaseResponseModel?> {
		return callbackFlow {
			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				logInfo("getPinCodeDetails : Param -> $pinCode$circle")
				val smartUser = SmartUser.getInstance()
				val finalParams = arrayOf<Any>(
					pinCode, circle, smartUser.selectedBrand
				)

				val options: MutableMap<String, String> =
					HashMap()
				options["API_NAME"] = "PincodeCityState"
				options["API_VERSION"] = "2.0"

				mfpRequest.invokeAdapterWithMap(
					"ActivationAdapterVIL", "getCityStateForPincodeVIL",
					finalParams, options, "POST",
					GetPinCodeResponseListener(
						this@RepositoryRV,
						this,
						circle
					)
				)
			}

			awaitClose(
				GetPinCodeCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Has the same shape as getCustomerEKycDetails but calls getAuthDetails. Offline mode parses
	 * get_auth_response.json as EkycAuthResponse.
	 */
	suspend fun getPosAuthDetails(users: String): Flow<BaseResponseModel?> {
		return callbackFlow {
			logInfo("eKYC::### length ${users.length}")
			if (BooleanConstants.OFFLINE_LOAD) {
				val eKycResponse = CommonUtils.readAssetFile(
					appContext,
					"offline/get_auth_response.json"
				)
				trySend(
					gson.fromJson(
						eKycResponse,
						EkycAuthResponse::class.java
					)
				)
			} else {
				ActivationServiceProvider
					.getInstance()
					.ekycService
					.getAuthDetails(
						users,
						GetPosAuthResponseListener(
							this,
							this@RepositoryRV
						)
					)
			}

			awaitClose(
				GetPosAuthCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Fetches a customer photo. Offline mode parses getphoto.json as Photo. Online mode sends one
	 * JSON object that holds retailer, agent and customer fields.
	 */
	suspend fun getSubscriberPhoto(
		custNum: String,
		circle: String,
		subscriberType: String
	): Flow<BaseResponseModel?> {

		return callbackFlow {

			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val updatedResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/getphoto.json"
					)
					trySend(
						gson.fromJson(
							updatedResponse,
							Photo::class.java
						)
					)
				} else {
					val options: MutableMap<String, String> =
						HashMap()
					options["API_NAME"] = "FetchCustomerPhoto"
					options["API_VERSION"] = "1.0"

					val smartUser = SmartUser.getInstance()
					var userMsisdnNumber = ""
					var posCode = ""
					var retMsisdnNumber = ""
					var retPoscode = ""
					val jsonObject = JSONObject()
					// For a retailer ("RET" in any case), retailer fields take the login number
					// and posCode, and agent fields stay "". Any other user sends retailerMsisdn
					// and posCode as retailer, and the login number and sbaPosCode as agent.
					val isRetailUser = SmartUser.getInstance().userType.equals(
						"RET",
						ignoreCase = true
					)

					if (isRetailUser) {
						retMsisdnNumber = smartUser.loginMsisdnNumber
						retPoscode = smartUser.posCode
					} else {
						retMsisdnNumber = smartUser.retailerMsisdn
						retPoscode = smartUser.posCode
						userMsisdnNumber = smartUser.loginMsisdnNumber
						posCode = smartUser.sbaPosCode
					}


					// In org.json, putting a null value removes the key, so a null SmartUser field
					// leaves that key out of the request instead of sending null.
					try {
						jsonObject.put("entOrgId", retPoscode)
						jsonObject.put("circleId", circle)
						jsonObject.put("eTopUpNumber", retMsisdnNumber)
						jsonObject.put("agentMobileNumber", userMsisdnNumber)
						jsonObject.put("agentId", posCode)
						jsonObject.put("customer_number", custNum)
						jsonObject.put("subscribertype", subscriberType)
					} catch (e: JSONException) {
						e.printStackTrace()
					}

					val finalParams = arrayOf<Any>(
						jsonObject
					)
					logInfo("getCustomerPhoto : Param -> $jsonObject")

					mfpRequest.invokeAdapterWithMap(
						"SimexServiceVILAdapter", "getCustomerPhoto",
						finalParams, options, "POST",
						GetSubscriberPhotoResponseListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				GetSubscriberPhotoCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)
	}

	/**
	 * Unlike most methods here, this one is not suspend. Offline mode parses profile_data.json as
	 * RvCustInfo.
	 */
	fun getSubscriberProfileData(
		circleId: String,
		segment: String,
		custMsisdn: String
	): Flow<BaseResponseModel?> {
		return callbackFlow {

			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val reportResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/profile_data.json"
					)
					trySend(
						Gson().fromJson(
							reportResponse,
							RvCustInfo::class.java
						)
					)
				} else {
					// Shadows the parameter so the value can be upper-cased before sending, so
					// "prepaid" goes out as "PREPAID".
					var segment = segment

					val options: MutableMap<String, String> =
						HashMap()
					options["API_NAME"] = "getCustomerProfile"
					options["API_VERSION"] = "1.0"
					try {
						segment = segment.uppercase()
					} catch (ignored: Exception) {
						ignored.printStackTrace()
					}
					val finalParams = arrayOf<Any>(
						circleId,
						segment,
						custMsisdn
					)

					mfpRequest.invokeAdapterWithMap(
						"SimexServiceVILAdapter", "getCustomerProfile",
						finalParams, options, "POST",
						SubscriberProfileListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				GetSubscriberProfileDataCancellation(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Submits the CAF JSON text. The API name and adapter procedure depend on flow, and all other
	 * settings are shared.
	 */
	fun sendRvCafRequest(
		json: String,
		flow: String
	): Flow<BaseResponseModel> {
		return callbackFlow {

			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				var adapterMethod = ""
				val options: MutableMap<String, String> =
					HashMap()
				// The match is exact and case-sensitive. Only "EKYC" selects the eKYC procedure,
				// while "ekyc" or any other value uses submitRvCafRequest.
				if (flow == "EKYC") {
					options["API_NAME"] = "SubmitEKYCRvCafRequest"
					adapterMethod = "submitEKYCRvCafRequest"
				} else {
					options["API_NAME"] = "SubmitRvCafRequest"
					adapterMethod = "submitRvCafRequest"
				}

				options["API_VERSION"] = "1.0"
				// The JSONObject constructor throws JSONException for malformed text. Thrown
				// inside the producer block, it ends the flow with that exception for the
				// collector.
				val finalJson = JSONObject(json)
				logInfo("SubmitRvCafRequest finalJson $finalJson")
				val finalParams = arrayOf<Any>(
					finalJson
				)
				logInfo("SubmitRvCafRequest finalParams " + finalParams[0])

				mfpRequest.invokeAdapterWithMap(
					"SimexServiceVILAdapter",
					adapterMethod,
					finalParams,
					options,
					"POST",
					CafRequestListener(
						this@RepositoryRV,
						this
					)
				)
			}

			awaitClose(
				CafRequestCancel(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	suspend fun validateRVMsisdn(
		customerMsisdn: String,
		retailerMsisdn: String,
		circle: String,
		msisdn: String,
		journey: String
	): Flow<BaseResponseModel> {

		// flowOn(Dispatchers.IO) moves the upstream validation flow off the caller's dispatcher.
		// This repository is passed to the validation, which answers through its listener.
		return callbackFlow<BaseResponseModel> {
			// The named rv argument means this resolves to a different validateRVMsisdn, because
			// this member has no rv parameter. Named arguments also let circle and msisdn appear
			// in a different order than in the signature.
			validateRVMsisdn(
				rv = this@RepositoryRV,
				customerMsisdn = customerMsisdn,
				retailerMsisdn = retailerMsisdn,
				msisdn = msisdn,
				circle = circle,
				journey = journey
			)
		}.flowOn(Dispatchers.IO)

	}

	/**
	 * Validates an OTP through ReverificationAdapter with invokeAdapterNoMap, so no options map is
	 * sent. Offline mode parses verifyOtp.json as OtpVerify.
	 */
	suspend fun verifyOtp(token: String, otp: String): Flow<BaseResponseModel> {
		return callbackFlow {

			if (!CommonUtils.isNetworkAvailable(context)) {
				trySend(
					errorResponse(
						context.getString(
							R.string.please_check_network_connection
						)
					)
				)
			} else {
				if (BooleanConstants.OFFLINE_LOAD) {
					val reportResponse = CommonUtils.readAssetFile(
						appContext,
						"offline/verifyOtp.json"
					)
					trySend(
						gson.fromJson(
							reportResponse,
							OtpVerify::class.java
						)
					)
				} else {
					// Separator between the key=value pairs of the plain-text payload. Token "T",
					// otp "1234" and brand "B" give "CUSTOMER_NUMBER=T&CUSTOMER_OTP=1234&BRAND=B"
					// before encryption.
					val from = "&"
					// The AES key is read from the "enc_key" preference through the PrefsManager
					// singleton, not through the injected appPrefHelper.
					val encryptionKey = PrefsManager.getInstance().getString("enc_key", "")
					val cipher = AesCipher(encryptionKey)
					val payload =
						("CUSTOMER_NUMBER=" + token + from + "CUSTOMER_OTP=" +
								otp + from + "BRAND=" + SmartUser.getInstance().selectedBrand)
					// Only the encrypted string is sent, as the only adapter argument.
					val secureToken = cipher.encrypt(payload)
					val finalParams = arrayOf<Any>(
						secureToken
					)

					mfpRequest.invokeAdapterNoMap(
						"ReverificationAdapter", "validateOTP",
						finalParams, "POST", OtpVerifyListener(
							this@RepositoryRV,
							this
						)
					)
				}
			}

			awaitClose(
				OtpVerifyCancel(
					this
				)
			)

		}.flowOn(Dispatchers.IO)

	}

	// endregion

	// region Listener access
	fun getLogger(): Logger = logger

	/**
	 * The listener classes run outside this class but receive this@RepositoryRV, so these public
	 * wrappers give them the logger, Gson, application, request helper and protected
	 * BaseRepository builders.
	 */
	fun logDebug(message: String) = logger.debug(message)

	fun getGson(): Gson = gson

	fun getApplication(): Application = appContext

	fun getMfpRequest(): ClusterRequestHelper = mfpRequest

	/**
	 * Delegates to BaseRepository.getResponseBody, so listeners read success bodies the same way
	 * as the other repositories.
	 */
	fun responseMessage(response: WLResponse): String = getResponseBody(response)

	/**
	 * apiType is passed through to BaseRepository.createFailureResponse together with the adapter
	 * failure.
	 */
	fun failResponseMessage(response: WLFailResponse, apiType: String): String =
		createFailureResponse(response, apiType)

	/**
	 * Builds the same error model the request methods send when there is no network, so listeners
	 * can report failures in that form.
	 */
	fun createErrorResponse(message: String): BaseResponseModel = errorResponse(message)
	// endregion


	companion object


}
