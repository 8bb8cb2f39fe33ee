/*
 * Holds the signed-in user's session data as one process-wide object built lazily by getInstance.
 * Some values live only in fields, while others are backed by PrefsManager keys. Their setters
 * write the preference and then the field, and their getters re-read the preference on every call
 * and overwrite the field, so the stored value always wins. Feature flags and validation patterns
 * are read straight from preferences with fixed defaults. The composite checks combine these
 * values with getters inherited from RetailerUser.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CircleManager;
import com.norlanex.core.utils.CommonUtils;

@Keep
public class SmartUser extends RetailerUser{
    /**
     * Volatile so a thread that sees a non-null reference also sees the fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile SmartUser instance = null;

    /**
     * Private so every caller goes through getInstance and shares one object.
     */
    private SmartUser() {
    }

    public static SmartUser getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (SmartUser.class) {
                if (instance == null) {
                    instance = new SmartUser();
                }
            }
        }
        return instance;
    }

    public String getActEmailPattern() {
        // Unlike most string settings here, this one defaults to an empty string rather than
        // AppConstants.DEFAULT_VALUE.
        return PrefsManager.getInstance().getString("SP_ACT_EMAIL_PATTERN", "");
    }

    public String getAgentHistoricalPhotoPath() {
        return agentHistoricalPhotoPath;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getAiErrorEkyc() {
        return aiErrorEkyc;
    }

    public String getAppVersion() {
        return PrefsManager.getInstance().getString("appVersion", AppConstants.DEFAULT_VALUE);
    }

    public String getBiometricDeviceTnC() {

        return PrefsManager.getInstance().getString("sp_biometric_device_registration_tnc", AppConstants.DEFAULT_VALUE);
    }

    public String getBottomSheet() {
        return isBottomSheet;
    }

    public String getCustomerNoNeedToSend() {
        // Any value that CommonUtils.isValidString rejects is replaced by "" and stored back, so
        // later reads of the field also see "".
        if (!CommonUtils.isValidString(customerNoNeedToSend)) customerNoNeedToSend = "";
        return customerNoNeedToSend;
    }

    public String getEkycAddressPattern() {
        // The default pattern is a negated character class that matches any single character other
        // than ASCII letters, digits, whitespace, '.', ',', '/' and '-'.
        return PrefsManager.getInstance().getString("EKYC_ADDRESS_PATTERN", "[^a-zA-Z\\s0-9.,/-]");
    }

    public String getEkycFatherNamePattern() {
        // The default pattern is case-insensitive. Its first alternative matches a whole-word
        // letter from the listed set, then '/', then 'O', 'o' or '0', with optional spaces around
        // the slash, as in "S/O" or "w / 0". Its second alternative matches zero or more
        // characters that are not letters, '0' or whitespace.
        return PrefsManager.getInstance().getString("EKYC_FATHER_NAME_PATTERN", "(?i)\\b(C|S|W|H|D|d)\\s*/\\s*[Oo0]\\b|[^a-zA-Z0\\s]*");
    }

    public String getEventId() {
        return eventId;
    }

    public String getImei() {
        // The assignment expression yields the value just read from secure storage, so this both
        // refreshes the cached field and returns it.
        return imei = PrefsManager.getInstance().getSecureString("device_imei", AppConstants.DEFAULT_VALUE);
    }

    public String getLoginMsisdnNumber() {
        return msisdnNumber = PrefsManager.getInstance().getString("msisdn_number", AppConstants.DEFAULT_VALUE);
    }

    public String getLoginNumber() {
        return loginNumber = PrefsManager.getInstance().getString("login_msisdn", AppConstants.DEFAULT_VALUE);
    }

    public Promotor_Retailer getPromotor_retailer() {
        return promotor_retailer;
    }

    public String getUserCircle() {
        // Reads from preferences on every call; the field keeps the unmapped circle even when a
        // mapped one is returned.
        userCircle = PrefsManager.getInstance().getString("user_circle", AppConstants.DEFAULT_VALUE);
        // consolidated users get the stored circle mapped to its consolidated value
        if (isConsolated()) {
            // Only the returned value is mapped through CircleManager; the stored preference stays
            // unchanged.
            return CircleManager.getInstance().getMappedCircle(userCircle);
        }
        return userCircle;
    }

    public String getUserId() {
        return userId = PrefsManager.getInstance().getString("userId", AppConstants.DEFAULT_VALUE);
    }

    public String getUserType() {
        return userType = PrefsManager.getInstance().getString("userType", AppConstants.DEFAULT_VALUE);
    }

    public boolean isAIEngineFailedEkycPhotoMatch() {
        return isAIEngineFailedEkycPhotoMatch;
    }

    public boolean isActivationMnpBannerEnable() {
        return PrefsManager.getInstance().getBoolean("ActivationMNPInApp", false);
    }

    public boolean isAltNoEmailEkycEnable() {
        return PrefsManager.getInstance().getBoolean("isAltNoEmailEkyc", false);
    }

    public boolean isConsolated() {
        return PrefsManager.getInstance().getBoolean("isConsolateForSimex", false);
    }

    public boolean isDXLConsentApiEnable() {
        return PrefsManager.getInstance().getBoolean("SP_DXL_CONSENT_ENABLE", false);
    }

    public boolean isLowBalanceEnable() {
        return PrefsManager.getInstance().getBoolean("LowBalanceInApp", false);
    }

    public boolean isNdcMigratedCircle() {
        return PrefsManager.getInstance().getBoolean("is_ndc_migrated_circle", false);
    }

    public boolean isSameAs() {
        // This flag defaults to true when the key is absent; every other boolean flag here
        // defaults to false.
        return PrefsManager.getInstance().getBoolean("isSameAs", true);
    }

    public boolean isTNCircleLogin() {
        // Compares the circle after any consolidation mapping, so a consolidated user matches only
        // if the mapped value is "10". The inherited CHRO TN demand flag must also be set.
        return getUserCircle().equalsIgnoreCase("10") && isCHROTNDemandEnable();
    }

    public boolean isTrustVision() {
        return PrefsManager.getInstance().getBoolean("isTrustVision", false);
    }

    public boolean isUpiAddBalanceEnable() {
        return PrefsManager.getInstance().getBoolean("AddBalanceInApp", false);
    }

    public boolean isUserEkycEnabled() {
        // Example: userType "RET" with POS status "da_verified" gives true. Any user type with SBA
        // status "DA_VERIFIED" also gives true. The user-type check is case-sensitive, but the
        // status checks are not.
        boolean eKycEnabled = (getUserType().equals("RET") && getEVerificationStatusPos().equalsIgnoreCase("DA_VERIFIED"))
                || getEVerificationStatusSba().equalsIgnoreCase("DA_VERIFIED");
        // A user who is not DA-verified still counts as eKYC-enabled when the inherited eKYC UID
        // passes CommonUtils.isValidString.
        return eKycEnabled ||CommonUtils.isValidString(getEkycUid());
    }

    public boolean isWelcomeInAppBannerEnable() {
        return PrefsManager.getInstance().getBoolean("WelcomeInApp", false);
    }

    public void setAIEngineFailedEkycPhotoMatch(boolean AIEngineFailedEkycPhotoMatch) {
        isAIEngineFailedEkycPhotoMatch = AIEngineFailedEkycPhotoMatch;
    }

    public void setAgentHistoricalPhotoPath(String agentHistoricalPhotoPath) {
        this.agentHistoricalPhotoPath = agentHistoricalPhotoPath;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setAiErrorEkyc(String aiErrorEkyc) {
        this.aiErrorEkyc = aiErrorEkyc;
    }

    public void setAppVersion(String appVersion) {
        PrefsManager.getInstance().putString("appVersion", appVersion);
    }

    public void setBottomSheet(String isBottomSheet) {
        this.isBottomSheet = isBottomSheet;
    }

    public void setCustomerNoNeedToSend(String customerNoNeedToSend) {
        this.customerNoNeedToSend = customerNoNeedToSend;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setImei(String imei) {
        // Written to secure storage because getImei reads it back from there, not from the field.
        PrefsManager.getInstance().putSecureString("device_imei", imei);
        this.imei = imei;
    }

    public void setLoginMsisdnNumber(String msisdnNumber) {
        PrefsManager.getInstance().putString("msisdn_number", msisdnNumber);
        this.msisdnNumber = msisdnNumber;
    }

    public void setLoginNumber(String loginNumber) {
        PrefsManager.getInstance().putString("login_msisdn", loginNumber);
        this.loginNumber = loginNumber;
    }

    public void setPromotor_retailer(Promotor_Retailer promotor_retailer) {
        this.promotor_retailer = promotor_retailer;
    }

    public void setUserCircle(String userCircle) {
        PrefsManager.getInstance().putString("user_circle", userCircle);
        this.userCircle = userCircle;
    }

    public void setUserId(String userId) {
        PrefsManager.getInstance().putString("userId", userId);
        this.userId = userId;
    }

    public void setUserType(String userType) {
        PrefsManager.getInstance().putString("userType", userType);
        this.userType = userType;
    }

    /**
     * Fields without a preference key are held only in memory and start out unset in a new
     * process. imei, loginNumber, msisdnNumber, userId, userType and userCircle are overwritten by
     * their getters on each read.
     */
    private String agentHistoricalPhotoPath;
    private String aiErrorEkyc;
    private boolean isAIEngineFailedEkycPhotoMatch;
    private String eventId;
    private String agent_name;
    private Promotor_Retailer promotor_retailer;
    private String imei;

    private String customerNoNeedToSend;
    private String loginNumber;
    private String msisdnNumber;
    private String userId;
    private String userType;
    private String userCircle;
    private String isBottomSheet;


    /**
     * A non-static inner class, so each instance needs an enclosing SmartUser object, for example
     * getInstance().new Promotor_Retailer().
     */
    @Keep
    public class Promotor_Retailer {
        private String attendance_id;

        public String getAttendance_id() {
            return attendance_id;
        }

        public String getRetailer_circle() {
            // Returns the in-memory value first. Otherwise it falls back to the preference,
            // passing the null field as the default, so a missing key yields null.
            if (retailer_circle != null) return retailer_circle;
            return PrefsManager.getInstance().getString("retailer_circle", retailer_circle);
        }

        public String getRetailer_dsmid() {
            // Same field-then-preference fallback as the circle, under the "retailer_dsm_id" key.
            if (retailer_dsmid != null) return retailer_dsmid;
            return PrefsManager.getInstance().getString("retailer_dsm_id", retailer_dsmid);
        }

        /**
         * The MSISDN and attendance id are never persisted and exist only on this object.
         */
        public String getRetailer_msisdn() {
            return retailer_msisdn;
        }

        public String getRetailer_name() {
            if (retailer_name != null) return retailer_name;
            return PrefsManager.getInstance().getString("retailer_name", retailer_name);
        }

        public void setAttendance_id(String attId) {
            this.attendance_id = attId;
        }

        public void setRetailer_circle(String retailer_circle) {
            // Persisting the value lets the getter recover it on a new instance whose field is
            // still null.
            PrefsManager.getInstance().putString("retailer_circle", retailer_circle);
            this.retailer_circle = retailer_circle;
        }

        public void setRetailer_dsmid(String retailer_dsmid) {
            PrefsManager.getInstance().putString("retailer_dsm_id", retailer_dsmid);
            this.retailer_dsmid = retailer_dsmid;
        }

        public void setRetailer_msisdn(String retailer_msisdn) {
            this.retailer_msisdn = retailer_msisdn;
        }

        public void setRetailer_name(String retailer_name) {
            PrefsManager.getInstance().putString("retailer_name", retailer_name);
            this.retailer_name = retailer_name;
        }

        private String retailer_circle;
        private String retailer_dsmid;
        private String retailer_msisdn;
        private String retailer_name;
    }
}
