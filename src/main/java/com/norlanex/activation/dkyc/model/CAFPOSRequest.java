/*
 * Gson model for a point-of-sale request body: API name and version, brand, channel, circle and
 * retailer identifiers, a nested PosAddress, proof photos with a latitude and longitude for each,
 * and a transaction id. Gson reads and writes the private fields directly, using the key from each
 * field's @SerializedName, so the JSON keys, not the Java names, form the wire contract. Every
 * field is an object type, so with Gson's default settings any field left unset is left out of the
 * JSON rather than sent as null.
 */
package com.norlanex.activation.dkyc.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CAFPOSRequest {

    /**
     * The key API_NAME differs from the Java name aPINAME, so renaming the field is harmless, but
     * changing the annotation value changes the JSON.
     */
    @SerializedName("API_NAME")
    @Expose
    private String aPINAME;
    @SerializedName("API_VERSION")
    @Expose
    private String aPIVERSION;
    /**
     * Serialized as a nested JSON object under the key address, using PosAddress's own field
     * mappings.
     */
    @SerializedName("address")
    @Expose
    private PosAddress address;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("circle")
    @Expose
    private String circle;
    @SerializedName("dsmid")
    @Expose
    private String dsmid;
    @SerializedName("entTypeId")
    @Expose
    private String entTypeId;
    /**
     * A boxed Boolean, so three states exist: true, false, or null, and null drops the key from
     * the output by default.
     */
    @SerializedName("isSameAsChecked")
    @Expose
    private Boolean isSameAsChecked;
    /**
     * The four poa and poi image fields hold each photo as a plain string value, and each has its
     * own pair of coordinate fields below.
     */
    @SerializedName("poaBack")
    @Expose
    private String poaBack;
    @SerializedName("poaFront")
    @Expose
    private String poaFront;
    /**
     * Coordinates are strings, so they serialize quoted: for example,
     * setPoaPhotoBackLatitude("12.97") yields "poaPhotoBackLatitude":"12.97", not a number.
     */
    @SerializedName("poaPhotoBackLatitude")
    @Expose
    private String poaPhotoBackLatitude;
    @SerializedName("poaPhotoBackLongitude")
    @Expose
    private String poaPhotoBackLongitude;
    /**
     * The JSON key is spelled poaPhotoFronLongitude, unlike its partner poaPhotoFrontLatitude, so
     * the server receives exactly this spelling and any change alters the contract.
     */
    @SerializedName("poaPhotoFronLongitude")
    @Expose
    private String poaPhotoFronLongitude;
    @SerializedName("poaPhotoFrontLatitude")
    @Expose
    private String poaPhotoFrontLatitude;
    @SerializedName("poiBack")
    @Expose
    private String poiBack;
    @SerializedName("poiFront")
    @Expose
    private String poiFront;
    @SerializedName("poiPhotoBackLatitude")
    @Expose
    private String poiPhotoBackLatitude;
    @SerializedName("poiPhotoBackLongitude")
    @Expose
    private String poiPhotoBackLongitude;
    @SerializedName("poiPhotoFrontLatitude")
    @Expose
    private String poiPhotoFrontLatitude;
    @SerializedName("poiPhotoFrontLongitude")
    @Expose
    private String poiPhotoFrontLongitude;
    @SerializedName("posCode")
    @Expose
    private String posCode;
    @SerializedName("posName")
    @Expose
    private String posName;
    /**
     * The live point-of-sale photo, paired with posPhotoLiveLatitude and posPhotoLiveLongitude.
     */
    @SerializedName("posPhotoLive")
    @Expose
    private String posPhotoLive;
    @SerializedName("posPhotoLiveLatitude")
    @Expose
    private String posPhotoLiveLatitude;
    @SerializedName("posPhotoLiveLongitude")
    @Expose
    private String posPhotoLiveLongitude;
    /**
     * retailerMsisdn and sbaMsisdn are separate number fields, each sent under its own key.
     */
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    @SerializedName("sbaMsisdn")
    @Expose
    private String sbaMsisdn;
    /**
     * The transaction id is taken as given, with no format check in this class.
     */
    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    /**
     * The getters return the stored references unchanged, so a PosAddress returned by getAddress
     * is the same object that gets serialized, and changes made to it show up in the request.
     */
    @SerializedName("API_NAME")
    public String getAPINAME() {
        return aPINAME;
    }

    @SerializedName("API_VERSION")
    public String getAPIVERSION() {
        return aPIVERSION;
    }

    @SerializedName("address")
    public PosAddress getAddress() {
        return address;
    }

    @SerializedName("brand")
    public String getBrand() {
        return brand;
    }

    @SerializedName("channel")
    public String getChannel() {
        return channel;
    }

    @SerializedName("circle")
    public String getCircle() {
        return circle;
    }

    @SerializedName("dsmid")
    public String getDsmid() {
        return dsmid;
    }

    @SerializedName("entTypeId")
    public String getEntTypeId() {
        return entTypeId;
    }

    @SerializedName("isSameAsChecked")
    public Boolean getIsSameAsChecked() {
        return isSameAsChecked;
    }

    @SerializedName("poaBack")
    public String getPoaBack() {
        return poaBack;
    }

    @SerializedName("poaFront")
    public String getPoaFront() {
        return poaFront;
    }

    @SerializedName("poaPhotoBackLatitude")
    public String getPoaPhotoBackLatitude() {
        return poaPhotoBackLatitude;
    }

    @SerializedName("poaPhotoBackLongitude")
    public String getPoaPhotoBackLongitude() {
        return poaPhotoBackLongitude;
    }

    @SerializedName("poaPhotoFronLongitude")
    public String getPoaPhotoFronLongitude() {
        return poaPhotoFronLongitude;
    }

    @SerializedName("poaPhotoFrontLatitude")
    public String getPoaPhotoFrontLatitude() {
        return poaPhotoFrontLatitude;
    }

    @SerializedName("poiBack")
    public String getPoiBack() {
        return poiBack;
    }

    @SerializedName("poiFront")
    public String getPoiFront() {
        return poiFront;
    }

    @SerializedName("poiPhotoBackLatitude")
    public String getPoiPhotoBackLatitude() {
        return poiPhotoBackLatitude;
    }

    @SerializedName("poiPhotoBackLongitude")
    public String getPoiPhotoBackLongitude() {
        return poiPhotoBackLongitude;
    }

    @SerializedName("poiPhotoFrontLatitude")
    public String getPoiPhotoFrontLatitude() {
        return poiPhotoFrontLatitude;
    }

    @SerializedName("poiPhotoFrontLongitude")
    public String getPoiPhotoFrontLongitude() {
        return poiPhotoFrontLongitude;
    }

    @SerializedName("posCode")
    public String getPosCode() {
        return posCode;
    }

    @SerializedName("posName")
    public String getPosName() {
        return posName;
    }

    @SerializedName("posPhotoLive")
    public String getPosPhotoLive() {
        return posPhotoLive;
    }

    @SerializedName("posPhotoLiveLatitude")
    public String getPosPhotoLiveLatitude() {
        return posPhotoLiveLatitude;
    }

    @SerializedName("posPhotoLiveLongitude")
    public String getPosPhotoLiveLongitude() {
        return posPhotoLiveLongitude;
    }

    @SerializedName("retailerMsisdn")
    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    @SerializedName("sbaMsisdn")
    public String getSbaMsisdn() {
        return sbaMsisdn;
    }

    @SerializedName("transactionId")
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The setters store the value as given, with no validation, and passing null removes that key
     * from the default Gson output.
     */
    @SerializedName("API_NAME")
    public void setAPINAME(String aPINAME) {
        this.aPINAME = aPINAME;
    }

    @SerializedName("API_VERSION")
    public void setAPIVERSION(String aPIVERSION) {
        this.aPIVERSION = aPIVERSION;
    }

    /**
     * Keeps a reference to the caller's PosAddress, so later edits to that object are still
     * serialized.
     */
    @SerializedName("address")
    public void setAddress(PosAddress address) {
        this.address = address;
    }

    @SerializedName("brand")
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @SerializedName("channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @SerializedName("circle")
    public void setCircle(String circle) {
        this.circle = circle;
    }

    @SerializedName("dsmid")
    public void setDsmid(String dsmid) {
        this.dsmid = dsmid;
    }

    @SerializedName("entTypeId")
    public void setEntTypeId(String entTypeId) {
        this.entTypeId = entTypeId;
    }

    /**
     * Accepts null as well as true and false; null is not turned into false.
     */
    @SerializedName("isSameAsChecked")
    public void setIsSameAsChecked(Boolean isSameAsChecked) {
        this.isSameAsChecked = isSameAsChecked;
    }

    @SerializedName("poaBack")
    public void setPoaBack(String poaBack) {
        this.poaBack = poaBack;
    }

    @SerializedName("poaFront")
    public void setPoaFront(String poaFront) {
        this.poaFront = poaFront;
    }

    @SerializedName("poaPhotoBackLatitude")
    public void setPoaPhotoBackLatitude(String poaPhotoBackLatitude) {
        this.poaPhotoBackLatitude = poaPhotoBackLatitude;
    }

    @SerializedName("poaPhotoBackLongitude")
    public void setPoaPhotoBackLongitude(String poaPhotoBackLongitude) {
        this.poaPhotoBackLongitude = poaPhotoBackLongitude;
    }

    /**
     * Writes the field sent under the key poaPhotoFronLongitude, matching its getter.
     */
    @SerializedName("poaPhotoFronLongitude")
    public void setPoaPhotoFronLongitude(String poaPhotoFronLongitude) {
        this.poaPhotoFronLongitude = poaPhotoFronLongitude;
    }

    @SerializedName("poaPhotoFrontLatitude")
    public void setPoaPhotoFrontLatitude(String poaPhotoFrontLatitude) {
        this.poaPhotoFrontLatitude = poaPhotoFrontLatitude;
    }

    @SerializedName("poiBack")
    public void setPoiBack(String poiBack) {
        this.poiBack = poiBack;
    }

    @SerializedName("poiFront")
    public void setPoiFront(String poiFront) {
        this.poiFront = poiFront;
    }

    @SerializedName("poiPhotoBackLatitude")
    public void setPoiPhotoBackLatitude(String poiPhotoBackLatitude) {
        this.poiPhotoBackLatitude = poiPhotoBackLatitude;
    }

    @SerializedName("poiPhotoBackLongitude")
    public void setPoiPhotoBackLongitude(String poiPhotoBackLongitude) {
        this.poiPhotoBackLongitude = poiPhotoBackLongitude;
    }

    @SerializedName("poiPhotoFrontLatitude")
    public void setPoiPhotoFrontLatitude(String poiPhotoFrontLatitude) {
        this.poiPhotoFrontLatitude = poiPhotoFrontLatitude;
    }

    @SerializedName("poiPhotoFrontLongitude")
    public void setPoiPhotoFrontLongitude(String poiPhotoFrontLongitude) {
        this.poiPhotoFrontLongitude = poiPhotoFrontLongitude;
    }

    @SerializedName("posCode")
    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    @SerializedName("posName")
    public void setPosName(String posName) {
        this.posName = posName;
    }

    @SerializedName("posPhotoLive")
    public void setPosPhotoLive(String posPhotoLive) {
        this.posPhotoLive = posPhotoLive;
    }

    @SerializedName("posPhotoLiveLatitude")
    public void setPosPhotoLiveLatitude(String posPhotoLiveLatitude) {
        this.posPhotoLiveLatitude = posPhotoLiveLatitude;
    }

    @SerializedName("posPhotoLiveLongitude")
    public void setPosPhotoLiveLongitude(String posPhotoLiveLongitude) {
        this.posPhotoLiveLongitude = posPhotoLiveLongitude;
    }

    @SerializedName("retailerMsisdn")
    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    @SerializedName("sbaMsisdn")
    public void setSbaMsisdn(String sbaMsisdn) {
        this.sbaMsisdn = sbaMsisdn;
    }

    @SerializedName("transactionId")
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
