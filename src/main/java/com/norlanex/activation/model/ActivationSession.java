/*
 * Holds, in one object shared across the process, the values an activation journey gathers step by
 * step: customer and agent identity data, eKYC responses, OTPs and their times, photo and document
 * capture times and coordinates, tariff and FRC choices, and many journey flags. Callers reach it
 * through getInstance, which creates the object lazily. resetInstance drops it, so the next
 * getInstance starts again from field defaults. Every caller of getInstance shares the same
 * object, so a value set in one step is what later steps read until a reset. Most members are
 * plain accessors, but a few getters substitute a fallback value, setCustBrand reduces its input
 * to one of two labels, and the biometric retry holder stays null until initBiometricRetry builds
 * it.
 */
package com.norlanex.activation.model;

import android.location.Location;

import androidx.annotation.Keep;

import com.norlanex.activation.model.caf.Consent;
import com.norlanex.activation.model.caf.LocalAddressDetails;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.model.caf.PermanentAddress;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.BiometricRetry;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

@Keep
public class ActivationSession {
    /**
     * The single shared instance. It is null before the first getInstance and again after
     * resetInstance. Because it is static, whatever it holds stays in memory for as long as the
     * class is loaded, across every screen, until it is reset.
     */
    private static ActivationSession activationSession;
    /**
     * Both start null. The migration reason field is capitalised, and getPost2PreMigrationReason
     * and setPost2PreMigrationReason read and write that exact name.
     */
    private String post2PreAuthletterImageName, Post2PreMigrationReason;
    private boolean isEkyc;
    /**
     * Defaults to true, so isIndianNationSelected reports an Indian customer until
     * setIndianNation(false) is called. A reset brings back true because it builds a fresh object.
     */
    private boolean isIndianNation = true;
    private boolean cafFromMandatory;
    /**
     * Kept apart from isIndianNation, with the same true default. Setting one flag never changes
     * the other, so a flow has to set each flag it later reads.
     */
    private boolean isIndianNationForVoda = true;

    private boolean isNonEkyc;

    /**
     * Private, so getInstance is the only way to obtain an object and no caller can build a
     * second, independent session.
     */
    private ActivationSession() {
    }

    public boolean isNonEkyc() {
        return isNonEkyc;
    }

    public void setNonEkyc(boolean nonEkyc) {
        isNonEkyc = nonEkyc;
    }
    /**
     * Starts false and changes only through setSameAsUIDAIChecked. Nothing here ties it to the
     * Aadhaar selection flags.
     */
    private boolean isSameAsUIDAIChecked;

    public boolean isSameAsUIDAIChecked() {
        return isSameAsUIDAIChecked;
    }

    public void setSameAsUIDAIChecked(boolean sameAsUIDAIChecked) {
        isSameAsUIDAIChecked = sameAsUIDAIChecked;
    }
    public boolean isIndianNationSelected() {
        return isIndianNation;
    }

    public boolean isIndianNationSelectedForVoda() {
        return isIndianNationForVoda;
    }

    public void setIndianNationForVoda(boolean indianNationForVoda) {
        isIndianNationForVoda = indianNationForVoda;
    }

    public void setIndianNation(boolean indianNation) {
        isIndianNation = indianNation;
    }

    /**
     * The customer OTP coordinates are Strings, unlike the agent and eKYC coordinates further
     * down, which are doubles. So these read null rather than 0.0 until they are set.
     */
    private String customerOTPLat, CustomerOTPLong, salutation, imageCount, vid;
    private boolean isHyperVergeAddressUpdated;


    public boolean isHyperVergeAddressUpdated() {
        return isHyperVergeAddressUpdated;
    }

    public void setHyperVergeAddressUpdated(boolean hyperVergeAddressUpdated) {
        isHyperVergeAddressUpdated = hyperVergeAddressUpdated;
    }

    public AppConfigData getAppConfigData() {
        return appConfigData;
    }

    public void setAppConfigData(AppConfigData appConfigData) {
        this.appConfigData = appConfigData;
    }

    /**
     * Stores whatever reference the setter receives, without copying it, and is null until set.
     * Changes a caller later makes to that config object therefore show through getAppConfigData.
     */
    private AppConfigData appConfigData;

    public String getPwdDocumentPath() {
        return pwdDocumentPath;
    }

    public void setPwdDocumentPath(String pwdDocumentPath) {
        this.pwdDocumentPath = pwdDocumentPath;
    }

    private String pwdDocumentPath;

    public boolean isPwd() {
        return isPwd;
    }

    public void setPwd(boolean pwd) {
        isPwd = pwd;
    }

    private boolean isPwd;

    public String getPortStayPermitDate() {
        return portStayPermitDate;
    }

    public void setPortStayPermitDate(String portStayPermitDate) {
        this.portStayPermitDate = portStayPermitDate;
    }

    /**
     * Held as plain text. Nothing in this class parses or checks the date format, so readers get
     * back exactly what was stored.
     */
    private String portStayPermitDate;

    public String getPost2PreAuthletterImageName() {
        return post2PreAuthletterImageName;
    }
    public void setPost2PreAuthletterImageName(String post2PreAuthletterImageName) {
        this.post2PreAuthletterImageName = post2PreAuthletterImageName;
    }

    public String getRetailerCallingTime() {
        return retailerCallingTime;
    }

    public void setRetailerCallingTime(String retailerCallingTime) {
        this.retailerCallingTime = retailerCallingTime;
    }

    public String getLrvStatus() {
        return lrvStatus;
    }

    public void setLrvStatus(String lrvStatus) {
        this.lrvStatus = lrvStatus;
    }

    /**
     * lrvStatus and the other LRV values (OTP, date, time, date-time, generation time) are
     * independent Strings. Nothing here derives one from another or keeps them consistent.
     */
    private String lrvStatus;

    private String retailerCallingTime;

    public int getEmailIdFailureCount() {
        return emailIdFailureCount;
    }

    public void setEmailIdFailureCount(int emailIdFailureCount) {
        this.emailIdFailureCount = emailIdFailureCount;
    }

    /**
     * The failure counters start at 0 and change only through their setters. Nothing here
     * increments or caps them, so a caller must read, add and write back: if getUpcFailureCount()
     * returns 2, setUpcFailureCount(2 + 1) stores 3.
     */
    private int emailIdFailureCount = 0;
    private int upcFailureCount = 0;

    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

    public int getUpcFailureCount() {
        return upcFailureCount;
    }

    public void setUpcFailureCount(int upcFailureCount) {
        this.upcFailureCount = upcFailureCount;
    }

    public int getVerheoffCount() {
        return verheoffCount;
    }

    public void setVerheoffCount(int verheoffCount) {
        this.verheoffCount = verheoffCount;
    }

    /**
     * Same pattern as the other counters: it starts at 0, is replaced wholesale by its setter, and
     * a reset puts it back to 0.
     */
    private int verheoffCount = 0;

    private String docNameAIPoi;
    private String docNameAIPoa;
    /**
     * These journey flags all start false. The two document names stay null until the AI document
     * step sets them.
     */
    private boolean isEkycToDkyc;
    private boolean isPoiQrDocumentJourney;
    private boolean isPoaQrDocumentJourney;

    public String getUpcValidityDate() {
        return upcValidityDate;
    }

    public void setUpcValidityDate(String upcValidityDate) {
        this.upcValidityDate = upcValidityDate;
    }

    /**
     * The UPC code and its validity date are separate Strings. This class never checks the code
     * against the date, so any expiry rule lives with the caller.
     */
    private String upcCode;
    private String upcValidityDate;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private String price;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    private String imgPath;

    public String getGstIn() {
        return gstIn;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    private String gstIn;

    public PostToPreDetails getPostToPreDetails() {
        return postToPreDetails;
    }

    public void setPostToPreDetails(PostToPreDetails postToPreDetails) {
        this.postToPreDetails = postToPreDetails;
    }

    /**
     * Holds a reference to the post-to-prepaid details object as given. It is null until set and
     * cleared only by a reset.
     */
    private PostToPreDetails postToPreDetails;

    public boolean isEkycToDkyc() {
        return isEkycToDkyc;
    }

    public void setEkycToDkyc(boolean ekycToDkyc) {
        isEkycToDkyc = ekycToDkyc;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(String subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    private String subscriberStatus;

    /**
     * Three independent Aadhaar selection flags, all false at start. Setting one does not clear
     * the others, so two or all three can be true at the same time.
     */
    private boolean isAadhaarSelected,isAgentAdharSelected,isCustAdharSelected;

    public boolean isAadhaarSelected() {
        return isAadhaarSelected;
    }

    public void setAadhaarSelected(boolean aadhaarSelected) {
        isAadhaarSelected = aadhaarSelected;
    }

    public boolean isAgentAdharSelected() {
        return isAgentAdharSelected;
    }

    public void setAgentAdharSelected(boolean agentAdharSelected) {
        isAgentAdharSelected = agentAdharSelected;
    }

    public boolean isCustAdharSelected() {
        return isCustAdharSelected;
    }

    public void setCustAdharSelected(boolean custAdharSelected) {
        isCustAdharSelected = custAdharSelected;
    }

    private String lrvTime;


    private String lrvDateTime;

    public String getLrvOTP() {
        return lrvOTP;
    }

    public void setLrvOTP(String lrvOTP) {
        this.lrvOTP = lrvOTP;
    }

    private String lrvOTP;

    public String getSelectedMSISDNPrice() {
        return selectedMSISDNPrice;
    }

    public void setSelectedMSISDNPrice(String selectedMSISDNPrice) {
        this.selectedMSISDNPrice = selectedMSISDNPrice;
    }

    private String selectedMSISDNPrice;

    /**
     * isLRVDone, isPrime and corporateFlag are Strings, not booleans. Their getters return null
     * until set, and any caller that tests them must handle that null.
     */
    private String isLRVDone;
    private String isPrime;
    private String corporateFlag;

    public long getDocumentIssuedDate() {
        return documentIssuedDate;
    }

    public void setDocumentIssuedDate(long documentIssuedDate) {
        this.documentIssuedDate = documentIssuedDate;
    }

    /**
     * Starts at 0 until a caller stores a value. This class neither converts the number to a date
     * nor checks it.
     */
    private long  documentIssuedDate= 0;

    private String lrvOTPTime;

    private String nSMSVerificationTime;

    private String retailerOtpGenerationTime;

    public String getDocNameAIPoi() {
        return docNameAIPoi;
    }

    public void setDocNameAIPoi(String docNameAIPoi) {
        this.docNameAIPoi = docNameAIPoi;
    }

    public String getDocNameAIPoa() {
        return docNameAIPoa;
    }

    public void setDocNameAIPoa(String docNameAIPoa) {
        this.docNameAIPoa = docNameAIPoa;
    }

    public boolean isPoiQrDocumentJourney() {
        return isPoiQrDocumentJourney;
    }

    public void setPoiQrDocumentJourney(boolean poiQrDocumentJourney) {
        isPoiQrDocumentJourney = poiQrDocumentJourney;
    }

    public boolean isPoaQrDocumentJourney() {
        return isPoaQrDocumentJourney;
    }

    public void setPoaQrDocumentJourney(boolean poaQrDocumentJourney) {
        isPoaQrDocumentJourney = poaQrDocumentJourney;
    }

    private String isPost2PreSameCustName;

    public String getLrvOtpGenerationTime() {
        return lrvOtpGenerationTime;
    }

    public void setLrvOtpGenerationTime(String lrvOtpGenerationTime) {
        this.lrvOtpGenerationTime = lrvOtpGenerationTime;
    }

    public String getLrvOTPTime() {
        return lrvOTPTime;
    }

    public void setLrvOTPTime(String lrvOTPTime) {
        this.lrvOTPTime = lrvOTPTime;
    }

    private String lrvOtpGenerationTime;


    private String previousServiceProvider;

    public String getPremiumFlag() {
        return premiumFlag;
    }

    public void setPremiumFlag(String premiumFlag) {
        this.premiumFlag = premiumFlag;
    }

    private String premiumFlag;


    public String getPreviousServiceProvider() {
        return previousServiceProvider;
    }

    public void setPreviousServiceProvider(String previousServiceProvider) {
        this.previousServiceProvider = previousServiceProvider;
    }

    /**
     * Both flags default to false. Their accessors are isRv/setRv and isOutstation/setOutstation.
     */
    private boolean isRv, isOutstation;

    private String productType;

    public String getReatilerVerificationDateTime() {
        return reatilerVerificationDateTime;
    }

    public void setReatilerVerificationDateTime(String reatilerVerificationDateTime) {
        this.reatilerVerificationDateTime = reatilerVerificationDateTime;
    }

    private String reatilerVerificationDateTime;

    public String getRetailerOtpGenerationTime() {
        return retailerOtpGenerationTime;
    }

    public void setRetailerOtpGenerationTime(String retailerOtpGenerationTime) {
        this.retailerOtpGenerationTime = retailerOtpGenerationTime;
    }

    /**
     * One of the few flags that defaults to true, so isScrollRequired reports true on a fresh or
     * reset session until setScrollRequired(false) is called.
     */
    private boolean isScrollRequired = true;


    public String getCustomerResidencyType() {
        return customerResidencyType;
    }

    public void setCustomerResidencyType(String customerResidencyType) {
        this.customerResidencyType = customerResidencyType;
    }

    private String customerResidencyType;

    public String getnSMSVerificationTime() {
        return nSMSVerificationTime;
    }

    public void setnSMSVerificationTime(String nSMSVerificationTime) {
        this.nSMSVerificationTime = nSMSVerificationTime;
    }

    /**
     * This is the primary value behind getConnectionType, which falls back to connectionTypeBckUp
     * when it is null or empty.
     */
    private String connectionType;

    public String getDeclarationLanguage() {
        return declarationLanguage;
    }

    public void setDeclarationLanguage(String declarationLanguage) {
        this.declarationLanguage = declarationLanguage;
    }

    private String declarationLanguage;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getProductType() {
        // The fallback applies only when the field is null. setProductType(null) makes the getter
        // return "Regular", while setProductType("") makes it return "" unchanged.
        if(productType != null){
            return productType;
        }
        return "Regular";
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isOutstation() {
        return isOutstation;
    }

    public void setOutstation(boolean outstation) {
        isOutstation = outstation;
    }


    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    private String categoryType;

    public String getRvCustomerCircle() {
        return rvCustomerCircle;
    }

    public void setRvCustomerCircle(String rvCustomerCircle) {
        this.rvCustomerCircle = rvCustomerCircle;
    }

    private String rvCustomerCircle;
    public String getFrcBrand() {
        return frcBrand;
    }

    public void setFrcBrand(String frcBrand) {
        this.frcBrand = frcBrand;
    }

    private String frcBrand;

    public String getSelectedFrc() {
        return selectedFrc;
    }

    public void setSelectedFrc(String selectedFrc) {
        this.selectedFrc = selectedFrc;
    }

    private String selectedFrc;

    public boolean isRv() {
        return isRv;
    }

    public void setRv(boolean rv) {
        isRv = rv;
    }


    public String getEntryFrom() {
        return entryFrom;
    }

    public void setEntryFrom(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    private String entryFrom;
    private String paymentBank;
    private String isForeignNationalOutstation;

    public String getIsForeignNationalOutstation() {
        return isForeignNationalOutstation;
    }

    public void setIsForeignNationalOutstation(String isForeignNationalOutstation) {
        this.isForeignNationalOutstation = isForeignNationalOutstation;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    private String newSimNumber;

    public String getForm16() {
        return form16;
    }

    public void setForm16(String form16) {
        this.form16 = form16;
    }

    private String form16;

    public String getPaymentBank() {
        return paymentBank;
    }

    public void setPaymentBank(String paymentBank) {
        this.paymentBank = paymentBank;
    }

    /**
     * Set to false explicitly, which is the same value a boolean field gets anyway. It changes
     * only through setNBTM.
     */
    private boolean isNBTM = false;


    public boolean isNBTM() {
        return isNBTM;
    }

    public void setNBTM(boolean NBTM) {
        isNBTM = NBTM;
    }

    /**
     * Both default to false and are reset only by dropping the instance.
     */
    private boolean isReserveNumber;
    private boolean isProcessStarted;

    public boolean isScrollRequired() {
        return isScrollRequired;
    }

    public void setScrollRequired(boolean scrollRequired) {
        isScrollRequired = scrollRequired;
    }


    public boolean isReserveNumber() {
        return isReserveNumber;
    }

    public void setReserveNumber(boolean reserveNumber) {
        isReserveNumber = reserveNumber;
    }

    public boolean isProcessStarted() {
        return isProcessStarted;
    }

    public void setProcessStarted(boolean processStarted) {
        isProcessStarted = processStarted;
    }


    /**
     * The agent and customer OTPs are kept as plain Strings alongside their generation times.
     * Nothing here compares an OTP with its time.
     */
    private String agentOtp;
    private String customerOtp;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Reads seelctedCountry, the field written by setSelectedCountry, rather than the similarly
     * named selectedCountry.
     */
    public String getSelectedCountry() {
        return seelctedCountry;
    }

    /**
     * Writes seelctedCountry, so this setter and getSelectedCountry stay paired on the same field.
     */
    public void setSelectedCountry(String seelctedCountry) {
        this.seelctedCountry = seelctedCountry;
    }

    private String seelctedCountry;
    private String selectedCountry;


    private String customerType;
    private boolean isWhatsAppConsent;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getAltNumberRelation() {
        return altNumberRelation;
    }

    public void setAltNumberRelation(String altNumberRelation) {
        this.altNumberRelation = altNumberRelation;
    }

    private String altNumberRelation;



    public String getNoOfConection() {
        return noOfConection;
    }

    public void setNoOfConection(String noOfConection) {
        this.noOfConection = noOfConection;
    }

    private String noOfConection;

    public String getConnectionType() {
        // A null or zero-length connectionType falls back to the backup value. For example, with
        // connectionType "" and connectionTypeBckUp "Prepaid", the getter returns "Prepaid". If
        // both are unset, it returns null.
        if (connectionType != null && connectionType.length() > 0) {
            return connectionType;
        }
        return connectionTypeBckUp;
    }

    /**
     * Storing null or "" here does not empty what getConnectionType reports when a backup is
     * stored, because the getter then returns the backup.
     */
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setIsLRVDone(String isLRVDone) {
        this.isLRVDone = isLRVDone;
    }

    public String getIsLRVDone() {
        return isLRVDone;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    private String alternateNumber;
    private Consent consent;

    public PermanentAddress getPermanentAddressDetails() {
        return permanentAddressDetails;
    }

    public void setPermanentAddressDetails(PermanentAddress permanentAddressDetails) {
        this.permanentAddressDetails = permanentAddressDetails;
    }

    /**
     * A reference to the permanent address as given, null until set. The local address and local
     * reference details are held in separate fields further down.
     */
    private PermanentAddress permanentAddressDetails;

    private FrcRequest customerFRCDetails;
    private AadhaarData aadhaarData;
    private String dataConsent;

    public FrcRequest getCustomerFRCDetails() {
        return customerFRCDetails;
    }

    public void setCustomerFRCDetails(FrcRequest customerFRCDetails) {
        this.customerFRCDetails = customerFRCDetails;
    }

    public AadhaarData getAadhaarData() {
        return aadhaarData;
    }

    public void setAadhaarData(AadhaarData aadhaarData) {
        this.aadhaarData = aadhaarData;
    }

    /**
     * customerUid is reached through getCustomerUidTkn and setCustomerUidTkn, not through
     * accessors named after the field.
     */
    private String customerUid, imsi, agentAdhar, deviceSerialNumber, deviceModel;

    /**
     * Returns the customerUid field. The accessor names carry a Tkn suffix that the field name
     * does not.
     */
    public String getCustomerUidTkn() {
        return customerUid;
    }

    public void setCustomerUidTkn(String customerUid) {
        this.customerUid = customerUid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getDataConsent() {
        return dataConsent;
    }

    public void setDataConsent(String dataConsent) {
        this.dataConsent = dataConsent;
    }


    public boolean isUidTokenValid() {
        return isUidTokenValid;
    }

    public void setUidTokenValid(boolean uidTokenValid) {
        isUidTokenValid = uidTokenValid;
    }

    /**
     * Defaults to false, so a fresh session treats the UID token as not valid until
     * setUidTokenValid(true) is called.
     */
    private boolean isUidTokenValid;


    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public boolean isCustomerDualAuth() {
        return isCustomerDualAuth;
    }

    public void setCustomerDualAuth(boolean customerDualAuth) {
        isCustomerDualAuth = customerDualAuth;
    }


    /**
     * The customer and agent dual-auth flags are independent and both start false.
     */
    private boolean isCustomerDualAuth;
    private boolean isAgentDualAuth;

    public String getAgentAdhar() {
        return agentAdhar;
    }

    /**
     * Stores the parameter agentdaar into the agentAdhar field. This is the only place in the
     * class that writes that field.
     */
    public void setAgentAdhar(String agentdaar) {
        this.agentAdhar = agentdaar;
    }

    public double getEkycCustomerLat() {
        return ekycCustomerLat;
    }

    public void setEkycCustomerLat(double ekycCustomerLat) {
        this.ekycCustomerLat = ekycCustomerLat;
    }

    public double getEkycCustomerLong() {
        return ekycCustomerLong;
    }

    public void setEkycCustomerLong(double ekycCustomerLong) {
        this.ekycCustomerLong = ekycCustomerLong;
    }

    public double getEkycPosLat() {
        return ekycPosLat;
    }

    public void setEkycPosLat(double ekycPosLat) {
        this.ekycPosLat = ekycPosLat;
    }

    public double getEkycPosLong() {
        return ekycPosLong;
    }

    public void setEkycPosLong(double ekycPosLong) {
        this.ekycPosLong = ekycPosLong;
    }

    /**
     * An unset eKYC coordinate reads 0.0, which is also a real latitude and longitude. So a getter
     * result of 0.0 cannot on its own tell a missing fix from a real one.
     */
    private double ekycCustomerLat,ekycCustomerLong,ekycPosLat,ekycPosLong;



    public String getLocalServiceArea() {
        return localServiceArea;
    }

    public void setLocalServiceArea(String localServiceArea) {
        this.localServiceArea = localServiceArea;
    }

    public String getCposUserId() {
        // Passes the stored value through CommonUtils.nonEmptyOrEmpty instead of returning the raw
        // field, so callers get that helper's normalised result.
        return CommonUtils.nonEmptyOrEmpty(cposUserId);
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    /**
     * Returns alternateNo2. The landline accessors and the field have different names, and this
     * pair is the only code in the class that reads or writes that field.
     */
    public String getLandLineNo() {
        return alternateNo2;
    }

    public void setLandLineNo(String alternateNo2) {
        this.alternateNo2 = alternateNo2;
    }

    public String getLocalRefCal() {
        return localRefCal;
    }

    public void setLocalRefCal(String localRefCal) {
        this.localRefCal = localRefCal;
    }

    public String getTarifAppliedFlag() {
        return tarifAppliedFlag;
    }

    public void setTarifAppliedFlag(String tarifAppliedFlag) {
        this.tarifAppliedFlag = tarifAppliedFlag;
    }

    /**
     * These six Strings are grouped on one declaration. Only fromJourneyName and cposUserId pass
     * through a helper on read; the others are returned raw.
     */
    private String fromJourneyName, cposUserId, alternateNo2, localRefCal, tarifAppliedFlag, localServiceArea;

    public String getFromJourneyName() {
        // Passes the stored value through CommonUtils.nonEmptyOrEmpty, as getCposUserId does,
        // rather than returning the field directly.
        return CommonUtils.nonEmptyOrEmpty(fromJourneyName);
    }

    public void setFromJourneyName(String fromJourneyName) {
        this.fromJourneyName = fromJourneyName;
    }
    /**
     * The customer location is stored by reference, not copied. Later changes the caller makes to
     * that Location object are seen by anyone who reads it back.
     */
    private Location custLocation;

    public Location getCustLocation() {
        return custLocation;
    }

    public void setCustLocation(Location custLocation) {
        this.custLocation = custLocation;
    }

    /**
     * The agent auth response and the two eKYC responses are separate references. Setting the
     * agent response does not fill the customer response, and the reverse also holds.
     */
    private EkycAuthResponse ekycAgentAuthResponses;
    private EkycResponse ekycAgentResponse, ekycCustomerResponse;

    public EkycAuthResponse getEkycAgentAuthResponses() {
        return ekycAgentAuthResponses;
    }

    public void setEkycAgentAuthResponses(EkycAuthResponse ekycAgentAuthResponses) {
        this.ekycAgentAuthResponses = ekycAgentAuthResponses;
    }



    public EkycResponse getEkycAgentResponse() {
        return ekycAgentResponse;
    }

    public void setEkycAgentResponse(EkycResponse ekycAgentResponse) {
        this.ekycAgentResponse = ekycAgentResponse;
    }

    public EkycResponse getEkycCustomerResponse() {
        return ekycCustomerResponse;
    }

    public void setEkycCustomerResponse(EkycResponse ekycCustomerResponse) {
        this.ekycCustomerResponse = ekycCustomerResponse;
    }





    public StateWiseDetailsModelVil getUidPincodeDetails() {
        return uidPincodeDetails;
    }

    public void setUidPincodeDetails(StateWiseDetailsModelVil uidPincodeDetails) {
        this.uidPincodeDetails = uidPincodeDetails;
    }

    private StateWiseDetailsModelVil uidPincodeDetails;

    public String getCafNo() {
        return cafNo;
    }

    public void setCafNo(String cafNo) {
        this.cafNo = cafNo;
    }

    public VilCustIdentityInputDetails getCustIdentityInputDetails() {
        return custIdentityInputDetails;
    }

    public void setCustIdentityInputDetails(VilCustIdentityInputDetails custIdentityInputDetails) {
        this.custIdentityInputDetails = custIdentityInputDetails;
    }

    public void setCustIdentityInputDetailsForeignNational(CustIdentityInputDetailsForeignNational custIdentityInputDetailsForeignNational) {
        this.custIdentityInputDetailsForeignNational = custIdentityInputDetailsForeignNational;
    }

    public CustIdentityInputDetailsForeignNational getCustIdentityInputDetailsForeignNational() {
        return custIdentityInputDetailsForeignNational;
    }

    /**
     * Indian and foreign-national identity details live in two separate fields. Setting one leaves
     * the other untouched, so a journey that switches nationality can leave stale data in the
     * field it stopped using.
     */
    private VilCustIdentityInputDetails custIdentityInputDetails;
    private CustIdentityInputDetailsForeignNational custIdentityInputDetailsForeignNational;

    private String cafNo;

    public String getCareOfName() {
        return careOfName;
    }

    public void setCareOfName(String careOfName) {
        this.careOfName = careOfName;
    }

    private String careOfName;

    public String getCustomerVerificationDateTime() {
        return customerVerificationDateTime;
    }

    public void setCustomerVerificationDateTime(String customerVerificationDateTime) {
        this.customerVerificationDateTime = customerVerificationDateTime;
    }

    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    private String customerPhotoDateTime;


    public String getCustomerEmailOtp() {
        return customerEmailOtp;
    }

    public void setCustomerEmailOtp(String customerEmailOtp) {
        this.customerEmailOtp = customerEmailOtp;
    }

    private String customerEmailOtp;

    public HypervergeSession getHypervergeSession() {
        return hypervergeSession;
    }

    public void setHypervergeSession(HypervergeSession hypervergeSession) {
        this.hypervergeSession = hypervergeSession;
    }

    private HypervergeSession hypervergeSession;
    /**
     * Held as given and null until set. Like the other request and response objects here, it is
     * replaced wholesale by its setter.
     */
    private DigitalCellSimAvailabilityRequest digitalCellSimAvailabilityRequest;

    public DigitalCellSimAvailabilityRequest getDigitalCellSimAvailabilityRequest() {
        return digitalCellSimAvailabilityRequest;
    }

    public void setDigitalCellSimAvailabilityRequest(DigitalCellSimAvailabilityRequest digitalCellSimAvailabilityRequest) {
        this.digitalCellSimAvailabilityRequest = digitalCellSimAvailabilityRequest;
    }

    public String getExistingIdeaNo() {
        return existingIdeaNo;
    }

    public void setExistingIdeaNo(String existingIdeaNo) {
        this.existingIdeaNo = existingIdeaNo;
    }

    private String existingIdeaNo;


    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    private String nationality;


    /**
     * Returned through getOutCallingPosNumber, which replaces an invalid value with "".
     */
    private String outCallingPosNumber;

    public String getCustomerLiveImagePath() {
        return customerLiveImagePath;
    }

    public void setCustomerLiveImagePath(String customerLiveImagePath) {
        this.customerLiveImagePath = customerLiveImagePath;
    }

    public String getPosAddressLiveImagePath() {
        return posAddressLiveImagePath;
    }

    public void setPosAddressLiveImagePath(String posAddressLiveImagePath) {
        this.posAddressLiveImagePath = posAddressLiveImagePath;
    }

    private String customerLiveImagePath, posAddressLiveImagePath;


    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    private String profession;

    public String getIsPost2PreSameCustName() {
        return isPost2PreSameCustName;
    }

    public void setIsPost2PreSameCustName(String isPost2PreSameCustName) {
        this.isPost2PreSameCustName = isPost2PreSameCustName;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Agent coordinates are doubles starting at 0.0. They are set separately from the
     * agentLocation object, and nothing here keeps the two in step.
     */
    private double agentLat, agentLong, agentPhotoLat, agentPhotoLong;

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

    public String getAllImage() {
        return allImage;
    }

    public void setAllImage(String allImage) {
        this.allImage = allImage;
    }

    private String allImage;

    public Location getAgentLocation() {
        return agentLocation;
    }

    public void setAgentLocation(Location agentLocation) {
        this.agentLocation = agentLocation;
    }

    private Location agentLocation;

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

    private String customerVerificationDateTime;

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

    /**
     * The customer image coordinates also start at 0.0 and are independent of custLocation and the
     * eKYC customer coordinates.
     */
    private double custImageLat, custImageLong;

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


    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    /**
     * The POI and POA coordinates and capture times are Strings, null until set. Front and back
     * times are tracked separately for each document.
     */
    private String poiLat, poiLong, poiDateTimeFront, poiDateTimeBack, poaLat, poaLong, poaDateTimeFront, poaDateTimeBack,
            agentPhotoDateTime;

    public String getLrvDate() {
        return lrvDate;
    }

    public void setLrvDate(String lrvDate) {
        this.lrvDate = lrvDate;
    }

    private String lrvDate;

    public String getLrvTime() {
        return lrvTime;
    }

    public void setLrvTime(String lrvTime) {
        this.lrvTime = lrvTime;
    }

    public String getLrvDateTime() {
        return lrvDateTime;
    }

    public void setLrvDateTime(String lrvDateTime) {
        this.lrvDateTime = lrvDateTime;
    }

    public String getCustomerAdharNo() {
        return customerAdharNo;
    }

    public void setCustomerAdharNo(String customerAdharNo) {
        this.customerAdharNo = customerAdharNo;
    }

    private String customerAdharNo;

    public String getCustomerMaskedAdharNo() {
        return customerMaskedAdharNo;
    }

    public void setCustomerMaskedAdharNo(String customerMaskedAdharNo) {
        this.customerMaskedAdharNo = customerMaskedAdharNo;
    }

    private String customerMaskedAdharNo;

    public boolean isEkyc() {
        return isEkyc;
    }

    public boolean isCustomerPOISameAsPOA() {
        return isCustomerPOISameAsPOA;
    }

    public void setCustomerPOISameAsPOA(boolean customerPOISameAsPOA) {
        isCustomerPOISameAsPOA = customerPOISameAsPOA;
    }

    public void setEkyc(boolean ekyc) {
        isEkyc = ekyc;
    }

    /**
     * Defaults to false, so a fresh session assumes separate POI and POA documents until the
     * setter says otherwise.
     */
    private boolean isCustomerPOISameAsPOA;

    public boolean isAgentDualAuth() {
        return isAgentDualAuth;
    }

    public void setAgentDualAuth(boolean agentDualAuth) {
        isAgentDualAuth = agentDualAuth;
    }

    public String getAgentOtp() {
        return agentOtp;
    }

    public void setAgentOtp(String agentOtp) {
        this.agentOtp = agentOtp;
    }

    public String getCustomerOtp() {
        return customerOtp;
    }

    public void setCustomerOtp(String customerOtp) {
        this.customerOtp = customerOtp;
    }


    /**
     * Drops the shared object instead of clearing its fields, so the next getInstance builds a new
     * one with every default restored: isIndianNation true, counters 0, biometricRetry null. A
     * caller still holding the old reference keeps reading and writing the discarded object, so
     * code should call getInstance again after a reset rather than keep the earlier result.
     */
    public static void resetInstance(){
        activationSession = null;
    }

    /**
     * Creates the object on first use. The method is synchronized, so two threads making the first
     * call together receive the same object instead of two.
     */
    public static synchronized ActivationSession getInstance() {
        if (activationSession == null) {
            activationSession = new ActivationSession();
        }
        return activationSession;

    }

    /**
     * Null until initBiometricRetry runs, because its only setter is private and is called from
     * that method.
     */
    private BiometricRetry biometricRetry;

    public BiometricRetry getBiometricRetry() {
        return biometricRetry;
    }

    /**
     * Private, so outside code cannot replace the retry holder directly and must go through
     * initBiometricRetry.
     */
    private void setBiometricRetry(BiometricRetry biometricRetry) {
        this.biometricRetry = biometricRetry;
    }

    public String getActivatingMsisdnCircle() {
        return activatingMsisdnCircle;
    }

    public void setActivatingMsisdnCircle(String activatingMsisdnCircle) {
        this.activatingMsisdnCircle = activatingMsisdnCircle;
    }

    private String activatingMsisdnCircle;

    public String getCustomerOTPLat() {
        return customerOTPLat;
    }

    public void setCustomerOTPLat(String customerOTPLat) {
        this.customerOTPLat = customerOTPLat;
    }

    /**
     * Returns the capitalised CustomerOTPLong field, which setCustomerOTPLong writes.
     */
    public String getCustomerOTPLong() {
        return CustomerOTPLong;
    }

    public void setCustomerOTPLong(String customerOTPLong) {
        CustomerOTPLong = customerOTPLong;
    }


    public TarrifPlansModel getTarrifPlansModel() {
        return TarrifPlansModel;
    }

    public void setTarrifPlansModel(TarrifPlansModel tarrifPlansModel) {
        TarrifPlansModel = tarrifPlansModel;
    }

    public String getCustomerOtpGenerationTime() {
        return customerOtpGenerationTime;
    }

    public void setCustomerOtpGenerationTime(String customerOtpGenerationTime) {
        this.customerOtpGenerationTime = customerOtpGenerationTime;
    }

    private String customerOtpGenerationTime;

    public String getUpcGenerationDate() {
        return upcGenerationDate;
    }

    public void setUpcGenerationDate(String upcGenerationDate) {
        this.upcGenerationDate = upcGenerationDate;
    }

    private String upcGenerationDate;

    public String getCorporateFlag() {
        return corporateFlag;
    }

    public void setCorporateFlag(String corporateFlag) {
        this.corporateFlag = corporateFlag;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    /**
     * The field has the same name as its type. Where a simple name could mean either, Java takes
     * the variable, so the accessors read and write this field. Code in this class that names the
     * type's static members by simple name would reach the field instead.
     */
    private TarrifPlansModel TarrifPlansModel;


    public String getTotalCompetitor() {
        return totalCompetitor;
    }

    public void setTotalCompetitor(String totalCompetitor) {
        this.totalCompetitor = totalCompetitor;
    }

    public String getTotalCompetitorValue() {
        return totalCompetitorValue;
    }

    public void setTotalCompetitorValue(String totalCompetitorValue) {
        this.totalCompetitorValue = totalCompetitorValue;
    }

    public LocalAddressDetails getLocalAddressDetails() {
        return localAddressDetails;
    }

    public void setLocalAddressDetails(LocalAddressDetails localAddressDetails) {
        this.localAddressDetails = localAddressDetails;
    }

    public LocalRefDetails getLocalRefDetails() {
        return localRefDetails;
    }

    public void setLocalRefDetails(LocalRefDetails localRefDetails) {
        this.localRefDetails = localRefDetails;
    }

    /**
     * The competitor count and value are both Strings. Nothing here checks that they are numeric
     * or that they agree with each other.
     */
    private String totalCompetitor;
    private String totalCompetitorValue;

    private LocalAddressDetails localAddressDetails;
    private LocalRefDetails localRefDetails;

    public boolean isWhatsAppConsent() {
        return isWhatsAppConsent;
    }

    public void setWhatsAppConsent(boolean whatsAppConsent) {
        isWhatsAppConsent = whatsAppConsent;
    }

    public String getPost2PreMigrationReason() {
        return Post2PreMigrationReason;
    }

    public void setPost2PreMigrationReason(String post2PreMigrationReason) {
        this.Post2PreMigrationReason = post2PreMigrationReason;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    private String languageId;

    public String getpANGIR() {
        return pANGIR;
    }

    public void setpANGIR(String pANGIR) {
        this.pANGIR = pANGIR;
    }

    private String pANGIR;

    public TOOSession getTooSession() {
        return tooSession;
    }

    public void setTooSession(TOOSession tooSession) {
        this.tooSession = tooSession;
    }

    private TOOSession tooSession;
    /**
     * The fallback for getConnectionType. It is read only when connectionType is null or empty,
     * and it can also be read directly through getConnectionTypeBckUp.
     */
    private String connectionTypeBckUp;

    public String getConnectionTypeBckUp() {
        return connectionTypeBckUp;
    }

    public void setConnectionTypeBckUp(String connectionTypeBckUp) {
        this.connectionTypeBckUp = connectionTypeBckUp;
    }

    public String getCustBrand() {
        // Returns "NA" when CommonUtils.isValidString rejects the stored value. Because
        // setCustBrand only stores "Idea" or "Voda", the field otherwise holds one of those two
        // labels or the null it starts with.
        if (CommonUtils.isValidString(custBrand))
        return custBrand; else
        return "NA";
    }

    public String getCustomerMobileNo() {
        // Gives "" instead of the stored value whenever CommonUtils.isValidString rejects it, so
        // callers get a String they can concatenate or compare.
        if (CommonUtils.isValidString(customerMobileNo))
            return customerMobileNo; else
            return "";
    }
    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }
    private String customerMobileNo;

    public void setCustBrand(String custBrand) {
        // Reduces any input to one of two labels by its first letter after upper-casing: "idea"
        // becomes "IDEA" and stores "Idea", while "vodafone" stores "Voda". An empty string also
        // stores "Voda", and a null argument throws NullPointerException at toUpperCase.
        if(custBrand.toUpperCase().startsWith("I")){
            this.custBrand = "Idea";
        }else{
            this.custBrand = "Voda";
        }
    }

    private String custBrand;

    public String getOutCallingPosNumber() {
        // Same fallback as getCustomerMobileNo: a value that CommonUtils.isValidString rejects
        // reads back as "".
        if(CommonUtils.isValidString(outCallingPosNumber))
            return outCallingPosNumber;
        else
            return "";
    }

    public void setOutCallingPosNumber(String outCallingPosNumber) {
        this.outCallingPosNumber = outCallingPosNumber;
    }

    public Consent getConsent() {
        return consent;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }

    /**
     * Reads the retry attempt count from the SmartUser singleton at the moment of the call.
     * Calling again replaces the existing holder with a new one built from the current count,
     * discarding the earlier object.
     */
    public void initBiometricRetry(){
        int attempt = SmartUser.getInstance().getEkycAIRetryAttempt();
        setBiometricRetry(new BiometricRetry(attempt));
    }

    /**
     * Held as given and null until set. It comes back null after a reset until a caller stores it
     * again.
     */
    private ActivationType activationType;

    public ActivationType getActivationType() {
        return activationType;
    }

    public void setActivationType(ActivationType activationType) {
        this.activationType = activationType;
    }

    private String address1A;

    public String getAddress1A() {
        return address1A;
    }

    public void setAddress1A(String address1A) {
        this.address1A = address1A;
    }

    /**
     * Defaults to false and changes only through setCafFromMandatory.
     */
    public boolean isCafFromMandatory() {
        return cafFromMandatory;
    }

    public void setCafFromMandatory(boolean cafFromMandatory) {
        this.cafFromMandatory = cafFromMandatory;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * frcMpin and mpin are two separate Strings, and setting one never fills the other.
     */
    private String frcMpin;

    public String getFrcMpin() {
        return frcMpin;
    }

    public void setFrcMpin(String frcMpin) {
        this.frcMpin = frcMpin;
    }

    private String mpin;

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    private String nationalityId;

    public String getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(String nationalityId) {
        this.nationalityId = nationalityId;
    }

    private String postTopreNumber;

    public String getPostTopreNumber() {
        return postTopreNumber;
    }

    public void setPostTopreNumber(String postTopreNumber) {
        this.postTopreNumber = postTopreNumber;
    }

    private String professionOthers;

    public String getProfessionOthers() {
        return professionOthers;
    }

    public void setProfessionOthers(String professionOthers) {
        this.professionOthers = professionOthers;
    }

    private String profileType;

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * Starts at 0 and is replaced wholesale by its setter. As with the failure counters, nothing
     * here counts on the caller's behalf.
     */
    private int rvNumberCount;

    public int getRvNumberCount() {
        return rvNumberCount;
    }

    public void setRvNumberCount(int rvNumberCount) {
        this.rvNumberCount = rvNumberCount;
    }

    /**
     * Defaults to false, so FRC is not skipped unless setSkipFrc(true) is called.
     */
    private boolean isSkipFrc;

    public boolean isSkipFrc() {
        return isSkipFrc;
    }

    public void setSkipFrc(boolean skipFrc) {
        isSkipFrc = skipFrc;
    }

    /**
     * Null until set and cleared only by a reset.
     */
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    private String valueServices;

    public String getValueServices() {
        return valueServices;
    }

    public void setValueServices(String valueServices) {
        this.valueServices = valueServices;
    }

    private boolean isMifi = false;


}
