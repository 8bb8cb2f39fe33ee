/*
 * Holds a record that Gson maps to and from JSON: names, a contact number, OTP values with their
 * timestamps, coordinates, and two document groups, POI and POA. Each group has front and back
 * photos with dates, plus a number and a type. Fields are Strings except addressDetail, which Gson
 * binds into an AddressDetail object, and addressDetailEkyc, which stays a raw JsonObject tree.
 * The getters and setters only read and replace fields, with no checks or conversion, and a key
 * absent from the JSON leaves its field null.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LocalRefDetails {

    /**
     * The split name parts and the single Name key are mapped separately. Nothing here builds one
     * from the others, so they may disagree or be only partly filled.
     */
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("MiddleName")
    @Expose
    private String MiddleName;
    @SerializedName("LastName")
    @Expose
    private String LastName;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Dates and times are kept as unparsed Strings, so their format is whatever the JSON carries.
     */
    @SerializedName("PortStayPermitDate")
    @Expose
    private String portStayPermitDate;

    @SerializedName("ContactNo")
    @Expose
    private String contactNo;

    @SerializedName("RetailerLRVResDateTime")
    @Expose
    private String RetailerLRVResDateTime;

    @SerializedName("LROTP")
    @Expose
    private String LROTP;

    /**
     * isLRVDone is a String, not a boolean, so callers must compare its text rather than test it
     * as a flag. A null value means the key was absent.
     */
    @SerializedName("isLRVDone")
    @Expose
    private String isLRVDone;

    @SerializedName("LROTPGenerationDateTime")
    @Expose
    private String LROTPGenerationDateTime;

    @SerializedName("AddressDetail")
    @Expose
    private AddressDetail addressDetail;

    /**
     * Unlike addressDetail, this key is kept as a Gson JsonObject. Any set of keys inside it
     * passes through unchanged without a matching class, and readers must look up each member by
     * name.
     */
    @SerializedName("AddressDetailEkyc")
    @Expose
    private JsonObject addressDetailEkyc;

    /**
     * Here the field names drop the key prefix: the key LRLong goes to longitude and LRLat to
     * latitude, so searching for the key will find the field under a different name.
     */
    @SerializedName("LRLong")
    @Expose
    private String longitude;

    @SerializedName("LRLat")
    @Expose
    private String latitude;
    @SerializedName("LROTPDateTime")
    @Expose
    private String LROTPDateTime;

    /**
     * Each document side has its own photo and timestamp field. Front and back, and the POI and
     * POA groups, are independent: any of them may be set in any order or left null.
     */
    @SerializedName("LRPOIPhoto_front")
    @Expose
    private String poiPhotoFront;
    @SerializedName("LRpoiDateTimeFront")
    @Expose
    private String poiDateTimeFront;

    @SerializedName("LRPOIPhoto_back")
    @Expose
    private String poiPhotoBack;
    @SerializedName("LRpoiDateTimeBack")
    @Expose
    private String poiDateTimeBack;
    @SerializedName("LRPOINumber")
    @Expose
    private String poiNumber;
    @SerializedName("LRPOIType")
    @Expose
    private String poiType;


    @SerializedName("LRPOAPhoto_front")
    @Expose
    private String poaPhotoFront;
    @SerializedName("LRpoaDateTimeFront")
    @Expose
    private String poaDateTimeFront;

    @SerializedName("LRPOAPhoto_back")
    @Expose
    private String poaPhotoBack;
    @SerializedName("LRpoaDateTimeBack")
    @Expose
    private String poaDateTimeBack;
    @SerializedName("LRPOANumber")
    @Expose
    private String poaNumber;
    @SerializedName("LRPOAType")
    @Expose
    private String poaType;

    public AddressDetail getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(AddressDetail addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * Returns the held JsonObject itself, so adding or removing members through it changes what
     * this record serializes to.
     */
    public JsonObject getAddressDetailEkyc() {
        return addressDetailEkyc;
    }

    public void setAddressDetailEkyc(JsonObject addressDetailEkyc) {
        this.addressDetailEkyc = addressDetailEkyc;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        // The field and parameter differ in first-letter case, so this bare assignment sets the
        // field. Giving the parameter the field's exact name would need this. to avoid a
        // self-assignment.
        FirstName = firstName;
    }

    public String getIsLRVDone() {
        return isLRVDone;
    }

    public void setIsLRVDone(String isLRVDone) {
        this.isLRVDone = isLRVDone;
    }

    public String getLROTP() {
        return LROTP;
    }

    public void setLROTP(String LROTP) {
        // The parameter has the same name as the field, so this. is what makes the assignment
        // reach the field.
        this.LROTP = LROTP;
    }

    public String getLROTPDateTime() {
        return LROTPDateTime;
    }

    public void setLROTPDateTime(String LROTPDateTime) {
        this.LROTPDateTime = LROTPDateTime;
    }

    public String getLROTPGenerationDateTime() {
        return LROTPGenerationDateTime;
    }

    public void setLROTPGenerationDateTime(String LROTPGenerationDateTime) {
        this.LROTPGenerationDateTime = LROTPGenerationDateTime;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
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

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoaDateTimeBack() {
        return poaDateTimeBack;
    }

    public void setPoaDateTimeBack(String poaDateTimeBack) {
        this.poaDateTimeBack = poaDateTimeBack;
    }

    public String getPoaDateTimeFront() {
        return poaDateTimeFront;
    }

    public void setPoaDateTimeFront(String poaDateTimeFront) {
        this.poaDateTimeFront = poaDateTimeFront;
    }

    public String getPoaNumber() {
        return poaNumber;
    }

    public void setPoaNumber(String poaNumber) {
        this.poaNumber = poaNumber;
    }

    public String getPoaPhotoBack() {
        return poaPhotoBack;
    }

    public void setPoaPhotoBack(String poaPhotoBack) {
        this.poaPhotoBack = poaPhotoBack;
    }

    public String getPoaPhotoFront() {
        return poaPhotoFront;
    }

    public void setPoaPhotoFront(String poaPhotoFront) {
        this.poaPhotoFront = poaPhotoFront;
    }

    public String getPoaType() {
        return poaType;
    }

    public void setPoaType(String poaType) {
        this.poaType = poaType;
    }

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    public String getPoiDateTimeFront() {
        return poiDateTimeFront;
    }

    public void setPoiDateTimeFront(String poiDateTimeFront) {
        this.poiDateTimeFront = poiDateTimeFront;
    }

    public String getPoiNumber() {
        return poiNumber;
    }

    public void setPoiNumber(String poiNumber) {
        this.poiNumber = poiNumber;
    }

    public String getPoiPhotoBack() {
        return poiPhotoBack;
    }

    public void setPoiPhotoBack(String poiPhotoBack) {
        this.poiPhotoBack = poiPhotoBack;
    }

    public String getPoiPhotoFront() {
        return poiPhotoFront;
    }

    public void setPoiPhotoFront(String poiPhotoFront) {
        this.poiPhotoFront = poiPhotoFront;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getPortStayPermitDate() {
        return portStayPermitDate;
    }

    public void setPortStayPermitDate(String portStayPermitDate) {
        this.portStayPermitDate = portStayPermitDate;
    }

    public String getRetailerLRVResDateTime() {
        return RetailerLRVResDateTime;
    }

    /**
     * Stores the value as given; like the other setters it accepts null and does not check the
     * timestamp format.
     */
    public void setRetailerLRVResDateTime(String retailerLRVResDateTime) {
        RetailerLRVResDateTime = retailerLRVResDateTime;
    }

}
