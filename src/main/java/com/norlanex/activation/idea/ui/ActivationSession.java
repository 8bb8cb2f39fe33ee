/*
 * Holds the data gathered during one activation flow in a single process-wide object. Callers get
 * it through getInstance, which builds it on first use. Setters store captured values: customer
 * and agent identity, OTPs and their times, photo and document coordinates, addresses, consents,
 * tariff and number choices, and the e-KYC responses. Getters hand those values back. Most
 * accessors pass the field through unchanged; a few return a fallback when the field is unset.
 * resetInstance drops the shared object, so the next getInstance call starts again from the field
 * defaults.
 */
package com.norlanex.activation.idea.ui;

import android.location.Location;

import androidx.annotation.Keep;

import com.norlanex.activation.common.model.FrcRequest;
import com.norlanex.activation.common.model.PostToPreDetails;
import com.norlanex.activation.common.model.TarrifPlansModel;
import com.norlanex.activation.common.model.AadhaarData;
import com.norlanex.activation.common.model.activationRequest.Consent;
import com.norlanex.activation.common.model.activationRequest.LocalAddressDetails;
import com.norlanex.activation.common.model.activationRequest.LocalRefDetails;
import com.norlanex.activation.common.model.activationRequest.PermanentAddress;
import com.norlanex.activation.idea.ui.customer.identity.CustIdentityInputDetails;
import com.norlanex.activation.voda.model.AppConfigData;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

@Keep
public class ActivationSession {

    /**
     * This field has the same simple name as its type. Inside expressions Java resolves
     * TarrifPlansModel to the field, and in declarations to the type. Any rename must keep the two
     * apart.
     */
    private TarrifPlansModel TarrifPlansModel;
    private String totalCompetitor;
    private String totalCompetitorValue;
    /**
     * The customer OTP coordinates and the POI and POA coordinates below are stored as text, not
     * numbers. The values pass through unparsed, so their format is whatever the caller supplied.
     */
    private String customerOTPLat;
    /**
     * The capital first letter is the field's real name. setCustomerOTPLong assigns it without
     * this because the parameter name differs in case.
     */
    private String CustomerOTPLong;
    private String nSMSVerificationTime;
    private String poiLat;
    private String poiLong;
    private String poaLat;
    private String poaLong;
    /**
     * These date-time values are plain strings with no parsing or checking here. Two of them are
     * easy to mix up: customerOtpGenerationTime and lrvOtpGenerationTime are separate fields from
     * lrvOTPTime and lrvTime declared further down.
     */
    private String customerVerificationDateTime;
    private String customerPhotoDateTime;
    private String agentPhotoDateTime;
    private String retailerOtpGenerationTime;
    private String customerOtpGenerationTime;
    private String reatilerVerificationDateTime;
    private String lrvOtpGenerationTime;
    private Consent consent;
    private String connectionTypeBckUp;
    /**
     * This flag is independent of isCustAdharSelected and isAgentAdharSelected below. Nothing in
     * this class keeps the three in step, so each must be set on its own.
     */
    private boolean isAadhaarSelected;
    private String imgPath;
    /**
     * The customer and agent Location objects are separate from the double coordinate fields such
     * as agentLat and custImageLat. Setting one never updates the other.
     */
    private Location custLocation;
    private Location agentLocation;
    private FrcRequest customerFRCDetails;
    private String valueServices;
    private String languageId;
    private String noOfConection;
    private String profession;
    private String professionOthers;
    /**
     * These dual-auth flags default to false and are changed only through their setters.
     */
    private boolean isCustomerDualAuth;
    private boolean isAgentDualAuth;
    private String customerAdharNo;
    private boolean isCustAdharSelected;
    private boolean isAgentAdharSelected;
    private String post2PreAuthletterImageName;
    private String cafNo;
    private String customerMobileNo;
    /**
     * This flag defaults to false until setCafFromMandatory changes it.
     */
    private boolean cafFromMandatory;
    private String custBrand;
    private String frcBrand;
    private String cposUserId;
    private String selectedMSISDNPrice;
    private AppConfigData appConfigData;
    private String isPost2PreSameCustName;
    private String isForeignNationalOutstation;
    private String outCallingPosNumber;
    private String mpin;
    /**
     * This flag defaults to false, and a fresh instance created after resetInstance starts with it
     * false again.
     */
    private boolean isProcessStarted;
    private String subscriberStatus;

    private String retailerCallingTime;
    private AadhaarData aadhaarData;
    private String deviceSerialNumber;
    private String agentOtp;

    /**
     * The landline accessors read and write the alternateNo2 field, which is declared after them.
     * It is separate from alternateNumber, which has its own accessors.
     */
    public String getLandLineNo() {
        return alternateNo2;
    }

    public void setLandLineNo(String alternateNo2) {
        this.alternateNo2 = alternateNo2;
    }

    private String alternateNo2;

    public String getRetailerCallingTime() {
        return retailerCallingTime;
    }

    public void setRetailerCallingTime(String retailerCallingTime) {
        this.retailerCallingTime = retailerCallingTime;
    }

    /**
     * Each read passes the stored value through StringUtils.sanitize. The field itself keeps
     * exactly what setCposUserId was given.
     */
    public String getCposUserId() {
        return StringUtils.sanitize(cposUserId);
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    private String nationality;

    public CustIdentityInputDetails getCustIdentityInputDetails() {
        return custIdentityInputDetails;
    }

    public void setCustIdentityInputDetails(CustIdentityInputDetails custIdentityInputDetails) {
        this.custIdentityInputDetails = custIdentityInputDetails;
    }

    /**
     * This type is written with its full package name because it is not imported. That also keeps
     * it distinct from the imported CustIdentityInputDetails.
     */
    public com.norlanex.activation.ui.foreignNational.nonEkyc.identity.ForeignNationalIdentityInputDetails getCustIdentityInputDetailsForeignNational() {
        return custIdentityInputDetailsForeignNational;
    }

    public void setCustIdentityInputDetailsForeignNational(com.norlanex.activation.ui.foreignNational.nonEkyc.identity.ForeignNationalIdentityInputDetails custIdentityInputDetailsForeignNational) {
        this.custIdentityInputDetailsForeignNational = custIdentityInputDetailsForeignNational;
    }

    /**
     * These two hold the identity input for the domestic and the foreign-national paths. Each is
     * set and read separately, and nothing here clears one when the other is set.
     */
    private CustIdentityInputDetails custIdentityInputDetails;
    private com.norlanex.activation.ui.foreignNational.nonEkyc.identity.ForeignNationalIdentityInputDetails custIdentityInputDetailsForeignNational;
    private String customerOtp;
    /**
     * This defaults to true, unlike most of the booleans here. A new or reset instance therefore
     * reports the customer as an Indian national on this path until setIndianNationForVoda(false)
     * is called.
     */
    private boolean isIndianNationForVoda = true;
    private String connectionType;
    private String categoryType;
    /**
     * One declaration creates two separate fields, one for the customer auth response and one for
     * the agent's. Each has its own getter and setter further down.
     */
    private EkycAuthResponse ekycCustomerAuthResponses, ekycAgentAuthResponses;

    public EkycResponse getEkycCustomerResponse() {
        return ekycCustomerResponse;
    }

    public void setEkycCustomerResponse(EkycResponse ekycCustomerResponse) {
        this.ekycCustomerResponse = ekycCustomerResponse;
    }

    public EkycResponse getEkycAgentResponse() {
        return ekycAgentResponse;
    }

    public void setEkycAgentResponse(EkycResponse ekycAgentResponse) {
        this.ekycAgentResponse = ekycAgentResponse;
    }

    /**
     * These hold the e-KYC responses, which are separate objects from the auth responses declared
     * above. The customer and agent values are stored independently.
     */
    private EkycResponse ekycCustomerResponse, ekycAgentResponse;

    public AppConfigData getAppConfigData() {
        return appConfigData;
    }

    /**
     * The setter comes before its field. Java allows this because member order inside a class does
     * not matter. The matching getter, isSameAsUIDAIChecked, is declared much further down.
     */
    public void setSameAsUIDAIChecked(boolean sameAsUIDAIChecked) {
        isSameAsUIDAIChecked = sameAsUIDAIChecked;
    }

    private boolean isSameAsUIDAIChecked;

    public void setAppConfigData(AppConfigData appConfigData) {
        this.appConfigData = appConfigData;
    }


    public String getAgentOtp() {
        return agentOtp;
    }

    public void setAgentOtp(String agentOtp) {
        this.agentOtp = agentOtp;
    }

    public String getnSMSVerificationTime() {
        return nSMSVerificationTime;
    }

    public void setnSMSVerificationTime(String nSMSVerificationTime) {
        this.nSMSVerificationTime = nSMSVerificationTime;
    }

    public String getCustomerVerificationDateTime() {
        return customerVerificationDateTime;
    }

    public void setCustomerVerificationDateTime(String customerVerificationDateTime) {
        this.customerVerificationDateTime = customerVerificationDateTime;
    }

    public String getLrvOtpGenerationTime() {
        return lrvOtpGenerationTime;
    }

    public void setLrvOtpGenerationTime(String lrvOtpGenerationTime) {
        this.lrvOtpGenerationTime = lrvOtpGenerationTime;
    }

    public String getReatilerVerificationDateTime() {
        return reatilerVerificationDateTime;
    }

    public void setReatilerVerificationDateTime(String reatilerVerificationDateTime) {
        this.reatilerVerificationDateTime = reatilerVerificationDateTime;
    }

    public String getRetailerOtpGenerationTime() {
        return retailerOtpGenerationTime;
    }

    public void setRetailerOtpGenerationTime(String retailerOtpGenerationTime) {
        this.retailerOtpGenerationTime = retailerOtpGenerationTime;
    }

    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    public String getCustomerOTPLat() {
        return customerOTPLat;
    }

    public void setCustomerOTPLat(String customerOTPLat) {
        this.customerOTPLat = customerOTPLat;
    }

    public String getCustomerOTPLong() {
        return CustomerOTPLong;
    }

    /**
     * The right-hand side is the parameter and the left is the field CustomerOTPLong. The names
     * differ only in the case of the first letter, so no this qualifier is needed.
     */
    public void setCustomerOTPLong(String customerOTPLong) {
        CustomerOTPLong = customerOTPLong;
    }

    public String getPoiLat() {
        return poiLat;
    }

    public void setPoiLat(String poiLat) {
        this.poiLat = poiLat;
    }

    public String getPoiLong() {
        return poiLong;
    }

    public void setPoiLong(String poiLong) {
        this.poiLong = poiLong;
    }

    public String getPoaLat() {
        return poaLat;
    }

    public void setPoaLat(String poaLat) {
        this.poaLat = poaLat;
    }

    public String getPoaLong() {
        return poaLong;
    }

    public void setPoaLong(String poaLong) {
        this.poaLong = poaLong;
    }

    /**
     * These image and agent-photo coordinates are primitive doubles. They read 0.0 until a setter
     * runs, and 0.0 cannot be told apart from a real zero coordinate.
     */
    public double getCustImageLat() {
        return custImageLat;
    }

    public void setCustImageLat(double custImageLat) {
        this.custImageLat = custImageLat;
    }

    public double getCustImageLong() {
        return custImageLong;
    }

    public void setCustImageLong(double custImageLong) {
        this.custImageLong = custImageLong;
    }

    public double getAgentPhotoLat() {
        return agentPhotoLat;
    }

    public void setAgentPhotoLat(double agentPhotoLat) {
        this.agentPhotoLat = agentPhotoLat;
    }

    public double getAgentPhotoLong() {
        return agentPhotoLong;
    }

    public void setAgentPhotoLong(double agentPhotoLong) {
        this.agentPhotoLong = agentPhotoLong;
    }

    /**
     * These fields are declared after their accessors and start at 0.0 in each new instance.
     */
    private double custImageLat;
    private double custImageLong;
    private double agentPhotoLat;
    private double agentPhotoLong;

    public boolean isProcessStarted() {
        return isProcessStarted;
    }

    public void setProcessStarted(boolean processStarted) {
        isProcessStarted = processStarted;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(String subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    /**
     * This accessor pair reads and writes the field Post2PreMigrationReason, declared with a
     * capital first letter just below.
     */
    public String getPost2PreMigrationReason() {
        return Post2PreMigrationReason;
    }

    public void setPost2PreMigrationReason(String post2PreMigrationReason) {
        Post2PreMigrationReason = post2PreMigrationReason;
    }

    private String Post2PreMigrationReason;


    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    /**
     * The FRC MPIN is stored separately from mpin, so setting one leaves the other unchanged.
     */
    public String getFrcMpin() {
        return frcMpin;
    }

    public void setFrcMpin(String frcMpin) {
        this.frcMpin = frcMpin;
    }

    private String frcMpin;

    /**
     * The selected-country accessors use the field seelctedCountry. That is a different field from
     * selectedCountry, declared at the end of the class.
     */
    public String getSelectedCountry() {
        return seelctedCountry;
    }

    public void setSelectedCountry(String seelctedCountry) {
        this.seelctedCountry = seelctedCountry;
    }

    private String seelctedCountry;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    private String customerType;

    /**
     * This getter never returns null. When StringUtils.isNotEmpty rejects the stored value, for
     * example when it is null, the getter returns the empty string, so callers can concatenate or
     * compare the result without a null check.
     */
    public String getOutCallingPosNumber() {
        if(StringUtils.isNotEmpty(outCallingPosNumber))return outCallingPosNumber;
        else return "";
    }

    public void setOutCallingPosNumber(String outCallingPosNumber) {
        this.outCallingPosNumber = outCallingPosNumber;
    }

    public String getIsForeignNationalOutstation() {
        return isForeignNationalOutstation;
    }

    public void setIsForeignNationalOutstation(String isForeignNationalOutstation) {
        this.isForeignNationalOutstation = isForeignNationalOutstation;
    }

    public String getIsPost2PreSameCustName() {
        return isPost2PreSameCustName;
    }

    public void setIsPost2PreSameCustName(String isPost2PreSameCustName) {
        this.isPost2PreSameCustName = isPost2PreSameCustName;
    }

    public String getSelectedMSISDNPrice() {
        return selectedMSISDNPrice;
    }

    public void setSelectedMSISDNPrice(String selectedMSISDNPrice) {
        this.selectedMSISDNPrice = selectedMSISDNPrice;
    }

    /**
     * This uses the same fallback as getOutCallingPosNumber. A null or rejected mobile number
     * comes back as an empty string, while the stored field itself stays null.
     */
    public String getCustomerMobileNo() {
        if(StringUtils.isNotEmpty(customerMobileNo))return customerMobileNo;
        else
            return "";
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public boolean isRv() {
        return isRv;
    }

    public void setRv(boolean rv) {
        isRv = rv;
    }

    private boolean isRv;

    /**
     * When no brand has been stored, or StringUtils.isNotEmpty rejects it, this returns the
     * literal "NA" instead of null or an empty string.
     */
    public String getCustBrand() {
        if(StringUtils.isNotEmpty(custBrand))return custBrand;
        else return "NA";
    }

    /**
     * This defaults to true. It is read by isIndianNationSelected and is independent of
     * isIndianNationForVoda.
     */
    private boolean isIndianNation = true;
    /**
     * The brand is normalised to one of two fixed strings, not stored as given. Any input whose
     * upper-cased form starts with "I" maps to the first value, and everything else maps to the
     * second. For example, "idea" becomes "IDEA" and matches, while "" or "x" falls to the second
     * value. The argument must not be null, because toUpperCase on null throws
     * NullPointerException.
     */
    public void setCustBrand(String brand) {
        if(brand.toUpperCase().startsWith("I"))
            custBrand = "Idea";
        else
            custBrand = "Voda";
    }

    public String getFrcBrand() {
        return frcBrand;
    }

    public void setFrcBrand(String frcBrand) {
        this.frcBrand = frcBrand;
    }

    public boolean isNBTM() {
        return isNBTM;
    }

    public void setNBTM(boolean NBTM) {
        isNBTM = NBTM;
    }

    /**
     * This is explicitly initialised to false, the same as the default for an uninitialised
     * boolean field.
     */
    private boolean isNBTM = false;

    public boolean isCafFromMandatory() {
        return cafFromMandatory;
    }

    public void setCafFromMandatory(boolean cafFromMandatory) {
        this.cafFromMandatory = cafFromMandatory;
    }

    public boolean isCustAdharSelected() {
        return isCustAdharSelected;
    }

    public void setCustAdharSelected(boolean custAdharSelected) {
        isCustAdharSelected = custAdharSelected;
    }

    public boolean isAgentAdharSelected() {
        return isAgentAdharSelected;
    }

    public void setAgentAdharSelected(boolean agentAdharSelected) {
        isAgentAdharSelected = agentAdharSelected;
    }

    public String getCustomerAdharNo() {
        return customerAdharNo;
    }

    public void setCustomerAdharNo(String customerAdharNo) {
        this.customerAdharNo = customerAdharNo;
    }

    /**
     * The agent Aadhaar number is kept apart from customerAdharNo. Its field and setter come after
     * the unrelated localRefCal accessors.
     */
    public String getAgentAdhar() {
        return agentAdhar;
    }

    public String getLocalRefCal() {
        return localRefCal;
    }

    public void setLocalRefCal(String localRefCal) {
        this.localRefCal = localRefCal;
    }

    private String localRefCal;

    public void setAgentAdhar(String agentAdhar) {
        this.agentAdhar = agentAdhar;
    }

    private String agentAdhar;

    /**
     * The UID token accessors read and write the field customerUid. Whether the token is valid is
     * tracked by the separate isUidTokenValid flag, which these accessors do not update.
     */
    public String getCustomerUidTkn() {
        return customerUid;
    }

    public void setCustomerUidTkn(String customerUid) {
        this.customerUid = customerUid;
    }

    private String customerUid;

    public String getCustomerOtp() {
        return customerOtp;
    }

    public void setCustomerOtp(String customerOtp) {
        this.customerOtp = customerOtp;
    }

    /**
     * This flag defaults to false and changes only through setUidTokenValid. Setting or clearing
     * the token does not update it.
     */
    public boolean isUidTokenValid() {
        return isUidTokenValid;
    }

    public void setUidTokenValid(boolean uidTokenValid) {
        isUidTokenValid = uidTokenValid;
    }

    private boolean isUidTokenValid;

    public boolean isAadhaarSelected() {
        return isAadhaarSelected;
    }

    public void setAadhaarSelected(boolean aadhaarSelected) {
        isAadhaarSelected = aadhaarSelected;
    }

    public boolean isCustomerDualAuth() {
        return isCustomerDualAuth;
    }

    public void setCustomerDualAuth(boolean customerDualAuth) {
        isCustomerDualAuth = customerDualAuth;
    }

    public boolean isAgentDualAuth() {
        return isAgentDualAuth;
    }

    public void setAgentDualAuth(boolean agentDualAuth) {
        isAgentDualAuth = agentDualAuth;
    }

    public String getLrvOTP() {
        return lrvOTP;
    }

    public void setLrvOTP(String lrvOTP) {
        this.lrvOTP = lrvOTP;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public Consent getConsent() {
        return consent;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }

    /**
     * Returns the primary connection type when it is non-null and non-empty, and otherwise falls
     * back to connectionTypeBckUp. For example, with connectionType "" and a backup of "Prepaid",
     * the result is "Prepaid". With both unset the result is null.
     */
    public String getConnectionType() {
        if(this.connectionType!=null && connectionType.length()>0)
        return connectionType;
        else
           return connectionTypeBckUp;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * This returns the raw backup value without looking at connectionType. Use getConnectionType
     * to get the value after the fallback.
     */
    public String getConnectionTypeBckUp() {
        return connectionTypeBckUp;
    }

    public void setConnectionTypeBckUp(String connectionTypeBckUp) {
        this.connectionTypeBckUp = connectionTypeBckUp;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getSelectedFrc() {
        return selectedFrc;
    }

    public void setSelectedFrc(String selectedFrc) {
        this.selectedFrc = selectedFrc;
    }

    public FrcRequest getCustomerFRCDetails() {
        return customerFRCDetails;
    }

    public void setCustomerFRCDetails(FrcRequest customerFRCDetails) {
        this.customerFRCDetails = customerFRCDetails;
    }

    private String selectedFrc;

    /**
     * These read the two nationality flags, isIndianNation and isIndianNationForVoda. Both start
     * true and are never synchronised with each other.
     */
    public boolean isIndianNationSelected() {
        return isIndianNation;
    }

    public void setIndianNation(boolean indianNation) {
        isIndianNation = indianNation;
    }

    public boolean isIndianNationSelectedForVoda() {
        return isIndianNationForVoda;
    }

    public void setIndianNationForVoda(boolean indianNationForVoda) {
        isIndianNationForVoda = indianNationForVoda;
    }

    public PostToPreDetails getPostToPreDetails() {
        return postToPreDetails;
    }

    public void setPostToPreDetails(PostToPreDetails postToPreDetails) {
        this.postToPreDetails = postToPreDetails;
    }

    private PostToPreDetails postToPreDetails;

    /**
     * The tariff plan is held by reference, so callers share the object they passed to
     * setTarrifPlansModel.
     */
    public TarrifPlansModel getTarrifPlansModel() {
        return TarrifPlansModel;
    }

    /**
     * The parameter shadows the field of the same name, so this.TarrifPlansModel is needed to
     * reach the field.
     */
    public void setTarrifPlansModel(TarrifPlansModel TarrifPlansModel) {
        this.TarrifPlansModel = TarrifPlansModel;
    }

    public String getCorporateFlag() {
        return corporateFlag;
    }

    public void setCorporateFlag(String corporateFlag) {
        this.corporateFlag = corporateFlag;
    }

    public String getPremiumFlag() {
        return premiumFlag;
    }

    public void setPremiumFlag(String premiumFlag) {
        this.premiumFlag = premiumFlag;
    }

    private String corporateFlag;
    private String premiumFlag;

    public boolean isWhatsAppConsent() {
        return isWhatsAppConsent;
    }

    public void setWhatsAppConsent(boolean whatsAppConsent) {
        isWhatsAppConsent = whatsAppConsent;
    }

    private boolean isWhatsAppConsent;

    public String getValueServices() {
        return valueServices;
    }

    public void setValueServices(String valueServices) {
        this.valueServices = valueServices;
    }

    public String getCareOfName() {
        return careOfName;
    }

    public void setCareOfName(String careOfName) {
        this.careOfName = careOfName;
    }

    public String getNoOfConection() {
        return noOfConection;
    }

    public void setNoOfConection(String noOfConection) {
        this.noOfConection = noOfConection;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfessionOthers() {
        return professionOthers;
    }

    public void setProfessionOthers(String professionOthers) {
        this.professionOthers = professionOthers;
    }

    private String careOfName;

    /**
     * The private constructor makes getInstance the only way to create an instance outside this
     * class.
     */
    private ActivationSession() {
    }

    /**
     * Assign/Get the only object available
     */
    public static synchronized ActivationSession getInstance() {
        // An instance already exists, so the same object is returned and the fields stored by
        // earlier callers stay visible.
        if (activationSession != null) {
            return activationSession;
        }

        // The assignment stores the new object in the static field and also serves as the return
        // value. Because the method is synchronized, two threads calling it at once on the first
        // call still share one object.
        return activationSession = new ActivationSession();
    }

    public String getLrvTime() {
        return lrvTime;
    }

    public void setLrvTime(String lrvTime) {
        this.lrvTime = lrvTime;
    }

    public String getLrvDate() {
        return lrvDate;
    }

    public void setLrvDate(String lrvDate) {
        this.lrvDate = lrvDate;
    }

    private String lrvDate;
    private String lrvTime;

    private LocalAddressDetails localAddressDetails;

    public LocalAddressDetails getLocalAddressDetails() {
        return localAddressDetails;
    }

    public void setLocalAddressDetails(LocalAddressDetails localAddressDetails) {
        this.localAddressDetails = localAddressDetails;
    }

    /**
     * The permanent address is stored separately from localAddressDetails, and nothing here copies
     * one into the other.
     */
    private PermanentAddress permanentAddressDetails;

    public AadhaarData getAadhaarData() {
        return aadhaarData;
    }

    public void setAadhaarData(AadhaarData aadhaarData) {
        this.aadhaarData = aadhaarData;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getExistingIdeaNo() {
        return existingIdeaNo;
    }

    public void setExistingIdeaNo(String existingIdeaNo) {
        this.existingIdeaNo = existingIdeaNo;
    }

    private String existingIdeaNo;
    /**
     * The price field is separate from selectedMSISDNPrice. Each is read through its own getter.
     */
    private String price;

    public String getDataConsent() {
        return dataConsent;
    }

    public void setDataConsent(String dataConsent) {
        this.dataConsent = dataConsent;
    }

    private String dataConsent;

    public PermanentAddress getPermanentAddressDetails() {
        return permanentAddressDetails;
    }

    public void setPermanentAddressDetails(PermanentAddress permanentAddressDetails) {
        this.permanentAddressDetails = permanentAddressDetails;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    private String newSimNumber;

    public String getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(String nationalityId) {
        this.nationalityId = nationalityId;
    }

    private String nationalityId;


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPostTopreNumber() {
        return postTopreNumber;
    }

    public void setPostTopreNumber(String postTopreNumber) {
        this.postTopreNumber = postTopreNumber;
    }

    public String getIsLRVDone() {
        return isLRVDone;
    }

    public void setIsLRVDone(String isLRVDone) {
        this.isLRVDone = isLRVDone;
    }

    private String isLRVDone;

    private String postTopreNumber;

    /**
     * This reads the flag set by setSameAsUIDAIChecked, which is declared near the top of the
     * class. The flag defaults to false.
     */
    public boolean isSameAsUIDAIChecked() {
        return isSameAsUIDAIChecked;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    private String imageCount;

    public String getAddress1A() {
        return address1A;
    }

    public void setAddress1A(String address1A) {
        this.address1A = address1A;
    }

    private String address1A;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public HypervergeSession getHypervergeSession() {
        return hypervergeSession;
    }

    public void setHypervergeSession(HypervergeSession hypervergeSession) {
        this.hypervergeSession = hypervergeSession;
    }

    /**
     * Reset the singleton object
     */
    public static void resetInstance() {
        // Only the static reference is cleared. Any caller still holding the old object keeps
        // seeing its values, while the next getInstance call builds a new instance with all
        // defaults restored.
        activationSession = null;
    }

    /**
     * This single static field is what makes the object shared. getInstance fills it lazily and
     * resetInstance sets it back to null.
     */
    private static ActivationSession activationSession;


    private HypervergeSession hypervergeSession;
    private String customerLiveImagePath;

    public boolean isNonEkyc() {
        return isNonEkyc;
    }

    public void setNonEkyc(boolean nonEkyc) {
        isNonEkyc = nonEkyc;
    }

    private boolean isNonEkyc;

    public String getCustomerLiveImagePath() {
        return customerLiveImagePath;
    }

    public void setCustomerLiveImagePath(String customerLiveImagePath) {
        this.customerLiveImagePath = customerLiveImagePath;

    }

    public String getpANGIR() {
        return pANGIR;
    }

    public void setpANGIR(String pANGIR) {
        this.pANGIR = pANGIR;
    }

    private String pANGIR;


    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    private String transactionId;

    public String getAllImage() {
        return allImage;
    }

    public void setAllImage(String allImage) {
        this.allImage = allImage;
    }

    private String allImage;


    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

    private String upcCode;

    public String getAltNumberRelation() {
        return altNumberRelation;
    }

    public void setAltNumberRelation(String altNumberRelation) {
        this.altNumberRelation = altNumberRelation;
    }

    private String altNumberRelation;


    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    private String alternateNumber;



    public String getTarifAppliedFlag() {
        return tarifAppliedFlag;
    }

    public void setTarifAppliedFlag(String tarifAppliedFlag) {
        this.tarifAppliedFlag = tarifAppliedFlag;
    }

    private String tarifAppliedFlag;


    public String getUpcGenerationDate() {
        return upcGenerationDate;
    }

    public void setUpcGenerationDate(String upcGenerationDate) {
        this.upcGenerationDate = upcGenerationDate;
    }


    public String getUpcValidityDate() {
        return upcValidityDate;
    }

    public void setUpcValidityDate(String upcValidityDate) {
        this.upcValidityDate = upcValidityDate;
    }


    private String upcGenerationDate;
    private String upcValidityDate;


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private String vid;


    public String getPreviousServiceProvider() {
        return previousServiceProvider;
    }

    public void setPreviousServiceProvider(String previousServiceProvider) {
        this.previousServiceProvider = previousServiceProvider;
    }

    private String previousServiceProvider;


    public boolean isOutstation() {
        return isOutstation;
    }

    public void setOutstation(boolean outstation) {
        isOutstation = outstation;
    }

    private boolean isOutstation;

    public String getTotalCompetitor() {
        return totalCompetitor;
    }

    public void setTotalCompetitor(String totalCompetitor) {
        this.totalCompetitor = totalCompetitor;
    }

    public EkycAuthResponse getEkycCustomerAuthResponses() {
        return ekycCustomerAuthResponses;
    }

    public void setEkycCustomerAuthResponses(EkycAuthResponse ekycCustomerAuthResponses) {
        this.ekycCustomerAuthResponses = ekycCustomerAuthResponses;
    }

    public String getTotalCompetitorValue() {
        return totalCompetitorValue;
    }

    public void setTotalCompetitorValue(String totalCompetitorValue) {
        this.totalCompetitorValue = totalCompetitorValue;
    }

    public String getLocalServiceArea() {
        return localServiceArea;
    }

    public void setLocalServiceArea(String localServiceArea) {
        this.localServiceArea = localServiceArea;
    }

    public double getAgentLat() {
        return agentLat;
    }

    public void setAgentLat(double agentLat) {
        this.agentLat = agentLat;
    }

    public double getAgentLong() {
        return agentLong;
    }

    public void setAgentLong(double agentLong) {
        this.agentLong = agentLong;
    }

    private String localServiceArea;
    private double agentLat;
    private double agentLong;

    public String getCafNo() {
        return cafNo;
    }

    public void setCafNo(String cafNo) {
        this.cafNo = cafNo;
    }

    public Location getCustLocation() {
        return custLocation;
    }

    public void setCustLocation(Location custLocation) {
        this.custLocation = custLocation;
    }

    public Location getAgentLocation() {
        return agentLocation;
    }

    public void setAgentLocation(Location agentLocation) {
        this.agentLocation = agentLocation;
    }


    public EkycAuthResponse getEkycAgentAuthResponses() {
        return ekycAgentAuthResponses;
    }

    public void setEkycAgentAuthResponses(EkycAuthResponse ekycAgentAuthResponses) {
        this.ekycAgentAuthResponses = ekycAgentAuthResponses;
    }


    public String getPortStayPermitDate() {
        return portStayPermitDate;
    }

    public void setPortStayPermitDate(String portStayPermitDate) {
        this.portStayPermitDate = portStayPermitDate;
    }

    private String portStayPermitDate;


    public LocalRefDetails getLocalRefDetails() {
        return localRefDetails;
    }

    public void setLocalRefDetails(LocalRefDetails localRefDetails) {
        this.localRefDetails = localRefDetails;
    }

    private LocalRefDetails localRefDetails;

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    private String isPrime;

    /**
     * The count is a primitive int, so it reads 0 until setRvNumberCount is called.
     */
    public int getRvNumberCount() {
        return rvNumberCount;
    }

    public void setRvNumberCount(int rvNumberCount) {
        this.rvNumberCount = rvNumberCount;
    }

    public String getRvCustomerCircle() {
        return rvCustomerCircle;
    }

    public void setRvCustomerCircle(String rvCustomerCircle) {
        this.rvCustomerCircle = rvCustomerCircle;
    }

    public String getLrvOTPTime() {
        return lrvOTPTime;
    }

    public void setLrvOTPTime(String lrvOTPTime) {
        this.lrvOTPTime = lrvOTPTime;
    }

    private String lrvOTPTime;
    private String rvCustomerCircle;
    /**
     * These remote-verification fields are declared after their accessors. The count starts at 0
     * and the strings start null.
     */
    private int rvNumberCount;

    /**
     * The LRV status, date-time and OTP fields are separate from lrvDate, lrvTime and lrvOTPTime.
     * Each is changed only through its own setter.
     */
    private String lrvStatus;
    private String lrvDateTime;
    private String lrvOTP;

    public String getLrvStatus() {
        return lrvStatus;
    }

    public void setLrvStatus(String lrvStatus) {
        this.lrvStatus = lrvStatus;
    }

    public String getLrvDateTime() {
        return lrvDateTime;
    }

    public void setLrvDateTime(String lrvDateTime) {
        this.lrvDateTime = lrvDateTime;
    }

    public String getCustomerResidencyType() {
        return customerResidencyType;
    }

    public void setCustomerResidencyType(String customerResidencyType) {
        this.customerResidencyType = customerResidencyType;
    }

    public String getPoaDateTimeFront() {
        return poaDateTimeFront;
    }

    public void setPoaDateTimeFront(String poaDateTimeFront) {
        this.poaDateTimeFront = poaDateTimeFront;
    }

    public String getPoaDateTimeBack() {
        return poaDateTimeBack;
    }

    public void setPoaDateTimeBack(String poaDateTimeBack) {
        this.poaDateTimeBack = poaDateTimeBack;
    }

    public String getPoiDateTimeFront() {
        return poiDateTimeFront;
    }

    public void setPoiDateTimeFront(String poiDateTimeFront) {
        this.poiDateTimeFront = poiDateTimeFront;
    }

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    private String poiDateTimeFront;
    private String poiDateTimeBack;
    private String poaDateTimeFront;
    private String poaDateTimeBack;
    private String customerResidencyType;

    public boolean isHyperVergeAddressUpdated() {
        return isHyperVergeAddressUpdated;
    }

    public void setHyperVergeAddressUpdated(boolean hyperVergeAddressUpdated) {
        isHyperVergeAddressUpdated = hyperVergeAddressUpdated;
    }

    private boolean isHyperVergeAddressUpdated;

    public long getDocumentIssuedDate() {
        return documentIssuedDate;
    }

    public void setDocumentIssuedDate(long documentIssuedDate) {
        this.documentIssuedDate = documentIssuedDate;
    }

    /**
     * The issue date is held as a long and starts at 0, so an unset value reads as 0, not null.
     */
    private long documentIssuedDate=0;

    public boolean isScrollRequired() {
        return isScrollRequired;
    }

    public void setScrollRequired(boolean scrollRequired) {
        isScrollRequired = scrollRequired;
    }

    /**
     * This starts true, so a new or reset instance reports scrolling as required until
     * setScrollRequired(false) is called.
     */
    private boolean isScrollRequired=true;

    public String getCustomerOtpGenerationTime() {
        return customerOtpGenerationTime;
    }

    public void setCustomerOtpGenerationTime(String customerOtpGenerationTime) {
        this.customerOtpGenerationTime = customerOtpGenerationTime;
    }

    public String getPost2PreAuthletterImageName() {
        return post2PreAuthletterImageName;
    }

    public void setPost2PreAuthletterImageName(String post2PreAuthletterImageName) {
        this.post2PreAuthletterImageName = post2PreAuthletterImageName;
    }

    public String getEntryFrom() {
        return entryFrom;
    }

    public void setEntryFrom(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    private String entryFrom;

    public String getForm16() {
        return form16;
    }

    public void setForm16(String form16) {
        this.form16 = form16;
    }

    private String form16;

    public String getGstIn() {
        return gstIn;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    private String gstIn;

    public String getPaymentBank() {
        return paymentBank;
    }

    public void setPaymentBank(String paymentBank) {
        this.paymentBank = paymentBank;
    }

    private String paymentBank;

    /**
     * Only null triggers the "Regular" default here. An empty string is returned unchanged, unlike
     * the getters that test with StringUtils.isNotEmpty.
     */
    public String getProductType() {
        if(productType!=null) return productType;
        else return "Regular";
    }

    /**
     * Passing null here makes getProductType report "Regular" again.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    private String productType;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    private String salutation;
    private String selectedCountry;
}
