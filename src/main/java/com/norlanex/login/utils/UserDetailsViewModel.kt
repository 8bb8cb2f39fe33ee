/*
 * Works out whether the signed-in agent, either a retailer ("RET") or a sub agent, may go past
 * electronic verification, and publishes each outcome to observers through LiveData.
 * checkVerificationStatus is the entry point. It decides locally for non-SBA entities, runs
 * checkRetailerBrand for retailers not yet marked as VI numbers, and otherwise reaches
 * doAddressCheck, which may call fetchVerificationStatus. handleVerificationStatus saves that
 * server answer to preferences and, except for MY_PROFILE, re-enters checkVerificationStatus with
 * forceFetch false, so the second pass posts a result instead of fetching again. Separate flows
 * fetch and store the agent's historical photo, sync permission strings and submit a sub agent's
 * verification, all reading the SmartUser object and a PrefsManager and posting with postValue
 * from their callbacks.
 */
package com.norlanex.login.utils

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norlanex.common.view.R
import com.norlanex.common.view.model.SyncEntityDetailsModel
import com.norlanex.common.view.model.VerificationStatusModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.MsisdnBrandInfo
import com.norlanex.core.model.ProfileImageModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.SubAgentModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.AddVerificationNavigation
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.FileUtils
import com.norlanex.login.BooleanFlags
import com.norlanex.login.mfp.MfpServiceProvider
import com.worklight.utils.WLBase64
import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject

class UserDetailsViewModel(private val application: Application) : AndroidViewModel(application) {

    private val logger = Logger.getLogger(UserDetailsViewModel::class.java.canonicalName)
    /**
     * Set true when a network call starts and false in each of its callback branches; the purely
     * local decisions in checkVerificationStatus and doAddressCheck never touch it.
     */
    private var loadingLiveData = MutableLiveData<Boolean>()
    private var baseResponseLiveData = MutableLiveData<BaseResponseModel>()
    private var verificationStatusLiveData = MutableLiveData<VerificationStatusModel>()
    private var photoComparisonLiveData = MutableLiveData<BaseResponseModel>()
    private var syncStatusLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the updated SubAgentModel together with the position passed to verifySubAgent, so
     * the observer knows which entry the result belongs to.
     */
    private var subAgentLiveData = MutableLiveData<Pair<SubAgentModel, Int>>()
    /**
     * Statuses are read from this object at the moment of each decision, not cached in the
     * ViewModel, so every call sees whatever SmartUser currently holds.
     */
    private val smartUser: SmartUser = SmartUser.getInstance()
    private val preferences: PrefsManager = PrefsManager.create(application)

    /**
     * Within this class only SIMEX is told apart from the other values, in handlePhotoComparison.
     */
    enum class REQUEST_TYPE {
        ACT,
        SIMEX,
        SERVICES,
        PROFILE,
        AGENT,
    }

    /**
     * True only when SmartUser's flag is on and the status is not one of the two verified
     * spellings; with the flag on, "PV_PENDING" gives true and "Verified" gives false, and with
     * the flag off the result is always false.
     */
    private fun isEvMandatoryRequired(eVStatus: String): Boolean {
        logger.info("isEVMandatoryRequired eVStatus ${eVStatus}")
        val addVerificationEnabled = smartUser.isEVRequiredFor20815Users()
        logger.info("isEVMandatoryRequired eVStatus ${eVStatus}")
        val isNotVerified = !isVerified(eVStatus)
        val availed = addVerificationEnabled and isNotVerified
        logger.info("isEVMandatoryRequired isVerified? $availed")
        return availed
    }

    /**
     * Fires the pending event at most once while the preference flag stays true; nothing in this
     * class clears the flag again.
     */
    private fun sendEvPendingInAppEvent(navigation: AddVerificationNavigation) {
        val isEvPendingShown = preferences.getBoolean("SP_EV_PENDING_POPUP_SHOWN_TODAY", false)
        logger.info("sendEvPendingInAppEvent isPendingPopupShown ${isEvPendingShown}")
        if (!isEvPendingShown) {
            CommonUtils.sendEvPendingEvent(application, navigation.name)
            preferences.setBoolean("SP_EV_PENDING_POPUP_SHOWN_TODAY", true)
        }
    }

    /**
     * Copies the server's profile fields into preferences; the address objects are stored as Gson
     * JSON strings, so readers must parse them back.
     */
    private fun saveVerificationStatus(model: VerificationStatusModel) {

        val aPosIndCode = model.getPosIndCode()

        preferences.setString("SP_PROFILE_PAN_NO", model.getPanNumber())
        preferences.setString("SP_PROFILE_CIN", model.getCin())
        preferences.setString("SP_PROFILE_GSTIN_NO", model.getGstinNumber())
        preferences.setString("SP_EV_MASKED_ADHAR", model.getMaskedAdhar())
        preferences.setString("SP_PROFILE_DIGITAL_AGREEMENT_DATE", model.getGarreViaDate())
        preferences.setString("SP_PROFILE_EV_REJECTION_REASON", model.geteVerificationRejectionReason())
        preferences.setString("SP_PROFILE_EV_DATE", model.geteVerificationDate())
        preferences.setString("SP_PROFILE_SHOP_ADDRESS", Gson().toJson(model.getShopAddress()))
        preferences.setString("SP_PROFILE_LOCAL_ADDRESS", Gson().toJson(model.getLocalAddress()))
        preferences.setBoolean("SP_PROFILE_IS_DIGITAL_AGREEMENT_RECEIVED", model.isGarreViaReceived())
        preferences.setString("EV_TRXN_ID", model.getTransactionId())

        // A null status becomes the empty string, which isVerified treats as not verified.
        val eVerificationStatus: String = model.getEVerificationStatus() ?: ""

        val userType = smartUser.getUserType()

        // Exact, case-sensitive match on "RET"; any other user type is stored under the SBA keys.
        if (userType.equals("RET")) {
            preferences.setString("SP_IND_POS_CODE_POS", aPosIndCode)
            preferences.setString("SP_PROFILE_EV_STATUS_POS", eVerificationStatus)
        } else {
            preferences.setString("SP_IND_POS_CODE_SBA", aPosIndCode)
            preferences.setString("SP_PROFILE_EV_STATUS_SBA", eVerificationStatus)
        }
        val posEkycAddress = model.getPosEkycAddress()
        preferences.setString("SP_POS_EKYC_ADDRESS", Gson().toJson(posEkycAddress))

        // The display name and UID token are overwritten only for a verified status, so an
        // unverified answer leaves earlier values in place.
        if (isVerified(eVerificationStatus)) {
            preferences.setString("name", posEkycAddress.uidaiPOSName)
            preferences.setString("SP_UID_REG", posEkycAddress.posUidTokenNumber)
        }
    }

    // Decides the verification outcome for a retailer (POS) or a sub agent (SBA) from the cached statuses
    private fun doAddressCheck(navigation: AddVerificationNavigation, forceFetch: Boolean) {
        val pos20815Status = smartUser.getAddVerificationStatus()
        val posEVStatus = smartUser.getEVerificationStatusPos()
        logger.info("doAddressCheck pos20815Status ${pos20815Status}")
        logger.info("doAddressCheck posEVStatus ${posEVStatus}")

        // Every in-progress status fails isVerified, so inside this branch isEvMandatoryRequired
        // reduces to SmartUser's flag alone.
        if (smartUser.getUserType().equals("RET", true)) {
            if (isEvInProgress(posEVStatus)) {
                // The forced fetch returns through handleVerificationStatus, which calls back with
                // forceFetch false, so this branch cannot loop more than once per request.
                if (forceFetch) {
                    fetchVerificationStatus(navigation)
                } else if (posEVStatus == "DA_PENDING") {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("DA_PENDING", posEVStatus, navigation))
                } else if (isEvMandatoryRequired(posEVStatus)) {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel(posEVStatus, posEVStatus, navigation))
                } else {
                    // With the mandatory flag off, a verified address status lets the retailer
                    // through with "1000" even though electronic verification is still in
                    // progress.
                    if (isVerified(pos20815Status)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("1000", posEVStatus, navigation))
                    } else {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(posEVStatus, posEVStatus, navigation))
                    }
                }
            } else {
                if (isEvMandatoryRequired(posEVStatus)) {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("EV_MANDATORY_REQUIRED_POS", posEVStatus, navigation))
                } else if (isVerified(posEVStatus)) {
                    // The message is fixed to "DA_VERIFIED" even when the stored status was
                    // spelled "Verified".
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("1000", "DA_VERIFIED", navigation))
                } else {
                    // Here the electronic status is neither in progress nor verified, so the
                    // address status alone decides, and only the "1000" outcome sends the pending
                    // event.
                    if (isVerified(pos20815Status)) {
                        sendEvPendingInAppEvent(navigation)
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("1000", posEVStatus, navigation))
                    } else {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(posEVStatus, posEVStatus, navigation))
                    }
                }
            }
        } else {
            // Sub agents are judged on their own two statuses and on the parent retailer's
            // electronic status read above.
            val sba20815Status = smartUser.getSBAVerificationStatus()
            val sbaEVStatus = smartUser.getEVerificationStatusSba()
            logger.info("doAddressCheck sba20815Status ${sba20815Status}")
            logger.info("doAddressCheck sbaEVStatus ${sbaEVStatus}")

            if (isEvInProgress(sbaEVStatus)) {
                if (forceFetch) {
                    fetchVerificationStatus(navigation)
                } else if (sbaEVStatus == "DA_PENDING") {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("DA_PENDING", sbaEVStatus, navigation))
                } else if (isEvMandatoryRequired(sbaEVStatus)) {
                    // When verification is mandatory, the parent retailer's state picks between
                    // the sub agent's own status as code and "PARENT_RET_NOT_VERIFIED".
                    if (isVerified(posEVStatus)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(sbaEVStatus, sbaEVStatus, navigation))
                    } else {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("PARENT_RET_NOT_VERIFIED", sbaEVStatus, navigation))
                    }
                } else {
                    if (isVerified(sba20815Status)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("1000", sbaEVStatus, navigation))
                    } else {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(sbaEVStatus, sbaEVStatus, navigation))
                    }
                }
            } else {
                if (isEvMandatoryRequired(sbaEVStatus)) {
                    if (isVerified(posEVStatus)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(
                                    "EV_MANDATORY_REQUIRED_POS",
                                    sbaEVStatus, navigation
                                ))
                    } else {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(
                                    "PARENT_RET_NOT_VERIFIED",
                                    sbaEVStatus, navigation
                                ))
                    }
                } else if (isVerified(sbaEVStatus)) {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("1000", sbaEVStatus, navigation))
                } else if (isVerified(sba20815Status) and isVerified(posEVStatus)) {
                    sendEvPendingInAppEvent(navigation)
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel("1000", sbaEVStatus, navigation))
                } else {
                    // Reaching here means at most one of the two is verified; for example, address
                    // "Verified" with parent "PV_PENDING" still gives "1000", but without the
                    // pending event.
                    if (isVerified(sba20815Status)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("1000", sbaEVStatus, navigation))
                    } else if (isVerified(posEVStatus)) {
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel(sbaEVStatus, sbaEVStatus, navigation))
                    } else {
                        // Neither is verified, so the parent's status, not the sub agent's, is
                        // posted as the message.
                        verificationStatusLiveData.postValue(
                                buildVerificationStatusModel("PARENT_RET_NOT_VERIFIED", posEVStatus, navigation))
                    }
                }
            }
        }
    }

    /**
     * Null arguments get defaults: a null code becomes "-1" and a null message becomes the
     * localized data validation text.
     */
    private fun buildVerificationStatusModel(exceptionCode: String?, exceptionMessage: String?, navigation: AddVerificationNavigation): VerificationStatusModel {
        val model = VerificationStatusModel()
        model.setExceptionCode(exceptionCode ?: "-1")
        model.setExceptionMsg(exceptionMessage ?: application.getString(R.string.message_data_validation))
        model.setNavigation(navigation)
        return model
    }

    /**
     * Mutates the caller's model in place and returns that same instance; a null transaction id
     * becomes an empty string, and the availability flag is set to true whatever the response
     * held.
     */
    private fun fillSubAgentModel(model: SubAgentModel, responseModel: VerificationStatusModel): SubAgentModel {
        model.eVerificationStatus = CommonUtils.nonEmptyOrEmpty(responseModel.getEVerificationStatus())
        model.garreViaDate = CommonUtils.nonEmptyOrEmpty(responseModel.getGarreViaDate())
        model.isGarreViaReceived = responseModel.isGarreViaReceived()
        model.transactionId = responseModel.getTransactionId() ?: ""
        model.eVerificationRejectionReason = CommonUtils.nonEmptyOrEmpty(responseModel.geteVerificationRejectionReason())
        model.isEVerificationStatusAvailable = true
        return model
    }

    /**
     * Produces "1000" only when no historical photo is required and the request is not SIMEX; a
     * SIMEX request always gets "1001" with the given message.
     */
    private fun handlePhotoComparison(message: String, type: REQUEST_TYPE) {
        loadingLiveData.postValue(false)

        val isHistoricalPhotoRequired = smartUser.isUserPermPhotoComparisonRequired()
        logger.info("##::## isHistoricalPhotoRequired $isHistoricalPhotoRequired")

        val model = BaseResponseModel()
        if (!isHistoricalPhotoRequired && type != REQUEST_TYPE.SIMEX) {
            model.setExceptionCode("1000")
        } else {
            model.setExceptionCode("1001")
            model.setExceptionMsg(message)
        }
        photoComparisonLiveData.postValue(model)
    }

    /**
     * For a VI number added as a sub agent, success is posted without consulting any stored
     * status; a non-VI number gets "NON_VI_SIM" with a message chosen by isAddSubAgent.
     */
    private fun handleVerificationResult(viNumber: Boolean, navigation: AddVerificationNavigation, forceFetch: Boolean, isAddSubAgent: Boolean) {
        if (viNumber) {
            if (isAddSubAgent) {
                verificationStatusLiveData.postValue(
                    buildVerificationStatusModel("1000", "SUCCESS", navigation))
            } else {
                doAddressCheck(navigation, forceFetch)
            }
        } else {
            val stringResource = if (isAddSubAgent) {
                R.string.txt_non_vi_sim_add_sub_agent
            } else {
                R.string.txt_non_vi_sim_act
            }
            verificationStatusLiveData.postValue(
                    buildVerificationStatusModel("NON_VI_SIM", application.getString(stringResource), navigation))
        }
    }

    /**
     * A null model posts nothing, so observers get no verification result for that call.
     */
    private fun handleVerificationStatus(model: VerificationStatusModel?, navigation: AddVerificationNavigation) {
        if (model != null) {
            val exceptionCode = model.getExceptionCode()
            if ("1000".equals(exceptionCode, true)
                    || "1003".equals(exceptionCode, true)) {

                // Only "1000" saves the full profile; "1003" only marks the role's status as
                // "SUBMISSION_PENDING", again matching "RET" case-sensitively.
                if ("1000".equals(exceptionCode, true)) {
                    saveVerificationStatus(model)
                } else {
                    if (smartUser.getUserType() == "RET") {
                        preferences.setString("SP_PROFILE_EV_STATUS_POS", "SUBMISSION_PENDING")
                    } else {
                        preferences.setString("SP_PROFILE_EV_STATUS_SBA", "SUBMISSION_PENDING")
                    }
                }

                // MY_PROFILE receives the raw server model; every other navigation re-runs the
                // local decision so the saved status is judged the same way as cached ones.
                if (navigation === AddVerificationNavigation.MY_PROFILE) {
                    verificationStatusLiveData.postValue(model)
                } else {
                    checkVerificationStatus(navigation, false)
                }
            } else {
                // Any other non-empty code is passed on with the server's message, while an empty
                // code falls back to the local decision.
                if (CommonUtils.isValidString(exceptionCode)) {
                    verificationStatusLiveData.postValue(
                            buildVerificationStatusModel(exceptionCode, model.getExceptionMsg(), navigation))
                } else {
                    checkVerificationStatus(navigation, false)
                }
            }
        }
    }

    /**
     * Exactly four statuses count, matched case-sensitively; none of them passes isVerified, so a
     * status is never both in progress and verified.
     */
    private fun isEvInProgress(status: String): Boolean {
        logger.info("isEVInprogress status $status")
        val availed = status == "PV_PENDING" || status == "A2_PENDING" || status == "DA_PENDING" || status == "DA_A2_PENDING"
        logger.info("isEVInprogress isEVInprogress? $availed")
        return availed
    }

    /**
     * Only the exact "DA_VERIFIED" spelling counts here, not "Verified"; an eKYC UID makes the
     * result true whatever the status.
     */
    fun isEkycPhotoAvailable(userType: String): Boolean {
        val eVerificationStatus = if (userType == "RET")
            smartUser.getEVerificationStatusPos()
        else
            smartUser.getEVerificationStatusSba()

        val availed = eVerificationStatus.equals("DA_VERIFIED") or CommonUtils.isValidString(smartUser.getEkycUid())
        logger.info("isEkycPhotoAvailable isEkycPhotoAvailable $availed")
        return availed
    }

    fun isCurrentUserEvInProgress(): Boolean {
        val userType = smartUser.getUserType()
        val eVerificationStatus = if (userType == "RET")
            smartUser.getEVerificationStatusPos()
        else
            smartUser.getEVerificationStatusSba()

        return isEvInProgress(eVerificationStatus)
    }

    /**
     * Accepts exactly two spellings; for example "verified" in lower case returns false.
     */
    fun isVerified(status: String): Boolean {
        logger.info("isVerified status $status")
        val isVerified = status == "DA_VERIFIED" || status == "Verified"
        logger.info("isVerified isVerified? $isVerified")
        return isVerified
    }

    /**
     * Parameters depend on the role: a retailer sends empty loginMsisdn and subOrderId with its
     * own number as msisdn, while a sub agent sends its own number, its SBA POS code and the
     * retailer's number.
     */
    fun fetchLiveImage(refresh: Boolean, requestType: REQUEST_TYPE) {
        loadingLiveData.postValue(true)
        val user = SmartUser.getInstance()
        val loginMsisdn = if (user.getUserType().equals("RET", true))
            ""
        else
            user.getLoginMsisdnNumber()
        val subOrderId = if (!user.getUserType().equals("RET", true))
            user.getSbaPosCode()
        else
            ""
        val msisdn = if (user.getUserType().equals("RET", true))
            user.getLoginMsisdnNumber()
        else
            user.getRetailerMsisdn()

        val brandType = user.getSelectedBrand()
        // A new service object is built on each call, so the request is tied to that call alone.
        AgentApiService(getApplication<Application>(), ClusterRequestHelper.refreshInstance())
            .getProfileImage(loginMsisdn, subOrderId, user.getUserCircle(), msisdn, user.getPosCode(), brandType, refresh, object : ApiCallback<ProfileImageModel> {
                // handlePhotoComparison also clears loadingLiveData, so the error path needs no
                // separate reset.
                override fun onError(errorMessage: String) {
                    logger.info("##::## onGeneralError $errorMessage")
                    handlePhotoComparison(errorMessage, requestType)
                }

                override fun onSuccess(model: ProfileImageModel?) {
                    logger.info("##::## onDataAcquired ${model?.exceptionCode}")
                    loadingLiveData.postValue(false)
                    // A null model or a false success flag is reported the same way as an empty
                    // image.
                    if (model != null && model.success) {
                        if (CommonUtils.isValidString(model.liveImage)) {
                            // Nothing else names the file: the first fetch keeps it in the app's files.
                            val historicalPhotoPathName = user.getAgentHistoricalPhotoPath()
                                ?: java.io.File(application.filesDir, "agent_historical_photo.png").path
                            val liveImage = model.liveImage
                            // The image arrives as Base64 text, possibly wrapped in quotes
                            val byteArray = liveImage.replace("\"", "").toByteArray()
                            try {
                                // Any exception from decoding or saving ends in the catch below,
                                // so nothing is stored and the path and photo flag stay unchanged.
                                val decode = WLBase64.decode(byteArray)
                                val image = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                                // Written beside it and moved in whole: the profile may be reading it.
                                val written = java.io.File("$historicalPhotoPathName.part")
                                FileUtils.saveBitmapAsPng(
                                    written.path,
                                    image
                                )
                                written.renameTo(java.io.File(historicalPhotoPathName))
                                // The path and the valid-photo flag are set only after the file
                                // has been moved into place.
                                user.setAgentHistoricalPhotoPath(historicalPhotoPathName)
                                user.setValidLivePhotoVil(true)
                                val photoResponse = BaseResponseModel()
                                // A stored photo posts "1000" directly, so the SIMEX and
                                // historical-photo rule in handlePhotoComparison applies only to
                                // failures.
                                photoResponse.setExceptionCode("1000")
                                photoComparisonLiveData.postValue(photoResponse)
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                                handlePhotoComparison("Image content not valid", requestType)
                            }
                        } else {
                            handlePhotoComparison("Image content not available", requestType)
                        }
                    } else {
                        handlePhotoComparison("Image content not available", requestType)
                    }
                }
            })
    }

    /**
     * On code "1000" the two permission strings are stored through PrefsManager.getInstance()
     * rather than the preferences field; any error or other code posts false and leaves the stored
     * values unchanged.
     */
    fun fetchSyncEntityDetails(journey: String) {
        loadingLiveData.postValue(true)
        MfpServiceProvider.getInstance().createService()
            .syncEntityDetails(journey, object : ApiCallback<SyncEntityDetailsModel> {
                override fun onError(errorMessage: String) {
                    loadingLiveData.postValue(false)
                    syncStatusLiveData.postValue(false)
                    logger.info("##:## Failed to fetch syncEntityDetails :$errorMessage")
                }

                override fun onSuccess(model: SyncEntityDetailsModel?) {
                    loadingLiveData.postValue(false)
                    if (model != null && model.exceptionCode.equals("1000")) {
                        PrefsManager.getInstance().setString("post_to_pre_allow", model.posPermission)
                        PrefsManager.getInstance().setString("access_matrix", model.sbaPermission)
                        syncStatusLiveData.postValue(true)
                    } else {
                        syncStatusLiveData.postValue(false)
                        logger.info("##:## Failed to fetch syncEntityDetails :${model?.exceptionCode}")
                    }
                }
            })
    }

    /**
     * A network error is posted as code "500" with the error text as message and skips
     * handleVerificationStatus and the preference updates.
     */
    fun fetchVerificationStatus(navigation: AddVerificationNavigation) {
        loadingLiveData.postValue(true)
        val mfpService = MfpServiceProvider.getInstance().createService()
        mfpService.getVerificationStatus(object : ApiCallback<VerificationStatusModel> {
            override fun onError(errorMessage: String) {
                loadingLiveData.postValue(false)
                val model = buildVerificationStatusModel("500", errorMessage, navigation)
                verificationStatusLiveData.postValue(model)
            }

            override fun onSuccess(model: VerificationStatusModel?) {
                loadingLiveData.postValue(false)
                handleVerificationStatus(model, navigation)
            }
        })
    }

    /**
     * The error path decides with BooleanFlags.inactiveFlag but never stores it on SmartUser, so
     * the next checkVerificationStatus looks the brand up again.
     */
    fun checkRetailerBrand(navigation: AddVerificationNavigation, forceFetch: Boolean, isAddSubAgent: Boolean, agentMsisdn: String) {
        loadingLiveData.postValue(true)
        val mfpService =
            AgentApiService(application, ClusterRequestHelper.refreshInstance())
        mfpService.getMsisdnBrandDetails(agentMsisdn, object : ApiCallback<MsisdnBrandInfo> {
            override fun onError(errorMessage: String) {
                logger.info("checkRetailerBrand errorMessage :: $errorMessage")
                loadingLiveData.postValue(false)
                val finalStatus = BooleanFlags.inactiveFlag
                handleVerificationResult(finalStatus, navigation, forceFetch, isAddSubAgent)
            }

            override fun onSuccess(info: MsisdnBrandInfo?) {
                loadingLiveData.postValue(false)
                // A missing answer defaults to "NA", which starts with neither letter, so only the
                // circle id or the flag can then make the result true.
                val brand = info?.getBrand() ?: "NA"
                val isVINo = brand.startsWith("I", true) or brand.startsWith("V", true)
                val circleId = info?.getCircleId() ?: ""
                logger.info("checkRetailerBrand onDataAcquired isVINo:: $isVINo")
                logger.info("checkRetailerBrand onDataAcquired circleId :: $circleId")
                // The flag is only consulted when neither the brand nor the circle identifies the number
                val finalStatus = isVINo || CommonUtils.isValidString(circleId) || BooleanFlags.inactiveFlag
                logger.info("checkRetailerBrand onDataAcquired finalStatus :: $finalStatus")
                // Once this is stored as true, checkVerificationStatus skips the brand lookup for
                // retailers and goes straight to doAddressCheck.
                smartUser.setIsViNumber(finalStatus)
                handleVerificationResult(finalStatus, navigation, forceFetch, isAddSubAgent)
            }
        })
    }

    fun checkVerificationStatus(navigation: AddVerificationNavigation, forceFetch: Boolean) {
        logger.info("navigation $navigation")
        // A blocked POS returns without posting anything, so observers keep their previous value.
        if (smartUser.isPosBlocked()) {
            logger.info("navigation isPosBlocked")
            return
        }
        // This branch decides without any network call, in the order mandatory, verified,
        // address-verified and then "STORE_ENTITY_NOT_ALLOW".
        if (EntityUtils.isNotSbaEntity()) {
            logger.info("checkVerificationStatus isStoreEntity")
            val eVerificationStatus = smartUser.getEVerificationStatusPos()
            val model: VerificationStatusModel = if (isEvMandatoryRequired(eVerificationStatus)) {
                buildVerificationStatusModel("EV_MANDATORY_REQUIRED_STORE", eVerificationStatus, navigation)
            } else {
                val retailerStatus = smartUser.getAddVerificationStatus()
                val isAddVerified = isVerified(retailerStatus)
                if (isVerified(eVerificationStatus)) {
                    buildVerificationStatusModel("1000", eVerificationStatus, navigation)
                } else if (isAddVerified) {
                    sendEvPendingInAppEvent(navigation)
                    buildVerificationStatusModel("1000", eVerificationStatus, navigation)
                } else {
                    buildVerificationStatusModel("STORE_ENTITY_NOT_ALLOW", eVerificationStatus, navigation)
                }
            }
            verificationStatusLiveData.postValue(model)
        } else {
            // Sub agents never reach the brand lookup from here, and retailers reach it only until
            // a lookup has marked them as VI.
            if (smartUser.getUserType().equals("RET", true) && !SmartUser.getInstance().isViNumber()) {
                logger.info("checkVerificationStatus Retailer")
                val loginMsisdnNumber = smartUser.getLoginMsisdnNumber()
                checkRetailerBrand(navigation, forceFetch, false, loginMsisdnNumber)
            } else {
                logger.info("checkVerificationStatus Sub agent")
                doAddressCheck(navigation, forceFetch)
            }
        }
    }

    /**
     * Returns the caller's value unless the role's status is exactly "DA_VERIFIED"; for example
     * false with "DA_VERIFIED" gives true, and false with "Verified" stays false.
     */
    fun getPhotoTransactionType(isAvailable: Boolean): Boolean {
        var result = isAvailable
        val userType = smartUser.getUserType()
        val eVerificationStatus = if (userType == "RET")
            smartUser.getEVerificationStatusPos()
        else
            smartUser.getEVerificationStatusSba()

        if (eVerificationStatus.equals("DA_VERIFIED")) {
            result = true
        }
        logger.info("getPhotoTransactionType isEkycPhotoAvailable $result")
        return result
    }

    fun getAgentName(): String {
        val user = smartUser

        // The UID name wins when it is valid; otherwise the stored "username" preference is used,
        // with "-" when none was saved.
        var nameFromUid = user.getAgentNameFromUid()

        if (!CommonUtils.isValidString(nameFromUid)) {
            nameFromUid = preferences.getString("username", "-")
        }
        return CommonUtils.nonEmptyOrEmpty(nameFromUid)
    }

    fun verifySubAgent(subAgentModel: SubAgentModel, position: Int) {
        loadingLiveData.postValue(true)

        val requestBody = JSONObject()

        // A JSONException is only logged, so the request is still sent with whatever fields were
        // put before it.
        try {
            requestBody.put("loginMsisdn", subAgentModel.mSISDN)
            requestBody.put("posMsisdn", smartUser.getLoginMsisdnNumber())
            requestBody.put("circleId", smartUser.getUserCircle())
            requestBody.put("entityType", "SBA")

        } catch (e: JSONException) {
            logger.info(e.localizedMessage)
        }

        val mfpService = MfpServiceProvider.getInstance().createService()
        mfpService.submitVerification(requestBody, object : ApiCallback<VerificationStatusModel> {
            override fun onError(errorMessage: String) {
                loadingLiveData.postValue(false)
                // VerificationStatusModel is posted where a BaseResponseModel is expected, so
                // errors from this call reach baseResponseLiveData and not
                // verificationStatusLiveData.
                val model = buildVerificationStatusModel("500", errorMessage, AddVerificationNavigation.SERVICES)
                baseResponseLiveData.postValue(model)
            }

            override fun onSuccess(responseModel: VerificationStatusModel) {
                loadingLiveData.postValue(false)
                if ("1000".equals(responseModel.exceptionCode, true)
                        || "1003".equals(responseModel.exceptionCode, true)) {

                    // "1003" is recorded as "SUBMISSION_PENDING" on the response before it is
                    // copied into the sub agent's model.
                    if ("1003".equals(responseModel.exceptionCode, true)) {
                        responseModel.setEVerificationStatusPos("SUBMISSION_PENDING")
                    }
                    val model = fillSubAgentModel(subAgentModel, responseModel)
                    subAgentLiveData.postValue(Pair(model, position))
                } else {
                    val exceptionCode = responseModel.exceptionCode
                    val model = buildVerificationStatusModel(exceptionCode, responseModel.exceptionMsg, AddVerificationNavigation.SERVICES)
                    baseResponseLiveData.postValue(model)
                }
            }
        })
    }

    /**
     * The getters hand out the mutable objects themselves, so observers attach here and every path
     * in this class posts to these same instances.
     */
    fun getBaseResponseLiveData(): MutableLiveData<BaseResponseModel> {
        return baseResponseLiveData
    }

    fun getSubAgentLiveData(): MutableLiveData<Pair<SubAgentModel, Int>> {
        return subAgentLiveData
    }

    /**
     * Receives both locally built models and, for MY_PROFILE, the server's own model, so observers
     * must handle codes such as "1000", "500", "-1" and the named status codes.
     */
    fun getVerificationStatusLiveData(): MutableLiveData<VerificationStatusModel> {
        return verificationStatusLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    /**
     * Holds "1000" after a saved photo, or the "1000" or "1001" result of handlePhotoComparison
     * after a failure.
     */
    fun getPhotoComparisonLiveData(): MutableLiveData<BaseResponseModel> {
        return photoComparisonLiveData
    }

    /**
     * True only after fetchSyncEntityDetails has stored both permission strings; false after an
     * error or any code other than "1000".
     */
    fun getSyncStatusLiveData(): MutableLiveData<Boolean> {
        return syncStatusLiveData
    }
}
