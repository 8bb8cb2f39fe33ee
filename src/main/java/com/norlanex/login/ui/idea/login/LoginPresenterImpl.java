package com.norlanex.login.ui.idea.login;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.encryption.AesEncryptor;
import com.norlanex.login.mfp.MfpServiceProvider;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.model.PosAddress;

import org.apache.log4j.Logger;

import java.util.Arrays;

/**
 * Login presenter: checks the number and PIN as they are typed, sends them to LoginService, and on
 * success keeps what the reply carries (key, menus, the user's identity and rights) where the rest
 * of the app reads it.
 */
public class LoginPresenterImpl<V extends IContractLogin$IView> extends BasePresenter<V> implements LoginPresenter<V> {

    public LoginPresenterImpl() {
        logger = Logger.getLogger(getClass());
    }

    /**
     * The number must be 10 characters (restricted types log in with an id of any length) and the
     * PIN 4. A valid pair enables the login, which starts it; otherwise the button stays disabled.
     */
    @Override
    public void login(String username, String password) {
        if (getView() == null) return;
        String userType = SmartUser.getInstance().getUserType();
        boolean numberValid = CommonUtils.isValidString(username)
                && (username.length() == 10 || AppConstants.RESTRICTED_USER_TYPES.contains(userType));
        if (numberValid && password != null && password.length() == 4) {
            getView().enableLoginButton();
        } else {
            getView().disableLoginButton();
        }
    }

    /**
     * Sends the number and the PIN (AES-encrypted, as it was set) with the device and user ids.
     */
    @Override
    public void submitCredentials(String msisdn, String pin, String imei) {
        getView().showLoading();
        SmartUser user = SmartUser.getInstance();
        String registrationId = CommonUtils.nonEmptyOrEmpty(FirebaseInstanceId.getInstance().getToken());
        MfpServiceProvider.getInstance().createService().login(msisdn, AesEncryptor.encrypt(pin), user.getUserId(), imei,
                user.getUserType(), user.getUserCircle(), registrationId, new ApiCallback<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel model) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        if (model == null) {
                            getView().showAlert(IContractLogin$IView.AlertType.ERROR, "");
                            return;
                        }
                        String result = getView().translate(model.getExceptionCode());
                        if ("success".equalsIgnoreCase(result)) {
                            storeLogin(model, msisdn);
                            getView().showLoginResult(false, model);
                        } else if ("1003".equals(model.getExceptionCode())) {
                            getView().onSessionExpired();
                        } else {
                            getView().showAlert("Alert", result);
                        }
                    }

                    @Override
                    public void onError(String failureMessage) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        getView().showAlert("Alert", failureMessage);
                    }
                });
    }

    private void storeLogin(LoginModel model, String msisdn) {
        PreferenceStore prefs = getView().getPrefs();
        Gson gson = new Gson();
        prefs.putString("enc_key", model.getEncKey());
        prefs.putString("menuList", gson.toJson(model.getSlideMenu()));
        prefs.putString("SubmenuList", gson.toJson(model.getSubmenus()));
        prefs.putString("userId", model.getUserId());
        prefs.putString("userType", model.getEntityLevel());
        prefs.putString("user_circle", model.getCircle());
        prefs.putString("msisdn_number", msisdn);
        prefs.putString("login_msisdn", msisdn);
        prefs.putString("SP_SESSION_ID", model.getSessionId());
        // The POS's e-top-up number and CPOS entity id (absent, the entity stays the default "10").
        prefs.putString("SP_STORE_ENTITY_ETOP_NO", CommonUtils.nonEmptyOrEmpty(model.getStoreEntityEtopNo()));
        if (CommonUtils.isValidString(model.getCposEntityType())) {
            prefs.putString("SP_CPOS_ENITY_ID", model.getCposEntityType());
        }
        if (CommonUtils.isValidString(model.getCposUserId())) {
            prefs.putString("SP_CPOS_USER_ID", model.getCposUserId());
        }
        if (model.getLoginConfig() != null) {
            LoginModel.LoginConfig config = model.getLoginConfig();
            prefs.putString("consolidated_circle", config.getConsolidatedCircle());
            // Read by the reports screen: the KPI dashboard host and the three parts of the key
            // it encrypts the report parameters with (algorithm, transformation, passphrase).
            if (CommonUtils.isValidString(config.getRetKpiDashboardUrlnew())) {
                prefs.putString("SP_RET_KPI_DASHBOARD_URL", config.getRetKpiDashboardUrlnew());
            }
            prefs.putString("DB_KEY_CIPHER", CommonUtils.nonEmptyOrEmpty(config.getDbKeyCipher()));
            prefs.putString("DB_ENC_CIPHER", CommonUtils.nonEmptyOrEmpty(config.getDbEncCipher()));
            prefs.putString("SP_DB_CIPHER_CONSTANT", CommonUtils.nonEmptyOrEmpty(config.getDbConstantCipher()));
            // Absent, the refer screen keeps its default tabs.
            if (CommonUtils.isValidString(config.getReferOptionsList())) {
                prefs.putString("REFER_OPTIONS_LIST", config.getReferOptionsList());
            }
            // How far (metres) the POS may be from where the customer was seen (SmartUser.getGpsLocation).
            prefs.putString("gpsDistance", CommonUtils.nonEmptyOrEmpty(config.getGpsDistance()));
            // Comma lists of circles that switch a feature on for the user's circle; with no
            // revamp list the dashboard keeps its default (the revamped recharge).
            prefs.putBoolean("SP_TAFCOF_ENABLE_CIRCLE", holds(config.getTafcopCircleList(), model.getCircle()));
            // The circles whose document and face capture go through TrustVision (else HyperVerge).
            prefs.putBoolean("isTrustVision", holds(config.getTrustvisionCircle(), model.getCircle()));
            if (CommonUtils.isValidString(config.getRechargeEnableCircle())) {
                prefs.putBoolean("SP_RECH_REVAP_ENABLE", holds(config.getRechargeEnableCircle(), model.getCircle()));
            }
            // Add-on recharge MRPs (comma lists), the payment gateway key, the post-to-pre
            // migration reasons (JSON by circle) and its visit count ("1" or "2"), read as sent.
            prefs.putString("addonRechrgevoda", CommonUtils.nonEmptyOrEmpty(config.getAddOnRechargeListVoda()));
            prefs.putString("addonRechrgeidea", CommonUtils.nonEmptyOrEmpty(config.getAddOnRechargeListIdea()));
            prefs.putString("SP_RAZORPAY_KEY_ID", CommonUtils.nonEmptyOrEmpty(config.getRazorpayKeyId()));
            prefs.putString("MIGRATION_REASON", CommonUtils.nonEmptyOrEmpty(config.getMigrationReason()));
            prefs.putString("circleWiseVisit", CommonUtils.nonEmptyOrEmpty(config.getCircleWiseVisit()));
            // The circles where an outstation customer's local referee sends documents too (activation).
            prefs.putString("lr_allowed_circles", CommonUtils.nonEmptyOrEmpty(config.getLocalRefAllowedCircle()));
            // The activation statuses My Activations marks as not processed (a comma list).
            prefs.putString("SP_ACT_CAF_NOT_PROCESSED_STATUS", CommonUtils.nonEmptyOrEmpty(config.getActCafNotProcessedStatus()));
            // The circle-wise LSA, date and headquarters the activation T&C is filled with (JSON by circle).
            if (CommonUtils.isValidString(config.getActEkycDkycTnc())) prefs.putString("SP_ACT_EKYC_DKYC_TNC", config.getActEkycDkycTnc());
            // The MNP UPC code is checked in the listed circles; with no list, everywhere.
            if (CommonUtils.isValidString(config.getActUpcCircleList())) {
                prefs.putBoolean("SP_ACT_UPC_CHECK_ENABLE_CIRCLE", holds(config.getActUpcCircleList(), model.getCircle()));
            }
            // The circles whose POS may choose a number / a premium number (reserve number, CYN search).
            prefs.putString("cynCircleList", CommonUtils.nonEmptyOrEmpty(config.getCynCircleList()));
            prefs.putString("ACT_PREM_CYN_ENABLED_CIRCLE", CommonUtils.nonEmptyOrEmpty(config.getCynPremEnabledCircleList()));
            // The profile's device info (fingerprint reader registration) is for the listed circles only.
            prefs.putBoolean("SP_EKYC_DEVICE_REG_ENABLED_CIRCLE_LIST", holds(config.getEkycDeviceRegEnabledCircles(), model.getCircle()));
            // Transfer of ownership, reactivation (PDR) and UPI top-up: lists of circles that hold the
            // user's circle, and of CPOS entity ids that hold the user's; the other switches are "Y".
            String entityId = SmartUser.getInstance().getCposEntityId();
            prefs.putBoolean("SP_IS_TOO_ALLOWED_CIRCLE_WISE", holds(config.getIsCircleWiseTooAllowed(), model.getCircle()));
            prefs.putBoolean("SP_IS_TOO_ENABLE_ENTITY_WISE", holds(config.getTooEnableEntityId(), entityId));
            prefs.putBoolean("SP_IS_TOO_OTP_REQUIRED", "Y".equalsIgnoreCase(config.getIsTooOtpRequired()));
            // The relations a transferee may have to a deceased transferor (comma lists).
            prefs.putString("TOO_RELATION_LEG_HEIR", CommonUtils.nonEmptyOrEmpty(config.getTooRelationLegHeir()));
            prefs.putString("TOO_RELATION_BLOOD", CommonUtils.nonEmptyOrEmpty(config.getTooRelationBlood()));
            // The days a number must have been active before a transfer (prepaid/postpaid, ported or not),
            // and the billed/unbilled amount checks: how many, and the seconds before each (absent: 3, 5).
            prefs.putLong("SP_TOO_ALLOWED_NO_ACT_DAYS_PRE", config.getTooAllowedNoActDaysPre());
            prefs.putLong("SP_TOO_ALLOWED_NO_ACT_DAYS_POST", config.getTooAllowedNoActDaysPost());
            prefs.putLong("SP_TOO_ALLOWED_NO_ACT_DAYS_MNP_PRE", config.getTooAllowedNoActDaysMnpPre());
            prefs.putLong("SP_TOO_ALLOWED_NO_ACT_DAYS_MNP_POST", config.getTooAllowedNoActDaysMnpPost());
            if (CommonUtils.isValidString(config.getTooBilledUnbilledMaxAttempt())) {
                prefs.putString("SP_TOO_BILLED_UNBILLED_MAX_ATTEMPT", config.getTooBilledUnbilledMaxAttempt());
            }
            if (CommonUtils.isValidString(config.getTooBilledUnbilledRetryDelayInSeconds())) {
                prefs.putString("SP_TOO_BILLED_UNBILLED_RETRY_DELAY_IN_SECONDS", config.getTooBilledUnbilledRetryDelayInSeconds());
            }
            prefs.putBoolean("SP_PDR_ENABLE_CIRCLE", holds(config.getPdrEnabledCircleWise(), model.getCircle()));
            prefs.putBoolean("SP_PDR_ENABLE_ENTITY", holds(config.getPdrEnableEntity(), entityId));
            // eSIMs (activation, SIM exchange) in the listed circles (no list keeps them on); the mail
            // OTP tries, the eSIM number's and QR code's tries and seconds between them, and the SIM
            // exchange's eSIM fee, as sent (absent, the defaults stay).
            if (CommonUtils.isValidString(config.getEsimEnableCircle())) {
                prefs.putBoolean("SP_ESIM_ENABLE_CIRCLE", holds(config.getEsimEnableCircle(), model.getCircle()));
            }
            if (CommonUtils.isValidString(config.getEsimOtpMaxAttempt())) {
                prefs.putString("SP_ESIM_OTP_MAX_ATTEMPT", config.getEsimOtpMaxAttempt());
            }
            if (CommonUtils.isValidString(config.getEsimQrCodeMaxRetryCount())) {
                prefs.putString("SP_ESIM_QR_CODE_MAX_RETRY_COUNT", config.getEsimQrCodeMaxRetryCount());
            }
            if (CommonUtils.isValidString(config.getEsimQrCodeRetryDelayInSeconds())) {
                prefs.putString("SP_ESIM_QR_CODE_RETRY_DELAY_IN_SECONDS", config.getEsimQrCodeRetryDelayInSeconds());
            }
            if (CommonUtils.isValidString(config.getEsimSimNoMaxRetryCount())) {
                prefs.putString("SP_ESIM_SIM_NO_MAX_RETRY_COUNT", config.getEsimSimNoMaxRetryCount());
            }
            if (CommonUtils.isValidString(config.getEsimSimNoRetryDelayInSeconds())) {
                prefs.putString("SP_ESIM_SIM_NO_RETRY_DELAY_IN_SECONDS", config.getEsimSimNoRetryDelayInSeconds());
            }
            if (CommonUtils.isValidString(config.getSimexEsimFee())) {
                prefs.putString("SP_SIMEX_ESIM_FEE", config.getSimexEsimFee());
            }
            // The dashboard reads the UPI switch under two names (the add-balance notice, the SBA's top-up button).
            boolean upiEnabled = holds(config.getUpiSupportCircleList(), model.getCircle());
            prefs.putBoolean(AppConstants.KEY_UPI_ENABLED, upiEnabled);
            prefs.putBoolean("isUPIEnable", upiEnabled);
            // UPI top-up: the amount's bounds, the seconds between order status checks, the screen's notice.
            prefs.putInt("sp_minimum_upi_amount", config.getMinUpiAmount());
            prefs.putInt("sp_maximum_upi_amount", config.getMaxUpiAmount());
            prefs.putInt("sp_upi_api_interval", config.getUpiTxnStautsApiInterval());
            prefs.putString("MsgUpiLoadBalance", CommonUtils.nonEmptyOrEmpty(config.getMsgUpiLoadBalance()));
            // The CPOS entity ids that give a recharge a payment mode, and the modes offered (comma lists).
            prefs.putString("IWR_ENABLE_ENTITY", CommonUtils.nonEmptyOrEmpty(config.getIWREnableEntity()));
            prefs.putString("IWR_PAYMENT_MODE_LIST", CommonUtils.nonEmptyOrEmpty(config.getIWRPaymentModeList()));
            prefs.putBoolean("SP_STORY_BOARD_ACTIVE", "Y".equalsIgnoreCase(config.getStoryBoardEnable()));
            prefs.putBoolean("SP_GAMIFICATION_ENROLLMENT_START", "Y".equalsIgnoreCase(config.getIsGamificationEnrollmentStart()));
            prefs.putBoolean("SP_GAMIFICATION_READY_HIT_SHOT", "Y".equalsIgnoreCase(config.getIsGamificationReadytoHitShot()));
            // The MNP eligibility checks a POS may make (MNPEligibilityViewModel counts them).
            if (CommonUtils.isValidString(config.getMnpEligibilityRetThreshold())) {
                prefs.putString("MNP_ELIGIBILITY_THRESHOLD_VALUE", config.getMnpEligibilityRetThreshold());
            }
            // Switches by circle: the list holds the user's circle (activation's LSA and SIMEX's LSA
            // location checks, the CYN category numbers, the Aadhaar Verhoeff check, ...). The ones
            // on by default keep that default when no list comes.
            String circle = model.getCircle();
            prefs.putBoolean("SP_ACT_LSA_CIRCLE", holds(config.getActLsaCircle(), circle));
            prefs.putBoolean("SP_IS_LSA_CHECK", holds(config.getLsaCheckCircle(), circle));
            prefs.putBoolean("SP_CYN_OPTION", holds(config.getCynNewOptionEnable(), circle));
            prefs.putBoolean("SP_VERHEOFF_CIRCLE_LIST", holds(config.getVerheoffCircleList(), circle));
            prefs.putBoolean("SP_EKYC_ENABLE", holds(config.getEkycEnableCircles(), circle));
            prefs.putBoolean("EKYC_VOICE_DECLARATION_CIRCLE_ACT", holds(config.getEkycActVoiceDeclCircleList(), circle));
            prefs.putBoolean("EKYC_VOICE_DECLARATION_CIRCLE_SIMEX", holds(config.getEkycSimexVoiceDeclCircleList(), circle));
            prefs.putBoolean("IS_CIRCLE_WISE_SKIP_FR_ALLOWED", holds(config.getSkipFrEntityCircleWise(), circle));
            prefs.putBoolean("IS_PHOTO_BYPASS_ALLOW", holds(config.getIsPermPhotoBypassPostRechAllowCircle(), circle));
            prefs.putBoolean("LOCATION_CAPTURE_ENABLE_CIRCLES", holds(config.getLocationCaptureEnableCircles(), circle));
            prefs.putBoolean("NETWORK_LAT_LONG_CIRCLE", holds(config.getNetworkLatLongCircle(), circle));
            prefs.putBoolean("QR_ADHAR_DOC_ENABLED_CIRCLE", holds(config.getQrAdharDocEnabledCircle(), circle));
            prefs.putBoolean("SP_ALT_NUM_MANDATORY_EKYC", holds(config.getAltNumMandatoryEKYCCircle(), circle));
            prefs.putBoolean("isAltNoEmailEkyc", holds(config.getAltNoEmailEkyc(), circle));
            prefs.putBoolean("SP_BIO_FORMAT_ENABLED", holds(config.getBioProtobufFormatEnabledCircle(), circle));
            prefs.putBoolean("SP_BIO_FTYPE_ENABLED", holds(config.getBioFTypeEnabledCircle(), circle));
            prefs.putBoolean("SP_GET_ALL_IN_BUCKET_ENABLED", holds(config.getGetAllINBucketDetailsCircle(), circle));
            prefs.putBoolean("SP_INTRA_CIRCLE_MNP", holds(config.getIntraCircleMnpCircles(), circle));
            prefs.putBoolean("SP_IS_ROAMING_ALLOW", holds(config.getRoamingAllowCircleList(), circle));
            prefs.putBoolean("SP_POS_ADDRESS_AUTO_POPULATE", holds(config.getPosAddressAutoFillCircleList(), circle));
            prefs.putBoolean("SP_SIMEX_CAF_ID_ENABLED", holds(config.getSimexCafIdEnabledCircle(), circle));
            prefs.putBoolean("SP_SIMEX_CASH_MODE", holds(config.getSimexCashModeEnabledCircle(), circle));
            prefs.putBoolean("SP_SIMEX_EKYC_CIRCLE_LIST", holds(config.getSimexEkycCircleList(), circle));
            prefs.putBoolean("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_CIRCLE", holds(config.getValidateCustomerDemographicDedupeCircle(), circle));
            prefs.putBoolean("isActPosPhoto", holds(config.getActPosPhotoCircleList(), circle));
            prefs.putBoolean("isSImexFIRSIMPhotoEnhancment", holds(config.getSimexFirSimCircleList(), circle));
            prefs.putBoolean("isSImexPhoto", holds(config.getSimexPhotoCircleList(), circle));
            prefs.putBoolean("isSImexPhotoEnhancment", holds(config.getSimexEnhancmentCircleList(), circle));
            prefs.putBoolean("is_ekyc_finding_enable", holds(config.getIsEKYCFindingEnable(), circle));
            prefs.putBoolean(AppConstants.WRR_DEMAND_KEY, holds(config.getWrrDemandEnableCircle(), circle));
            prefs.putBoolean("SP_DXL_CONSENT_ENABLE", holds(config.getDxlConsentApiCirclewise(), circle));
            prefs.putBoolean("is_ndc_migrated_circle", holds(config.getActiveNdcCircles(), circle));
            if (CommonUtils.isValidString(config.getMockDetectionEnabledCircle())) {
                prefs.putBoolean("SP_MOCK_DETECTION_ENABLED", holds(config.getMockDetectionEnabledCircle(), circle));
            }
            if (CommonUtils.isValidString(config.getRvEkycCircleList())) {
                prefs.putBoolean("SP_EKYC_RV_ENABLE_CIRCLE", holds(config.getRvEkycCircleList(), circle));
            }
            if (CommonUtils.isValidString(config.getReserveNumberCircleList())) {
                prefs.putBoolean("IS_RESERVE_ENABLED", holds(config.getReserveNumberCircleList(), circle));
            }
            if (CommonUtils.isValidString(config.getSimexContainsCheckCircle())) {
                prefs.putBoolean("SP_SIMEX_CONTAINS_ENABLED", holds(config.getSimexContainsCheckCircle(), circle));
            }
            // The DKYC customer's POI "same as POA" choice, read under two names (shown, recorded).
            if (CommonUtils.isValidString(config.getActivationCustomerPoiPoaSameEnabled())) {
                boolean sameAs = holds(config.getActivationCustomerPoiPoaSameEnabled(), circle);
                prefs.putBoolean("isSameAs", sameAs);
                prefs.putBoolean("SP_CUST_DOC_SAME_AS_ENABLED", sameAs);
            }
            // "Y" switches; a restricted screenshot turns screen capture off.
            prefs.putBoolean("SP_CH_ROTN_DM_ENABLE", "Y".equalsIgnoreCase(config.getIsChRotnDmEnabled()));
            prefs.putBoolean("SP_POS_ADDRESS_VERIFICATION_NEW_DEMAND_ENABLE", "Y".equalsIgnoreCase(config.getPosAddressVerificationNewDemandEnable()));
            prefs.putBoolean("POS_EVER_REQ_FOR_20815_USER", "Y".equalsIgnoreCase(config.geteVRequiredFor20815Users()));
            prefs.putBoolean("RV_EKYC_LIVE_VS_UID_PHOTO_REQUIRED", "Y".equalsIgnoreCase(config.getRvEkycLiveVsUIDPhotoRequired()));
            prefs.putBoolean("RV_EKYC_LIVE_VS_PERMANENT_PHOTO_REQUIRED", "Y".equalsIgnoreCase(config.getRvEkycLiveVsPermanentPhotoRequired()));
            prefs.putBoolean(AppConstants.SCREENSHOT_ENABLED_KEY, "Y".equalsIgnoreCase(config.getIsScreenshotEnabled()));
            prefs.putBoolean("livePhotoAgentRequired", config.isLivePhotoAgentRequired());
            // The in-app messages switched on (a comma list of their event names).
            prefs.putBoolean("WelcomeInApp", holds(config.getCleverTapConfig(), "WelcomeInApp"));
            prefs.putBoolean("LowBalanceInApp", holds(config.getCleverTapConfig(), "LowBalanceInApp"));
            prefs.putBoolean("AddBalanceInApp", holds(config.getCleverTapConfig(), "AddBalanceInApp"));
            prefs.putBoolean("ActivationMNPInApp", holds(config.getCleverTapConfig(), "ActivationMNPInApp"));
            // Values read as sent; absent, each reader keeps its default (a null removes the key).
            prefs.putString("versionManagement", config.getVersionManagement());
            prefs.putString("SP_ACT_CUST_FACE_MATCH_HV", config.getActCustFaceMatchHv());
            prefs.putString("SP_ACT_CUST_FACE_MATCH_TS", config.getActCustFaceMatchTs());
            prefs.putString("SP_ACT_CUST_RET_FACE_COMPARE_HV", config.getActCustFaceCompareHv());
            prefs.putString("SP_ACT_CUST_RET_FACE_COMPARE_TS", config.getActCustFaceCompareTs());
            prefs.putString("SP_SIMEX_CUST_FACE_MATCH_HV", config.getSimexCustFaceMatchHv());
            prefs.putString("SP_SIMEX_CUST_FACE_MATCH_TS", config.getSimexCustFaceMatchTs());
            prefs.putString("SP_SIMEX_CUST_FACE_COMPARE_HV", config.getSimexCustFaceCompareHv());
            prefs.putString("SP_SIMEX_CUST_FACE_COMPARE_TS", config.getSimexCustFaceCompareTs());
            prefs.putString("SP_POS_PHOTO_COMPARE_SCORE_HV", config.getPosLiveVsHistoricalScoreHv());
            prefs.putString("SP_POS_PHOTO_COMPARE_SCORE_TS", config.getPosLiveVsHistoricalScoreTs());
            prefs.putString("SP_SCORE_20815_EKYC_PHOTO_HV", config.getScore20815EkycPhotoHv());
            prefs.putString("SP_SCORE_20815_EKYC_PHOTO_TRS", config.getScore20815EkycPhotoTs());
            prefs.putString("SP_THREASHOLD_ADD_AGENT_HV", config.getAddAgentFaceMatchThresholdHV());
            prefs.putString("SP_THREASHOLD_ADD_AGENT_TS", config.getAddAgentFaceMatchThresholdTS());
            prefs.putString("SP_DKYC_EKYC_PHOTO_SCORE", config.getDkycEkycPhotoScore());
            prefs.putString("liveAndHistorical", config.getLpHpThreashHold());
            prefs.putString("thPoi", config.getPoiThreashHold());
            prefs.putString("whietBG", config.getAllowOnlyWhiteBackground());
            prefs.putString("isHistoricalCheck", config.getIsComparasion());
            prefs.putString("HV_VOTER_ID_ASPECT_RATIO", config.getHvVoterIdAspectRatio());
            prefs.putString("EKYC_RV_PROFFESSION", config.getEkycRvProfession());
            prefs.putString("EKYC_ADDRESS_PATTERN", config.getEkycAddressPattern());
            prefs.putString("EKYC_FATHER_NAME_PATTERN", config.getEkycFatherNamePattern());
            prefs.putString("SP_ACT_EMAIL_PATTERN", config.getActEmailPattern());
            prefs.putString("SP_ACT_REGEX_UPC", config.getActRegexupc());
            prefs.putString("SP_REGEX_GIBBERISH", config.getGibberishRegex());
            prefs.putString("SP_REGEX_GSTIN", config.getGstinRegex());
            prefs.putString("SP_REGX_MSISDN_VALIDATE", config.getMsisdnValidateRegEx());
            prefs.putString("SP_LIST_OF_AADHAAR", config.getListOfAadhaar());
            prefs.putString("SP_INDIVISUAL_CUST_TYPE", config.getIndividualCustTypeList());
            prefs.putString("FN_DATE_FORMATE_LIST", config.getFnDateFormateList());
            prefs.putString("fn_nbtm", config.getFnNbtmValues());
            prefs.putString("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_FIELDS", config.getValidateCustomerDemographicDedupeFields());
            prefs.putString("sp_activation_session_time", config.getActSessionTime());
            prefs.putString("sp_reserved_number_days", config.getReservedNumberDays());
            prefs.putString("whatsappCircleList", config.getWhatsappCircleList());
            prefs.putString("sp_biometric_device_registration_tnc", config.getDeviceRegistrationTnC());
            prefs.putString("biometric_passcode_detail", config.getBiomtericPassCodeList());
            prefs.putString("frequently_countries", config.getIRFreqVisitedCountries());
            prefs.putString("preferedNetwork", config.getPreferredNetwork());
            prefs.putString("SBA_status", config.getIsSBAallow());
            prefs.putString("SBA_DELETE_MSG_WITHIN_X_DAY", config.getSbaDeleteMsgWithinXDay());
            prefs.putString("strict_status", config.getIsStrictCheck());
            prefs.putString("strict_status_inprogress", config.getIsInProgressStrictBlock());
            prefs.putString("pos_block_error_message", config.getPosBlockErrorMessage());
            prefs.putString("black_listed_module", config.getBlackListedModule());
            prefs.putString("isCBEnable", config.getIsCrossBrandEnable());
            prefs.putString("consentCharge", config.getConsentDataCharges());
            prefs.putString("bannerLink", config.getBannerLink());
            prefs.putString("welcome_gif_banner_url", config.getWelcomeBannerGifUrl());
            prefs.putString("SP_RNPS_URL", config.getRnpsURL());
            prefs.putString("DXL_STORE_LOCATOR_TOKEN", config.getDxlStoreLocatorToken());
            prefs.putString("SP_DXL_WHATSAPP_CONSENT_TOKEN", config.getDxlWhatsappConsentToken());
            prefs.putString("SP_BALANCE_IN_APP_THRESHOLD", config.getBalanceThreshold());
            prefs.putString("RECH_NSV_OFFER", config.getRechNSVOFFER());
            prefs.putString("IS_HYBRID_RECHARGE", config.getHybridRechargeCircle());
            prefs.putString("SP_IN_CONSOLIDATION_CIRCLE", config.getInConsolidationCircleList());
            prefs.putString("recharge_incoming_validity_days", config.getRechargeIncomingValidityDays());
            prefs.putString("ret_margin", config.getRetMarginPct());
            prefs.putString("sp_reversal_credit", config.getCreditValues());
            prefs.putString("sp_reversal_debit", config.getDebitValues());
            prefs.putString("SP_RAZORPAY_MAX_RETRY_COUNT", config.getRazorpayMaxRetryCount());
            prefs.putString("SP_RAZORPAY_RETRY_DELAY_IN_SECONDS", config.getRazorpayRetryDelayInSeconds());
            prefs.putString("SP_SIMEX_FOC_NO_ACT_DAYS", config.getSimexFocNoOfDays());
            prefs.putString("SP_SIMEX_LOST_FEE", config.getSimexLostFee());
            prefs.putString("SP_SIMEX_FAULTY_DAMAGE_FEE", config.getSimexFaultyDamageFee());
            prefs.putString("PDR_PREMIUM_NUMBER_PRICE", config.getPdrPremiumNumberPrice());
            prefs.putString("SP_WRR_UPPER_AMOUNT_THRESHOLD", config.getWrrUpperAmountThreshold());
            prefs.putString("SP_WRR_UL_MANUAL_LOWER_AMOUNT_THRESHOLD", config.getWrrULManualLowerAmountThreshold());
            prefs.putString("SP_WRR_OTHER_LOWER_AMOUNT_THRESHOLD", config.getWrrOtherAmountThreshold());
            prefs.putString("SP_WRR_TIME_THRESHOLD", config.getWrrTimeThreshold());
            prefs.putString("wrr_activation_day_threshold", config.getWrrActivationDayThreshold());
            prefs.putString("wrr_digit_threshold", config.getWrrDigitVariationThreashold());
            prefs.putString("sp_wrr_roaming_twin_circle", config.getWrrRoamingTwinCircle());
            // E-verification: the individual categories (no business documents), the business
            // documents offered, each document's page count, the affidavit amount, the OTP wait
            // (minutes) and the agreement's signatory.
            prefs.putString("RET_INDIVIDUAL_CATEGORY_LIST", config.getIndividualCategoryName());
            prefs.putString("SP_POS_BUSINESS_DOC_LIST", config.getPosBusinessDocList());
            prefs.putString("SP_EV_BUSS_DOC_NO_OF_PAGES", config.getBussDocNoOfPages());
            prefs.putString("SP_EV_GSTIN_NO_OF_PAGES", config.getGstinNoOfPages());
            prefs.putString("SP_EV_AFFIDAVIT_NO_OF_PAGES", config.getAffidavitNoOfPages());
            prefs.putString("SP_POS_ADDRESS_AFFIDAVIT_NO_OF_PAGES", config.getAddressNoOfPages());
            prefs.putString("SP_EV_AFFIDAVIT_AMNT", config.getAffidavitAmntCircleWise());
            prefs.putString("SP_EV_OTP_RESTRICT_TIME", config.getEvOtpRestrictTime());
            prefs.putString("SP_EV_SIGNATORY_NAME", config.getEvSignatoryName());
            prefs.putString("EV_IMAGE_COMPRESS_SIZE", config.geteVImageCompressSize());
            // Counts and seconds (a text count is read as a number).
            prefs.putInt("SP_CYN_RETRY_COUNT", config.getApiRetryCountCyn());
            prefs.putInt("SP_DSA_RETRY_COUNT", config.getApiRetryCountDsa());
            prefs.putInt("CYN_DSA_RETRY_COUNT", config.getCynApiRetryCountDsa());
            prefs.putInt("SP_RETRY_COUNT_GIBBERISH", config.getGibberishRetryCount());
            prefs.putInt("SP_HV_FACE_TILT_ANGLE", config.getHvHaceTiltAngle());
            prefs.putInt("ocr_confidence_score", config.getOcrConfidenceScore());
            prefs.putInt("sp_upi_intent_timeout", config.getIntentCallTimeout());
            prefs.putInt("sp_upi_collection_timeout", config.getCollectCallTimeOut());
            prefs.putInt("SP_OTP_MANUAL_ENTER_DELAY", config.getOtpManualEnterDelay());
            prefs.putInt("aiRetryAttempt", CommonUtils.parseIntOrZero(config.getAiCallRetryAttempt()));
            prefs.putInt("ekycAiRetryAttempt", CommonUtils.parseIntOrZero(config.getEkycAiCallRetryAttempt()));
            // The outstanding amount (Rs) above which a PD number is not reactivated.
            prefs.putInt("SP_OUTSTANDING_AMT", CommonUtils.parseIntOrZero(config.getPdrOutstandingThreshold()));
        }
        if (CommonUtils.isValidString(model.getMyProfile())) {
            LoginModel.MyProfile profile = gson.fromJson(model.getMyProfile(), LoginModel.MyProfile.class);
            prefs.putString("username", profile.getName());
            prefs.putString("access_matrix", profile.getRetPermission());
            // The state the location check compares the device's position with.
            prefs.putString("SP_POS_STATE", CommonUtils.nonEmptyOrEmpty(profile.getRetailerState()));
            // The POS's e-verification status, eKYC UID and the name on that UID, which a store's
            // (non-SBA entity's) activation is let through on and its eKYC CAFs carry (an SBA
            // entity's are fetched when it starts one).
            if (CommonUtils.isValidString(profile.geteVerificationStatus())) {
                prefs.putString("SP_PROFILE_EV_STATUS_POS", profile.geteVerificationStatus());
            }
            if (CommonUtils.isValidString(profile.getEkycUserId())) {
                SmartUser.getInstance().setEkycUid(profile.getEkycUserId());
                SmartUser.getInstance().setAgentNameFromUid(profile.getUidEntityName());
            }
            // The POS data the activation, SIMEX and reverification checks (PosValidator) and the
            // CAF requests read.
            SmartUser user = SmartUser.getInstance();
            user.setPosName(profile.getName());
            user.setPosCode(profile.getPosCode());
            user.setTermCode(profile.getTermCode());
            PosAddress address = new PosAddress();
            address.setRetailerAddressLine1(CommonUtils.nonEmptyOrEmpty(profile.getRetailerAddressLine1()));
            address.setRetailerAddressLine2(CommonUtils.nonEmptyOrEmpty(profile.getRetailerAddressLine2()));
            address.setRetailerAddressLine3(CommonUtils.nonEmptyOrEmpty(profile.getRetailerAddressLine3()));
            address.setRetailerLandMark(CommonUtils.nonEmptyOrEmpty(profile.getRetailerLandMark()));
            address.setRetailerCityTownVillage(CommonUtils.nonEmptyOrEmpty(profile.getRetailerCityTownVillage()));
            address.setRetailerPinCode(CommonUtils.nonEmptyOrEmpty(profile.getRetailerPinCode()));
            address.setRetailerState(CommonUtils.nonEmptyOrEmpty(profile.getRetailerState()));
            user.setPosAddress(gson.toJson(address));
            // The same address in one line (its parts in the order the CAFs join them, empty ones left out), which the SIMEX CAFs send.
            prefs.putString("SP_POS_ADDRESS_IN_ONE_LINE", String.join(" ", address.getRetailerAddressLine1(), address.getRetailerAddressLine2(),
                    address.getRetailerAddressLine3(), address.getRetailerCityTownVillage(), address.getRetailerState(),
                    address.getRetailerLandMark(), address.getRetailerPinCode()).replaceAll(" +", " ").trim());
            prefs.putString("post_to_pre_allow", "SBA".equalsIgnoreCase(model.getEntityLevel())
                    ? profile.getSbaPosPermission() : profile.getRetPermission());
            // The retailer's category (e-verification asks a non-individual one for its business
            // documents), its parent's brand, person entity id, and whether it is new or blocked.
            prefs.putString("USER_CATEGORY", profile.getRetailerCategory());
            prefs.putString("SP_BRNAD_BY_PARENT", profile.getBrand());
            prefs.putString("PERSON_ENT_ID", profile.getPersonEntId());
            prefs.putBoolean("SP_NEW_ENTITY", "Y".equalsIgnoreCase(profile.getIsNewEntity()));
            prefs.putBoolean("is_pos_blocked", "Y".equalsIgnoreCase(profile.getIsPosBlocked()));
        }
        // The help desk asks for the contacts of this number.
        SmartUser.getInstance().setRetailerMsisdn(msisdn);
        SmartUser.getInstance().setLoginTime(System.currentTimeMillis());
        if (CommonUtils.isValidString(model.getServerDate())) {
            DateTimeUtils.getInstance().setServerDate(model.getServerDate());
        }
    }

    /** Whether the comma list holds the value (a circle, an event name). */
    private static boolean holds(String list, String value) {
        return Arrays.asList(CommonUtils.nonEmptyOrEmpty(list).split(",")).contains(value);
    }
}
