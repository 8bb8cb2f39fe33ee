/*
 * Request body that Gson serializes for a number-pattern search, carrying twelve string fields
 * such as brand, circle, pattern, price and premium flag. It is filled through setters and has no
 * defaults, so any field left unset stays null. With default settings Gson omits null fields from
 * the JSON it writes. Flags and the price travel as strings, so the caller chooses their exact
 * text.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CynPatternRequest {

    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    /**
     * The key here is "entityTypeId", whereas DigitalCellSimAvailabilityRequest uses "entTypeId"
     * for its entity type field.
     */
    @SerializedName("entityTypeId")
    @Expose
    private String entityTypeId;
    @SerializedName("isDigitalCYN")
    @Expose
    private String isDigitalCYN;
    @SerializedName("etopNumber")
    @Expose
    private String etopNumber;
    /**
     * JSON keys are case-sensitive, so this one must keep its capital C while the keys around it
     * stay camelCase.
     */
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("requestType")
    @Expose
    private String requestType;
    /**
     * The pattern and price are sent verbatim; this class does no validation or formatting.
     */
    @SerializedName("msisdnPattern")
    @Expose
    private String msisdnPattern;
    @SerializedName("priceValue")
    @Expose
    private String priceValue;
    /**
     * Stays null unless set, unlike CposBaseResponse.getIsPremium, which falls back to "N" on the
     * response side.
     */
    @SerializedName("isPremium")
    @Expose
    private String isPremium;
    @SerializedName("entOrgId")
    @Expose
    private String entOrgId;
    @SerializedName("searchType")
    @Expose
    private String searchType;

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getEntOrgId() {
        return entOrgId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public String getEtopNumber() {
        return etopNumber;
    }

    public String getIsDigitalCYN() {
        return isDigitalCYN;
    }

    public String getIsPremium() {
        return isPremium;
    }

    public String getMsisdnPattern() {
        return msisdnPattern;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setEntOrgId(String entOrgId) {
        this.entOrgId = entOrgId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public void setEtopNumber(String etopNumber) {
        this.etopNumber = etopNumber;
    }

    public void setIsDigitalCYN(String isDigitalCYN) {
        this.isDigitalCYN = isDigitalCYN;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    public void setMsisdnPattern(String msisdnPattern) {
        this.msisdnPattern = msisdnPattern;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
