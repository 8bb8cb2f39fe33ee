/*
 * Keeps the values collected during the RV flow in one process-wide object, INSTANCE, so that one
 * screen can store a value with a setter and a later screen can read it back with the matching
 * getter. The fields are plain references and one boolean, with no validation or conversion. A
 * setter stores exactly what it is given, null included, and a getter returns the last stored
 * value, or null if nothing was set. clearAll empties the store in one call so the next pass
 * through the flow starts blank, while the verified flag keeps its value across that call.
 */
package com.norlanex.rv.data;

import com.norlanex.rv.data.models.CustomerLookupModel;
import com.norlanex.rv.ui.authentication.models.RvCustInfo;
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData;

/**
 * Singleton session store for values shared across the RV flow.
 */
public final class RvSessionStore {

    /**
     * Created eagerly when the class is first loaded. Because the constructor below is private,
     * this is the only instance, and every caller works on the same set of fields.
     */
    public static final RvSessionStore INSTANCE = new RvSessionStore();

    private RvSessionStore() {}

    /**
     * Every String field starts as null and goes back to null on clearAll. None is checked for
     * format, length or emptiness when set, so an empty string is stored as given.
     */
    private String msisdn;
    private String customerName;
    private String pincode;
    private String address;
    private String city;
    private String state;
    private String idType;
    private String idNumber;
    private String dateOfBirth;
    private String alternateNumber;
    private String email;
    private String frontImagePath;
    private String backImagePath;
    /**
     * Images are held in two independent forms, file paths and Base64 text. Setting frontImagePath
     * does not fill frontImageBase64, nor the reverse, so a caller needing both must set both.
     */
    private String frontImageBase64;
    private String backImageBase64;
    private String livePhotoBase64;
    private String nationality;
    private String gender;
    /**
     * Coordinates are kept as the text supplied; nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;
    private String simNumber;
    private String activationId;
    private String sessionToken;
    private String referenceNumber;
    /**
     * Held as a String, so a code with leading zeros keeps them.
     */
    private String otp;
    private String docId;
    private String poiType;
    private String documentNumber;
    private String photoPath;
    private String livePhotoPath;
    /**
     * The model objects are held by reference: the getter returns the same object the setter
     * received. Later changes made to that object show up for every reader, and clearAll drops the
     * reference without altering the object itself.
     */
    private RvValidateMsisdnData msisdnValidation;
    private RvCustInfo custInfo;
    private String authToken;
    private String authMessage;
    private CustomerLookupModel customerLookup;
    /**
     * A primitive that defaults to false and that clearAll leaves alone. After setVerified(true)
     * followed by clearAll, it is still true until setVerified(false) runs.
     */
    private boolean verified;
    private String docFrontPath;
    private String docBackPath;
    private String successMessage;
    private String custPhotoTime;
    private String signaturePath;
    private String language;
    private String title;
    private String channel;
    /**
     * The OTP timestamps are Strings in whatever format the caller supplies; nothing here formats
     * or compares them.
     */
    private String otpSentDateTime;
    private String otpVerificationDateTime;

    // Resets every stored value except the verified flag.
    public void clearAll() {
        // Nulling each reference makes every getter return null until set again. It also lets the
        // previous session's strings and models be garbage-collected once nothing else holds them.
        msisdn = null;
        customerName = null;
        pincode = null;
        address = null;
        city = null;
        state = null;
        idType = null;
        idNumber = null;
        dateOfBirth = null;
        alternateNumber = null;
        email = null;
        frontImagePath = null;
        backImagePath = null;
        frontImageBase64 = null;
        backImageBase64 = null;
        livePhotoBase64 = null;
        nationality = null;
        gender = null;
        latitude = null;
        longitude = null;
        simNumber = null;
        activationId = null;
        sessionToken = null;
        referenceNumber = null;
        otp = null;
        docId = null;
        poiType = null;
        documentNumber = null;
        photoPath = null;
        livePhotoPath = null;
        msisdnValidation = null;
        custInfo = null;
        authToken = null;
        authMessage = null;
        customerLookup = null;
        docFrontPath = null;
        docBackPath = null;
        successMessage = null;
        custPhotoTime = null;
        signaturePath = null;
        language = null;
        title = null;
        channel = null;
        otpSentDateTime = null;
        // A field added to the class needs its own line here; otherwise, like verified, it carries
        // its value into the next session.
        otpVerificationDateTime = null;
    }

    /**
     * Each accessor pair below is a plain read or write of one field: a setter overwrites the
     * previous value, null included, and a getter returns whatever was stored last.
     */
    public String getMsisdn() { return msisdn; }
    public void setMsisdn(String value) {
        msisdn = value;
    }

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String value) {
        customerName = value;
    }

    public String getPincode() { return pincode; }
    public void setPincode(String value) {
        pincode = value;
    }

    public String getAddress() { return address; }
    public void setAddress(String value) {
        address = value;
    }

    public String getCity() { return city; }
    public void setCity(String value) {
        city = value;
    }

    public String getState() { return state; }
    public void setState(String value) {
        state = value;
    }

    public String getIdType() { return idType; }
    public void setIdType(String value) {
        idType = value;
    }

    public String getIdNumber() { return idNumber; }
    public void setIdNumber(String value) {
        idNumber = value;
    }

    public String getDateOfBirth() { return dateOfBirth; }
    public void setDateOfBirth(String value) {
        dateOfBirth = value;
    }

    public String getAlternateNumber() { return alternateNumber; }
    public void setAlternateNumber(String value) {
        alternateNumber = value;
    }

    public String getEmail() { return email; }
    public void setEmail(String value) {
        email = value;
    }

    public String getFrontImagePath() { return frontImagePath; }
    public void setFrontImagePath(String value) {
        frontImagePath = value;
    }

    public String getBackImagePath() { return backImagePath; }
    public void setBackImagePath(String value) {
        backImagePath = value;
    }

    public void setFrontImageBase64(String value) {
        frontImageBase64 = value;
    }

    public void setBackImageBase64(String value) {
        backImageBase64 = value;
    }

    public String getLivePhotoBase64() { return livePhotoBase64; }
    public void setLivePhotoBase64(String value) {
        livePhotoBase64 = value;
    }

    public void setNationality(String value) {
        nationality = value;
    }

    public void setGender(String value) {
        gender = value;
    }

    public String getLatitude() { return latitude; }
    public void setLatitude(String value) {
        latitude = value;
    }

    public String getLongitude() { return longitude; }
    public void setLongitude(String value) {
        longitude = value;
    }

    public String getSimNumber() { return simNumber; }
    public void setSimNumber(String value) {
        simNumber = value;
    }

    public void setActivationId(String value) {
        activationId = value;
    }

    public String getSessionToken() { return sessionToken; }
    public void setSessionToken(String value) {
        sessionToken = value;
    }

    public String getReferenceNumber() { return referenceNumber; }
    public void setReferenceNumber(String value) {
        referenceNumber = value;
    }

    public String getOtp() { return otp; }
    public void setOtp(String value) {
        otp = value;
    }

    public String getDocId() { return docId; }
    public void setDocId(String value) {
        docId = value;
    }

    public String getPoiType() { return poiType; }
    public void setPoiType(String value) {
        poiType = value;
    }

    public String getDocumentNumber() { return documentNumber; }
    public void setDocumentNumber(String value) {
        documentNumber = value;
    }

    public String getPhotoPath() { return photoPath; }
    public void setPhotoPath(String value) {
        photoPath = value;
    }

    public String getLivePhotoPath() { return livePhotoPath; }
    public void setLivePhotoPath(String value) {
        livePhotoPath = value;
    }

    /**
     * The validation result and customer info are stored whole as their model types, not split
     * into the String fields above; setting custInfo does not change customerName, for example.
     */
    public RvValidateMsisdnData getMsisdnValidation() { return msisdnValidation; }
    public void setMsisdnValidation(RvValidateMsisdnData value) {
        msisdnValidation = value;
    }

    public RvCustInfo getCustInfo() { return custInfo; }
    public void setCustInfo(RvCustInfo value) {
        custInfo = value;
    }

    public String getAuthToken() { return authToken; }
    public void setAuthToken(String value) {
        authToken = value;
    }

    public CustomerLookupModel getCustomerLookup() { return customerLookup; }
    public void setCustomerLookup(CustomerLookupModel value) {
        customerLookup = value;
    }

    public void setVerified(boolean value) {
        verified = value;
    }

    public String getDocFrontPath() { return docFrontPath; }
    public void setDocFrontPath(String value) {
        docFrontPath = value;
    }

    public String getDocBackPath() { return docBackPath; }
    public void setDocBackPath(String value) {
        docBackPath = value;
    }

    public String getAuthMessage() { return authMessage; }
    public void setAuthMessage(String value) {
        authMessage = value;
    }

    public String getSuccessMessage() { return successMessage; }
    public void setSuccessMessage(String value) {
        successMessage = value;
    }

    public String getCustPhotoTime() { return custPhotoTime; }
    public void setCustPhotoTime(String value) {
        custPhotoTime = value;
    }

    public String getSignaturePath() { return signaturePath; }
    public void setSignaturePath(String value) {
        signaturePath = value;
    }

    public String getLanguage() { return language; }
    public void setLanguage(String value) {
        language = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setOtpSentDateTime(String value) {
        otpSentDateTime = value;
    }

    public void setOtpVerificationDateTime(String value) {
        otpVerificationDateTime = value;
    }
}
