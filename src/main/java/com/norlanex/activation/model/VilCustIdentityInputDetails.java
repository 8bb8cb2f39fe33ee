/*
 * Holds two parallel sets of customer document details as plain strings, one under the poi prefix
 * and one under the poa prefix. Each set has a name, document id, issue date, issuing authority,
 * issue place and front and back image names. The poi side also has an expiry date and a document
 * type id, and the object carries remarks and extra details as well. Values go in through setters
 * and come out through getters with no validation, so unset fields stay null.
 */
package com.norlanex.activation.model;

public class VilCustIdentityInputDetails {
    /**
     * The poi and poa sides are independent, and setting one never copies into the other; a caller
     * that uses the same document for both must set both.
     */
    private String poiName;
    private String poaName;
    private String poiDocId;
    private String poiIssueDate;
    /**
     * Only the poi side has an expiry date and a document type id, so there is no poa counterpart
     * to set or read for these.
     */
    private String poiExpiryDate;
    private String poiIssueAuthority;
    private String poiIssuePlace;
    private String poaDocId;
    private String poaIssueDate;
    private String poaIssueAuthority;
    private String poaIssuePlace;
    private String poiFrontImageName;
    private String poiBackImageName;
    private String poaFrontImageName;
    private String poaBackImageName;
    private String poiDocTypeId;
    /**
     * remarks and extraDetails are separate fields with separate setters, and writing one leaves
     * the other unchanged.
     */
    private String remarks;
    private String extraDetails;

    /**
     * The no-argument constructor leaves every field null until a setter is called.
     */
    public VilCustIdentityInputDetails() {
    }

    public void setExtraDetails(String extraDetails) {
        this.extraDetails = extraDetails;
    }

    public void setPoaBackImageName(String poaBackImageName) {
        this.poaBackImageName = poaBackImageName;
    }

    public void setPoaDocId(String poaDocId) {
        this.poaDocId = poaDocId;
    }

    public void setPoaFrontImageName(String poaFrontImageName) {
        this.poaFrontImageName = poaFrontImageName;
    }

    public void setPoiDocTypeId(String poiDocTypeId) {
        this.poiDocTypeId = poiDocTypeId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setPoaIssueAuthority(String poaIssueAuthority) {
        this.poaIssueAuthority = poaIssueAuthority;
    }

    public void setPoaIssueDate(String poaIssueDate) {
        this.poaIssueDate = poaIssueDate;
    }

    public void setPoaIssuePlace(String poaIssuePlace) {
        this.poaIssuePlace = poaIssuePlace;
    }

    public void setPoaName(String poaName) {
        this.poaName = poaName;
    }

    public void setPoiBackImageName(String poiBackImageName) {
        this.poiBackImageName = poiBackImageName;
    }

    public void setPoiDocId(String poiDocId) {
        this.poiDocId = poiDocId;
    }

    public void setPoiExpiryDate(String poiExpiryDate) {
        this.poiExpiryDate = poiExpiryDate;
    }

    public void setPoiFrontImageName(String poiFrontImageName) {
        this.poiFrontImageName = poiFrontImageName;
    }

    public void setPoiIssueAuthority(String poiIssueAuthority) {
        this.poiIssueAuthority = poiIssueAuthority;
    }

    public void setPoiIssueDate(String poiIssueDate) {
        this.poiIssueDate = poiIssueDate;
    }

    public void setPoiIssuePlace(String poiIssuePlace) {
        this.poiIssuePlace = poiIssuePlace;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * Getters return the stored value unchanged, which is null for any field never set.
     */
    public String getPoaBackImageName() {
        return poaBackImageName;
    }

    public String getPoaDocId() {
        return poaDocId;
    }

    public String getPoaFrontImageName() {
        return poaFrontImageName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPoaIssueAuthority() {
        return poaIssueAuthority;
    }

    public String getPoaIssueDate() {
        return poaIssueDate;
    }

    public String getPoaIssuePlace() {
        return poaIssuePlace;
    }

    public String getPoaName() {
        return poaName;
    }

    public String getPoiBackImageName() {
        return poiBackImageName;
    }

    public String getPoiDocId() {
        return poiDocId;
    }

    public String getPoiExpiryDate() {
        return poiExpiryDate;
    }

    public String getPoiFrontImageName() {
        return poiFrontImageName;
    }

    public String getExtraDetails() {
        return extraDetails;
    }

    public String getPoiIssueAuthority() {
        return poiIssueAuthority;
    }

    public String getPoiIssueDate() {
        return poiIssueDate;
    }

    public String getPoiIssuePlace() {
        return poiIssuePlace;
    }

    public String getPoiName() {
        return poiName;
    }

    /**
     * Builds the text by plain concatenation, so a null value prints as 'null' rather than being
     * left out.
     */
    @Override
    public String toString() {
        // The label is spelled VILCustIdentityInputDetails, capitalised differently from the class
        // name, so searches of log output must use this spelling.
        return "VILCustIdentityInputDetails{" +
                "poiName='" + poiName + '\'' +
                ", poaName='" + poaName + '\'' +
                ", poiDocId='" + poiDocId + '\'' +
                ", poiIssueDate='" + poiIssueDate + '\'' +
                ", poiExpiryDate='" + poiExpiryDate + '\'' +
                ", poiIssueAuthority='" + poiIssueAuthority + '\'' +
                ", poiIssuePlace='" + poiIssuePlace + '\'' +
                ", poaDocId='" + poaDocId + '\'' +
                ", poaIssueDate='" + poaIssueDate + '\'' +
                ", poaIssueAuthority='" + poaIssueAuthority + '\'' +
                ", poaIssuePlace='" + poaIssuePlace + '\'' +
                ", poiFrontImageName='" + poiFrontImageName + '\'' +
                ", poiBackImageName='" + poiBackImageName + '\'' +
                ", poaFrontImageName='" + poaFrontImageName + '\'' +
                ", poaBackImageName='" + poaBackImageName + '\'' +
                '}';
    }
}
