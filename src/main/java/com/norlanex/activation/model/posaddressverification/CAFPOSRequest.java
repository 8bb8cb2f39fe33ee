/*
 * Maps one JSON object to Java and back for Gson. Gson reads and writes the private fields
 * directly by reflection, and takes each JSON key from the field's @SerializedName. Callers fill
 * the object through the setters. Apart from the nested address, which is a POSAddress, every
 * value is a String or a Boolean, so coordinates and image fields travel as JSON strings. No
 * setter checks or converts its argument, and the setters can be called in any order; fields never
 * set stay null.
 */
package com.norlanex.activation.model.posaddressverification;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CAFPOSRequest {

    @SerializedName("API_NAME")
    @Expose
    private String aPINAME;
    @SerializedName("API_VERSION")
    @Expose
    private String aPIVERSION;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("posCode")
    @Expose
    private String posCode;
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    @SerializedName("sbaMsisdn")
    @Expose
    private String sbaMsisdn;
    @SerializedName("circle")
    @Expose
    private String circle;
    @SerializedName("dsmid")
    @Expose
    private String dsmid;
    @SerializedName("entTypeId")
    @Expose
    private String entTypeId;
    @SerializedName("posName")
    @Expose
    private String posName;
    /**
     * The four document image fields here and posPhotoLive below are plain Strings; whatever text
     * the caller sets goes into the JSON unchanged.
     */
    @SerializedName("poaFront")
    @Expose
    private String poaFront;
    @SerializedName("poaBack")
    @Expose
    private String poaBack;
    @SerializedName("poiFront")
    @Expose
    private String poiFront;
    @SerializedName("poiBack")
    @Expose
    private String poiBack;
    @SerializedName("posPhotoLive")
    @Expose
    private String posPhotoLive;
    /**
     * Written as a nested object under "address" using POSAddress's own capitalised keys, for
     * example {"address":{"City":"..."}}. If this is left null, a default Gson omits the "address"
     * key entirely.
     */
    @SerializedName("address")
    @Expose
    private POSAddress address;
    /**
     * This is a Boolean wrapper, not boolean, so it has three states: true, false and null. A
     * default Gson leaves null out of the JSON rather than writing false.
     */
    @SerializedName("isSameAsChecked")
    @Expose
    private Boolean isSameAsChecked;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Coordinates are Strings, so the JSON carries them quoted exactly as set: "12.5" goes out as
     * "posPhotoLiveLatitude":"12.5". No parsing, rounding or range check happens here.
     */
    @SerializedName("posPhotoLiveLatitude")
    @Expose
    private String posPhotoLiveLatitude;
    @SerializedName("posPhotoLiveLongitude")
    @Expose
    private String posPhotoLiveLongitude;
    @SerializedName("poiPhotoFrontLatitude")
    @Expose
    private String poiPhotoFrontLatitude;
    @SerializedName("poiPhotoFrontLongitude")
    @Expose
    private String poiPhotoFrontLongitude;
    @SerializedName("poiPhotoBackLatitude")
    @Expose
    private String poiPhotoBackLatitude;
    @SerializedName("poiPhotoBackLongitude")
    @Expose
    private String poiPhotoBackLongitude;
    @SerializedName("poaPhotoFrontLatitude")
    @Expose
    private String poaPhotoFrontLatitude;
    @SerializedName("poaPhotoFronLongitude")
    @Expose
    private String poaPhotoFronLongitude;
    @SerializedName("poaPhotoBackLatitude")
    @Expose
    private String poaPhotoBackLatitude;
    @SerializedName("poaPhotoBackLongitude")
    @Expose
    private String poaPhotoBackLongitude;

    /**
     * @return The aPINAME
     */
    @SerializedName("API_NAME")
    public String getAPINAME() {
        return aPINAME;
    }

    /**
     * @param aPINAME The API_NAME
     */
    @SerializedName("API_NAME")
    public void setAPINAME(String aPINAME) {
        // Like every setter in this class, this stores the argument unchanged, and null or empty
        // strings are accepted. With default Gson settings, a null value drops its key from the
        // JSON.
        this.aPINAME = aPINAME;
    }

    /**
     * @return The aPIVERSION
     */
    @SerializedName("API_VERSION")
    public String getAPIVERSION() {
        return aPIVERSION;
    }

    /**
     * @param aPIVERSION The API_VERSION
     */
    @SerializedName("API_VERSION")
    public void setAPIVERSION(String aPIVERSION) {
        this.aPIVERSION = aPIVERSION;
    }

    /**
     * @return The transactionId
     */
    @SerializedName("transactionId")
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId The transactionId
     */
    @SerializedName("transactionId")
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    /**
     * Gson maps through fields, not accessors, so the key actually used is the one on the
     * sbaMsisdn field. When renaming a key, change the field's annotation; the annotation on this
     * method does not decide it.
     */
    @SerializedName("sbaMsisdn")
    public String getSbaMsisdn() {
        return sbaMsisdn;
    }

    @SerializedName("sbaMsisdn")
    public void setSbaMsisdn(String sbaMsisdn) {
        this.sbaMsisdn = sbaMsisdn;
    }

    /**
     * @return The posCode
     */
    @SerializedName("posCode")
    public String getPosCode() {
        return posCode;
    }

    /**
     * @param posCode The posCode
     */
    @SerializedName("posCode")
    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    /**
     * @return The retailerMsisdn
     */
    @SerializedName("retailerMsisdn")
    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    /**
     * @param retailerMsisdn The retailerMsisdn
     */
    @SerializedName("retailerMsisdn")
    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    /**
     * @return The circle
     */
    @SerializedName("circle")
    public String getCircle() {
        return circle;
    }

    /**
     * @param circle The circle
     */
    @SerializedName("circle")
    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * @return The dsmid
     */
    @SerializedName("dsmid")
    public String getDsmid() {
        return dsmid;
    }

    /**
     * @param dsmid The dsmid
     */
    @SerializedName("dsmid")
    public void setDsmid(String dsmid) {
        this.dsmid = dsmid;
    }

    /**
     * @return The entTypeId
     */
    @SerializedName("entTypeId")
    public String getEntTypeId() {
        return entTypeId;
    }

    /**
     * @param entTypeId The entTypeId
     */
    @SerializedName("entTypeId")
    public void setEntTypeId(String entTypeId) {
        this.entTypeId = entTypeId;
    }

    /**
     * @return The posName
     */
    @SerializedName("posName")
    public String getPosName() {
        return posName;
    }

    /**
     * @param posName The posName
     */
    @SerializedName("posName")
    public void setPosName(String posName) {
        this.posName = posName;
    }

    /**
     * @return The poaFront
     */
    @SerializedName("poaFront")
    public String getPoaFront() {
        return poaFront;
    }

    /**
     * @param poaFront The poaFront
     */
    @SerializedName("poaFront")
    public void setPoaFront(String poaFront) {
        this.poaFront = poaFront;
    }

    /**
     * @return The poaBack
     */
    @SerializedName("poaBack")
    public String getPoaBack() {
        return poaBack;
    }

    /**
     * @param poaBack The poaBack
     */
    @SerializedName("poaBack")
    public void setPoaBack(String poaBack) {
        this.poaBack = poaBack;
    }

    /**
     * @return The poiFront
     */
    @SerializedName("poiFront")
    public String getPoiFront() {
        return poiFront;
    }

    /**
     * @param poiFront The poiFront
     */
    @SerializedName("poiFront")
    public void setPoiFront(String poiFront) {
        this.poiFront = poiFront;
    }

    /**
     * @return The poiBack
     */
    @SerializedName("poiBack")
    public String getPoiBack() {
        return poiBack;
    }

    /**
     * @param poiBack The poiBack
     */
    @SerializedName("poiBack")
    public void setPoiBack(String poiBack) {
        this.poiBack = poiBack;
    }


    @SerializedName("posPhotoLive")
    public String getPosPhotoLive() {
        return posPhotoLive;
    }

    @SerializedName("posPhotoLive")
    public void setPosPhotoLive(String posPhotoLive) {
        this.posPhotoLive = posPhotoLive;
    }

    /**
     * Returns the held POSAddress instance itself, not a copy of its contents, so changes made
     * through the returned object show up the next time this request is serialized.
     */
    @SerializedName("address")
    public POSAddress getAddress() {
        return address;
    }

    /**
     * Stores the reference passed in, so later edits to that same POSAddress also change what this
     * request writes. Passing null makes a default Gson drop the "address" key.
     */
    @SerializedName("address")
    public void setAddress(POSAddress address) {
        this.address = address;
    }

    /**
     * Returns the wrapper as stored. A caller that assigns the result to a boolean gets a
     * NullPointerException from unboxing while the field is still unset.
     */
    @SerializedName("isSameAsChecked")
    public Boolean getIsSameAsChecked() {
        return isSameAsChecked;
    }

    @SerializedName("isSameAsChecked")
    public void setIsSameAsChecked(Boolean isSameAsChecked) {
        this.isSameAsChecked = isSameAsChecked;
    }

    /**
     * @return The channel
     */
    @SerializedName("channel")
    public String getChannel() {
        return channel;
    }

    /**
     * @param channel The channel
     */
    @SerializedName("channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return The brand
     */
    @SerializedName("brand")
    public String getBrand() {
        return brand;
    }

    /**
     * @param brand The brand
     */
    @SerializedName("brand")
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return The posPhotoLiveLatitude
     */
    @SerializedName("posPhotoLiveLatitude")
    public String getPosPhotoLiveLatitude() {
        return posPhotoLiveLatitude;
    }

    /**
     * @param posPhotoLiveLatitude The posPhotoLiveLatitude
     */
    @SerializedName("posPhotoLiveLatitude")
    public void setPosPhotoLiveLatitude(String posPhotoLiveLatitude) {
        this.posPhotoLiveLatitude = posPhotoLiveLatitude;
    }

    /**
     * @return The posPhotoLiveLongitude
     */
    @SerializedName("posPhotoLiveLongitude")
    public String getPosPhotoLiveLongitude() {
        return posPhotoLiveLongitude;
    }

    /**
     * @param posPhotoLiveLongitude The posPhotoLiveLongitude
     */
    @SerializedName("posPhotoLiveLongitude")
    public void setPosPhotoLiveLongitude(String posPhotoLiveLongitude) {
        this.posPhotoLiveLongitude = posPhotoLiveLongitude;
    }

    /**
     * @return The poiPhotoFrontLatitude
     */
    @SerializedName("poiPhotoFrontLatitude")
    public String getPoiPhotoFrontLatitude() {
        return poiPhotoFrontLatitude;
    }

    /**
     * @param poiPhotoFrontLatitude The poiPhotoFrontLatitude
     */
    @SerializedName("poiPhotoFrontLatitude")
    public void setPoiPhotoFrontLatitude(String poiPhotoFrontLatitude) {
        this.poiPhotoFrontLatitude = poiPhotoFrontLatitude;
    }

    /**
     * @return The poiPhotoFrontLongitude
     */
    @SerializedName("poiPhotoFrontLongitude")
    public String getPoiPhotoFrontLongitude() {
        return poiPhotoFrontLongitude;
    }

    /**
     * @param poiPhotoFrontLongitude The poiPhotoFrontLongitude
     */
    @SerializedName("poiPhotoFrontLongitude")
    public void setPoiPhotoFrontLongitude(String poiPhotoFrontLongitude) {
        this.poiPhotoFrontLongitude = poiPhotoFrontLongitude;
    }

    /**
     * @return The poiPhotoBackLatitude
     */
    @SerializedName("poiPhotoBackLatitude")
    public String getPoiPhotoBackLatitude() {
        return poiPhotoBackLatitude;
    }

    /**
     * @param poiPhotoBackLatitude The poiPhotoBackLatitude
     */
    @SerializedName("poiPhotoBackLatitude")
    public void setPoiPhotoBackLatitude(String poiPhotoBackLatitude) {
        this.poiPhotoBackLatitude = poiPhotoBackLatitude;
    }

    /**
     * @return The poiPhotoBackLongitude
     */
    @SerializedName("poiPhotoBackLongitude")
    public String getPoiPhotoBackLongitude() {
        return poiPhotoBackLongitude;
    }

    /**
     * @param poiPhotoBackLongitude The poiPhotoBackLongitude
     */
    @SerializedName("poiPhotoBackLongitude")
    public void setPoiPhotoBackLongitude(String poiPhotoBackLongitude) {
        this.poiPhotoBackLongitude = poiPhotoBackLongitude;
    }

    /**
     * @return The poaPhotoFrontLatitude
     */
    @SerializedName("poaPhotoFrontLatitude")
    public String getPoaPhotoFrontLatitude() {
        return poaPhotoFrontLatitude;
    }

    /**
     * @param poaPhotoFrontLatitude The poaPhotoFrontLatitude
     */
    @SerializedName("poaPhotoFrontLatitude")
    public void setPoaPhotoFrontLatitude(String poaPhotoFrontLatitude) {
        this.poaPhotoFrontLatitude = poaPhotoFrontLatitude;
    }

    /**
     * @return The poaPhotoFronLongitude
     */
    @SerializedName("poaPhotoFronLongitude")
    public String getPoaPhotoFronLongitude() {
        return poaPhotoFronLongitude;
    }

    /**
     * @param poaPhotoFronLongitude The poaPhotoFronLongitude
     */
    @SerializedName("poaPhotoFronLongitude")
    public void setPoaPhotoFronLongitude(String poaPhotoFronLongitude) {
        // This pairs with setPoaPhotoFrontLatitude for the same photo even though the names differ
        // by one letter. A text search for "PoaPhotoFront" alone misses this accessor.
        this.poaPhotoFronLongitude = poaPhotoFronLongitude;
    }

    /**
     * @return The poaPhotoBackLatitude
     */
    @SerializedName("poaPhotoBackLatitude")
    public String getPoaPhotoBackLatitude() {
        return poaPhotoBackLatitude;
    }

    /**
     * @param poaPhotoBackLatitude The poaPhotoBackLatitude
     */
    @SerializedName("poaPhotoBackLatitude")
    public void setPoaPhotoBackLatitude(String poaPhotoBackLatitude) {
        this.poaPhotoBackLatitude = poaPhotoBackLatitude;
    }

    /**
     * @return The poaPhotoBackLongitude
     */
    @SerializedName("poaPhotoBackLongitude")
    public String getPoaPhotoBackLongitude() {
        return poaPhotoBackLongitude;
    }

    /**
     * @param poaPhotoBackLongitude The poaPhotoBackLongitude
     */
    @SerializedName("poaPhotoBackLongitude")
    public void setPoaPhotoBackLongitude(String poaPhotoBackLongitude) {
        // Each latitude/longitude pair in this class is set by two independent calls. Nothing ties
        // them together, so one half can be set while the other stays null and is left out of the
        // JSON.
        this.poaPhotoBackLongitude = poaPhotoBackLongitude;
    }

}
