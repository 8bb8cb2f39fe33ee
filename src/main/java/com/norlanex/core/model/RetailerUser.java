/*
 * Gives the app one place to read and write retailer profile values and a large set of feature
 * switches, thresholds, patterns and retry settings. Nearly every getter reads the shared
 * PrefsManager store under a fixed string key and returns a built-in default when the key is
 * absent. Getters paired with setters use the same key, and several getters also copy what they
 * read into a field, so the store stays the source and the field only mirrors the last value seen.
 * A few fields are kept only in memory on the instance: the access matrix, balance, activation
 * start time, a count and two service flags. The nested AddOnUser singleton keeps primary and
 * secondary profile values in the same store, and hasAddon checks it for a secondary number.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;

import java.util.Arrays;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so code that
 * reaches them by name still works after minification. An instance carries little state of its
 * own: most values come from preferences, so two instances see the same persisted values but not
 * the same in-memory fields.
 */
@Keep
public class RetailerUser {
    /**
     * Static and public, so one value is shared by every instance and can be changed from
     * anywhere. It starts at -1, and nothing in this class changes it.
     */
    public static int TILE_SELECTED = -1;

    /**
     * Kept only in memory and never persisted; it stays null until setAccessMatrix is called on
     * this instance.
     */
    private AccessMatrix accessMatrix;
    /**
     * These protected profile fields mirror preference entries. The matching getter overwrites the
     * field on every call and the setter writes both the field and the store, so a direct field
     * assignment, including one from a subclass, is lost on the next getter call.
     */
    protected String adharNo;
    private String email, subAgentAddress;
    protected String termCode, posAddress, posCode, posName;
    protected String retailerMsisdn, sbaPosCode;
    /**
     * Held only in memory as text, starting at "0". It is not saved to preferences, so a fresh
     * instance starts at "0" again.
     */
    private String pCount = "0";
    protected String uid, simNumber;
    protected String vid;
    /**
     * Mirrors the "livePhotoAddress" preference. isValidLivePhoto refreshes it and
     * setValidLivePhoto writes both the field and the store.
     */
    private boolean isValidLivePhoto;
    /**
     * Unlike most flags here, this lives only on the instance, defaults to false and is never
     * saved, so it must be set again on each new instance.
     */
    private boolean isMvaEnable;
    private String selectedBrand;
    /**
     * In-memory balance that starts at 0.0 and is never persisted.
     */
    private double posBalance;
    private String brandByParent;
    private String dataConsentCharges;
    /**
     * This field and the next are refreshed from preferences by their getters and have no setters,
     * so they only ever hold the last value read.
     */
    private String circlesListSupportingDualAuth;
    private String deviceListSupportingDualAuth;
    /**
     * Held only in memory and 0 until setActStartedTime is called. The unit is whatever the caller
     * passes in.
     */
    private long actStartedTime;

    /**
     * Both flags default to false, are not saved, and are protected so subclasses can set them
     * directly.
     */
    protected boolean isServiceCalled;
    protected boolean isCacheDataAvailable;

    /**
     * Keeps two parallel sets of values, primary and secondary, for an add-on profile. The
     * instance has no data fields of its own, so all of its state sits in preferences and outlives
     * the object.
     */
    @Keep
    public static class AddOnUser {
        /**
         * Created lazily by getInstance and then reused for the life of the class.
         */
        private static AddOnUser instance;
        private AddOnUser() {

        }

        /**
         * The first call creates the instance and later calls return that same object. Because the
         * data lives in preferences, getting the instance again never loses values.
         */
        public static AddOnUser getInstance() {
            if (instance == null) {
                instance = new AddOnUser();
            }
            return instance;
        }
        /**
         * A missing key returns AppConstants.DEFAULT_VALUE rather than an empty string, so callers
         * that check for an absent value should compare against that constant.
         */
        private String getValue(String key) {
            return PrefsManager.getInstance().getString(key, AppConstants.DEFAULT_VALUE);
        }

        /**
         * Overwrites any earlier value under the same key.
         */
        private void setValue(String key, String value) {
            PrefsManager.getInstance().setString(key,value);
        }

        public String getMsisdnPrimary() {
            return getValue("primaryMsisdn");
        }

        public void setMsisdnPrimary(String msisdn) {
            setValue("primaryMsisdn", msisdn);
        }

        public String getMsisdnSecondary() {
            return getValue("secondaryMsisdn");
        }

        public void setMsisdnSecondary(String msisdn) {
            setValue("secondaryMsisdn", msisdn);
        }

        public String getBrandPrimary() {
            return getValue("primaryBrand");
        }

        public void setBrandPrimary(String brand) {
            setValue("primaryBrand", brand);
        }

        public String getBrandSecondary() {
            return getValue("secondaryBrand");
        }

        public void setBrandSecondary(String brand) {
            setValue("secondaryBrand", brand);
        }

        public String getCirclePrimary() {
            return getValue("primaryCircle");
        }

        public void setCirclePrimary(String circle) {
            setValue("primaryCircle", circle);
        }

        public String getCircleSecondary() {
            return getValue("secondaryCircle");
        }

        public void setCircleSecondary(String circle) {
            setValue("secondaryCircle", circle);
        }

        /**
         * The primary permission keys carry no suffix ("SIMEX", "PREPAID_NORMAL", "PREPAID_MNP"),
         * while the secondary ones add "_SECONDARY". Renaming either side would separate a setter
         * from its getter.
         */
        public String getSimexPermissionPrimary() {
            return getValue("SIMEX");
        }

        public void setSimexPermissionPrimary(String modules) {
            setValue("SIMEX", modules);
        }

        public String getNormalPermissionPrimary() {
            return getValue("PREPAID_NORMAL");
        }

        public void setNormalPermissionPrimary(String modules) {
            setValue("PREPAID_NORMAL", modules);
        }

        public String getMnpPermissionPrimary() {
            return getValue("PREPAID_MNP");
        }

        public void setMnpPermissionPrimary(String modules) {
            setValue("PREPAID_MNP", modules);
        }

        public String getSimexPermissionSecondary() {
            return getValue("SIMEX_SECONDARY");
        }

        public void setSimexPermissionSecondary(String modules) {
            setValue("SIMEX_SECONDARY", modules);
        }

        public String getNormalPermissionSecondary() {
            return getValue("PREPAID_NORMAL_SECONDARY");
        }

        public void setNormalPermissionSecondary(String modules) {
            setValue("PREPAID_NORMAL_SECONDARY", modules);
        }

        public String getMnpPermissionSecondary() {
            return getValue("PREPAID_MNP_SECONDARY");
        }

        public void setMnpPermissionSecondary(String modules) {
            setValue("PREPAID_MNP_SECONDARY", modules);
        }

        /**
         * Same pattern as the other fields: each primary and secondary value has its own key and
         * the getter falls back to the default constant.
         */
        public String getDsmIdPrimary() {
            return getValue("primaryDsmId");
        }

        public void setDsmIdPrimary(String dsmId) {
            setValue("primaryDsmId", dsmId);
        }

        public String getDsmIdSecondary() {
            return getValue("secondaryDsmId");
        }

        public void setDsmIdSecondary(String dsmId) {
            setValue("secondaryDsmId", dsmId);
        }


    }

    /**
     * The stored text is parsed on every call. With the default "1.5" this returns 1.5f, but a
     * stored value that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public float getHVAspectRatio() {
        return Float.parseFloat(PrefsManager.getInstance().getString("HV_VOTER_ID_ASPECT_RATIO","1.5"));
    }

    /**
     * Written by setEkycUid under the same "SP_UID_REG" key.
     */
    public String getEkycUid() {
        return PrefsManager.getInstance().getString("SP_UID_REG", "");
    }

    /**
     * Defaults to true, so the feature counts as on until the store holds false.
     */
    public boolean isRvEKYCEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_EKYC_RV_ENABLE_CIRCLE", true);
    }

    public String getEkycRvProffession() {
        return PrefsManager.getInstance().getString("EKYC_RV_PROFFESSION", "Others,House Wife,Middle,Professional,trainee,Carpenter,Farmer,Govt. employee," +
                "Journalist,Junior,Middle,Private sector employee," +
                "\nPublic sector employee,Retired,Self Employed,Student,trainee,Welder");
    }

    public boolean isRVEkycCustLiveVspermanentRequired() {
        return PrefsManager.getInstance().getBoolean("RV_EKYC_LIVE_VS_PERMANENT_PHOTO_REQUIRED", false);
    }

    public boolean isRVEkycLiveVsUIDPhotoRequired() {
        return PrefsManager.getInstance().getBoolean("RV_EKYC_LIVE_VS_UID_PHOTO_REQUIRED", false);
    }

    /**
     * The default pattern finds a word followed by one or more repeats of that same word separated
     * by spaces. For example, "test test" or "ab ab ab" match, and "ab cd" does not.
     */
    public String getGibberishRegex() {
        return PrefsManager.getInstance().getString("SP_REGEX_GIBBERISH", "\\b(\\w+)(\\b[ ]+\\b\\1\\b){1,}");
    }

    /**
     * Returns 3 attempts when nothing is stored.
     */
    public int getGibberishRetryCount() {
        return PrefsManager.getInstance().getInt("SP_RETRY_COUNT_GIBBERISH", 3);
    }

    /**
     * Returns 75 when no score is stored.
     */
    public int getOcrConfidenceScore() {
        return PrefsManager.getInstance().getInt("ocr_confidence_score", 75);
    }

    public boolean isValidStoreEtopNo() {
        return PrefsManager.getInstance().getBoolean("SP_IS_VALID_STORE_ETOP_NO", true);
    }

    public String getStoreEntityEtopNo() {
        return PrefsManager.getInstance().getString("SP_STORE_ENTITY_ETOP_NO", "");
    }

    public boolean isEKYCFindingEnable() {
        return PrefsManager.getInstance().getBoolean("is_ekyc_finding_enable", false);
    }

    public boolean isIntraCircleMNPDisabled() {
        return PrefsManager.getInstance().getBoolean("SP_INTRA_CIRCLE_MNP", false);
    }

    public boolean isLocationCaptureEnabled() {
        return PrefsManager.getInstance().getBoolean("LOCATION_CAPTURE_ENABLE_CIRCLES", false);
    }

    public boolean isNetworkLatLongEnabled() {
        return PrefsManager.getInstance().getBoolean("NETWORK_LAT_LONG_CIRCLE", false);
    }

    /**
     * Paired with updateLocationSent, which writes the same "SP_LOCATION_SENT" key, so a false
     * read means it was never set or was reset.
     */
    public boolean isLocationSent() {
        return PrefsManager.getInstance().getBoolean("SP_LOCATION_SENT", false);
    }

    public void updateLocationSent(boolean sent) {
        PrefsManager.getInstance().setBoolean("SP_LOCATION_SENT", sent);
    }

    /**
     * Returns an empty string when no session id is stored.
     */
    public String getSessionId() {
        return PrefsManager.getInstance().getString("SP_SESSION_ID","");
    }

    public boolean isNewEntity() {
        return PrefsManager.getInstance().getBoolean("SP_NEW_ENTITY", false);
    }

    public String getProfileName() {
        return PrefsManager.getInstance().getString("username","");
    }

    public boolean isLSACheckEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_IS_LSA_CHECK",false);
    }

    public boolean isEntityWiseTooAllowed() {
        return PrefsManager.getInstance().getBoolean("SP_IS_TOO_ENABLE_ENTITY_WISE", false);
    }

    public boolean isCircleWiseTooAllowed() {
        return PrefsManager.getInstance().getBoolean("SP_IS_TOO_ALLOWED_CIRCLE_WISE", false);
    }

    /**
     * The four day limits are read with getLong. Only the non-MNP prepaid limit defaults to 30;
     * the other three default to 90.
     */
    public long getTooAllowedNoActDaysPost() {
        return PrefsManager.getInstance().getLong("SP_TOO_ALLOWED_NO_ACT_DAYS_POST", 90);
    }

    public long getTooAllowedNoActDaysPre() {
        return PrefsManager.getInstance().getLong("SP_TOO_ALLOWED_NO_ACT_DAYS_PRE", 30);
    }

    public long getTooAllowedNoActDaysMnpPost() {
        return PrefsManager.getInstance().getLong("SP_TOO_ALLOWED_NO_ACT_DAYS_MNP_POST", 90);
    }

    public long getTooAllowedNoActDaysMnpPre() {
        return PrefsManager.getInstance().getLong("SP_TOO_ALLOWED_NO_ACT_DAYS_MNP_PRE", 90);
    }

    /**
     * Returns 0 when no login time has been stored, so 0 can be taken as "never set". setLoginTime
     * writes the same key.
     */
    public long getLoginTime() {
        return PrefsManager.getInstance().getLong("LOGIN_TIMESTAMP", 0);
    }

    public void setLoginTime(long loginTime) {
        PrefsManager.getInstance().setLong("LOGIN_TIMESTAMP", loginTime);
    }

    /**
     * Returns AppConstants.DEFAULT_VALUE rather than an empty string when unset.
     */
    public String getCposUserId(){
        return PrefsManager.getInstance().getString("SP_CPOS_USER_ID",AppConstants.DEFAULT_VALUE);
    }

    public String getBannerLink(){
        return PrefsManager.getInstance().getString("bannerLink","");}

    public boolean isPosAddressVerificationDemandEnabled() {
        return PrefsManager.getInstance()
                .getBoolean("SP_POS_ADDRESS_VERIFICATION_NEW_DEMAND_ENABLE", false);
    }

    /**
     * True only when both flags are true. For example, entity true and circle false gives false.
     */
    public boolean isPDREnabled() {
        boolean posDedicated = PrefsManager.getInstance().getBoolean("SP_PDR_ENABLE_ENTITY", false);
        boolean circle = PrefsManager.getInstance().getBoolean("SP_PDR_ENABLE_CIRCLE", false);
        return posDedicated && circle;
    }

    public int getAIRetryAttempt() {
        return PrefsManager.getInstance().getInt("aiRetryAttempt", 3);
    }

    /**
     * Defaults to the text "{}", an empty JSON object, so a caller that parses it gets an empty
     * object instead of failing on an empty string.
     */
    public String getVersionDetails() {
        return PrefsManager.getInstance().getString("versionManagement","{}");
    }

    public String getIdeaBrandDtls() { return "";}

    public String getVodaBrandDtls() { return "";}

    /**
     * The default pattern matches a number made of one repeated digit ("9999999999"), a number
     * starting with 0 to 4 ("4123456789"), or a number ending in nine zeros ("1000000000"). Any of
     * these is a match under this pattern.
     */
    public String getMsisdnValidateRegEx() {
        return PrefsManager.getInstance().getString("SP_REGX_MSISDN_VALIDATE", "^(\\d)\\1*$|^[0-4]\\d*$|^\\d*0{9}$");
    }

    public String getUserCategory() {
        return PrefsManager.getInstance().getString("USER_CATEGORY","");
    }

    /**
     * Paired with setIsSaveUid, which writes the same "saveUidFlag" key.
     */
    public boolean isSaveUid() {
        return PrefsManager.getInstance().getBoolean("saveUidFlag", false);
    }

    public void setIsSaveUid(boolean saveUid){
        PrefsManager.getInstance().setBoolean("saveUidFlag", saveUid);
    }

    public boolean isTafcopEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_TAFCOF_ENABLE_CIRCLE", false);
    }

    public boolean isEsimEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_ESIM_ENABLE_CIRCLE", true);
    }

    public boolean isEkycEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_EKYC_ENABLE", false);
    }

    /**
     * The stored text is compared to "Y" ignoring case, so only "Y" or "y" returns true.
     */
    public boolean isSBAAllow(){
        String status = PrefsManager.getInstance().getString("SBA_status", "yes");
        return status.equalsIgnoreCase("Y");
    }

    public boolean isStrictCheck(){
        String status = PrefsManager.getInstance().getString("strict_status", "yes");
        return status.equalsIgnoreCase("Y");
    }

    /**
     * Defaults to "N", so this is false until the store holds "Y" or "y".
     */
    public boolean isStrictCheckInProgress(){
        String status = PrefsManager.getInstance().getString("strict_status_inprogress", "N");
        return status.equalsIgnoreCase("Y");
    }

    /**
     * Unlike the three checks above, this one compares to "yes" ignoring case. The default "yes"
     * gives true, and a stored "Y" gives false.
     */
    public boolean isHistoricalcomparision(){
        String status = PrefsManager.getInstance().getString("isHistoricalCheck", "yes");
        return status.equalsIgnoreCase("yes");
    }

    /**
     * Returns the stored comma-style list as text and also caches it in
     * circlesListSupportingDualAuth. No parsing happens here.
     */
    public String getCirclesListSupportingDualAuth() {
        return circlesListSupportingDualAuth = PrefsManager.getInstance().
                getString("dualAuthCircle","");
    }

    public String getDeviceLists() {
        return deviceListSupportingDualAuth = PrefsManager.getInstance().
                getString("dualAuthDevices","");
    }

    public boolean isAltNumMandatoryForEKYC() {
        return PrefsManager.getInstance().getBoolean("SP_ALT_NUM_MANDATORY_EKYC", false);
    }

    public boolean isBioFormatEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_BIO_FORMAT_ENABLED", false);
    }

    public boolean isBioFTypeEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_BIO_FTYPE_ENABLED", false);
    }

    public boolean isMockDetectionEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_MOCK_DETECTION_ENABLED", true);
    }

    /**
     * Returns an empty string when no list is stored.
     */
    public String getIndividualCustTypeList() { return PrefsManager.getInstance().getString("SP_INDIVISUAL_CUST_TYPE",""); }

    /**
     * Refreshes posCode from the store on every call. setPosCode writes both the field and the
     * store.
     */
    public String getPosCode() {
        return posCode = PrefsManager.getInstance().getString("pos_code", AppConstants.DEFAULT_VALUE);
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
        PrefsManager.getInstance().setString("pos_code", posCode);
    }

    /**
     * Uses its own "sba_pos_code" key, separate from "pos_code", so the two codes never overwrite
     * each other.
     */
    public String getSbaPosCode() {
        return sbaPosCode = PrefsManager.getInstance().getString("sba_pos_code", AppConstants.DEFAULT_VALUE);
    }

    public void setSbaPosCode(String posCode) {
        this.sbaPosCode = posCode;
        PrefsManager.getInstance().setString("sba_pos_code", posCode);
    }

    /**
     * Defaults to an empty string, unlike the other profile values, which default to
     * AppConstants.DEFAULT_VALUE.
     */
    public String getSelectedBrand() {
        return selectedBrand = PrefsManager.getInstance().getString("selectedBrand", "");
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
        PrefsManager.getInstance().setString("selectedBrand", selectedBrand);
    }

    public String getPosName() {
        return posName = PrefsManager.getInstance().getString("pos_name", AppConstants.DEFAULT_VALUE);
    }

    public void setPosName(String posName) {
        this.posName = posName;
        PrefsManager.getInstance().setString("pos_name", posName);
    }

    /**
     * The credit and debit values are stored as text under separate keys and both fall back to
     * AppConstants.DEFAULT_VALUE.
     */
    public String getCreditValues() {
        return PrefsManager.getInstance().getString("sp_reversal_credit", AppConstants.DEFAULT_VALUE);
    }

    public String getDebitValues() {
        return PrefsManager.getInstance().getString("sp_reversal_debit", AppConstants.DEFAULT_VALUE);
    }

    public String getSubAgentAddress() {
        return subAgentAddress = PrefsManager.getInstance().getString("sbaAddress", "");
    }

    public void setSubAgentAddress(String subAgentAddress) {
        this.subAgentAddress = subAgentAddress;
        PrefsManager.getInstance().setString("sbaAddress", subAgentAddress);
    }

    /**
     * setRetailerMsisdn writes only the store, so the retailerMsisdn field catches up the next
     * time this getter runs.
     */
    public String getRetailerMsisdn() {
        return retailerMsisdn = PrefsManager.getInstance().getString("ret-msisdn", AppConstants.DEFAULT_VALUE);
    }

    /**
     * The "uid" key is separate from "SP_UID_REG", which getEkycUid reads, so the two values are
     * stored independently.
     */
    public String getUidTkn() {
        return uid = PrefsManager.getInstance().getString("uid", AppConstants.DEFAULT_VALUE);
    }

    public void setUidTkn(String uid) {
        this.uid = uid;
        PrefsManager.getInstance().setString("uid", uid);
    }

    /**
     * Reads and writes the "aadhaarNo" key, and the getter refreshes adharNo each time.
     */
    public String getAdharNo() {
        return adharNo = PrefsManager.getInstance().getString("aadhaarNo", AppConstants.DEFAULT_VALUE);
    }

    public void setAdharNo(String adharNo) {
        this.adharNo = adharNo;
        PrefsManager.getInstance().setString("aadhaarNo", adharNo);
    }

    public String getTermCode() {
        return termCode = PrefsManager.getInstance().getString("term_code", AppConstants.DEFAULT_VALUE);
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
        PrefsManager.getInstance().setString("term_code", termCode);
    }

    public String getPosAddress() {
        return posAddress = PrefsManager.getInstance().getString("pos_address", AppConstants.DEFAULT_VALUE);
    }

    public void setPosAddress(String posAddress) {
        this.posAddress = posAddress;
        PrefsManager.getInstance().setString("pos_address", posAddress);
    }

    /**
     * The three values below are read-only here and default to false or empty strings.
     */
    public boolean isPOSAddressAutoFill() {
        return PrefsManager.getInstance().getBoolean("SP_POS_ADDRESS_AUTO_POPULATE", false);
    }

    public String getPosAddressInSingleLine() {
        return PrefsManager.getInstance().getString("SP_POS_ADDRESS_IN_ONE_LINE", "");
    }

    public String getPosStateName() {
        return PrefsManager.getInstance().getString("SP_POS_STATE", "");
    }

    public String getPosIndPosCode(){
        return PrefsManager.getInstance().getString("SP_IND_POS_CODE_POS", "");
    }

    public String getSbaIndPosCode(){
        return PrefsManager.getInstance().getString("SP_IND_POS_CODE_SBA", "");
    }

    /**
     * Defaults to the text "NA" rather than an empty string.
     */
    public String getPreferredNetwork() {
        return PrefsManager.getInstance().getString("preferedNetwork", "NA");
    }

    public String getPosBlockErrorMessage() {
        return PrefsManager.getInstance().getString("pos_block_error_message", AppConstants.DEFAULT_VALUE);
    }

    /**
     * Defaults to false. The matching error text is read separately by getPosBlockErrorMessage.
     */
    public boolean isPosBlocked() {
        return PrefsManager.getInstance().getBoolean("is_pos_blocked", false);
    }

    /**
     * Refreshes the isValidLivePhoto field as a side effect. setValidLivePhoto writes the same
     * "livePhotoAddress" key.
     */
    public boolean isValidLivePhoto() {
        return isValidLivePhoto = PrefsManager.getInstance().getBoolean("livePhotoAddress", false);
    }

    /**
     * Both email and vid default to an empty string and use the same read-refresh and write-both
     * pattern.
     */
    public String getEmail() {
        return email = PrefsManager.getInstance().getString("email", "");
    }

    public void setEmail(String email) {
        this.email = email;
        PrefsManager.getInstance().setString("email", email);
    }

    public String getVid() {
        return vid = PrefsManager.getInstance().getString("vid", "");
    }

    public void setVid(String vid) {
        this.vid = vid;
        PrefsManager.getInstance().setString("vid", vid);
    }

    /**
     * The key "gpsDistance" is read as text. The name of the method and the key differ, so search
     * by key when tracing the writer.
     */
    public String getGpsLocation(){
        return PrefsManager.getInstance().getString("gpsDistance","");
    }

    public void setValidLivePhoto(boolean validLivePhoto) {
        isValidLivePhoto = validLivePhoto;
        PrefsManager.getInstance().setBoolean("livePhotoAddress", validLivePhoto);
    }

    /**
     * Returned as text ("3" by default), so callers must parse it before doing arithmetic.
     */
    public String getDigitThresholdCountForWRR() {
        return PrefsManager.getInstance().getString("wrr_digit_threshold", "3");
    }

    public int getFaceTiltAngle() {
        return PrefsManager.getInstance().getInt("SP_HV_FACE_TILT_ANGLE", 30);
    }

    /**
     * Writes "verification_status", which getAddVerificationStatus reads back.
     * getSBAVerificationStatus reads a different key, so this setter does not affect it.
     */
    public void setVerificationStatus(String status) {
        PrefsManager.getInstance().setString("verification_status", status);
    }
    /**
     * Defaults to "SUBMISSION_PENDING" and is written by setSBAVerificationStatus under the same
     * key.
     */
    public String getSBAVerificationStatus() {
        return PrefsManager.getInstance().getString("verification_status_sba",
                "SUBMISSION_PENDING");
    }

    public void setSBAVerificationStatus(String status) {
        PrefsManager.getInstance().setString("verification_status_sba", status);
    }

    /**
     * Reads only the in-memory field, not preferences, so a new instance reports false until
     * setMvaEnable is called.
     */
    public boolean isMvaEnable() {
        return this.isMvaEnable;
    }

    public void setMvaEnable(boolean status) {
        this.isMvaEnable = status;
    }
    public boolean isRechRevampEnabled() {
        return PrefsManager.getInstance()
                .getBoolean("SP_RECH_REVAP_ENABLE", true);
    }

    public boolean isAgentLivePhotoRequired() {
        return PrefsManager.getInstance().getBoolean("livePhotoAgentRequired", false);
    }

    /**
     * Delegates to CommonUtils instead of reading a preference here.
     */
    public boolean isUserPermPhotoComparisonRequired() {
        return CommonUtils.isPermPhotoComparisonRequired();
    }

    /**
     * Used by isCBEnable to test membership in the configured circle list. Returns
     * AppConstants.DEFAULT_VALUE when unset.
     */
    public String getCustCircle() {
        return PrefsManager.getInstance().getString("user_circle", AppConstants.DEFAULT_VALUE);
    }

    /**
     * Reads and writes the plain "name" key, shared with setAgentNameFromUid.
     */
    public String getAgentNameFromUid() {
        return PrefsManager.getInstance().getString("name", AppConstants.DEFAULT_VALUE);
    }

    public void setAgentNameFromUid(String name) {
        PrefsManager.getInstance().setString("name", name);
    }

    public boolean isEVRequiredFor20815Users() {
        return PrefsManager.getInstance().getBoolean("POS_EVER_REQ_FOR_20815_USER", false);
    }

    /**
     * Both values are returned as numeric text ("20" and "15") for the caller to parse.
     */
    public String getWrrActivationDayThreshold() {
        return PrefsManager.getInstance().getString("wrr_activation_day_threshold", "20");
    }

    public String getActSessionTime() {
        return PrefsManager.getInstance().getString("sp_activation_session_time", "15");
    }

    /**
     * Reads the key written by setVerificationStatus and falls back to "SUBMISSION_PENDING".
     */
    public String getAddVerificationStatus() {
        return PrefsManager.getInstance().getString("verification_status", "SUBMISSION_PENDING");
    }

    /**
     * Always returns the single AddOnUser instance, so every RetailerUser shares the same add-on
     * data.
     */
    public AddOnUser getAddOnUser() {
        return AddOnUser.getInstance();
    }

    public String getBiometricPassCodeDetails() {
        return PrefsManager.getInstance().getString("biometric_passcode_detail",AppConstants.DEFAULT_VALUE);
    }

    /**
     * Returns the raw comma-separated text, "23,JK" by default. No splitting happens here.
     */
    public String hybridRechargeCircle()
    {
        return PrefsManager.getInstance().getString("IS_HYBRID_RECHARGE", "23,JK");
    }

    public boolean isCHROTNDemandEnable()
    {
        return PrefsManager.getInstance().getBoolean("SP_CH_ROTN_DM_ENABLE", false);
    }

    public boolean isUPIEnable()
    {
        return PrefsManager.getInstance().getBoolean("isUPIEnable", false);
    }
    public String getMsgUpiLoadBalance()
    {
        return PrefsManager.getInstance().getString("MsgUpiLoadBalance", "");
    }

    public boolean isPermPhotoBypassPostpaidRechAllow()
    {
        return PrefsManager.getInstance().getBoolean("IS_PHOTO_BYPASS_ALLOW", false);
    }

    public boolean isAadhaarValidated()
    {
        return PrefsManager.getInstance().getBoolean("posAadhaarValidated", false);
    }

    /**
     * Stores the argument as given under "posAadhaarValidated", the key that isAadhaarValidated
     * reads.
     */
    public void setAadhaarValidated(boolean forceOtp)
    {
        PrefsManager.getInstance().setBoolean("posAadhaarValidated", forceOtp);
    }

    public boolean isOnlyQrAllowedForDocument(){
        return PrefsManager.getInstance().getBoolean("QR_ADHAR_DOC_ENABLED_CIRCLE", false);
    }

    /**
     * Defaults to the text "10".
     */
    public String getCposEntityId(){
        return PrefsManager.getInstance().getString("SP_CPOS_ENITY_ID","10");
    }


    /**
     * Uses its own key "livePhotoAddressVil", separate from "livePhotoAddress", and
     * setValidLivePhotoVil writes it without caching a field.
     */
    public boolean isValidLivePhotoVil() {
        return PrefsManager.getInstance().getBoolean("livePhotoAddressVil", false);
    }

    public void setValidLivePhotoVil(boolean isValid) {
        PrefsManager.getInstance().setBoolean("livePhotoAddressVil", isValid);
    }

    public String getLPHPThreashHold() {
        return PrefsManager.getInstance().getString("liveAndHistorical", "20");
    }

    /**
     * The three retry counts below all default to 1 and use separate keys, so each can be tuned on
     * its own.
     */
    public int getCYNRetryCount() {
        return PrefsManager.getInstance().getInt("SP_CYN_RETRY_COUNT",1);
    }

    public int getCYNDSARetryCount() {
        return PrefsManager.getInstance().getInt("CYN_DSA_RETRY_COUNT",1);
    }

    public int getDSARetryCount() {
        return PrefsManager.getInstance().getInt("SP_DSA_RETRY_COUNT",1);
    }

    /**
     * Defaults to 3, the same as getAIRetryAttempt, but is stored under a separate key.
     */
    public int getEkycAIRetryAttempt() {
        return PrefsManager.getInstance().getInt("ekycAiRetryAttempt", 3);
    }

    /**
     * Returns a comma-separated option list as text, and callers split it.
     */
    public String getReferOptionsList() {
        return PrefsManager.getInstance().getString("REFER_OPTIONS_LIST","qrLeadActivation,curatedExperience,viApp,viTvMovies,whatsAppBot");
    }

    public boolean isSimexContains() {
        return PrefsManager.getInstance().getBoolean("SP_SIMEX_CONTAINS_ENABLED", true);
    }

    public boolean isCustomerDemographicDedupeCircleEnabled() {
        return PrefsManager.getInstance().getBoolean("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_CIRCLE", false);
    }

    /**
     * The face score thresholds below come in pairs under separate keys, each returned as numeric
     * text that callers must parse. The defaults differ per pair, for example "30" and "55" here.
     */
    public String getActCustomerFaceCompareScoreHv() {
        return PrefsManager.getInstance().getString("SP_ACT_CUST_RET_FACE_COMPARE_HV", "30");
    }

    public String getActCustomerFaceCompareScoreTs() {
        return PrefsManager.getInstance().getString("SP_ACT_CUST_RET_FACE_COMPARE_TS", "55");
    }

    public String getPosLiveVsHistoricalScoreHv() {
        return PrefsManager.getInstance().getString("SP_POS_PHOTO_COMPARE_SCORE_HV", "10");
    }

    public String getPosLiveVsHistoricalScoreTs() {
        return PrefsManager.getInstance().getString("SP_POS_PHOTO_COMPARE_SCORE_TS", "55");
    }

    public String getActCustomerFaceMatchScoreHv() {
        return PrefsManager.getInstance().getString("SP_ACT_CUST_FACE_MATCH_HV", "10");
    }

    public String getActCustomerFaceMatchScoreTs() {
        return PrefsManager.getInstance().getString("SP_ACT_CUST_FACE_MATCH_TS", "40");
    }

    public String getSimexCustomerFaceCompareScoreHv() {
        return PrefsManager.getInstance().getString("SP_SIMEX_CUST_FACE_COMPARE_HV", "10");
    }

    public String getSimexCustomerFaceCompareScoreTs() {
        return PrefsManager.getInstance().getString("SP_SIMEX_CUST_FACE_COMPARE_TS", "55");
    }

    public String getSimexCustomerFaceMatchScoreHv() {
        return PrefsManager.getInstance().getString("SP_SIMEX_CUST_FACE_MATCH_HV", "10");
    }

    public String getSimexCustomerFaceMatchScoreTs() {
        return PrefsManager.getInstance().getString("SP_SIMEX_CUST_FACE_MATCH_TS", "40");
    }

    public String get20815EkycPhotoScoreHv() {
        return PrefsManager.getInstance().getString("SP_SCORE_20815_EKYC_PHOTO_HV", "30");
    }

    public String get20815EkycPhotoScoreTrs() {
        return PrefsManager.getInstance().getString("SP_SCORE_20815_EKYC_PHOTO_TRS", "30");
    }

    /**
     * Returns the text "yes" by default rather than a boolean, so callers compare strings.
     */
    public String getAllowOnlyWhiteBackground(){
        return PrefsManager.getInstance().getString("whietBG","yes");
    }

    public int getAdhar4DigitCheckCounterSimex() {
        return PrefsManager.getInstance().getInt("SP_ADHAR_4_DIGIT_COUNTER_SIMEX", 3);
    }

    public boolean isBiometricRegEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_EKYC_DEVICE_REG_ENABLED_CIRCLE_LIST", false);
    }

    public String getDkycEkycPhotoThreashold() {
        return PrefsManager.getInstance().getString("SP_DKYC_EKYC_PHOTO_SCORE", "30");
    }

    /**
     * Returns a date pattern string, "dd/MMMM/yyyy HH" by default, in the style of Java date
     * format patterns.
     */
    public String getFNDateFormateList() {
        return PrefsManager.getInstance().getString("FN_DATE_FORMATE_LIST", "dd/MMMM/yyyy HH");
    }

    /**
     * The default pattern matches exactly 15 characters: two digits, five capital letters, four
     * digits, a capital letter, a digit or capital letter, a literal Z, and a final digit or
     * capital letter. For example, "22ABCDE1234F1Z5" matches.
     */
    public String getGstinRegex() {
        return PrefsManager.getInstance().getString("SP_REGEX_GSTIN", "^\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[0-9A-Z]{1}[Z]{1}[0-9A-Z]{1}$");
    }

    public boolean isStoryBoardEnable() {
        return PrefsManager.getInstance().getBoolean("SP_STORY_BOARD_ACTIVE", false);
    }

    public boolean isStoryBoardDontShow() {
        return PrefsManager.getInstance().getBoolean("SP_STORY_BOARD_DONT_SHOW", false);
    }

    /**
     * Each retry count and delay pair below is returned as text in seconds or attempts. The
     * defaults are "3" and "3" here, and "6" and "5" for the next pair.
     */
    public String getEsimSimNoMaxRetryCount() {
        return PrefsManager.getInstance().getString("SP_ESIM_SIM_NO_MAX_RETRY_COUNT", "3");
    }

    public String getEsimSimNoRetryDelayInSeconds() {
        return PrefsManager.getInstance().getString("SP_ESIM_SIM_NO_RETRY_DELAY_IN_SECONDS", "3");
    }

    public String getEsimQrCodeMaxRetryCount() {
        return PrefsManager.getInstance().getString("SP_ESIM_QR_CODE_MAX_RETRY_COUNT", "6");
    }

    public String getEsimQrCodeRetryDelayInSeconds() {
        return PrefsManager.getInstance().getString("SP_ESIM_QR_CODE_RETRY_DELAY_IN_SECONDS", "5");
    }

    public String getEsimOtpMaxAttempt() {
        return PrefsManager.getInstance().getString("SP_ESIM_OTP_MAX_ATTEMPT", "3");
    }

    /**
     * Defaults to 10 attempts with a "2" second delay. The key id below defaults to an empty
     * string.
     */
    public String getRazorpayMaxRetryCount() {
        return PrefsManager.getInstance().getString("SP_RAZORPAY_MAX_RETRY_COUNT", "10");
    }

    public String getRazorpayRetryDelayInSeconds() {
        return PrefsManager.getInstance().getString("SP_RAZORPAY_RETRY_DELAY_IN_SECONDS", "2");
    }

    public String getRazorpayKeyId() {
        return PrefsManager.getInstance().getString("SP_RAZORPAY_KEY_ID", "");
    }

    /**
     * Defaults to 3 attempts with a "5" second delay, both as text.
     */
    public String getTOOBilledUnbilledAmountMaxAttempt() {
        return PrefsManager.getInstance().getString("SP_TOO_BILLED_UNBILLED_MAX_ATTEMPT", "3");
    }

    public String getTOOBilledUnbilledAmountRetryDelayInSeconds() {
        return PrefsManager.getInstance().getString("SP_TOO_BILLED_UNBILLED_RETRY_DELAY_IN_SECONDS", "5");
    }

    /**
     * Defaults to true, so reservation counts as on unless the store holds false.
     */
    public boolean isReserveNumberEnabled() {
        return PrefsManager.getInstance().getBoolean("IS_RESERVE_ENABLED", true);
    }

    public String getFreqVisitedIRCountries() {
        return PrefsManager.getInstance().getString("frequently_countries", "");
    }

    public String getTooLegHeirRelation() {
        return PrefsManager.getInstance().getString("TOO_RELATION_LEG_HEIR", "");
    }

    public String getTooLegBloodRelation() {
        return PrefsManager.getInstance().getString("TOO_RELATION_BLOOD", "");
    }

    public String getRNPSURL() {
        return PrefsManager.getInstance().getString("SP_RNPS_URL", "");
    }

    /**
     * Refreshes simNumber from "simNo" on each call, and setSimNumber writes both the field and
     * the store.
     */
    public String getSimNumber() {
        return simNumber = PrefsManager.getInstance().getString("simNo", "");
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
        PrefsManager.getInstance().setString("simNo", simNumber);
    }

    public String getListOfAadhaar() {
        return PrefsManager.getInstance().getString("SP_LIST_OF_AADHAAR","");
    }

    /**
     * Reads the flag into a local variable and returns it unchanged. It defaults to false.
     */
    public boolean isActLsaEnabled()
    {

        boolean isLSA = PrefsManager.getInstance().getBoolean("SP_ACT_LSA_CIRCLE", false);
        return isLSA;
    }

    /**
     * The two day counts below are numeric text with defaults "30" and "10".
     */
    public String getSimexFOCActivationDays() {
        return PrefsManager.getInstance().getString("SP_SIMEX_FOC_NO_ACT_DAYS", "30");
    }

    public String getRechNSVOffer() {
        return PrefsManager.getInstance().getString("RECH_NSV_OFFER", "");
    }

    public String getReservedNumberDays() {
        return PrefsManager.getInstance().getString("sp_reserved_number_days", "10");
    }

    /**
     * The key comes from AppConstants, so it must match whatever writes that constant's key.
     */
    public boolean isWrrDemandEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.WRR_DEMAND_KEY, false);
    }

    public String getWrrTwinCircles() {
        return PrefsManager.getInstance().getString("sp_wrr_roaming_twin_circle", "");
    }

    /**
     * The three gamification flags use separate keys and default to false. Only enrollment-done
     * has a setter here.
     */
    public boolean isGamificationEnrollStart() {
        return PrefsManager.getInstance().getBoolean("SP_GAMIFICATION_ENROLLMENT_START",false);
    }

    public boolean isGamificationReadyToHit() {
        return PrefsManager.getInstance().getBoolean("SP_GAMIFICATION_READY_HIT_SHOT",false);
    }

    public boolean isGamificationEnrollmentDone() {
        return PrefsManager.getInstance().getBoolean("SP_GAMIFICATION_ENROLLMENT_DONE",false);
    }

    public void updateGamificationEnrollmentDone(boolean status) {
        PrefsManager.getInstance().setBoolean("SP_GAMIFICATION_ENROLLMENT_DONE",status);
    }

    /**
     * Paired with setTeamName below, which writes the same key. Changing the key string on only
     * one side would make the getter fall back to an empty string.
     */
    public String getTeamName() {
        return PrefsManager.getInstance().getString("SP_GAMIFICATION_TEAM_NMAE","");
    }
    //Team name setter function
    public void setTeamName(String teamName) {
         PrefsManager.getInstance().setString("SP_GAMIFICATION_TEAM_NMAE",teamName);
    }

    /**
     * The photo and enhancement flags below all default to false and are read-only here.
     */
    public boolean isSkipFrcEnabled() {
        return PrefsManager.getInstance().getBoolean("IS_CIRCLE_WISE_SKIP_FR_ALLOWED", false);
    }

    public boolean isSimexEnhancmentEnable(){
        return PrefsManager.getInstance().getBoolean("isSImexPhotoEnhancment", false);
    }

    public String getPersonEntId() {
        return PrefsManager.getInstance().getString("PERSON_ENT_ID", "");
    }

    public boolean isSimexPhotoCompare(){
        return PrefsManager.getInstance().getBoolean("isSImexPhoto", false);
    }

    public boolean isActPosPhotoCompare(){
        return PrefsManager.getInstance().getBoolean("isActPosPhoto", false);
    }

    public boolean isSimexFirSimEnable() {
        return PrefsManager.getInstance().getBoolean("isSImexFIRSIMPhotoEnhancment", false);
    }

    public boolean isEKYCSIMEXEnabled()
    {

        return PrefsManager.getInstance().getBoolean("SP_SIMEX_EKYC_CIRCLE_LIST", false);
    }

    public boolean isSimexRoamingAllow(){
        return PrefsManager.getInstance().getBoolean("SP_IS_ROAMING_ALLOW", false);
    }

    /**
     * Refreshes dataConsentCharges from "consentCharge" each call and defaults to an empty string.
     */
    public String getDataConsentCharges() {
        return dataConsentCharges = PrefsManager.getInstance().getString("consentCharge", "");
    }

    public boolean isTooOtpRequired() {
        return PrefsManager.getInstance().getBoolean("SP_IS_TOO_OTP_REQUIRED", false);
    }

    /**
     * The two thresholds default to "10" and "40" as text.
     */
    public String getAddAgentFaceMatchThreashHoldHv() {
        return PrefsManager.getInstance().getString("SP_THREASHOLD_ADD_AGENT_HV", "10");
    }

    public String getAddAgentFaceMatchThreashHoldTs() {
        return PrefsManager.getInstance().getString("SP_THREASHOLD_ADD_AGENT_TS", "40");
    }

    public boolean isGetAllInBucketEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_GET_ALL_IN_BUCKET_ENABLED", false);
    }

    /**
     * The default pattern accepts two capital letters plus six characters from 1-9, A-N or P-Z, or
     * a C plus two capital letters plus five such characters. For example, "AB123456" matches.
     * Because the whole group is optional, an empty string also matches.
     */
    public String getActUpcRegex() {
        return PrefsManager.getInstance().getString("SP_ACT_REGEX_UPC", "^([A-Z]{2}[1-9A-NP-Z]{6}|[C]{1}[A-Z]{2}[1-9A-NP-Z]{5})?$");
    }

    public boolean isSimexCafIdCheckEnabled(){
        return PrefsManager.getInstance().getBoolean("SP_SIMEX_CAF_ID_ENABLED", false);
    }



    public boolean isRewardEnable() {
        return PrefsManager.getInstance().getBoolean("isRewardEnable",false);
    }

    public String getDxlStoreLocatorToken() {
        return PrefsManager.getInstance().getString("DXL_STORE_LOCATOR_TOKEN","");
    }

    /**
     * Returns "FMR,FIR" when isBioFTypeEnabled is true and "RD" otherwise.
     */
    public String getBioType() {
        return isBioFTypeEnabled() ? "FMR,FIR" : "RD";
    }

    /**
     * The price is returned as text, so callers parse it.
     */
    public String getPdrPremiumNumberPrice() {
        return PrefsManager.getInstance().getString("PDR_PREMIUM_NUMBER_PRICE", "500"); //default price, if backend doesn't send
    }

    /**
     * Paired with setIsViNumber, which writes the same key.
     */
    public boolean isViNumber() {
        return PrefsManager.getInstance().getBoolean("SP_IS_VI_NUMBER", false);
    }

    public void setIsViNumber(boolean isViNumber) {
        PrefsManager.getInstance().setBoolean("SP_IS_VI_NUMBER", isViNumber);
    }

    /**
     * Both flags below are in memory only, default to false, and are reset on every new instance.
     */
    public boolean isCacheDataAvailable() {
        return isCacheDataAvailable;
    }

    public void setCacheDataAvailable(boolean cacheDataAvailable) {
        isCacheDataAvailable = cacheDataAvailable;
    }

    public boolean isServiceCalled() {
        return isServiceCalled;
    }

    public void setServiceCalled(boolean serviceCalled) {
        isServiceCalled = serviceCalled;
    }

    public String getActCafNotProcessedStatus() {
        return PrefsManager.getInstance().getString("SP_ACT_CAF_NOT_PROCESSED_STATUS","");
    }

    public String getDemographicDetailsFields(){
        return PrefsManager.getInstance().getString("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_FIELDS","");
    }

    /**
     * Both statuses default to "PV_PENDING" and use separate keys for the two profile types.
     */
    public String getEVerificationStatusSba() {
        return PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_SBA","PV_PENDING");
    }

    public String getEVerificationStatusPos() {
        return PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS","PV_PENDING");
    }

    public String getWelcomeGifBannerUrl() {
        return PrefsManager.getInstance().getString("welcome_gif_banner_url","");
    }

    /**
     * Falls back to AppConstants.DEFAULT_VALUE rather than an empty string.
     */
    public String getBlackListedModule() {
        return PrefsManager.getInstance().getString("black_listed_module",AppConstants.DEFAULT_VALUE);
  }
    /**
     * Returns the size as text ("110" by default), and callers must parse it.
     */
    public String getEVImageCompressSize() {
        return PrefsManager.getInstance().getString("EV_IMAGE_COMPRESS_SIZE", "110");
    }
    public String getDxlWhatsAppConsentToken() {
        return PrefsManager.getInstance().getString("SP_DXL_WHATSAPP_CONSENT_TOKEN", "YOUR_DXL_WHATSAPP_CONSENT_TOKEN");
    }
    /**
     * Both thresholds are text: "179" here and "0" for the next getter.
     */
    public String getWrrUlManualAmountThreshold() {
        return PrefsManager.getInstance().getString("SP_WRR_UL_MANUAL_LOWER_AMOUNT_THRESHOLD", "179");
    }
    public String getWrrOtherAmountThreshold() {
        return PrefsManager.getInstance().getString("SP_WRR_OTHER_LOWER_AMOUNT_THRESHOLD", "0");
    }
    public boolean isVerheoffEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_VERHEOFF_CIRCLE_LIST", false);
    }
    public boolean isSimexCashModeEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_SIMEX_CASH_MODE", false);
    }

    // Enabled when no circle list is configured, otherwise only for the listed circles
    public boolean isCBEnable() {
        // Reads the customer circle first so it can be compared against each listed entry.
        String custCircle = getCustCircle();
        String circles = PrefsManager.getInstance().getString("isCBEnable", "");
        // An empty or invalid list turns the check off and returns true. For example, with "11,23"
        // stored, circle "23" gives true and circle "5" gives false.
        if (CommonUtils.isValidString(circles)) {
            // Split uses a plain comma with no trimming, so a stored list "11, 23" yields " 23",
            // which does not match "23".
            return Arrays.asList(circles.split(",")).contains(custCircle);
        }
        return true;
    }

    /**
     * Returns whatever was last set on this instance, or null.
     */
    public AccessMatrix getAccessMatrix() {
        return accessMatrix;
    }

    public void setAccessMatrix(AccessMatrix accessMatrix) {
        this.accessMatrix = accessMatrix;
    }

    /**
     * Defaults to "{}", like getVersionDetails.
     */
    public String getActEkycDkycTnc() {
        return PrefsManager.getInstance().getString("SP_ACT_EKYC_DKYC_TNC", "{}");
    }

    /**
     * The value is set by the caller and only held on this instance.
     */
    public long getActStartedTime() {
        return actStartedTime;
    }

    public void setActStartedTime(long actStartedTime) {
        this.actStartedTime = actStartedTime;
    }

    /**
     * The key string must stay exactly as written, because a different spelling reads another
     * entry and falls back to the empty default.
     */
    public String getBrandByParent() {
        return brandByParent = PrefsManager.getInstance().getString("SP_BRNAD_BY_PARENT", "");
    }

    /**
     * The threshold is read from "thPoi" and defaults to "30" as text.
     */
    public String getPOIThreashHold() {
        return PrefsManager.getInstance().getString("thPoi", "30");
    }

    /**
     * This balance is not refreshed from preferences, so it only holds what setPosBalance last
     * stored on this instance.
     */
    public double getPosBalance() {
        return posBalance;
    }

    public void setPosBalance(double posBalance) {
        this.posBalance = posBalance;
    }

    /**
     * Returns raw text, "N" by default, and leaves the interpretation to callers.
     */
    public String getSbaRetPermission() {
        return PrefsManager.getInstance().getString("post_to_pre_allow", "N");
    }

    /**
     * Delegates to DateTimeUtils and returns the time boxed as a Long.
     */
    public Long getServerTime() {
        return DateTimeUtils.getInstance().getServerDate().getTime();
    }

    /**
     * Both WRR limits are text, "1000" and "4" by default.
     */
    public String getWRRUpperThreshold() {
        return PrefsManager.getInstance().getString("SP_WRR_UPPER_AMOUNT_THRESHOLD", "1000");
    }

    public String getWrrTimeThreshold() {
        return PrefsManager.getInstance().getString("SP_WRR_TIME_THRESHOLD", "4");
    }

    /**
     * Only this instance holds the value. setpCount replaces it without any parsing or checks.
     */
    public String getpCount() {
        return pCount;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    /**
     * True when the add-on secondary number passes CommonUtils.isValidString. Reading it goes
     * through the shared AddOnUser store.
     */
    public boolean hasAddon() {
        return CommonUtils.isValidString(getAddOnUser().getMsisdnSecondary());
    }

    /**
     * Defaults to true. The three flags after it default to false.
     */
    public boolean isActUpcCheckEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_ACT_UPC_CHECK_ENABLE_CIRCLE", true);
    }

    public boolean isCustomerDocSameAsEnabled() {
        return PrefsManager.getInstance().getBoolean("SP_CUST_DOC_SAME_AS_ENABLED", false);
    }

    public boolean isCynOptionEnable() {
        return PrefsManager.getInstance().getBoolean("SP_CYN_OPTION", false);
    }

    public boolean isEkycActVoiceDeclEnabled() {
        return PrefsManager.getInstance().getBoolean("EKYC_VOICE_DECLARATION_CIRCLE_ACT", false);
    }

    public boolean isEkycSimexVoiceDeclEnabled() {
        return PrefsManager.getInstance().getBoolean("EKYC_VOICE_DECLARATION_CIRCLE_SIMEX", false);
    }

    /**
     * The key comes from AppConstants and the default is true.
     */
    public boolean isScreenshotEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.SCREENSHOT_ENABLED_KEY, true);
    }

    /**
     * Writes the same "SP_UID_REG" key that getEkycUid reads.
     */
    public void setEkycUid(String uid) {
        PrefsManager.getInstance().setString("SP_UID_REG", uid);
    }

    public void setIdeaBrandDtls(String brandDetails) {
        PrefsManager.getInstance().setString("brandIdea", brandDetails);
    }

    /**
     * Updates only the store. The retailerMsisdn field is refreshed the next time
     * getRetailerMsisdn is called.
     */
    public void setRetailerMsisdn(String msisdn) {
        PrefsManager.getInstance().setString("ret-msisdn", msisdn);
    }

    public void setVodaBrandDtls(String brandDetails) {
        PrefsManager.getInstance().setString("brandVodaa", brandDetails);
    }

}
