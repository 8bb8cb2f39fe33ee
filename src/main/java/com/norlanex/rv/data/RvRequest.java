/*
 * Holds a request body of customer, POS, POI and photo values as strings for Gson to serialize.
 * Each field's JSON key comes from its @SerializedName, so a Java field can be renamed without
 * changing the wire format, but editing an annotation value changes the key. Every value is a
 * String, coordinates, scores and date-times included, so callers do all formatting and parsing.
 * Unset fields stay null.
 */
package com.norlanex.rv.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RvRequest {
    /**
     * The JSON key for this pair comes from the annotation on the agentMSISDN field further down,
     * not from where the accessors sit.
     */
    public String getAgentMSISDN() {
        return agentMSISDN;
    }

    public void setAgentMSISDN(String agentMSISDN) {
        this.agentMSISDN = agentMSISDN;
    }


    /**
     * With no declared constructor and no final fields, Gson can create the object and set these
     * fields directly, without calling the setters.
     */
    @SerializedName("transactionType")
    private String transactionType;
    @SerializedName("entOrgId")
    private String entOrgId;
    @SerializedName("retIndPosCode")
    @Expose
    private String retIndPosCode;
    @SerializedName("posIndPosCode")
    @Expose
    private String posIndPosCode;
    @SerializedName("personEntId")
    private String personEntId;


    @SerializedName("custTitle")
    private String custTitle;
    @SerializedName("custFirstName")

    private String custFirstName;
    @SerializedName("custLastName")
    private String custLastName;
    @SerializedName("fatherName")
    private String fatherName;
    @SerializedName("connectionType")
    private String connectionType;
    @SerializedName("subAgentId")
    private String subAgentId;

    @SerializedName("posCircleId")
    private String posCircleId;
    @SerializedName("cafNumber")
    private String cafNumber;
    @SerializedName("poiIDType")
    private String poiIDType;
    @SerializedName("poiIDNumber")
    private String poiIDNumber;
    @SerializedName("docSubmittingRetCode")
    private String docSubmittingRetCode;
    @SerializedName("docSubmittingRetName")
    private String docSubmittingRetName;
    @SerializedName("circleID")
    private String circleID;
    /**
     * Image values are plain strings; nothing here encodes, checks or limits them, so they are
     * sent exactly as the caller stored them.
     */
    @SerializedName("customerImage")
    private String customerImage;
    @SerializedName("poiImageFront")
    private String poiImageFront;
    @SerializedName("poiImageBack")
    private String poiImageBack;
    /**
     * Date-times are strings with no format enforced here, so the caller must produce whatever
     * format the receiver expects.
     */
    @SerializedName("poiFrontDateTime")
    private String poiFrontDateTime;
    @SerializedName("poiBackDateTime")
    private String poiBackDateTime;
    /**
     * Coordinates are strings, so the caller picks precision and separator; e.g.
     * String.valueOf(12.5) gives "12.5", while a locale-aware format may give "12,5".
     */
    @SerializedName("poiLat")
    private String poiLat;
    @SerializedName("poiLong")
    private String poiLong;
    /**
     * Digit strings such as simNumber stay exact as text, where a long could overflow and a double
     * could round a long run of digits.
     */
    @SerializedName("simNumber")
    private String simNumber;
    /**
     * Because it is a string, a value like "0123" keeps its leading zero, which an int field would
     * drop.
     */
    @SerializedName("rvOTP")
    private String rvOTP;
    @SerializedName("rvMSISDN")
    private String rvMSISDN;

    @SerializedName("custPhotoLat")
    private String custPhotoLat;
    @SerializedName("custPhotoLong")
    private String custPhotoLong;
    /**
     * Scores are strings too; a numeric comparison needs the caller to parse them first, and
     * parsing fails on an empty or non-numeric value.
     */
    @SerializedName("custPhotoLivePermScore")
    private String custPhotoLivePermScore;
    @SerializedName("custPhotoPOILiveScore")
    private String custPhotoPOILiveScore;
    @SerializedName("custPhotoDateTime")
    private String custPhotoDateTime;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("agentMSISDN")
    private String agentMSISDN;


    /**
     * The key is the upper-case "IMEI", the same as the field name.
     */
    @SerializedName("IMEI")

    private String IMEI;
    @SerializedName("posCode")
    private String posCode;
    /**
     * latitude and longitude are separate from the POI, customer-photo and POS-photo coordinate
     * pairs; setting one pair fills none of the others.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("posName")
    private String posName;
    @SerializedName("posMSISDN")
    private String posMSISDN;
    @SerializedName("posPhoto")
    private String posPhoto;
    @SerializedName("posPhotoLivePermScore")
    private String posPhotoLivePermScore;
    /**
     * The key and the field both use "POSPhotoLat", and the accessors keep that spelling as
     * getPOSPhotoLat and setPOSPhotoLat.
     */
    @SerializedName("POSPhotoLat")
    private String POSPhotoLat;
    @SerializedName("POSPhotoLong")
    private String POSPhotoLong;
    /**
     * The key "POSPhotoDateTime" differs in case from the field name, so incoming JSON that uses
     * "posPhotoDateTime" would leave this field null.
     */
    @SerializedName("POSPhotoDateTime")
    private String posPhotoDateTime;
    @SerializedName("posOTP")
    private String posOTP;

    /**
     * Setters store the given reference as is, null included; default Gson leaves a null value out
     * of its output unless serializeNulls is set.
     */
    public String getCustFirstName() {
        return custFirstName;
    }

    public void setCustFirstName(String custFirstName) {
        this.custFirstName = custFirstName;
    }

    public String getCustMiddleName() {
        return custMiddleName;
    }

    public void setCustMiddleName(String custMiddleName) {
        this.custMiddleName = custMiddleName;
    }

    public String getCustLastName() {
        return custLastName;
    }

    public void setCustLastName(String custLastName) {
        this.custLastName = custLastName;
    }

    public String getCustTitle() {
        return custTitle;
    }

    public void setCustTitle(String custTitle) {
        this.custTitle = custTitle;
    }

    /**
     * Declared after its accessors, yet serialized under custMiddleName like every other annotated
     * field.
     */
    @SerializedName("custMiddleName")
    private String custMiddleName;


    public String getCircleID() {
        return circleID;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public String getPosMSISDN() {
        return posMSISDN;
    }

    public void setPosMSISDN(String posMSISDN) {
        this.posMSISDN = posMSISDN;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getPosCircleId() {
        return posCircleId;
    }

    public void setPosCircleId(String posCircleId) {
        this.posCircleId = posCircleId;
    }

    public String getRvOTP() {
        return rvOTP;
    }

    public void setRvOTP(String rvOTP) {
        this.rvOTP = rvOTP;
    }

    /**
     * posOTP and rvOTP are separate fields under separate keys; setting one leaves the other null.
     */
    public String getPosOTP() {
        return posOTP;
    }

    public void setPosOTP(String posOTP) {
        this.posOTP = posOTP;
    }

    /**
     * transactionType and the other identifiers are free text; this class enforces no set of
     * allowed values.
     */
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getEntOrgId() {
        return entOrgId;
    }

    public void setEntOrgId(String entOrgId) {
        this.entOrgId = entOrgId;
    }

    public String getRetIndPosCode() {
        return retIndPosCode;
    }

    public void setRetIndPosCode(String retIndPosCode) {
        this.retIndPosCode = retIndPosCode;
    }

    public String getPosIndPosCode() {
        return posIndPosCode;
    }

    public void setPosIndPosCode(String posIndPosCode) {
        this.posIndPosCode = posIndPosCode;
    }

    public String getPersonEntId() {
        return personEntId;
    }

    public void setPersonEntId(String personEntId) {
        this.personEntId = personEntId;
    }


    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }


    public String getSubAgentId() {
        return subAgentId;
    }

    public void setSubAgentId(String subAgentId) {
        this.subAgentId = subAgentId;
    }

    public String getCafNumber() {
        return cafNumber;
    }

    public void setCafNumber(String cafNumber) {
        this.cafNumber = cafNumber;
    }

    /**
     * poiIDType and poiIDNumber are independent strings; nothing here checks that a number fits
     * its type.
     */
    public String getPoiIDType() {
        return poiIDType;
    }

    public void setPoiIDType(String poiIDType) {
        this.poiIDType = poiIDType;
    }

    public String getPoiIDNumber() {
        return poiIDNumber;
    }

    public void setPoiIDNumber(String poiIDNumber) {
        this.poiIDNumber = poiIDNumber;
    }

    public String getDocSubmittingRetCode() {
        return docSubmittingRetCode;
    }

    public void setDocSubmittingRetCode(String docSubmittingRetCode) {
        this.docSubmittingRetCode = docSubmittingRetCode;
    }

    public String getDocSubmittingRetName() {
        return docSubmittingRetName;
    }

    public void setDocSubmittingRetName(String docSubmittingRetName) {
        this.docSubmittingRetName = docSubmittingRetName;
    }

    // Alias for cafNumber.
    public String getRvCafNumber() {
        return cafNumber;
    }

    /**
     * Writing through either setter replaces the value set through the other; e.g.
     * setCafNumber("A") then setRvCafNumber("B") leaves getCafNumber returning "B".
     */
    public void setRvCafNumber(String cafNumber) {
        this.cafNumber = cafNumber;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    public String getPoiImageFront() {
        return poiImageFront;
    }

    public void setPoiImageFront(String poiImageFront) {
        this.poiImageFront = poiImageFront;
    }

    public String getPoiImageBack() {
        return poiImageBack;
    }

    public void setPoiImageBack(String poiImageBack) {
        this.poiImageBack = poiImageBack;
    }

    public String getPoiFrontDateTime() {
        return poiFrontDateTime;
    }

    public void setPoiFrontDateTime(String poiFrontDateTime) {
        this.poiFrontDateTime = poiFrontDateTime;
    }

    public String getPoiBackDateTime() {
        return poiBackDateTime;
    }

    public void setPoiBackDateTime(String poiBackDateTime) {
        this.poiBackDateTime = poiBackDateTime;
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

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }


    public String getRvMSISDN() {
        return rvMSISDN;
    }

    /**
     * rvMSISDN is distinct from agentMSISDN and posMSISDN, and each has its own key.
     */
    public void setRvMSISDN(String rvMSISDN) {
        this.rvMSISDN = rvMSISDN;
    }


    public String getPosPhoto() {
        return posPhoto;
    }

    public void setPosPhoto(String posPhoto) {
        this.posPhoto = posPhoto;
    }

    public String getPosPhotoLivePermScore() {
        return posPhotoLivePermScore;
    }

    public void setPosPhotoLivePermScore(String posPhotoLivePermScore) {
        this.posPhotoLivePermScore = posPhotoLivePermScore;
    }

    /**
     * Mixed-case accessor names follow the field names; a Gson round trip is unaffected, because
     * Gson reads fields, not getters.
     */
    public String getPOSPhotoLat() {
        return POSPhotoLat;
    }

    public void setPOSPhotoLat(String POSPhotoLat) {
        this.POSPhotoLat = POSPhotoLat;
    }

    public String getPOSPhotoLong() {
        return POSPhotoLong;
    }

    public void setPOSPhotoLong(String POSPhotoLong) {
        this.POSPhotoLong = POSPhotoLong;
    }

    public String getPosPhotoDateTime() {
        return posPhotoDateTime;
    }

    /**
     * Stored in posPhotoDateTime, whose JSON key is "POSPhotoDateTime".
     */
    public void setPosPhotoDateTime(String posPhotoDateTime) {
        this.posPhotoDateTime = posPhotoDateTime;
    }


    public String getCustPhotoLat() {
        return custPhotoLat;
    }

    public void setCustPhotoLat(String custPhotoLat) {
        this.custPhotoLat = custPhotoLat;
    }

    public String getCustPhotoLong() {
        return custPhotoLong;
    }

    public void setCustPhotoLong(String custPhotoLong) {
        this.custPhotoLong = custPhotoLong;
    }

    public String getCustPhotoLivePermScore() {
        return custPhotoLivePermScore;
    }

    public void setCustPhotoLivePermScore(String custPhotoLivePermScore) {
        this.custPhotoLivePermScore = custPhotoLivePermScore;
    }

    public String getCustPhotoPOILiveScore() {
        return custPhotoPOILiveScore;
    }

    public void setCustPhotoPOILiveScore(String custPhotoPOILiveScore) {
        this.custPhotoPOILiveScore = custPhotoPOILiveScore;
    }

    public String getCustPhotoDateTime() {
        return custPhotoDateTime;
    }

    public void setCustPhotoDateTime(String custPhotoDateTime) {
        this.custPhotoDateTime = custPhotoDateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Bean introspection keeps a name whose first two letters are upper case unchanged, so tools
     * that read getters see a property named "IMEI".
     */
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }


    /**
     * No default is set, so with default Gson channelName appears in the request only after a
     * caller sets it.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
