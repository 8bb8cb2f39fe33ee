/*
 * Carries the server's login response as parsed by Gson: LoginModel takes the top-level keys, and
 * its nested types hold the banner, the two menu lists, the configMap settings and a profile
 * shape. Gson fills each field from the key in its @SerializedName, or from the field's own name
 * where there is none. Every getter and setter only reads or replaces one field, with no checks or
 * conversion. Most settings stay raw Strings, so turning them into numbers, lists or flags is left
 * to callers. SlideMenu alone adds logic: its equality and hash code rest only on its id, compared
 * without case, and its transient fields hold client-side state.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.common.view.model.MyProfileAddress;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class LoginModel extends BaseResponseModel implements Serializable {

    @Expose
    @SerializedName("cck")
    private String cck;
    /**
     * The setting arrives as one String. If the server sends a JSON object or array under this
     * key, Gson's String adapter throws and the whole login response fails to parse, not just this
     * field. A JSON number or boolean is accepted and stored as its text.
     */
    @Expose
    @SerializedName("chillarRechConfigs")
    private String chillarRechConfigs;
    /**
     * Returned by getEncKey exactly as received; nothing in this class transforms it. Because the
     * model is Serializable, this value goes wherever the object is written by Java serialization.
     */
    @Expose
    @SerializedName("encKey")
    private String encKey;
    @Expose
    @SerializedName("tokenId")
    private String tokenId;
    /**
     * The key reads like a day count, but the value is kept as text: a JSON 7 is stored as "7",
     * and callers must parse it before any arithmetic. An absent key or a JSON null leaves null.
     */
    @Expose
    @SerializedName("pwdExpiredinDays")
    private String loginPinResetDaysLeft;
    /**
     * A flag held as a String, not a boolean. JSON true is stored as "true", so callers compare
     * text. A null here means the key was absent or null, not that it was false.
     */
    @Expose
    @SerializedName("isPwdExpired")
    private String loginPinResetRequired;
    /**
     * Despite the list-style key, this is one String. A JSON array under promotersList would make
     * Gson throw while reading it, so parsing succeeds only when the server sends a string here.
     */
    @Expose
    @SerializedName("promotersList")
    private String promoters;
    @Expose
    @SerializedName("storeEntityEtopNo")
    private String storeEntityEtopNo;
    /**
     * A primitive int read by Gson's integer adapter. An absent or null key keeps 0, and both 3
     * and the quoted "3" give 3. A value of 2.5, a value outside int range, or non-numeric text
     * fails the whole parse. A 0 here cannot be told apart from an explicit 0 sent by the server.
     */
    @Expose
    @SerializedName("multiple_Recharge_Delay")
    private int multipleRechargeDelay;
    /**
     * The configMap object. It stays null when the key is absent or null, so any chain such as
     * getLoginConfig().getX() needs a null check first. Inside it, Gson ignores every key that
     * matches no field.
     */
    @Expose
    @SerializedName("configMap")
    private LoginConfig loginConfig;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("userkey")
    private String userkey;
    /**
     * The JSON key entity_type lands in a field named entityLevel and is read back through
     * getEntityLevel, so searching the code for the key name will not find the accessor.
     */
    @SerializedName("entity_type")
    private String entityLevel;
    @SerializedName("circle")
    private String circle;
    @SerializedName("cpos_user_id")
    private String cposUserId;
    @SerializedName("cpos_entity_type")
    private String cposEntityType;
    @SerializedName("myDashboard")
    private String dashBoard;
    /**
     * Held as a raw String even though a MyProfile type is declared below; Gson does not turn this
     * value into a MyProfile. A JSON object under myProfile would fail the String adapter, so the
     * server must send the value as text. Any structured reading is a separate parse done by the
     * caller.
     */
    @SerializedName("myProfile")
    private String myProfile;
    /**
     * A primitive boolean. Gson accepts true or false, and also a string, which it reads with
     * Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. A missing or null key
     * keeps false, and a JSON number fails the parse.
     */
    @SerializedName("isOTPverified")
    private boolean isOTPverified;
    /**
     * Same boolean handling as isOTPverified. Because false is also the default, a response that
     * omits loginSuccess reads as a failed login through isLoginSuccess().
     */
    @SerializedName("loginSuccess")
    private boolean loginSuccess;
    @SerializedName("sessionId")
    private String sessionId;
    /**
     * The empty list survives only when the sideMenu key is absent. Gson calls the no-arg
     * constructor first and then overwrites the field for every key it finds. So "sideMenu": null
     * replaces the list with null, and getSlideMenu() then returns null. The key is sideMenu,
     * while the field and element type are spelled SlideMenu.
     */
    @SerializedName("sideMenu")
    private ArrayList<SlideMenu> slideMenu = new ArrayList<>();
    /**
     * A flat list read from the key submenu, with the same empty-versus-null behaviour as
     * slideMenu. Each element keeps its own parentId. SlideMenu's own submenu list is transient
     * and never filled from JSON, so any grouping of these entries under menus happens after
     * parsing, outside Gson.
     */
    @SerializedName("submenu")
    private ArrayList<Submenu> submenus = new ArrayList<>();
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("imei")
    private String imei;
    @SerializedName("banner")
    private Banner banner;
    /**
     * Unlike the two menu lists, this has no initialiser, so getAddOnDetails() returns null both
     * when the key is absent and when it is null. Callers that iterate it must guard for null.
     */
    @SerializedName("addOnDetails")
    private List<AddOnDetails> addOnDetails;
    @SerializedName("dsm_id")
    private String dsmId;

    /**
     * Held as a String like the other time-like values; a JSON number arrives as its text, so 300
     * becomes "300".
     */
    @SerializedName("refreshTime")
    private String refreshTime;

    public List<AddOnDetails> getAddOnDetails() {
        return addOnDetails;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getCck() {
        return cck;
    }

    public String getChillarRechConfigs() {
        return chillarRechConfigs;
    }

    public String getCircle() {
        return circle;
    }

    public String getCposEntityType() {
        return cposEntityType;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public String getDashBoard() {
        return dashBoard;
    }

    public String getDsmId() {
        return dsmId;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getEntityLevel() {
        return entityLevel;
    }

    public String getImei() {
        return imei;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public String getLoginPinResetDaysLeft() {
        return loginPinResetDaysLeft;
    }

    public String getLoginPinResetRequired() {
        return loginPinResetRequired;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getMultipleRechargeDelay() {
        return multipleRechargeDelay;
    }

    public String getMyProfile() {
        return myProfile;
    }

    public String getPromoters() {
        return promoters;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this model. It returns null if Gson read "sideMenu": null or if setSlideMenu
     * was given null.
     */
    public ArrayList<SlideMenu> getSlideMenu() {
        return slideMenu;
    }

    public String getStoreEntityEtopNo() {
        return storeEntityEtopNo;
    }

    /**
     * Same live-list behaviour as getSlideMenu: the caller receives the list held in the field, or
     * null when the field was set to null.
     */
    public ArrayList<Submenu> getSubmenus() {
        return submenus;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserkey() {
        return userkey;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    /**
     * Pairs with setOTPverified below; both work on the field isOTPverified, whose name repeats
     * the JSON key.
     */
    public boolean isOTPverified() {
        return isOTPverified;
    }

    public void setAddOnDetails(List<AddOnDetails> addOnDetails) {
        this.addOnDetails = addOnDetails;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCck(String cck) {
        this.cck = cck;
    }

    public void setChillarRechConfigs(String chillarRechConfigs) {
        this.chillarRechConfigs = chillarRechConfigs;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCposEntityType(String cposEntityType) {
        this.cposEntityType = cposEntityType;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public void setDashBoard(String dashBoard) {
        this.dashBoard = dashBoard;
    }

    public void setDsmId(String dsmId) {
        this.dsmId = dsmId;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setEntityLevel(String entityLevel) {
        this.entityLevel = entityLevel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setLoginPinResetDaysLeft(String loginPinResetDaysLeft) {
        this.loginPinResetDaysLeft = loginPinResetDaysLeft;
    }

    public void setLoginPinResetRequired(String loginPinResetRequired) {
        this.loginPinResetRequired = loginPinResetRequired;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMultipleRechargeDelay(int multipleRechargeDelay) {
        this.multipleRechargeDelay = multipleRechargeDelay;
    }

    public void setMyProfile(String myProfile) {
        this.myProfile = myProfile;
    }

    public void setOTPverified(boolean OTPverified) {
        isOTPverified = OTPverified;
    }

    public void setPromoters(String promoters) {
        this.promoters = promoters;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Stores the reference as given, and null is accepted. Because SlideMenu equality uses only
     * the id, a list may hold two menus whose ids differ only in case. contains then matches
     * either of them, and indexOf returns the first.
     */
    public void setSlideMenu(ArrayList<SlideMenu> slideMenu) {
        this.slideMenu = slideMenu;
    }

    public void setStoreEntityEtopNo(String storeEntityEtopNo) {
        this.storeEntityEtopNo = storeEntityEtopNo;
    }

    public void setSubmenus(ArrayList<Submenu> submenus) {
        this.submenus = submenus;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    @Keep
    public static class Banner implements Serializable {
        @Expose
        @SerializedName("image_content")
        private String imageContent;

        @Expose
        @SerializedName("banner_type")
        private String bannerType;

        /**
         * A Boolean wrapper rather than a boolean, so it has three states: null when the key is
         * absent or null, plus true and false. A JSON string is read with Boolean.parseBoolean, so
         * "True" gives true.
         */
        @Expose
        @SerializedName("status")
        private Boolean status;

        /**
         * Typed as TextContent, an inner (non-static) class of LoginModel. Gson fills it from the
         * text_content object, and it stays null when that key is absent.
         */
        @Expose
        @SerializedName("text_content")
        private TextContent content;

        public String getBannerType() {
            return bannerType;
        }

        public TextContent getContent() {
            return content;
        }

        public String getImageContent() {
            return imageContent;
        }

        /**
         * May return null. Unboxing it directly, as in if (banner.getStatus()), throws
         * NullPointerException when the status key was not sent, whereas
         * Boolean.TRUE.equals(banner.getStatus()) handles null.
         */
        public Boolean getStatus() {
            return status;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public void setContent(TextContent content) {
            this.content = content;
        }

        public void setImageContent(String imageContent) {
            this.imageContent = imageContent;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Declared without static, so each instance holds a hidden reference to an enclosing
     * LoginModel, and Java serialization writes that reference along with header and body.
     */
    @Keep
    public class TextContent implements Serializable {
        @Expose
        @SerializedName("header")
        private String header;

        @Expose
        @SerializedName("body")
        private String body;

        public String getBody() {
            return body;
        }

        public String getHeader() {
            return header;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    /**
     * A static nested entry of the flat submenu list. Unlike SlideMenu, it does not override
     * equals or hashCode, so two Submenu objects with the same id are distinct in sets, and list
     * contains or remove calls match them by identity.
     */
    @Keep
    public static class Submenu implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("caption")
        private String caption;

        @SerializedName("parentId")
        private String parentId;

        /**
         * Gson builds Submenu through its no-arg constructor, so an absent isNewFeature key reads
         * as false. A string value such as "true" is accepted and read with Boolean.parseBoolean.
         */
        @SerializedName("isNewFeature")
        private boolean isNewFeature = false;

        public String getCaption() {
            return caption;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public boolean isNewFeature() {
            return isNewFeature;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNewFeature(boolean newFeature) {
            isNewFeature = newFeature;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * A top-level menu entry from the sideMenu array. Three fields come from JSON. The other three
     * are transient client-side state: Java serialization skips them, and under Gson's default
     * exclusion of transient fields they are never read from or written to JSON. Identity rests on
     * the id alone, compared without case, through the equals and hashCode overrides below.
     */
    @Keep
    public static class SlideMenu implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("caption")
        private String caption;

        /**
         * Mapped from the key isNew; read back with isNew() and written with setNew.
         */
        @SerializedName("isNew")
        private boolean isNew;

        /**
         * Transient, so it starts false on every Gson-built instance and comes back false after
         * Java deserialization, whatever it held before writing.
         */
        private transient boolean isReady = false;

        /**
         * Same transient lifecycle as isReady. The getter is isExpandble and the setter is
         * setExpandble, both spelled as the field is.
         */
        private transient boolean isExpandble = false;

        /**
         * Gson builds SlideMenu through its implicit no-arg constructor, so this initialiser runs
         * and a parsed menu starts with an empty list. Java deserialization runs no SlideMenu
         * constructor or initialiser, and the field is transient, so after that route getSubmenu()
         * returns null.
         */
        private transient List<Submenu> submenu = new ArrayList<>();

        public String getCaption() {
            return caption;
        }

        public String getId() {
            return id;
        }

        public boolean getIsReady() {
            return isReady;
        }

        /**
         * Returns the held list itself, so a caller that adds entries through it changes this
         * menu. It can return null after Java deserialization or after setSubmenu(null).
         */
        public List<Submenu> getSubmenu() {
            return submenu;
        }

        public boolean isExpandble() {
            return isExpandble;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setExpandble(boolean expandble) {
            isExpandble = expandble;
        }

        /**
         * Changing the id changes both equals and hashCode. Do not call this while the menu sits
         * in a HashSet or serves as a HashMap key, or later lookups will miss it.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setIsReady(boolean isReady) {
            this.isReady = isReady;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public void setSubmenu(List<Submenu> submenu) {
            this.submenu = submenu;
        }

        // Menus of the same class are equal when their ids match, ignoring case.
        @Override
        public boolean equals(Object object) {
            // Starts false, so every path that fails a check falls through to return false.
            boolean sameSame = false;

            // Comparing getClass() instead of using instanceof means a subclass instance never
            // equals a plain SlideMenu, which keeps equals symmetric. A null argument fails this
            // test before any cast.
            if (object != null && object.getClass() == getClass()) {
                SlideMenu data = (SlideMenu) object;
                // Throws NullPointerException when this menu's id is null; when only the other id
                // is null, equalsIgnoreCase returns false. For example, ids "Home" and "HOME" are
                // equal. Caption, isNew and the transient fields are never compared.
                if (id.equalsIgnoreCase(data.getId())) {
                    sameSame = true;
                }
            }

            return sameSame;
        }

        /**
         * Built from the id only, with each code point case-folded, so menus that equals treats as
         * the same share a hash code. The id must be non-null, or this throws
         * NullPointerException. Int overflow wraps around silently, which does no harm in a hash
         * value.
         */
        @Override
        public int hashCode() {
            // The seed 21 is what an empty id returns, and two menus with empty ids are also
            // equal, so that case stays consistent.
            int hashCode = 21;
            // Walks the id by code point rather than by char, so a surrogate pair is folded as one
            // character.
            for (int i = 0; i < id.length(); ) {
                int codePoint = id.codePointAt(i);
                // Folding to uppercase and then lowercase mirrors the per-character test in
                // equalsIgnoreCase. For id "Ab": 21*7 + 97 ('A' folds to 'a') = 244, then 244*7 +
                // 98 ('b') = 1806. For "aB" the result is also 1806.
                hashCode = hashCode * 7 + Character.toLowerCase(Character.toUpperCase(codePoint));
                // Character.charCount returns 2 for a supplementary code point and 1 otherwise, so
                // i always lands on the start of the next code point and never inside a pair.
                i += Character.charCount(codePoint);
            }
            return hashCode;
        }
    }

    /**
     * Server-driven settings from the configMap object, each bound from one key to one field and
     * read through a plain getter. Most values are Strings, including counts, delays, fees and
     * patterns, so interpreting them is left to callers. Fifteen fields are int, four are long and
     * one is boolean. Fields and accessors are interleaved, which has no effect on Gson or Java.
     * It is an inner class, so Java serialization also writes the reference to its enclosing
     * LoginModel.
     */
    @Keep
    public class LoginConfig implements Serializable {

        @SerializedName("consolidatedCircle")
        private String consolidatedCircle;

        @SerializedName("CPOS_CIRCLEWISE_REPORT_ID")
        private String cposCirclewiseReportId;

        @Expose
        @SerializedName("ACT_SESSION_TIME")
        private String actSessionTime;
        /**
         * Fee amounts are kept as text, so a JSON 10.50 keeps its written form "10.50" without
         * floating-point rounding; each caller decides how to parse it.
         */
        @Expose
        @SerializedName("SIMEX_FEE_LOST")
        private String simexLostFee;
        @Expose
        @SerializedName("SIMEX_FEE_FAULTY_DAMAGE")
        private String simexFaultyDamageFee;
        @Expose
        @SerializedName("SimexFee")
        private String simexFee;

        /**
         * These three values are stored and returned exactly as received, with no transformation
         * in this class, and they travel with the object whenever it is serialized.
         */
        @SerializedName("DB_K_CPHR")
        private String dbKeyCipher;

        @SerializedName("DB_CONST_CPHR")
        private String dbConstantCipher;

        @SerializedName("DB_E_CPHR")
        private String dbEncCipher;

        @Expose
        @SerializedName("SIMEX_REVAMP_CIRCLE")
        private String simexRevampCircle;

        @SerializedName("LSA_CHECK_CIRCLE")
        private String lsaCheckCircle;

        private int intentCallTimeout;

        private String deviceRegistrationTnC;

        @Expose
        @SerializedName("ACT_CUSTOMER_POI_POA_SAME")
        private String activationCustomerPoiPoaSameEnabled;

        /**
         * A regex held as text. Pattern.compile on it throws PatternSyntaxException if the server
         * sends an invalid expression, and NullPointerException when the key was absent.
         */
        @SerializedName("ACT_REGEX_UPC")
        private String actRegexupc;

        /**
         * The field starts with a lowercase e, but its accessors, found near the end of the class,
         * are getEsimEnableCircle and setEsimEnableCircle.
         */
        @SerializedName("ESIM_ENABLE_CIRCLE")
        private String eSimEnableCircle;

        @SerializedName("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_CIRCLE")
        private String validateCustomerDemographicDedupeCircle;

        @SerializedName("POS_LIVE_VS_HISTORICAL_SCORE_HV")
        private String posLiveVsHistoricalScoreHv;

        /**
         * Filled from trustVisionCircleList. Although the key names a list, the value is a single
         * String, so any splitting into separate circles is the caller's job.
         */
        @SerializedName("trustVisionCircleList")
        private String trustvisionCircle;

        /**
         * This getter sits before its field. The int comes from ADHAR_4_DIGIT_COUNTER_SIMEX under
         * the usual int rules: an absent key keeps 0, "2" reads as 2, and 2.5 fails the parse. Its
         * setter is near the end of the class.
         */
        public int getAdhar4DigitCheckCounterSimex() {
            return adhar4DigitCheckCounterSimex;
        }

        @SerializedName("ADHAR_4_DIGIT_COUNTER_SIMEX")
        private int adhar4DigitCheckCounterSimex;

        public String getTrustvisionCircle() {
            return trustvisionCircle;
        }

        public void setTrustvisionCircle(String trustvisionCircle) {
            this.trustvisionCircle = trustvisionCircle;
        }

        public String getPosLiveVsHistoricalScoreHv() {
            return posLiveVsHistoricalScoreHv;
        }

        public void setPosLiveVsHistoricalScoreHv(String posLiveVsHistoricalScoreHv) {
            this.posLiveVsHistoricalScoreHv = posLiveVsHistoricalScoreHv;
        }

        public String getPosLiveVsHistoricalScoreTs() {
            return posLiveVsHistoricalScoreTs;
        }

        public void setPosLiveVsHistoricalScoreTs(String posLiveVsHistoricalScoreTs) {
            this.posLiveVsHistoricalScoreTs = posLiveVsHistoricalScoreTs;
        }

        @SerializedName("POS_LIVE_VS_HISTORICAL_SCORE_TS")
        private String posLiveVsHistoricalScoreTs;

        public String getValidateCustomerDemographicDedupeCircle() {
            return validateCustomerDemographicDedupeCircle;
        }

        public void setValidateCustomerDemographicDedupeCircle(String validateCustomerDemographicDedupeCircle) {
            this.validateCustomerDemographicDedupeCircle = validateCustomerDemographicDedupeCircle;
        }

        public String getValidateCustomerDemographicDedupeFields() {
            return validateCustomerDemographicDedupeFields;
        }

        public void setValidateCustomerDemographicDedupeFields(String validateCustomerDemographicDedupeFields) {
            this.validateCustomerDemographicDedupeFields = validateCustomerDemographicDedupeFields;
        }

        @SerializedName("VALIDATE_CUST_DEMOGRAPHIC_DEDUPE_FIELDS")
        private String validateCustomerDemographicDedupeFields;

        /**
         * Reads the only primitive boolean in LoginConfig; an absent or null
         * livePhotoAgentRequired key makes this return false.
         */
        public boolean isLivePhotoAgentRequired() {
            return livePhotoAgentRequired;
        }

        public void setLivePhotoAgentRequired(boolean livePhotoAgentRequired) {
            this.livePhotoAgentRequired = livePhotoAgentRequired;
        }

        @SerializedName("livePhotoAgentRequired")
        private boolean livePhotoAgentRequired;

        public String getActRegexupc() {
            return actRegexupc;
        }

        public String getActivationCustomerPoiPoaSameEnabled() {
            return activationCustomerPoiPoaSameEnabled;
        }

        public void setActivationCustomerPoiPoaSameEnabled(String activationCustomerPoiPoaSameEnabled) {
            this.activationCustomerPoiPoaSameEnabled = activationCustomerPoiPoaSameEnabled;
        }

        public void setActRegexupc(String actRegexupc) {
            this.actRegexupc = actRegexupc;
        }

        /**
         * The PDR enable-entity and premium-price values are plain Strings. The premium check
         * retry count and interval further down are ints, read under Gson's numeric rules.
         */
        @SerializedName("PDR_ENABLE_ENTITY")
        private String pdrEnableEntity;

        @Expose
        @SerializedName("PDR_ENABLED_CIRCLEWISE")
        private String pdrEnabledCircleWise;

        @SerializedName("PDR_PREMIUM_NUMBER_PRICE")
        private String pdrPremiumNumberPrice;

        @SerializedName("ACT_POS_LP_V_HP_CIRCLE")
        private String actPosPhotoCircleList;

        @Expose
        @SerializedName("APP_SUPPORT_LIST")
        private String appSupportList;

        @SerializedName("circlewiseOutstandingThreshold")
        private String circlewiseOutstandingThreshold;

        @SerializedName("ACT_UPC_CHECK_ENABLE_CIRCLE")
        private String actUpcCircleList;

        /**
         * Accessor for the DEVICE_SUPPORTING_DUAL_AUTH value, declared lower down beside
         * CIRCLES_SUPPORTING_DUAL_AUTH; both are single Strings.
         */
        public String getDeviceListSupportingDualAuth() {
            return deviceListSupportingDualAuth;
        }

        public void setDeviceListSupportingDualAuth(String deviceListSupportingDualAuth) {
            this.deviceListSupportingDualAuth = deviceListSupportingDualAuth;
        }

        /**
         * The key IN_CONSOLIDATION_CIRCLES fills inConsolidationCircleList; its accessors are near
         * the end of the class.
         */
        @SerializedName("IN_CONSOLIDATION_CIRCLES")
        private String inConsolidationCircleList;

        public String getActUpcCircleList() {
            return actUpcCircleList;
        }

        public void setActUpcCircleList(String actUpcCircleList) {
            this.actUpcCircleList = actUpcCircleList;
        }

        /**
         * The eSIM retry counts and delays are Strings, unlike int retry counts such as
         * API_RETRY_COUNT_CYN. Integer.parseInt on them throws NumberFormatException for null or
         * non-numeric text. For example, "5" parses to 5, which is 5000 once turned into
         * milliseconds.
         */
        public String getEsimQrCodeRetryDelayInSeconds() {
            return esimQrCodeRetryDelayInSeconds;
        }

        public void setEsimQrCodeRetryDelayInSeconds(String esimQrCodeRetryDelayInSeconds) {
            this.esimQrCodeRetryDelayInSeconds = esimQrCodeRetryDelayInSeconds;
        }

        public String getEsimQrCodeMaxRetryCount() {
            return esimQrCodeMaxRetryCount;
        }

        public void setEsimQrCodeMaxRetryCount(String esimQrCodeMaxRetryCount) {
            this.esimQrCodeMaxRetryCount = esimQrCodeMaxRetryCount;
        }

        public String getEsimSimNoRetryDelayInSeconds() {
            return esimSimNoRetryDelayInSeconds;
        }

        public void setEsimSimNoRetryDelayInSeconds(String esimSimNoRetryDelayInSeconds) {
            this.esimSimNoRetryDelayInSeconds = esimSimNoRetryDelayInSeconds;
        }

        public String getEsimSimNoMaxRetryCount() {
            return esimSimNoMaxRetryCount;
        }

        public void setEsimSimNoMaxRetryCount(String esimSimNoMaxRetryCount) {
            this.esimSimNoMaxRetryCount = esimSimNoMaxRetryCount;
        }

        public String getEsimOtpMaxAttempt() {
            return esimOtpMaxAttempt;
        }

        public void setEsimOtpMaxAttempt(String esimOtpMaxAttempt) {
            this.esimOtpMaxAttempt = esimOtpMaxAttempt;
        }

        /**
         * Fields behind the eSIM accessors above. ESIM_OTP_MAX_ATTEMPT is declared much further
         * down but is read by getEsimOtpMaxAttempt among them.
         */
        @SerializedName("ESIM_QR_CODE_MAX_RETRY_COUNT")
        private String esimQrCodeMaxRetryCount;

        @SerializedName("ESIM_QR_CODE_RETRY_DELAY_IN_SECONDS")
        private String esimQrCodeRetryDelayInSeconds;

        @SerializedName("ESIM_SIM_NO_MAX_RETRY_COUNT")
        private String esimSimNoMaxRetryCount;

        @SerializedName("ESIM_SIM_NO_RETRY_DELAY_IN_SECONDS")
        private String esimSimNoRetryDelayInSeconds;

        /**
         * The key WRR_MATCH_DIGITS fills wrrDigitVariationThreashold, so the field name and the
         * key describe the value differently; the accessors use the field's spelling.
         */
        @SerializedName("WRR_MATCH_DIGITS")
        private String wrrDigitVariationThreashold;

        /**
         * The key WRR_OTHER_LOWER_AMOUNT_THRESHOLD fills wrrOtherAmountThreshold. The word LOWER
         * does not appear in these accessor names, unlike in wrrULManualLowerAmountThreshold.
         */
        @SerializedName("WRR_OTHER_LOWER_AMOUNT_THRESHOLD")
        private String wrrOtherAmountThreshold;

        public String getWrrOtherAmountThreshold() {
            return wrrOtherAmountThreshold;
        }

        public void setWrrOtherAmountThreshold(String wrrOtherAmountThreshold) {
            this.wrrOtherAmountThreshold = wrrOtherAmountThreshold;
        }

        public String getWrrDigitVariationThreashold() {
            return wrrDigitVariationThreashold;
        }

        public void setWrrDigitVariationThreashold(String wrrDigitVariationThreashold) {
            this.wrrDigitVariationThreashold = wrrDigitVariationThreashold;
        }

        public String getWrrULManualLowerAmountThreshold() {
            return wrrULManualLowerAmountThreshold;
        }

        public void setWrrULManualLowerAmountThreshold(String wrrULManualLowerAmountThreshold) {
            this.wrrULManualLowerAmountThreshold = wrrULManualLowerAmountThreshold;
        }

        @SerializedName("WRR_UL_MANUAL_LOWER_AMOUNT_THRESHOLD")
        private String wrrULManualLowerAmountThreshold;

        /**
         * The accessors for the roaming twin circle are the last methods of this class.
         */
        @SerializedName("WRR_ROAMING_TWIN_CIRCLE")
        private String wrrRoamingTwinCircle;

        @SerializedName("WRR_TIME_THRESHOLD")
        private String wrrTimeThreshold;

        public String getWrrTimeThreshold() {
            return wrrTimeThreshold;
        }

        public void setWrrTimeThreshold(String wrrTimeThreshold) {
            this.wrrTimeThreshold = wrrTimeThreshold;
        }

        public String getWrrUpperAmountThreshold() {
            return wrrUpperAmountThreshold;
        }

        public void setWrrUpperAmountThreshold(String wrrUpperAmountThreshold) {
            this.wrrUpperAmountThreshold = wrrUpperAmountThreshold;
        }

        /**
         * Returns the raw String from the key isSBAallow. Despite the is prefix it is not a
         * boolean, and null means the key was absent or null.
         */
        public String getIsSBAallow() {
            return isSBAallow;
        }

        public void setIsSBAallow(String isSBAallow) {
            this.isSBAallow = isSBAallow;
        }

        @SerializedName("isSBAallow")
        private String isSBAallow;

        @SerializedName("RECH_NSV_OFFER")
        private String rechNSVOFFER;

        public String getRechNSVOFFER() {
            return rechNSVOFFER;
        }

        public void setRechNSVOFFER(String rechNSVOFFER) {
            this.rechNSVOFFER = rechNSVOFFER;
        }

        /**
         * Declared here although its accessors sit above; the order of fields and methods does not
         * affect Gson binding.
         */
        @SerializedName("WRR_UPPER_AMOUNT_THRESHOLD")
        private String wrrUpperAmountThreshold;

        public String getWrrDemandEnableCircle() {
            return wrrDemandEnableCircle;
        }

        public void setWrrDemandEnableCircle(String wrrDemandEnableCircle) {
            this.wrrDemandEnableCircle = wrrDemandEnableCircle;
        }

        @SerializedName("WRR_DEMAND_ENABLED_CIRCLE")
        private String wrrDemandEnableCircle;

        /**
         * Reads the WRR_ACTIVATION_DAY_THRESHOLD value. This class declares no setter for it, so
         * it is set only through Gson, Java deserialization or reflection.
         */
        public String getWrrActivationDayThreshold() {
            return wrrActivationDayThreshold;
        }

        public int getMinUpiAmount() {
            return minUpiAmount;
        }

        public void setMinUpiAmount(int minUpiAmount) {
            this.minUpiAmount = minUpiAmount;
        }

        public int getMaxUpiAmount() {
            return maxUpiAmount;
        }

        public void setMaxUpiAmount(int maxUpiAmount) {
            this.maxUpiAmount = maxUpiAmount;
        }

        public String getUpiSupportCircleList() {
            return upiSupportCircleList;
        }

        public void setUpiSupportCircleList(String upiSupportCircleList) {
            this.upiSupportCircleList = upiSupportCircleList;
        }

        @SerializedName("WRR_ACTIVATION_DAY_THRESHOLD")
        private String wrrActivationDayThreshold;
        /**
         * Both UPI amounts are ints bound by field name, so the keys are minUpiAmount and
         * maxUpiAmount. Each is stored independently as given, and both are 0 when absent.
         */
        private int minUpiAmount;
        private int maxUpiAmount;
        /**
         * The key upiSupportedCircleList fills upiSupportCircleList, which drops the ed; the
         * accessors follow the field spelling.
         */
        @SerializedName("upiSupportedCircleList")
        private String upiSupportCircleList;
        @SerializedName("addOnRechargeListVoda")
        private String addOnRechargeListVoda;
        @SerializedName("addOnRechargeListIdea")
        private String addOnRechargeListIdea;

        /**
         * Named like a boolean test but returns a String, so callers compare its text. It returns
         * null when isErwEnable was not sent.
         */
        public String isErwEnable() {
            return isErwEnable;
        }

        public void setErwEnable(String isErwEnable) {
            this.isErwEnable = isErwEnable;
        }

        @SerializedName("isErwEnable")
        private String isErwEnable;

        public String getIsCircleWiseTooAllowed() {
            return isCircleWiseTooAllowed;
        }

        public void setIsCircleWiseTooAllowed(String isCircleWiseTooAllowed) {
            this.isCircleWiseTooAllowed = isCircleWiseTooAllowed;
        }

        /**
         * The key TOO_ALLOWED_CIRCLE fills isCircleWiseTooAllowed, which is read with
         * getIsCircleWiseTooAllowed.
         */
        @SerializedName("TOO_ALLOWED_CIRCLE")
        private String isCircleWiseTooAllowed;

        @SerializedName("NETWORK_LAT_LONG_CIRCLE")
        private String networkLatLongCircle;

        public int getUpiTxnStautsApiInterval() {
            return upiTxnStautsApiInterval;
        }

        public void setUpiTxnStautsApiInterval(int upiTxnStautsApiInterval) {
            this.upiTxnStautsApiInterval = upiTxnStautsApiInterval;
        }

        private int upiTxnStautsApiInterval;

        public String getNetworkLatLongCircle() {
            return networkLatLongCircle;
        }

        public void setNetworkLatLongCircle(String networkLatLongCircle) {
            this.networkLatLongCircle = networkLatLongCircle;
        }

        public String getIWRPaymentModeList() {
            return iWRPaymentModeList;
        }

        public void setIWRPaymentModeList(String iWRPaymentModeList) {
            this.iWRPaymentModeList = iWRPaymentModeList;
        }

        public String getIWREnableEntity() {
            return iWREnableEntity;
        }

        public void setIWREnableEntity(String iWREnableEntity) {
            this.iWREnableEntity = iWREnableEntity;
        }

        @Expose
        @SerializedName("IWR_PAYMENT_MODE")
        private String iWRPaymentModeList;

        @Expose
        @SerializedName("IWR_ENABLE_ENTITY")
        private String iWREnableEntity;
        /**
         * An int from API_RETRY_COUNT_CYN_DSA, read through getCynApiRetryCountDsa near the end of
         * the class. It is separate from API_RETRY_COUNT_DSA, which fills apiRetryCountDsa.
         */
        @SerializedName("API_RETRY_COUNT_CYN_DSA")
        private int cynApiRetryCountDsa;

        public String getAddOnRechargeListVoda() {
            return addOnRechargeListVoda;
        }

        public void setAddOnRechargeListVoda(String addOnRechargeListVoda) {
            this.addOnRechargeListVoda = addOnRechargeListVoda;
        }

        public String getAddOnRechargeListIdea() {
            return addOnRechargeListIdea;
        }

        public void setAddOnRechargeListIdea(String addOnRechargeListIdea) {
            this.addOnRechargeListIdea = addOnRechargeListIdea;
        }

        public String getDbEncCipher() {
            return dbEncCipher;
        }

        public void setDbEncCipher(String dbEncCipher) {
            this.dbEncCipher = dbEncCipher;
        }

        public String getDbKeyCipher() {
            return dbKeyCipher;
        }

        public void setDbKeyCipher(String dbKeyCipher) {
            this.dbKeyCipher = dbKeyCipher;
        }

        public String getDbConstantCipher() {
            return dbConstantCipher;
        }

        public void setDbConstantCipher(String dbConstantCipher) {
            this.dbConstantCipher = dbConstantCipher;
        }

        @SerializedName("DXL_CONSENT_API_CIRCLEWISE")
        private String dxlConsentApiCirclewise;

        public String getDkycEkycPhotoScore() {
            return dkycEkycPhotoScore;
        }

        public void setDkycEkycPhotoScore(String dkycEkycPhotoScore) {
            this.dkycEkycPhotoScore = dkycEkycPhotoScore;
        }

        public String getDxlStoreLocatorToken() {
            return dxlStoreLocatorToken;
        }

        public void setDxlStoreLocatorToken(String dxlStoreLocatorToken) {
            this.dxlStoreLocatorToken = dxlStoreLocatorToken;
        }

        @SerializedName("DXL_STORE_LOCATOR_TOKEN")
        private String dxlStoreLocatorToken;

        /**
         * The plural key DKYC_EKYC_PHOTO_THRESHOLDS fills dkycEkycPhotoScore, a single String read
         * with getDkycEkycPhotoScore.
         */
        @SerializedName("DKYC_EKYC_PHOTO_THRESHOLDS")
        private String dkycEkycPhotoScore;

        /**
         * An int from API_RETRY_COUNT_CYN; an absent key leaves 0, which reads the same as an
         * explicit 0.
         */
        @SerializedName("API_RETRY_COUNT_CYN")
        private int apiRetryCountCyn;

        /**
         * The key BLACK_LISTED_MODULE_NEW fills blackListedModule; the _NEW suffix exists only in
         * the key.
         */
        @SerializedName("BLACK_LISTED_MODULE_NEW")
        private String blackListedModule;

        @SerializedName("BALANCE_IN_APP_THRESHOLD")
        private String balanceThreshold;

        /**
         * Both AI call retry-attempt settings are Strings, while several other retry counts in
         * this class are ints, so each needs its own parsing.
         */
        @SerializedName("ACT_SIMX_AI_CALL_RETRY_ATTEMPT")
        private String aiCallRetryAttempt;

        @SerializedName("BIO_PROTOBUF_FORMAT_ENABLED_CIRCLE")
        private String bioProtobufFormatEnabledCircle;

        /**
         * An int from OTP_MANUAL_ENTER_DELAY_IN_SECONDS. A JSON 30 or "30" gives 30, and 30.0 also
         * reads as 30 because it has no fractional part, while 30.5 fails the parse.
         */
        @SerializedName("OTP_MANUAL_ENTER_DELAY_IN_SECONDS")
        private int otpManualEnterDelay;

        @SerializedName("BIO_FTYPE_ENABLED_CIRCLE")
        private String bioFTypeEnabledCircle;

        @SerializedName("EKYC_CALL_RETRY_ATTEMPT")
        private String ekycAiCallRetryAttempt;

        public String getBioProtobufFormatEnabledCircle() {
            return bioProtobufFormatEnabledCircle;
        }

        public void setBioProtobufFormatEnabledCircle(String bioProtobufFormatEnabledCircle) {
            this.bioProtobufFormatEnabledCircle = bioProtobufFormatEnabledCircle;
        }

        public int getOtpManualEnterDelay() {
            return otpManualEnterDelay;
        }

        public void setOtpManualEnterDelay(int otpManualEnterDelay) {
            this.otpManualEnterDelay = otpManualEnterDelay;
        }

        public String getBioFTypeEnabledCircle() {
            return bioFTypeEnabledCircle;
        }

        public void setBioFTypeEnabledCircle(String bioFTypeEnabledCircle) {
            this.bioFTypeEnabledCircle = bioFTypeEnabledCircle;
        }

        public String getEkycAiCallRetryAttempt() {
            return ekycAiCallRetryAttempt;
        }

        public void setEkycAiCallRetryAttempt(String ekycAiCallRetryAttempt) {
            this.ekycAiCallRetryAttempt = ekycAiCallRetryAttempt;
        }

        public String getAiCallRetryAttempt() {
            return aiCallRetryAttempt;
        }

        public void setAiCallRetryAttempt(String aiCallRetryAttempt) {
            this.aiCallRetryAttempt = aiCallRetryAttempt;
        }

        /**
         * Each HV and TS pair in this class is made of separate String keys with no link between
         * them in code; each is read and set on its own.
         */
        @SerializedName("SCORE_20815_EKYC_PHOTO_HV")
        private String score20815EkycPhotoHv;

        @SerializedName("SCORE_20815_EKYC_PHOTO_TS")
        private String score20815EkycPhotoTs;

        /**
         * The keys SP_RV_EKYC_CUST_FACE_COMPARE_HV and _TS fill fields whose names repeat the
         * rvEkyc segment, and the accessors copy that spelling.
         */
        @SerializedName("SP_RV_EKYC_CUST_FACE_COMPARE_HV")
        private String rvEkycRvEkYcCustFaceCompareHv;

        @SerializedName("SP_RV_EKYC_CUST_FACE_COMPARE_TS")
        private String rvEkycRvEkYcCustFaceCompareTS;

        /**
         * The key CH_ROTN_DM_ENABLE fills isChRotnDmEnabled, which is a String despite the is
         * prefix.
         */
        @SerializedName("CH_ROTN_DM_ENABLE")
        private String isChRotnDmEnabled;

        public String getCirclesListSupportingDualAuth() {
            return circlesListSupportingDualAuth;
        }

        public void setCirclesListSupportingDualAuth(String circlesListSupportingDualAuth) {
            this.circlesListSupportingDualAuth = circlesListSupportingDualAuth;
        }

        @Expose
        @SerializedName("CIRCLES_SUPPORTING_DUAL_AUTH")
        private String circlesListSupportingDualAuth;

        @Expose
        @SerializedName("DEVICE_SUPPORTING_DUAL_AUTH")
        private String deviceListSupportingDualAuth;

        public String getIsStrictCheck() {
            return isStrictCheck;
        }

        public void setIsStrictCheck(String isStrictCheck) {
            this.isStrictCheck = isStrictCheck;
        }

        /**
         * The key isStrictCheckNew fills isStrictCheck; the New suffix exists only in the key.
         */
        @SerializedName("isStrictCheckNew")
        private String isStrictCheck;

        /**
         * Filled from PERM_USER_PHOTO_BYPASS_POST_RECH_ALLOW_CIRCLE. The getter is
         * getIsPermPhotoBypassPostRechAllowCircle and the setter is
         * setIsPermPhotoBypassAllowCircle, so the two accessor names differ.
         */
        @SerializedName("PERM_USER_PHOTO_BYPASS_POST_RECH_ALLOW_CIRCLE")
        private String isPermPhotoBypassAllowCircle;

        public String getIsInProgressStrictBlock() {
            return isInProgressStrictBlock;
        }

        public void setIsInProgressStrictBlock(String isInProgressStrictBlock) {
            this.isInProgressStrictBlock = isInProgressStrictBlock;
        }

        @SerializedName("isInProgressStrictBlock")
        private String isInProgressStrictBlock;

        public int getOcrConfidenceScore() {
            return ocrConfidenceScore;
        }

        public void setOcrConfidenceScore(int ocrConfidenceScore) {
            this.ocrConfidenceScore = ocrConfidenceScore;
        }

        /**
         * An int from OCR_CONFIDENCE_SCORE, so 85 reads as 85. A fractional score such as 0.85
         * fails, because Gson accepts a decimal for an int only when it has no fractional part,
         * and that failure aborts the whole response.
         */
        @SerializedName("OCR_CONFIDENCE_SCORE")
        private int ocrConfidenceScore;


        @SerializedName("circleWiseVisit")
        private String circleWiseVisit;

        @Expose
        @SerializedName("allowOnlyWhiteBackgroundNew")
        private String allowOnlyWhiteBackground;

        /**
         * The field is spelled pdrOutstaSndingThreshold, but its accessors near the end are
         * getPdrOutstandingThreshold and setPdrOutstandingThreshold.
         */
        @SerializedName("PDR_OUTSTANDING_THRESHOLD")
        private String pdrOutstaSndingThreshold;

        /**
         * The EV document page counts are Strings, so a JSON 3 is stored as "3".
         */
        @SerializedName("EV_BUSS_DOC_NO_OF_PAGES")
        private String bussDocNoOfPages;

        @SerializedName("EV_GSTIN_NO_OF_PAGES")
        private String gstinNoOfPages;

        @SerializedName("EV_POS_ADDRESS_NO_OF_PAGES")
        private String addressNoOfPages;

        @SerializedName("EV_AFFIDAVIT_AMNT_CIRCLE")
        private String affidavitAmntCircleWise;

        @SerializedName("EV_AFFIDAVIT_NO_OF_PAGES")
        private String affidavitNoOfPages;

        @SerializedName("SIMEX_CUST_FACE_COMPARE_HV")
        private String simexCustFaceCompareHv;

        @SerializedName("SIMEX_CUST_FACE_COMPARE_TS")
        private String simexCustFaceCompareTs;

        public String getSimexCustFaceCompareHv() {
            return simexCustFaceCompareHv;
        }

        public void setSimexCustFaceCompareHv(String simexCustFaceCompareHv) {
            this.simexCustFaceCompareHv = simexCustFaceCompareHv;
        }

        public String getSimexCustFaceCompareTs() {
            return simexCustFaceCompareTs;
        }

        public void setSimexCustFaceCompareTs(String simexCustFaceCompareTs) {
            this.simexCustFaceCompareTs = simexCustFaceCompareTs;
        }

        @Expose
        @SerializedName("CLEVERTAP_IN_APP_EVENT")
        private String cleverTapConfig;

        public String getIsCrossBrandEnable() {
            return isCrossBrandEnable;
        }

        public void setIsCrossBrandEnable(String isCrossBrandEnable) {
            this.isCrossBrandEnable = isCrossBrandEnable;
        }

        @SerializedName("isCrossBrandEnable")
        private String isCrossBrandEnable;

        public String getPdrEnabledCircleWise() {
            return pdrEnabledCircleWise;
        }

        public void setPdrEnabledCircleWise(String pdrEnabledCircleWise) {
            this.pdrEnabledCircleWise = pdrEnabledCircleWise;
        }

        @SerializedName("versionManagement")
        private String versionManagement;

        /**
         * The accessors for this field and for EV_IMAGE_COMPRESS_SIZE_KB are named geteV... and
         * seteV... with a lowercase e, following the field names.
         */
        @SerializedName("POS_EVER_REQ_FOR_20815_USER")
        private String eVRequiredFor20815Users;

        public String geteVRequiredFor20815Users() {
            return eVRequiredFor20815Users;
        }

        public void seteVRequiredFor20815Users(String eVRequiredFor20815Users) {
            this.eVRequiredFor20815Users = eVRequiredFor20815Users;
        }

        /**
         * The size from EV_IMAGE_COMPRESS_SIZE_KB, held as text; the KB unit appears only in the
         * key name.
         */
        @SerializedName("EV_IMAGE_COMPRESS_SIZE_KB")
        private String eVImageCompressSize;

        @SerializedName("SKIP_FR_ENTITY_CIRCLE_WISE")
        private String skipFrEntityCircleWise;
        /**
         * Four long values under Gson's long rules: an absent or null key keeps 0, "15" reads as
         * 15, and a fractional value such as 15.5 fails the parse. Their accessors are grouped
         * near the end of the class.
         */
        @SerializedName("TOO_ALLOWED_NO_ACT_DAYS_MNP_PRE")
        private long tooAllowedNoActDaysMnpPre;
        @SerializedName("TOO_ALLOWED_NO_ACT_DAYS_MNP_POST")
        private long tooAllowedNoActDaysMnpPost;
        @SerializedName("TOO_ALLOWED_NO_ACT_DAYS_PRE")
        private long tooAllowedNoActDaysPre;
        @SerializedName("TOO_ALLOWED_NO_ACT_DAYS_POST")
        private long tooAllowedNoActDaysPost;
        /**
         * Filled from IR_FREQ_VISITED_COUNTRIES; only the getter getIRFreqVisitedCountries is
         * declared for it.
         */
        @SerializedName("IR_FREQ_VISITED_COUNTRIES")
        private String iRFreqVisitedCountries;
        @SerializedName("STORY_BOARD_ENABLE")
        private String storyBoardEnable;

        /**
         * A bannerLink inside configMap, separate from the top-level Banner object; this class
         * does not tie the two together.
         */
        @SerializedName("bannerLink")
        private String bannerLink;

        @SerializedName("VERHEOFF_CHECK_ENABLED_CIRCLE")
        private String verheoffCircleList;
        /**
         * The EKYC address and father-name values are patterns held as text, so Pattern.compile on
         * them throws for an invalid expression or a null value.
         */
        @SerializedName("EKYC_ADDRESS_PATTERN")
        private String ekycAddressPattern;

        /**
         * The key EKYC_RV_PROFFESSION and the field keep that spelling, but the accessors are
         * getEkycRvProfession and setEkycRvProfession.
         */
        @SerializedName("EKYC_RV_PROFFESSION")
        private String ekycRvProffession;

        @SerializedName("EKYC_FATHER_NAME_PATTERN")
        private String ekycFatherNamePattern;

        public int getApiRetryCountCyn() {
            return apiRetryCountCyn;
        }

        public void setApiRetryCountCyn(int apiRetryCountCyn) {
            this.apiRetryCountCyn = apiRetryCountCyn;
        }

        public String getBalanceThreshold() {
            return balanceThreshold;
        }

        public String getCposCirclewiseReportId() {
            return cposCirclewiseReportId;
        }

        public void setCposCirclewiseReportId(String cposCirclewiseReportId) {
            this.cposCirclewiseReportId = cposCirclewiseReportId;
        }

        public String getConsolidatedCircle() {
            return consolidatedCircle;
        }

        public void setConsolidatedCircle(String consolidatedCircle) {
            this.consolidatedCircle = consolidatedCircle;
        }

        public void setBalanceThreshold(String balanceThreshold) {
            this.balanceThreshold = balanceThreshold;
        }

        public String getBlackListedModule() {
            return blackListedModule;
        }

        public void setBlackListedModule(String blackListedModule) {
            this.blackListedModule = blackListedModule;
        }

        public String getTooEnableEntityId() {
            return tooEnableEntityId;
        }

        public void setTooEnableEntityId(String tooEnableEntityId) {
            this.tooEnableEntityId = tooEnableEntityId;
        }

        public String getThreeDigitMaskCheck() {
            return threeDigitMaskCheck;
        }

        public void setThreeDigitMaskCheck(String threeDigitMaskCheck) {
            this.threeDigitMaskCheck = threeDigitMaskCheck;
        }

        @SerializedName("TOO_ENABLE_ENTITY_ID")
        private String tooEnableEntityId;
        @SerializedName("THREE_DIGIT_MASK_CHECK")
        private String threeDigitMaskCheck;
        @SerializedName("ACT_CAF_NOT_PROCESSED_STATUS")
        private String actCafNotProcessedStatus;
        @SerializedName("IS_TOO_OTP_REQUIRED")
        private String isTooOtpRequired;
        /**
         * The keys ACT_CUST_RET_FACE_COMPARE_HV and _TS fill actCustFaceCompareHv and
         * actCustFaceCompareTs; the RET segment appears only in the keys. The two
         * ACT_CUST_FACE_MATCH keys just below are separate values with their own accessors.
         */
        @SerializedName("ACT_CUST_RET_FACE_COMPARE_HV")
        private String actCustFaceCompareHv;
        @SerializedName("ACT_CUST_RET_FACE_COMPARE_TS")
        private String actCustFaceCompareTs;
        @SerializedName("POS_ADDRESS_AUTO_POPULATE_CIRCLE_LIST")
        private String posAddressAutoFillCircleList;
        @SerializedName("ACT_CUST_FACE_MATCH_TS")
        private String actCustFaceMatchTs;
        /**
         * The key ACT_CUST_FACE_MATCH_HV_SCORE loses its _SCORE suffix in the field name
         * actCustFaceMatchHv.
         */
        @SerializedName("ACT_CUST_FACE_MATCH_HV_SCORE")
        private String actCustFaceMatchHv;
        @SerializedName("ACT_EKYC_DKYC_TNC")
        private String actEkycDkycTnc;
        @SerializedName("ACT_EMAIL_PATTERN")
        private String actEmailPattern;
        @SerializedName("SIMEX_CUST_FACE_MATCH_TS")
        private String simexCustFaceMatchTs;
        @SerializedName("SIMEX_CUST_FACE_MATCH_HV")
        private String simexCustFaceMatchHv;
        @SerializedName("POS_BLOCK_ERROR_MESSAGE")
        private String posBlockErrorMessage;
        @SerializedName("FN_DATE_FORMATE_LIST")
        private String fnDateFormateList;
        @Expose
        @SerializedName("GPS_DISTANCE")
        private String gpsDistance;
        @SerializedName("SIMEX_FOC_NO_ACT_DAYS_NEW")
        private String simexFocNoOfDays;
        @SerializedName("REFER_OPTIONS_LIST")
        private String referOptionsList;
        /**
         * The key FOREIGN_NATIONAL_VALUES fills fnNbtmValues.
         */
        @SerializedName("FOREIGN_NATIONAL_VALUES")
        private String fnNbtmValues;
        @Expose
        @SerializedName("LOCAL_REF_ALLOWED_CIRCLES")
        private String localRefAllowedCircle;
        /**
         * Filled from RESTRICT_SCREENSHOT, even though the field is named isScreenshotEnabled.
         * getIsScreenshotEnabled returns that value unchanged, with no inversion, so callers must
         * read it with the key's meaning.
         */
        @Expose
        @SerializedName("RESTRICT_SCREENSHOT")
        private String isScreenshotEnabled;
        @Expose
        @SerializedName("REVERSAL_CREDIT")
        private String creditValues;
        @Expose
        @SerializedName("REVERSAL_DEBIT")
        private String debitValues;

        /**
         * The key RET_INDIVIDUAL_CATEGORY_LIST fills individualCategoryName, a single String
         * despite the list key.
         */
        @SerializedName("RET_INDIVIDUAL_CATEGORY_LIST")
        private String individualCategoryName;
        @SerializedName("DXL_WHATSAPP_CONSENT_TOKEN")
        private String dxlWhatsappConsentToken;

        @SerializedName("REGEX_GIBBERISH")
        private String gibberishRegex;

        @SerializedName("REGEX_GSTIN")
        private String gstinRegex;

        /**
         * An int from RETRY_COUNT_GIBBERISH under the standard int rules, so an absent key gives
         * 0.
         */
        @SerializedName("RETRY_COUNT_GIBBERISH")
        private int gibberishRetryCount;

        /**
         * The key REGX_MSISDN_VALIDATE, spelled REGX rather than REGEX, fills msisdnValidateRegEx;
         * the server must send that exact key.
         */
        @SerializedName("REGX_MSISDN_VALIDATE")
        private String msisdnValidateRegEx;

        @SerializedName("GAMIFICATION_ALLOWED_CATEGORY")
        private String gamificationAllowedCategory;

        /**
         * The field name itself starts with get, so its accessors are
         * getGetAllINBucketDetailsCircle and setGetAllINBucketDetailsCircle.
         */
        @SerializedName("GET_ALL_IN_BUCKET_CIRCLE")
        private String getAllINBucketDetailsCircle;

        /**
         * An int from HV_FACE_TILT_ANGLE_INT. The field is spelled hvHaceTiltAngle, and so are its
         * accessors.
         */
        @SerializedName("HV_FACE_TILT_ANGLE_INT")
        private int hvHaceTiltAngle;

        @SerializedName("HV_VOTER_ID_ASPECT_RATIO")
        private String hvVoterIdAspectRatio;

        /**
         * Read by getEsimOtpMaxAttempt, which sits with the other eSIM accessors far above.
         */
        @SerializedName("ESIM_OTP_MAX_ATTEMPT")
        private String esimOtpMaxAttempt;

        @SerializedName("GAMIFICATION_ENROLLMENT_START")
        private String isGamificationEnrollmentStart;

        @SerializedName("GAMIFICATION_READY_HIT_TO_FIRST_SHOT")
        private String isGamificationReadytoHitShot;

        @SerializedName("SIMEX_CASH_MODE_ENABLED_CIRCLE")
        private String simexCashModeEnabledCircle;

        @SerializedName("QR_ADHAR_DOC_ENABLED_CIRCLE")
        private String qrAdharDocEnabledCircle;

        public String getTooBilledUnbilledRetryDelayInSeconds() {
            return tooBilledUnbilledRetryDelayInSeconds;
        }

        public void setTooBilledUnbilledRetryDelayInSeconds(String tooBilledUnbilledRetryDelayInSeconds) {
            this.tooBilledUnbilledRetryDelayInSeconds = tooBilledUnbilledRetryDelayInSeconds;
        }

        public String getTooBilledUnbilledMaxAttempt() {
            return tooBilledUnbilledMaxAttempt;
        }

        public void setTooBilledUnbilledMaxAttempt(String tooBilledUnbilledMaxAttempt) {
            this.tooBilledUnbilledMaxAttempt = tooBilledUnbilledMaxAttempt;
        }

        /**
         * The billed/unbilled retry count and delay are Strings, like the eSIM retry values, and
         * must be parsed before use.
         */
        @SerializedName("TOO_BILLED_UNBILLED_MAX_ATTEMPT")
        private String tooBilledUnbilledMaxAttempt;

        @SerializedName("TOO_BILLED_UNBILLED_RETRY_DELAY_IN_SECONDS")
        private String tooBilledUnbilledRetryDelayInSeconds;


        public String getRazorpayRetryDelayInSeconds() {
            return razorpayRetryDelayInSeconds;
        }

        public void setRazorpayRetryDelayInSeconds(String razorpayRetryDelayInSeconds) {
            this.razorpayRetryDelayInSeconds = razorpayRetryDelayInSeconds;
        }

        public String getRazorpayMaxRetryCount() {
            return razorpayMaxRetryCount;
        }

        public void setRazorpayMaxRetryCount(String razorpayMaxRetryCount) {
            this.razorpayMaxRetryCount = razorpayMaxRetryCount;
        }

        public String getRazorpayKeyId() {
            return razorpayKeyId;
        }

        public void setRazorpayKeyId(String razorpayKeyId) {
            this.razorpayKeyId = razorpayKeyId;
        }

        /**
         * A payment key id and its retry count and delay, all Strings returned as received.
         */
        @SerializedName("RAZORPAY_KEY_ID")
        private String razorpayKeyId;

        @SerializedName("RAZORPAY_MAX_RETRY_COUNT")
        private String razorpayMaxRetryCount;

        @SerializedName("RAZORPAY_RETRY_DELAY_IN_SECONDS")
        private String razorpayRetryDelayInSeconds;
        @SerializedName("EKYC_VOICE_DECLARATION_ACT_SIMEX_CIRCLE")
        private String ekycActVoiceDeclCircleList;

        @SerializedName("EKYC_VOICE_DECLARATION_CIRCLE_SIMEX")
        private String ekycSimexVoiceDeclCircleList;

        /**
         * The key OBD_SIMEX_CIRCLELIST_NEW fills simexFirSimCircleList, whose name does not
         * reflect the key.
         */
        @SerializedName("OBD_SIMEX_CIRCLELIST_NEW")
        private String simexFirSimCircleList;

        /**
         * Two dashboard URL keys: RET_KPI_DASHBOARD_URL fills retKpiDashboardUrl, and
         * RET_KPI_DASHBOARD_BASE_URL fills retKpiDashboardUrlnew. So the getter with the new
         * suffix returns the BASE_URL value.
         */
        @SerializedName("RET_KPI_DASHBOARD_URL")
        private String retKpiDashboardUrl;

        @SerializedName("RET_KPI_DASHBOARD_BASE_URL")
        private String retKpiDashboardUrlnew;

        public String getSimexEnhancmentCircleList() {
            return simexEnhancmentCircleList;
        }

        public void setSimexEnhancmentCircleList(String simexEnhancmentCircleList) {
            this.simexEnhancmentCircleList = simexEnhancmentCircleList;
        }

        /**
         * The key SIMEX_ENHANCMENT_CIRCLE and the field share the ENHANCMENT spelling, and the
         * accessors keep it.
         */
        @SerializedName("SIMEX_ENHANCMENT_CIRCLE")
        private String simexEnhancmentCircleList;
        @SerializedName("SIMEX_ESIM_FEE")
        private String simexEsimFee;

        public String getSimexEsimFee() {
            return simexEsimFee;
        }

        public void setSimexEsimFee(String simexEsimFee) {
            this.simexEsimFee = simexEsimFee;
        }

        public String getEkycSimexVoiceDeclCircleList() {
            return ekycSimexVoiceDeclCircleList;
        }

        public void setEkycSimexVoiceDeclCircleList(String ekycSimexVoiceDeclCircleList) {
            this.ekycSimexVoiceDeclCircleList = ekycSimexVoiceDeclCircleList;
        }

        public String getEkycActVoiceDeclCircleList() {
            return ekycActVoiceDeclCircleList;
        }

        public void setEkycActVoiceDeclCircleList(String ekycActVoiceDeclCircleList) {
            this.ekycActVoiceDeclCircleList = ekycActVoiceDeclCircleList;
        }

        public String getRvEkycCircleList() {
            return rvEkycCircleList;
        }

        public void setRvEkycCircleList(String rvEkycCircleList) {
            this.rvEkycCircleList = rvEkycCircleList;
        }

        public String getRvEkycLiveVsUIDPhotoRequired() {
            return rvEkycLiveVsUIDPhotoRequired;
        }

        public void setRvEkycLiveVsUIDPhotoRequired(String rvEkycLiveVsUIDPhotoRequired) {
            this.rvEkycLiveVsUIDPhotoRequired = rvEkycLiveVsUIDPhotoRequired;
        }

        public String getRvEkycLiveVsPermanentPhotoRequired() {
            return rvEkycLiveVsPermanentPhotoRequired;
        }

        public void setRvEkycLiveVsPermanentPhotoRequired(String rvEkycLiveVsPermanentPhotoRequired) {
            this.rvEkycLiveVsPermanentPhotoRequired = rvEkycLiveVsPermanentPhotoRequired;
        }

        @SerializedName("RV_EKYC_LIVE_VS_UID_PHOTO_REQUIRED")
        private String rvEkycLiveVsUIDPhotoRequired;

        @SerializedName("RV_EKYC_LIVE_VS_PERMANENT_PHOTO_REQUIRED")
        private String rvEkycLiveVsPermanentPhotoRequired;

        /**
         * The key RV_EKYC_ENABLE_CIRCLE_BETA fills rvEkycCircleList; the BETA suffix exists only
         * in the key.
         */
        @SerializedName("RV_EKYC_ENABLE_CIRCLE_BETA")
        private String rvEkycCircleList;

        public String getIsGamificationEnrollmentStart() {
            return isGamificationEnrollmentStart;
        }

        public String getQrAdharDocEnabledCircle() {
            return qrAdharDocEnabledCircle;
        }

        public String getIsGamificationReadytoHitShot() {
            return isGamificationReadytoHitShot;
        }

        public void setIsGamificationReadytoHitShot(String isGamificationReadytoHitShot) {
            this.isGamificationReadytoHitShot = isGamificationReadytoHitShot;
        }

        public String getSkipFrEntityCircleWise() {
            return skipFrEntityCircleWise;
        }

        public void setSkipFrEntityCircleWise(String skipFrEntityCircleWise) {
            this.skipFrEntityCircleWise = skipFrEntityCircleWise;
        }

        public void setIsGamificationEnrollmentStart(String isGamificationEnrollmentStart) {
            this.isGamificationEnrollmentStart = isGamificationEnrollmentStart;
        }

        public String getGamificationAllowedCategory() {
            return gamificationAllowedCategory;
        }

        public void setGamificationAllowedCategory(String gamificationAllowedCategory) {
            this.gamificationAllowedCategory = gamificationAllowedCategory;
        }

        @SerializedName("vaccine_url")
        private String vaccineUrl;

        @SerializedName("ACTIVE_NDC_CIRCLES")
        private String activeNdcCircles;

        public String getGstinRegex() {
            return gstinRegex;
        }

        public void setGstinRegex(String gstinRegex) {
            this.gstinRegex = gstinRegex;
        }

        @SerializedName("SIMEX_CAF_ID_CIRCLE")
        private String simexCafIdEnabledCircle;

        public int getCollectCallTimeOut() {
            return collectCallTimeOut;
        }

        public void setCollectCallTimeOut(int collectCallTimeOut) {
            this.collectCallTimeOut = collectCallTimeOut;
        }

        private int collectCallTimeOut;

        public String getCynNewOptionEnable() {
            return cynNewOptionEnable;
        }

        public void setCynNewOptionEnable(String cynNewOptionEnable) {
            this.cynNewOptionEnable = cynNewOptionEnable;
        }

        /**
         * The key CYN_NEW_OPTION_ENABLE_CIRCLE_LIST fills cynNewOptionEnable, a circle-list String
         * despite its flag-like name.
         */
        @SerializedName("CYN_NEW_OPTION_ENABLE_CIRCLE_LIST")
        private String cynNewOptionEnable;

        public String getCynCircleList() {
            return cynCircleList;
        }

        public void setCynCircleList(String cynCircleList) {
            this.cynCircleList = cynCircleList;
        }

        public String getCynPremEnabledCircleList() {
            return cynPremEnabledCircleList;
        }

        public void setCynPremEnabledCircleList(String cynPremEnabledCircleList) {
            this.cynPremEnabledCircleList = cynPremEnabledCircleList;
        }

        @SerializedName("CYN_ENABLED_CIRCLE_NEW")
        private String cynCircleList;

        @SerializedName("PREMIUM_CYN_DEMAND_ENABLED_CIRCLE_NEW")
        private String cynPremEnabledCircleList;

        public String getSimexFocNoOfDays() {
            return simexFocNoOfDays;
        }

        public void setSimexFocNoOfDays(String simexFocNoOfDays) {
            this.simexFocNoOfDays = simexFocNoOfDays;
        }

        public String getIsChRotnDmEnabled() {
            return isChRotnDmEnabled;
        }

        public void setIsChRotnDmEnabled(String isChRotnDmEnabled) {
            this.isChRotnDmEnabled = isChRotnDmEnabled;
        }

        public String getGetAllINBucketDetailsCircle() {
            return getAllINBucketDetailsCircle;
        }

        public void setGetAllINBucketDetailsCircle(String getAllINBucketDetailsCircle) {
            this.getAllINBucketDetailsCircle = getAllINBucketDetailsCircle;
        }

        public String getRetKpiDashboardUrlnew() {
            return retKpiDashboardUrlnew;
        }

        public void setRetKpiDashboardUrlnew(String retKpiDashboardUrlnew) {
            this.retKpiDashboardUrlnew = retKpiDashboardUrlnew;
        }

        @SerializedName("TOO_RELATION_BLOOD")
        private String tooRelationBlood;

        /**
         * The key is spelled MNP_ELIGIBILITY_RET_THREASHOLD, while the field and its accessors use
         * Threshold.
         */
        @SerializedName("MNP_ELIGIBILITY_RET_THREASHOLD")
        private String mnpEligibilityRetThreshold;

        public String getPoiThreashHold() {
            return poiThreashHold;
        }

        public void setPoiThreashHold(String poiThreashHold) {
            this.poiThreashHold = poiThreashHold;
        }

        /**
         * The key SIMEX_POI_ID_MATCH_SCORE fills poiThreashHold, which is read with
         * getPoiThreashHold.
         */
        @SerializedName("SIMEX_POI_ID_MATCH_SCORE")
        private String poiThreashHold;

        public String getMnpEligibilityRetThreshold() {
            return mnpEligibilityRetThreshold;
        }

        public void setMnpEligibilityRetThreshold(String mnpEligibilityRetThreshold) {
            this.mnpEligibilityRetThreshold = mnpEligibilityRetThreshold;
        }

        public String getTooRelationLegHeir() {
            return tooRelationLegHeir;
        }

        public void setTooRelationLegHeir(String tooRelationLegHeir) {
            this.tooRelationLegHeir = tooRelationLegHeir;
        }

        @SerializedName("TOO_RELATION_LEG_HEIR")
        private String tooRelationLegHeir;

        public String getWelcomeBannerGifUrl() {
            return welcomeBannerGifUrl;
        }

        public void setWelcomeBannerGifUrl(String welcomeBannerGifUrl) {
            this.welcomeBannerGifUrl = welcomeBannerGifUrl;
        }

        @SerializedName("welcome_banner_gif_url")
        private String welcomeBannerGifUrl;

        public String getEkycEnableCircles() {
            return ekycEnableCircles;
        }

        public void setEkycEnableCircles(String ekycEnableCircles) {
            this.ekycEnableCircles = ekycEnableCircles;
        }

        public void setBannerLink(String bannerLink) {
            this.bannerLink = bannerLink;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        @SerializedName("EKYC_ENABLED_CIRCLE")
        private String ekycEnableCircles;

        public String getEkycDeviceRegEnabledCircles() {
            return ekycDeviceRegEnabledCircles;
        }

        public void setEkycDeviceRegEnabledCircles(String ekycDeviceRegEnabledCircles) {
            this.ekycDeviceRegEnabledCircles = ekycDeviceRegEnabledCircles;
        }

        @SerializedName("EKYC_DEVICE_REG_ENABLED_CIRCLE_LIST")
        private String ekycDeviceRegEnabledCircles;

        public String getSimexContainsCheckCircle() {
            return simexContainsCheckCircle;
        }

        public void setSimexContainsCheckCircle(String simexContainsCheckCircle) {
            this.simexContainsCheckCircle = simexContainsCheckCircle;
        }

        @SerializedName("SIMEX_CONTAINS_ENABLED_CIRCLE")
        private String simexContainsCheckCircle;

        public String getPreferredNetwork() {
            return preferredNetwork;
        }

        public void setPreferredNetwork(String preferredNetwork) {
            this.preferredNetwork = preferredNetwork;
        }

        @SerializedName("preferredNetwork")
        private String preferredNetwork;
        @SerializedName("MOCK_DETECTION_ENABLED_CIRCLE")
        private String mockDetectionEnabledCircle;

        public String getRetKpiDashboardUrl() {
            return retKpiDashboardUrl;
        }

        public void setRetKpiDashboardUrl(String retKpiDashboardUrl) {
            this.retKpiDashboardUrl = retKpiDashboardUrl;
        }

        public String getReservedNumberDays() {
            return reservedNumberDays;
        }

        public void setReservedNumberDays(String reservedNumberDays) {
            this.reservedNumberDays = reservedNumberDays;
        }

        /**
         * The key NUMBER_OF_RESERVE_DAY fills reservedNumberDays. The value is text, so "7" must
         * be parsed before any date arithmetic.
         */
        @SerializedName("NUMBER_OF_RESERVE_DAY")
        private String reservedNumberDays;

        public String getRechargeEnableCircle() {
            return rechargeEnableCircle;
        }

        public void setRechargeEnableCircle(String rechargeEnableCircle) {
            this.rechargeEnableCircle = rechargeEnableCircle;
        }

        /**
         * The key RECH_REVAMP_ENABLE_CIRCLE fills rechargeEnableCircle; REVAMP does not appear in
         * the field name.
         */
        @SerializedName("RECH_REVAMP_ENABLE_CIRCLE")
        private String rechargeEnableCircle;

        public String getReserveNumberCircleList() {
            return reserveNumberCircleList;
        }

        public void setReserveNumberCircleList(String reserveNumberCircleList) {
            this.reserveNumberCircleList = reserveNumberCircleList;
        }

        @SerializedName("RESERVE_NUMBER_ENABLED_CIRCLE")
        private String reserveNumberCircleList;

        public String getListOfAadhaar() {
            return listOfAadhaar;
        }

        public void setListOfAadhaar(String listOfAadhaar) {
            this.listOfAadhaar = listOfAadhaar;
        }

        @SerializedName("LIST_OF_AADHAAR")
        private String listOfAadhaar;
        @SerializedName("ACT_LSA_CIRCLE")
        private String actLsaCircle;

        public String getPosAddressVerificationNewDemandEnable() {
            return posAddressVerificationNewDemandEnable;
        }

        public void setPosAddressVerificationNewDemandEnable(String posAddressVerificationNewDemandEnable) {
            this.posAddressVerificationNewDemandEnable = posAddressVerificationNewDemandEnable;
        }

        @SerializedName("POS_ADDRESS_VERIFICATION_NEW_DEMAND_ENABLE")
        private String posAddressVerificationNewDemandEnable;

        /**
         * An int from PDR_CHECK_PREMIUM_RETRY_COUNT. It and PDR_CHECK_PREMIUM_INTERVAL below both
         * default to 0 when absent and follow Gson's int rules.
         */
        @SerializedName("PDR_CHECK_PREMIUM_RETRY_COUNT")
        private int pdrCheckPremiumRetryCount;

        public String getPosBusinessDocList() {
            return posBusinessDocList;
        }

        public void setPosBusinessDocList(String posBusinessDocList) {
            this.posBusinessDocList = posBusinessDocList;
        }

        @SerializedName("EV_BUSINESS_DOC_LIST")
        private String posBusinessDocList;
        /**
         * Filled from SBA_DELETE_MSG_WITHIN_X_DAY; its accessors are near the end of the class.
         */
        @SerializedName("SBA_DELETE_MSG_WITHIN_X_DAY")
        private String sbaDeleteMsgWithinXDay;

        public String getEvOtpRestrictTime() {
            return evOtpRestrictTime;
        }

        public void setEvOtpRestrictTime(String evOtpRestrictTime) {
            this.evOtpRestrictTime = evOtpRestrictTime;
        }

        @SerializedName("EV_OTP_RESTRICT_TIME")
        private String evOtpRestrictTime;

        public String getEvSignatoryName() {
            return evSignatoryName;
        }

        public void setEvSignatoryName(String evSignatoryName) {
            this.evSignatoryName = evSignatoryName;
        }

        @SerializedName("EV_SIGNATORY_NAME")
        private String evSignatoryName;

        public String getIsEKYCFindingEnable() {
            return isEKYCFindingEnable;
        }

        public void setIsEKYCFindingEnable(String isEKYCFindingEnable) {
            this.isEKYCFindingEnable = isEKYCFindingEnable;
        }

        /**
         * The key EKYC_FINDING_ENABLED_CIRCLE_NEW fills isEKYCFindingEnable, a circle-list String
         * despite the is prefix.
         */
        @SerializedName("EKYC_FINDING_ENABLED_CIRCLE_NEW")
        private String isEKYCFindingEnable;

        public String getSimexEkycCircleList() {
            return simexEkycCircleList;
        }

        public void setSimexEkycCircleList(String simexEkycCircleList) {
            this.simexEkycCircleList = simexEkycCircleList;
        }

        @SerializedName("SIMEX_EKYC_CIRCLE_LIST")
        private String simexEkycCircleList;

        public String getActiveNdcCircles() {
            return activeNdcCircles;
        }

        public void setActiveNdcCircles(String activeNdcCircles) {
            this.activeNdcCircles = activeNdcCircles;
        }

        public String getVaccineUrl() {
            return vaccineUrl;
        }

        public void setVaccineUrl(String vaccineUrl) {
            this.vaccineUrl = vaccineUrl;
        }

        public String getSimexFirSimCircleList() {
            return simexFirSimCircleList;
        }

        public void setSimexFirSimCircleList(String simexFirSimCircleList) {
            this.simexFirSimCircleList = simexFirSimCircleList;
        }

        public String getEkycRvProfession() {
            return ekycRvProffession;
        }

        public void setEkycRvProfession(String ekycRvProffession) {
            this.ekycRvProffession = ekycRvProffession;
        }

        public String getEkycFatherNamePattern() {
            return ekycFatherNamePattern;
        }

        public void setEkycFatherNamePattern(String ekycFatherNamePattern) {
            this.ekycFatherNamePattern = ekycFatherNamePattern;
        }

        public String getEkycAddressPattern() {
            return ekycAddressPattern;
        }

        public void setEkycAddressPattern(String ekycAddressPattern) {
            this.ekycAddressPattern = ekycAddressPattern;
        }

        /**
         * The key BIOMETRIC_DEVICE_PASSCODE fills biomtericPassCodeList, and the accessors keep
         * the biomteric spelling.
         */
        @SerializedName("BIOMETRIC_DEVICE_PASSCODE")
        private String biomtericPassCodeList;

        public String getIsComparasion() {
            return isComparasion;
        }

        public void setIsComparasion(String isComparasion) {
            this.isComparasion = isComparasion;
        }

        /**
         * The key SIMEX_CUST_LIVE_OLD_PHOTO_COMP_ENABLED fills isComparasion, which holds text,
         * not a boolean.
         */
        @SerializedName("SIMEX_CUST_LIVE_OLD_PHOTO_COMP_ENABLED")
        private String isComparasion;

        @Expose
        @SerializedName("CONSENT_DATA_CHARGES")
        private String consentDataCharges;

        public String getIsAddVerifyAgentDisabled() {
            return isAddVerifyAgentDisabled;
        }

        public void setIsAddVerifyAgentDisabled(String isAddVerifyAgentDisabled) {
            this.isAddVerifyAgentDisabled = isAddVerifyAgentDisabled;
        }

        @SerializedName("ADD_VERIFY_AGENT_DISABLE")
        private String isAddVerifyAgentDisabled;

        public String getConsentDataCharges() {
            return consentDataCharges;
        }

        public void setConsentDataCharges(String consentDataCharges) {
            this.consentDataCharges = consentDataCharges;
        }

        public String getWhatsappCircleList() {
            return whatsappCircleList;
        }

        public void setWhatsappCircleList(String whatsappCircleList) {
            this.whatsappCircleList = whatsappCircleList;
        }

        @SerializedName("whatsappConsentCircleList")
        private String whatsappCircleList;

        public String getGstinNoOfPages() {
            return gstinNoOfPages;
        }

        public void setGstinNoOfPages(String gstinNoOfPages) {
            this.gstinNoOfPages = gstinNoOfPages;
        }

        public String getBussDocNoOfPages() {
            return bussDocNoOfPages;
        }

        public void setBussDocNoOfPages(String bussDocNoOfPages) {
            this.bussDocNoOfPages = bussDocNoOfPages;
        }

        public String getPdrEnableEntity() {
            return pdrEnableEntity;
        }

        public void setPdrEnableEntity(String pdrEnableEntity) {
            this.pdrEnableEntity = pdrEnableEntity;
        }

        /**
         * An int from API_RETRY_COUNT_DSA, distinct from cynApiRetryCountDsa, which reads
         * API_RETRY_COUNT_CYN_DSA. Both default to 0.
         */
        @SerializedName("API_RETRY_COUNT_DSA")
        private int apiRetryCountDsa;

        public String getVersionManagement() {
            return versionManagement;
        }

        public void setVersionManagement(String versionManagement) {
            this.versionManagement = versionManagement;
        }

        public String getMigrationReason() {
            return migrationReason;
        }

        public void setMigrationReason(String migrationReason) {
            this.migrationReason = migrationReason;
        }

        /**
         * The key MIGRATION_REASON_1 fills migrationReason; the _1 suffix exists only in the key.
         */
        @SerializedName("MIGRATION_REASON_1")
        private String migrationReason;

        public String getAltNoEmailEkyc() {
            return altNoEmailEkyc;
        }

        public void setAltNoEmailEkyc(String altNoEmailEkyc) {
            this.altNoEmailEkyc = altNoEmailEkyc;
        }

        /**
         * The key EKYC_ALT_NUMBER_ENABLED_CIRCLE fills altNoEmailEkyc.
         */
        @SerializedName("EKYC_ALT_NUMBER_ENABLED_CIRCLE")
        private String altNoEmailEkyc;

        public String getAltNumMandatoryEKYCCircle() {
            return altNumMandatoryEKYCCircle;
        }

        /**
         * This setter is named setIsAltNumMandortyForEKYC, while the getter is
         * getAltNumMandatoryEKYCCircle; both work on the same field.
         */
        public void setIsAltNumMandortyForEKYC(String altNumMandatoryEKYCCircle) {
            this.altNumMandatoryEKYCCircle = altNumMandatoryEKYCCircle;
        }

        @SerializedName("EKYC_ALT_NO_MANDATORY_CIRCLE")
        private String altNumMandatoryEKYCCircle;

        public String getIsAltNumbercheckEnable() {
            return isAltNumbercheckEnable;
        }

        public void setIsAltNumbercheckEnable(String isAltNumbercheckEnable) {
            this.isAltNumbercheckEnable = isAltNumbercheckEnable;
        }

        @SerializedName("DOT_ALT_NUMBER_CHECK_ENABLE")
        private String isAltNumbercheckEnable;

        /**
         * Getter for intentCallTimeout, which is declared near the top of this class and bound by
         * its field name.
         */
        public int getIntentCallTimeout() {
            return intentCallTimeout;
        }

        public void setIntentCallTimeout(int intentCallTimeout) {
            this.intentCallTimeout = intentCallTimeout;
        }

        @SerializedName("PDR_CHECK_PREMIUM_INTERVAL")
        private int pdrCheckPremiumInterval;

        public int getPdrCheckPremiumRetryCount() {
            return pdrCheckPremiumRetryCount;
        }

        public void setPdrCheckPremiumRetryCount(int pdrCheckPremiumRetryCount) {
            this.pdrCheckPremiumRetryCount = pdrCheckPremiumRetryCount;
        }

        public int getPdrCheckPremiumInterval() {
            return pdrCheckPremiumInterval;
        }

        public void setPdrCheckPremiumInterval(int pdrCheckPremiumInterval) {
            this.pdrCheckPremiumInterval = pdrCheckPremiumInterval;
        }

        public String getRnpsURL() {
            return rnpsURL;
        }

        public void setRnpsURL(String rnpsURL) {
            this.rnpsURL = rnpsURL;
        }

        @SerializedName("RNPS_URL")
        private String rnpsURL;

        public String getVerheoffCircleList() {
            return verheoffCircleList;
        }

        public void setVerheoffCircleList(String verheoffCircleList) {
            this.verheoffCircleList = verheoffCircleList;
        }

        public String getRoamingAllowCircleList() {
            return roamingAllowCircleList;
        }

        public void setRoamingAllowCircleList(String roamingAllowCircleList) {
            this.roamingAllowCircleList = roamingAllowCircleList;
        }

        @SerializedName("ROAMING_ALLOW_CIRCLE_LIST")
        private String roamingAllowCircleList;

        public String getAppSupportList() {
            return appSupportList;
        }

        public void setAppSupportList(String appSupportList) {
            this.appSupportList = appSupportList;
        }

        public String getSbaDeleteMsgWithinXDay() {
            return sbaDeleteMsgWithinXDay;
        }

        public void setSbaDeleteMsgWithinXDay(String sbaDeleteMsgWithinXDay) {
            this.sbaDeleteMsgWithinXDay = sbaDeleteMsgWithinXDay;
        }

        public String geteVImageCompressSize() {
            return eVImageCompressSize;
        }

        public void seteVImageCompressSize(String eVImageCompressSize) {
            this.eVImageCompressSize = eVImageCompressSize;
        }

        public int getCynApiRetryCountDsa() {
            return cynApiRetryCountDsa;
        }

        public void setCynApiRetryCountDsa(int cynApiRetryCountDsa) {
            this.cynApiRetryCountDsa = cynApiRetryCountDsa;
        }

        public int getApiRetryCountDsa() {
            return apiRetryCountDsa;
        }

        public void setApiRetryCountDsa(int apiRetryCountDsa) {
            this.apiRetryCountDsa = apiRetryCountDsa;
        }

        public String getLpHpThreashHold() {
            return lpHpThreashHold;
        }

        public void setLpHpThreashHold(String lpHpThreashHold) {
            this.lpHpThreashHold = lpHpThreashHold;
        }

        @SerializedName("lpHpThreashHold")
        private String lpHpThreashHold;

        public String getLsaCheckCircle() {
            return lsaCheckCircle;
        }

        public void setLsaCheckCircle(String lsaCheckCircle) {
            this.lsaCheckCircle = lsaCheckCircle;
        }

        @SerializedName("ADD_AGENT_FACE_MATCH_THRESHOLD_HV")
        private String addAgentFaceMatchThresholdHV;

        @SerializedName("ADD_AGENT_FACE_MATCH_THRESHOLD_TS")
        private String addAgentFaceMatchThresholdTS;

        @Expose
        @SerializedName("HYBRID_RECHARGE_CUSTOMER_CIRCLE")
        private String hybridRechargeCircle;

        /**
         * The key INDIVISUAL_CUST_TYPE fills individualCustTypeList, and the key's spelling must
         * be kept as it is to bind.
         */
        @SerializedName("INDIVISUAL_CUST_TYPE")
        private String individualCustTypeList;

        /**
         * The key INTRA_CIRCLE_MNP_DISABLED_CIRCLES fills intraCircleMnpCircles. The field name
         * leaves out DISABLED, so the getter returns the circles that the key calls disabled.
         */
        @SerializedName("INTRA_CIRCLE_MNP_DISABLED_CIRCLES")
        private String intraCircleMnpCircles;

        @SerializedName("LOCATION_CAPTURE_ENABLE_CIRCLES")
        private String locationCaptureEnableCircles;

        @SerializedName("msg_upi_load_balance")
        private String msgUpiLoadBalance;

        /**
         * The key INCOMING_VALIDITY_DAYS fills rechargeIncomingValidityDays.
         */
        @SerializedName("INCOMING_VALIDITY_DAYS")
        private String rechargeIncomingValidityDays;

        /**
         * The margin percentage is kept as text, so a JSON 2.5 stays exactly "2.5"; parsing and
         * rounding are left to the caller.
         */
        @Expose
        @SerializedName("RET_MARGIN_PCT")
        private String retMarginPct;

        @SerializedName("scratchcardSupportedCircleList")
        private String scratchCardSupportedCircle;

        @SerializedName("SIMEX_POS_LP_V_HP_CIRCLE")
        private String simexPhotoCircleList;

        /**
         * The key TAFCOF_ENABLE_CIRCLE_NEW fills tafcopCircleList: TAFCOF in the key, tafcop in
         * the code.
         */
        @SerializedName("TAFCOF_ENABLE_CIRCLE_NEW")
        private String tafcopCircleList;

        public String getActCafNotProcessedStatus() {
            return actCafNotProcessedStatus;
        }

        public void setActCafNotProcessedStatus(String actCafNotProcessedStatus) {
            this.actCafNotProcessedStatus = actCafNotProcessedStatus;
        }

        public String getActCustFaceCompareHv() {
            return actCustFaceCompareHv;
        }

        public void setActCustFaceCompareHv(String actCustFaceCompareHv) {
            this.actCustFaceCompareHv = actCustFaceCompareHv;
        }

        public String getActCustFaceCompareTs() {
            return actCustFaceCompareTs;
        }

        public void setActCustFaceCompareTs(String actCustFaceCompareTs) {
            this.actCustFaceCompareTs = actCustFaceCompareTs;
        }

        public String getActCustFaceMatchHv() {
            return actCustFaceMatchHv;
        }

        public void setActCustFaceMatchHv(String actCustFaceMatchHv) {
            this.actCustFaceMatchHv = actCustFaceMatchHv;
        }

        public String getActCustFaceMatchTs() {
            return actCustFaceMatchTs;
        }

        public void setActCustFaceMatchTs(String actCustFaceMatchTs) {
            this.actCustFaceMatchTs = actCustFaceMatchTs;
        }

        public String getActEkycDkycTnc() {
            return actEkycDkycTnc;
        }

        public void setActEkycDkycTnc(String actEkycDkycTnc) {
            this.actEkycDkycTnc = actEkycDkycTnc;
        }

        public String getActEmailPattern() {
            return actEmailPattern;
        }

        public void setActEmailPattern(String actEmailPattern) {
            this.actEmailPattern = actEmailPattern;
        }

        public String getActLsaCircle() {
            return actLsaCircle;
        }

        public void setActLsaCircle(String actLsaCircle) {
            this.actLsaCircle = actLsaCircle;
        }

        public String getActPosPhotoCircleList() {
            return actPosPhotoCircleList;
        }

        public void setActPosPhotoCircleList(String actPosPhotoCircleList) {
            this.actPosPhotoCircleList = actPosPhotoCircleList;
        }

        public String getActSessionTime() {
            return actSessionTime;
        }

        public void setActSessionTime(String actSessionTime) {
            this.actSessionTime = actSessionTime;
        }

        public String getAddAgentFaceMatchThresholdHV() {
            return addAgentFaceMatchThresholdHV;
        }

        public void setAddAgentFaceMatchThresholdHV(String addAgentFaceMatchThresholdHV) {
            this.addAgentFaceMatchThresholdHV = addAgentFaceMatchThresholdHV;
        }

        public String getAddAgentFaceMatchThresholdTS() {
            return addAgentFaceMatchThresholdTS;
        }

        public void setAddAgentFaceMatchThresholdTS(String addAgentFaceMatchThresholdTS) {
            this.addAgentFaceMatchThresholdTS = addAgentFaceMatchThresholdTS;
        }

        public String getAddressNoOfPages() {
            return addressNoOfPages;
        }

        public void setAddressNoOfPages(String addressNoOfPages) {
            this.addressNoOfPages = addressNoOfPages;
        }

        /**
         * Setter for the int declared near the top of this class, beside its getter.
         */
        public void setAdhar4DigitCheckCounterSimex(int adhar4DigitCheckCounterSimex) {
            this.adhar4DigitCheckCounterSimex = adhar4DigitCheckCounterSimex;
        }

        public String getAffidavitAmntCircleWise() {
            return affidavitAmntCircleWise;
        }

        public void setAffidavitAmntCircleWise(String affidavitAmntCircleWise) {
            this.affidavitAmntCircleWise = affidavitAmntCircleWise;
        }

        public String getAffidavitNoOfPages() {
            return affidavitNoOfPages;
        }

        public void setAffidavitNoOfPages(String affidavitNoOfPages) {
            this.affidavitNoOfPages = affidavitNoOfPages;
        }

        public String getAllowOnlyWhiteBackground() {
            return allowOnlyWhiteBackground;
        }

        public void setAllowOnlyWhiteBackground(String allowOnlyWhiteBackground) {
            this.allowOnlyWhiteBackground = allowOnlyWhiteBackground;
        }

        public String getBiomtericPassCodeList() {
            return biomtericPassCodeList;
        }

        public void setBiomtericPassCodeList(String biomtericPassCodeList) {
            this.biomtericPassCodeList = biomtericPassCodeList;
        }

        public String getCircleWiseVisit() {
            return circleWiseVisit;
        }

        public void setCircleWiseVisit(String circleWiseVisit) {
            this.circleWiseVisit = circleWiseVisit;
        }

        public String getCirclewiseOutstandingThreshold() {
            return circlewiseOutstandingThreshold;
        }

        public void setCirclewiseOutstandingThreshold(String circlewiseOutstandingThreshold) {
            this.circlewiseOutstandingThreshold = circlewiseOutstandingThreshold;
        }

        public String getCleverTapConfig() {
            return cleverTapConfig;
        }

        public void setCleverTapConfig(String cleverTapConfig) {
            this.cleverTapConfig = cleverTapConfig;
        }

        public String getCreditValues() {
            return creditValues;
        }

        public void setCreditValues(String creditValues) {
            this.creditValues = creditValues;
        }

        public String getDebitValues() {
            return debitValues;
        }

        public void setDebitValues(String debitValues) {
            this.debitValues = debitValues;
        }

        public String getDeviceRegistrationTnC() {
            return deviceRegistrationTnC;
        }

        public void setDeviceRegistrationTnC(String deviceRegistrationTnC) {
            this.deviceRegistrationTnC = deviceRegistrationTnC;
        }

        public String getDxlConsentApiCirclewise() {
            return dxlConsentApiCirclewise;
        }

        public void setDxlConsentApiCirclewise(String dxlConsentApiCirclewise) {
            this.dxlConsentApiCirclewise = dxlConsentApiCirclewise;
        }

        public String getDxlWhatsappConsentToken() {
            return dxlWhatsappConsentToken;
        }

        public void setDxlWhatsappConsentToken(String dxlWhatsappConsentToken) {
            this.dxlWhatsappConsentToken = dxlWhatsappConsentToken;
        }

        /**
         * These accessors capitalise the E of the field eSimEnableCircle.
         */
        public String getEsimEnableCircle() {
            return eSimEnableCircle;
        }

        public void setEsimEnableCircle(String eSimEnableCircle) {
            this.eSimEnableCircle = eSimEnableCircle;
        }

        public String getFnDateFormateList() {
            return fnDateFormateList;
        }

        public void setFnDateFormateList(String fnDateFormateList) {
            this.fnDateFormateList = fnDateFormateList;
        }

        public String getFnNbtmValues() {
            return fnNbtmValues;
        }

        public void setFnNbtmValues(String fnNbtmValues) {
            this.fnNbtmValues = fnNbtmValues;
        }

        public String getGibberishRegex() {
            return gibberishRegex;
        }

        public void setGibberishRegex(String gibberishRegex) {
            this.gibberishRegex = gibberishRegex;
        }

        public int getGibberishRetryCount() {
            return gibberishRetryCount;
        }

        public void setGibberishRetryCount(int gibberishRetryCount) {
            this.gibberishRetryCount = gibberishRetryCount;
        }

        public String getGpsDistance() {
            return gpsDistance;
        }

        public void setGpsDistance(String gpsDistance) {
            this.gpsDistance = gpsDistance;
        }

        public int getHvHaceTiltAngle() {
            return hvHaceTiltAngle;
        }

        public void setHvHaceTiltAngle(int hvHaceTiltAngle) {
            this.hvHaceTiltAngle = hvHaceTiltAngle;
        }

        public String getHvVoterIdAspectRatio() {
            return hvVoterIdAspectRatio;
        }

        public void setHvVoterIdAspectRatio(String hvVoterIdAspectRatio) {
            this.hvVoterIdAspectRatio = hvVoterIdAspectRatio;
        }

        public String getHybridRechargeCircle() {
            return hybridRechargeCircle;
        }

        public void setHybridRechargeCircle(String hybridRechargeCircle) {
            this.hybridRechargeCircle = hybridRechargeCircle;
        }

        /**
         * Getter for IR_FREQ_VISITED_COUNTRIES; it returns null when that key was not sent.
         */
        public String getIRFreqVisitedCountries() {
            return iRFreqVisitedCountries;
        }

        public String getInConsolidationCircleList() {
            return inConsolidationCircleList;
        }

        public void setInConsolidationCircleList(String inConsolidationCircleList) {
            this.inConsolidationCircleList = inConsolidationCircleList;
        }

        public String getIndividualCategoryName() {
            return individualCategoryName;
        }

        public void setIndividualCategoryName(String individualCategoryName) {
            this.individualCategoryName = individualCategoryName;
        }

        public String getIndividualCustTypeList() {
            return individualCustTypeList;
        }

        public void setIndividualCustTypeList(String individualCustTypeList) {
            this.individualCustTypeList = individualCustTypeList;
        }

        public String getIntraCircleMnpCircles() {
            return intraCircleMnpCircles;
        }

        public void setIntraCircleMnpCircles(String intraCircleMnpCircles) {
            this.intraCircleMnpCircles = intraCircleMnpCircles;
        }

        /**
         * Returns isPermPhotoBypassAllowCircle. The getter name adds PostRech, matching the JSON
         * key, while the field and the setter do not.
         */
        public String getIsPermPhotoBypassPostRechAllowCircle() {
            return isPermPhotoBypassAllowCircle;
        }

        public void setIsPermPhotoBypassAllowCircle(String isPermPhotoBypassAllowCircle) {
            this.isPermPhotoBypassAllowCircle = isPermPhotoBypassAllowCircle;
        }

        public String getIsScreenshotEnabled() {
            return isScreenshotEnabled;
        }

        public void setIsScreenshotEnabled(String isScreenshotEnabled) {
            this.isScreenshotEnabled = isScreenshotEnabled;
        }

        public String getIsTooOtpRequired() {
            return isTooOtpRequired;
        }

        public void setIsTooOtpRequired(String isTooOtpRequired) {
            this.isTooOtpRequired = isTooOtpRequired;
        }

        public String getLocalRefAllowedCircle() {
            return localRefAllowedCircle;
        }

        public void setLocalRefAllowedCircle(String localRefAllowedCircle) {
            this.localRefAllowedCircle = localRefAllowedCircle;
        }

        public String getLocationCaptureEnableCircles() {
            return locationCaptureEnableCircles;
        }

        public void setLocationCaptureEnableCircles(String locationCaptureEnableCircles) {
            this.locationCaptureEnableCircles = locationCaptureEnableCircles;
        }

        public String getMockDetectionEnabledCircle() {
            return mockDetectionEnabledCircle;
        }

        public void setMockDetectionEnabledCircle(String mockDetectionEnabledCircle) {
            this.mockDetectionEnabledCircle = mockDetectionEnabledCircle;
        }

        public String getMsgUpiLoadBalance() {
            return msgUpiLoadBalance;
        }

        public void setMsgUpiLoadBalance(String msgUpiLoadBalance) {
            this.msgUpiLoadBalance = msgUpiLoadBalance;
        }

        public String getMsisdnValidateRegEx() {
            return msisdnValidateRegEx;
        }

        public void setMsisdnValidateRegEx(String msisdnValidateRegEx) {
            this.msisdnValidateRegEx = msisdnValidateRegEx;
        }

        /**
         * Reads pdrOutstaSndingThreshold; the accessor names use the standard spelling.
         */
        public String getPdrOutstandingThreshold() {
            return pdrOutstaSndingThreshold;
        }

        public void setPdrOutstandingThreshold(String pdrOutstaSndingThreshold) {
            this.pdrOutstaSndingThreshold = pdrOutstaSndingThreshold;
        }

        public String getPdrPremiumNumberPrice() {
            return pdrPremiumNumberPrice;
        }

        public void setPdrPremiumNumberPrice(String pdrPremiumNumberPrice) {
            this.pdrPremiumNumberPrice = pdrPremiumNumberPrice;
        }

        public String getPosAddressAutoFillCircleList() {
            return posAddressAutoFillCircleList;
        }

        public void setPosAddressAutoFillCircleList(String posAddressAutoFillCircleList) {
            this.posAddressAutoFillCircleList = posAddressAutoFillCircleList;
        }

        public String getPosBlockErrorMessage() {
            return posBlockErrorMessage;
        }

        public void setPosBlockErrorMessage(String posBlockErrorMessage) {
            this.posBlockErrorMessage = posBlockErrorMessage;
        }

        public void setQrAdharDocEnabledCircle(String qrAdharDocEnabledCircle) {
            this.qrAdharDocEnabledCircle = qrAdharDocEnabledCircle;
        }

        public String getRechargeIncomingValidityDays() {
            return rechargeIncomingValidityDays;
        }

        public void setRechargeIncomingValidityDays(String rechargeIncomingValidityDays) {
            this.rechargeIncomingValidityDays = rechargeIncomingValidityDays;
        }

        public String getReferOptionsList() {
            return referOptionsList;
        }

        public void setReferOptionsList(String referOptionsList) {
            this.referOptionsList = referOptionsList;
        }

        public String getRetMarginPct() {
            return retMarginPct;
        }

        public void setRetMarginPct(String retMarginPct) {
            this.retMarginPct = retMarginPct;
        }

        public String getRvEkycRvEkYcCustFaceCompareHv() {
            return rvEkycRvEkYcCustFaceCompareHv;
        }

        public void setRvEkycRvEkYcCustFaceCompareHv(String rvEkycRvEkYcCustFaceCompareHv) {
            this.rvEkycRvEkYcCustFaceCompareHv = rvEkycRvEkYcCustFaceCompareHv;
        }

        public String getRvEkycRvEkYcCustFaceCompareTS() {
            return rvEkycRvEkYcCustFaceCompareTS;
        }

        public void setRvEkycRvEkYcCustFaceCompareTS(String rvEkycRvEkYcCustFaceCompareTS) {
            this.rvEkycRvEkYcCustFaceCompareTS = rvEkycRvEkYcCustFaceCompareTS;
        }

        public String getScore20815EkycPhotoHv() {
            return score20815EkycPhotoHv;
        }

        public void setScore20815EkycPhotoHv(String score20815EkycPhotoHv) {
            this.score20815EkycPhotoHv = score20815EkycPhotoHv;
        }

        public String getScore20815EkycPhotoTs() {
            return score20815EkycPhotoTs;
        }

        public void setScore20815EkycPhotoTs(String score20815EkycPhotoTs) {
            this.score20815EkycPhotoTs = score20815EkycPhotoTs;
        }

        public String getScratchCardSupportedCircle() {
            return scratchCardSupportedCircle;
        }

        public void setScratchCardSupportedCircle(String scratchCardSupportedCircle) {
            this.scratchCardSupportedCircle = scratchCardSupportedCircle;
        }

        public String getSimexCafIdEnabledCircle() {
            return simexCafIdEnabledCircle;
        }

        public void setSimexCafIdEnabledCircle(String simexCafIdEnabledCircle) {
            this.simexCafIdEnabledCircle = simexCafIdEnabledCircle;
        }

        public String getSimexCashModeEnabledCircle() {
            return simexCashModeEnabledCircle;
        }

        public void setSimexCashModeEnabledCircle(String simexCashModeEnabledCircle) {
            this.simexCashModeEnabledCircle = simexCashModeEnabledCircle;
        }

        public String getSimexCustFaceMatchHv() {
            return simexCustFaceMatchHv;
        }

        public void setSimexCustFaceMatchHv(String simexCustFaceMatchHv) {
            this.simexCustFaceMatchHv = simexCustFaceMatchHv;
        }

        public String getSimexCustFaceMatchTs() {
            return simexCustFaceMatchTs;
        }

        public void setSimexCustFaceMatchTs(String simexCustFaceMatchTs) {
            this.simexCustFaceMatchTs = simexCustFaceMatchTs;
        }

        public String getSimexFaultyDamageFee() {
            return simexFaultyDamageFee;
        }

        public void setSimexFaultyDamageFee(String simexFaultyDamageFee) {
            this.simexFaultyDamageFee = simexFaultyDamageFee;
        }

        public String getSimexFee() {
            return simexFee;
        }

        public void setSimexFee(String simexFee) {
            this.simexFee = simexFee;
        }

        public String getSimexLostFee() {
            return simexLostFee;
        }

        public void setSimexLostFee(String simexLostFee) {
            this.simexLostFee = simexLostFee;
        }

        public String getSimexPhotoCircleList() {
            return simexPhotoCircleList;
        }

        public void setSimexPhotoCircleList(String simexPhotoCircleList) {
            this.simexPhotoCircleList = simexPhotoCircleList;
        }

        public String getSimexRevampCircle() {
            return simexRevampCircle;
        }

        public void setSimexRevampCircle(String simexRevampCircle) {
            this.simexRevampCircle = simexRevampCircle;
        }

        public String getStoryBoardEnable() {
            return storyBoardEnable;
        }

        public void setStoryBoardEnable(String storyBoardEnable) {
            this.storyBoardEnable = storyBoardEnable;
        }

        public String getTafcopCircleList() {
            return tafcopCircleList;
        }

        public void setTafcopCircleList(String tafcopCircleList) {
            this.tafcopCircleList = tafcopCircleList;
        }

        /**
         * The long getters return 0 when the matching TOO_ALLOWED_NO_ACT_DAYS key was absent or
         * null.
         */
        public long getTooAllowedNoActDaysMnpPost() {
            return tooAllowedNoActDaysMnpPost;
        }

        public void setTooAllowedNoActDaysMnpPost(long tooAllowedNoActDaysMnpPost) {
            this.tooAllowedNoActDaysMnpPost = tooAllowedNoActDaysMnpPost;
        }

        public long getTooAllowedNoActDaysMnpPre() {
            return tooAllowedNoActDaysMnpPre;
        }

        public void setTooAllowedNoActDaysMnpPre(long tooAllowedNoActDaysMnpPre) {
            this.tooAllowedNoActDaysMnpPre = tooAllowedNoActDaysMnpPre;
        }

        public long getTooAllowedNoActDaysPost() {
            return tooAllowedNoActDaysPost;
        }

        public void setTooAllowedNoActDaysPost(long tooAllowedNoActDaysPost) {
            this.tooAllowedNoActDaysPost = tooAllowedNoActDaysPost;
        }

        public long getTooAllowedNoActDaysPre() {
            return tooAllowedNoActDaysPre;
        }

        public void setTooAllowedNoActDaysPre(long tooAllowedNoActDaysPre) {
            this.tooAllowedNoActDaysPre = tooAllowedNoActDaysPre;
        }

        public String getTooRelationBlood() {
            return tooRelationBlood;
        }

        public void setTooRelationBlood(String tooRelationBlood) {
            this.tooRelationBlood = tooRelationBlood;
        }

        public String getWrrRoamingTwinCircle() {
            return wrrRoamingTwinCircle;
        }

        public void setWrrRoamingTwinCircle(String wrrRoamingTwinCircle) {
            this.wrrRoamingTwinCircle = wrrRoamingTwinCircle;
        }
    }

    /**
     * An agent profile shape with identity, address and verification fields. It is an inner,
     * non-static class and, unlike the other nested types, does not implement Serializable, so an
     * instance cannot go through Java serialization. No field of LoginModel has this type; the
     * myProfile field above is a String.
     */
    @Keep
    public class MyProfile {
        /**
         * The fields ActPerm and RetailerCategory start with a capital letter. Their setters
         * assign without this., because the parameter names differ in case.
         */
        @SerializedName("ActPerm")
        private String ActPerm;
        @SerializedName("RetailerCategory")
        private String RetailerCategory;
        /**
         * The key agent_aadhaarid fills aadhaarNo, and aadhaar_uid fills agentUid, so the field
         * names do not follow the keys; check the annotation before assuming which value a getter
         * returns.
         */
        @Expose
        @SerializedName("agent_aadhaarid")
        private String aadhaarNo;
        @Expose
        @SerializedName("aadhaar_uid")
        private String agentUid;
        @SerializedName("Brand")
        private String brand;
        @SerializedName("category")
        private String category;
        /**
         * Keys with the Entity_ prefix fill plainly named fields: circleCode, contact, level,
         * msisdn, name, pan, status, termCode and zone.
         */
        @SerializedName("Entity_CircleCode")
        private String circleCode;
        @SerializedName("Entity_Contactno")
        private String contact;
        /**
         * Date values arrive as Strings, so no date parsing or format check happens here.
         */
        @SerializedName("garreViaDate")
        private String garreViaDate;
        @SerializedName("eVerificationDate")
        private String eVerificationDate;
        @SerializedName("eVerificationRejectionReason")
        private String eVerificationRejectionReason;
        @SerializedName("eVerificationStatus")
        private String eVerificationStatus;
        @SerializedName("EKYC_UserId")
        private String ekycUserId;
        @SerializedName("GSTIN")
        private String gstinNumber;
        @SerializedName("indPOSCode")
        private String indPOSCode;
        @SerializedName("indRetCode")
        private String indRetCode;
        @SerializedName("is20815VerificationAllowed")
        private String is20815VerificationAllowed;
        /**
         * isBlacklisted, isPosBlocked and isVerificationStatus are Strings, not booleans, so
         * callers compare text.
         */
        @SerializedName("isBlacklisted")
        private String isBlacklisted;
        /**
         * The boolean key "isGarreViaReceived" follows the same rules: a missing key or
         * null leaves false, and a JSON number fails the parse.
         */
        @SerializedName("isGarreViaReceived")
        private boolean isGarreViaReceived;
        @SerializedName("NEW ENTITY")
        private String isNewEntity;
        @SerializedName("isPosBlocked")
        private String isPosBlocked;
        /**
         * The key image_present fills isValidProfile and image_present_vil fills
         * isValidProfileVil; their setters are setValidProfile and setValidProfileVil.
         */
        @SerializedName("image_present")
        private boolean isValidProfile;
        @SerializedName("image_present_vil")
        private boolean isValidProfileVil;
        @SerializedName("isVerificationStatus")
        private String isVerificationStatus;
        /**
         * The key is spelled Entity_Leval and must stay so to bind.
         */
        @SerializedName("Entity_Leval")
        private String level;
        /**
         * Nested MyProfileAddress objects for the local and shop addresses, null when their keys
         * are absent. They are separate from the flat RetailerAddress lines below.
         */
        @SerializedName("localAddress")
        private MyProfileAddress localAddress;
        @SerializedName("Entity_MSISDN")
        private String msisdn;
        @SerializedName("Entity_Name")
        private String name;
        /**
         * Two separate PAN values: Entity_PANNO fills pan and PAN fills panNumber. Gson fills each
         * independently, and either may be null.
         */
        @SerializedName("Entity_PANNO")
        private String pan;
        @SerializedName("PAN")
        private String panNumber;
        @SerializedName("person_ent_id")
        private String personEntId;
        /**
         * The key ret_dsmid fills posCode. Below, permissions fills retPermission and
         * pos_permission fills sbaPosPermission.
         */
        @SerializedName("ret_dsmid")
        private String posCode;
        @SerializedName("permissions")
        private String retPermission;
        @SerializedName("RetailerAddressLine1")
        private String retailerAddressLine1;
        @SerializedName("RetailerAddressLine2")
        private String retailerAddressLine2;
        @SerializedName("RetailerAddressLine3")
        private String retailerAddressLine3;
        @SerializedName("RetailerCityTownVillage")
        private String retailerCityTownVillage;
        @SerializedName("RetailerLandMark")
        private String retailerLandMark;
        /**
         * The pin code is text, so a quoted value keeps any leading zeros.
         */
        @SerializedName("RetailerPinCode")
        private String retailerPinCode;
        @SerializedName("RetailerState")
        private String retailerState;
        @SerializedName("sba_name")
        private String sbaName;
        @SerializedName("pos_permission")
        private String sbaPosPermission;
        @SerializedName("shopAddress")
        private MyProfileAddress shopAddress;
        @SerializedName("Entity_Status")
        private String status;
        @SerializedName("StatusCode")
        private String statusCode;
        @SerializedName("StatusMsg")
        private String statusMsg;
        @SerializedName("sbaVerificationStatus")
        private String subAgentVerificationStatus;
        @SerializedName("Entity_TermCode")
        private String termCode;
        @SerializedName("tsm_id")
        private String tsmId;
        @Expose
        @SerializedName("uidEntityName")
        private String uidEntityName;
        @Expose
        @SerializedName("aadhaar_vid")
        private String vid;
        @SerializedName("Entity_Zone")
        private String zone;

        public String getAadhaarNo() {
            return aadhaarNo;
        }

        public String getActPerm() {
            return ActPerm;
        }

        public String getAgentUid() {
            return agentUid;
        }

        public String getBrand() {
            return brand;
        }

        public String getCategory() {
            return category;
        }

        public String getCircleCode() {
            return circleCode;
        }

        public String getContact() {
            return contact;
        }

        public String getGarreViaDate() {
            return garreViaDate;
        }

        public String getEVerificationDate() {
            return eVerificationDate;
        }

        public String getEVerificationRejectionReason() {
            return eVerificationRejectionReason;
        }

        public String getEkycUserId() {
            return ekycUserId;
        }

        public String getGstinNumber() {
            return gstinNumber;
        }

        public String getIndPOSCode() {
            return indPOSCode;
        }

        public String getIndRetCode() {
            return indRetCode;
        }

        public String getIs20815VerificationAllowed() {
            return is20815VerificationAllowed;
        }

        public String getIsBlacklisted() {
            return isBlacklisted;
        }

        /**
         * Returns false when isGarreViaReceived was absent, the same as an explicit false.
         */
        public boolean getIsGarreViaReceived() {
            return isGarreViaReceived;
        }

        public String getIsNewEntity() {
            return isNewEntity;
        }

        public String getIsPosBlocked() {
            return isPosBlocked;
        }

        public String getIsVerificationStatus() {
            return isVerificationStatus;
        }

        public String getLevel() {
            return level;
        }

        public MyProfileAddress getLocalAddress() {
            return localAddress;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getName() {
            return name;
        }

        public String getPan() {
            return pan;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getPersonEntId() {
            return personEntId;
        }

        public String getPosCode() {
            return posCode;
        }

        public String getRetPermission() {
            return retPermission;
        }

        public String getRetailerAddressLine1() {
            return retailerAddressLine1;
        }

        public String getRetailerAddressLine2() {
            return retailerAddressLine2;
        }

        public String getRetailerAddressLine3() {
            return retailerAddressLine3;
        }

        public String getRetailerCategory() {
            return RetailerCategory;
        }

        public String getRetailerCityTownVillage() {
            return retailerCityTownVillage;
        }

        public String getRetailerLandMark() {
            return retailerLandMark;
        }

        public String getRetailerPinCode() {
            return retailerPinCode;
        }

        public String getRetailerState() {
            return retailerState;
        }

        public String getSbaName() {
            return sbaName;
        }

        public String getSbaPosPermission() {
            return sbaPosPermission;
        }

        public MyProfileAddress getShopAddress() {
            return shopAddress;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getSubAgentVerificationStatus() {
            return subAgentVerificationStatus;
        }

        public String getTermCode() {
            return termCode;
        }

        public String getTsmId() {
            return tsmId;
        }

        public String getUidEntityName() {
            return uidEntityName;
        }

        public String getVid() {
            return vid;
        }

        public String getZone() {
            return zone;
        }

        /**
         * This lowercase-e pair, geteVerificationStatus and seteVerificationStatus, differs from
         * getEVerificationDate and getEVerificationRejectionReason, which use a capital E.
         */
        public String geteVerificationStatus() {
            return eVerificationStatus;
        }

        public boolean isValidProfile() {
            return isValidProfile;
        }

        public boolean isValidProfileVil() {
            return isValidProfileVil;
        }

        public void setAadhaarNo(String aadhaarNo) {
            this.aadhaarNo = aadhaarNo;
        }

        public void setActPerm(String actPerm) {
            ActPerm = actPerm;
        }

        public void setAgentUid(String agentUid) {
            this.agentUid = agentUid;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCircleCode(String circleCode) {
            this.circleCode = circleCode;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setGarreViaDate(String garreViaDate) {
            this.garreViaDate = garreViaDate;
        }

        public void setEVerificationDate(String eVerificationDate) {
            this.eVerificationDate = eVerificationDate;
        }

        public void setEVerificationRejectionReason(String eVerificationRejectionReason) {
            this.eVerificationRejectionReason = eVerificationRejectionReason;
        }

        public void setEkycUserId(String ekycUserId) {
            this.ekycUserId = ekycUserId;
        }

        public void setGstinNumber(String gstinNumber) {
            this.gstinNumber = gstinNumber;
        }

        public void setIndPOSCode(String indPOSCode) {
            this.indPOSCode = indPOSCode;
        }

        public void setIndRetCode(String indRetCode) {
            this.indRetCode = indRetCode;
        }

        public void setIs20815VerificationAllowed(String is20815VerificationAllowed) {
            this.is20815VerificationAllowed = is20815VerificationAllowed;
        }

        public void setIsBlacklisted(String isBlacklisted) {
            this.isBlacklisted = isBlacklisted;
        }

        public void setIsGarreViaReceived(boolean isGarreViaReceived) {
            this.isGarreViaReceived = isGarreViaReceived;
        }

        public void setIsNewEntity(String isNewEntity) {
            this.isNewEntity = isNewEntity;
        }

        public void setIsPosBlocked(String isPosBlocked) {
            this.isPosBlocked = isPosBlocked;
        }

        public void setIsVerificationStatus(String isVerificationStatus) {
            this.isVerificationStatus = isVerificationStatus;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLocalAddress(MyProfileAddress localAddress) {
            this.localAddress = localAddress;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public void setPanNumber(String panNumber) {
            this.panNumber = panNumber;
        }

        public void setPersonEntId(String personEntId) {
            this.personEntId = personEntId;
        }

        public void setPosCode(String posCode) {
            this.posCode = posCode;
        }

        public void setRetPermission(String retPermission) {
            this.retPermission = retPermission;
        }

        public void setRetailerAddressLine1(String retailerAddressLine1) {
            this.retailerAddressLine1 = retailerAddressLine1;
        }

        public void setRetailerAddressLine2(String retailerAddressLine2) {
            this.retailerAddressLine2 = retailerAddressLine2;
        }

        public void setRetailerAddressLine3(String retailerAddressLine3) {
            this.retailerAddressLine3 = retailerAddressLine3;
        }

        public void setRetailerCategory(String retailerCategory) {
            RetailerCategory = retailerCategory;
        }

        public void setRetailerCityTownVillage(String retailerCityTownVillage) {
            this.retailerCityTownVillage = retailerCityTownVillage;
        }

        public void setRetailerLandMark(String retailerLandMark) {
            this.retailerLandMark = retailerLandMark;
        }

        public void setRetailerPinCode(String retailerPinCode) {
            this.retailerPinCode = retailerPinCode;
        }

        public void setRetailerState(String retailerState) {
            this.retailerState = retailerState;
        }

        public void setSbaName(String sbaName) {
            this.sbaName = sbaName;
        }

        public void setSbaPosPermission(String sbaPosPermission) {
            this.sbaPosPermission = sbaPosPermission;
        }

        public void setShopAddress(MyProfileAddress shopAddress) {
            this.shopAddress = shopAddress;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setSubAgentVerificationStatus(String subAgentVerificationStatus) {
            this.subAgentVerificationStatus = subAgentVerificationStatus;
        }

        public void setTermCode(String termCode) {
            this.termCode = termCode;
        }

        public void setTsmId(String tsmId) {
            this.tsmId = tsmId;
        }

        public void setUidEntityName(String uidEntityName) {
            this.uidEntityName = uidEntityName;
        }

        public void setValidProfile(boolean isValidProfile) {
            this.isValidProfile = isValidProfile;
        }

        public void setValidProfileVil(boolean isValidProfileVil) {
            this.isValidProfileVil = isValidProfileVil;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public void seteVerificationStatus(String eVerificationStatus) {
            this.eVerificationStatus = eVerificationStatus;
        }
    }

}
