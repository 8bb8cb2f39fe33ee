/*
 * Holds the detail block of a CAF record as plain strings, bound to JSON by Gson through the key
 * in each @SerializedName. Gson fills the fields by reflection when it reads a payload and reads
 * them back when it writes one, so the getters and setters serve only the app's own code. A key
 * missing from the input leaves its field null. Flags, counts and times all stay raw text here,
 * and no value is parsed or checked. Any conversion falls to the code that calls the getters.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CAFDetails {
    /**
     * The field name starts with a capital but matches its key, so the setter below can assign it
     * without using this.
     */
    @SerializedName("AltNumberRelationship")
    @Expose
    private String AltNumberRelationship;
    @SerializedName("AlternateMobNumber")
    @Expose
    private String alternateMobNumber;
    @SerializedName("BulkLoadFlag")
    @Expose
    private String bulkLoadFlag;
    /**
     * Gson matches keys by exact case, so the JSON must spell CAFCorrectSIM with these capitals,
     * whatever the Java field is called.
     */
    @SerializedName("CAFCorrectSIM")
    @Expose
    private String cAFCorrectSIM;
    @SerializedName("CAFStatus")
    @Expose
    private String cAFStatus;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CorporateFlag")
    @Expose
    private String corporateFlag;
    /**
     * This is a String even though it carries charges. Gson's String adapter accepts a JSON number
     * or boolean and stores its text, so 10 arrives as "10". Callers have to parse the value
     * before doing arithmetic with it.
     */
    @SerializedName("DataConsentCharges")
    @Expose
    private String dataConsentCharges;
    @SerializedName("DataConsentFlag")
    @Expose
    private String dataConsentFlag;
    @SerializedName("DocumentSubmittingDistributorCode")
    @Expose
    private String documentSubmittingDistributorCode;
    @SerializedName("DocumentSubmittingDistributorName")
    @Expose
    private String documentSubmittingDistributorName;
    @SerializedName("DocumentSubmittingRetailerCode")
    @Expose
    private String documentSubmittingRetailerCode;
    @SerializedName("DocumentSubmittingRetailerName")
    @Expose
    private String documentSubmittingRetailerName;
    @SerializedName("DonorCOCPFlag")
    @Expose
    private String donorCOCPFlag;
    /**
     * Unlike most keys here, this key and isForeignNationalOutstation begin in lower case. Since
     * key matching is case-sensitive, a payload sending ForeignNationalOutstationEntryForm would
     * leave the field null.
     */
    @SerializedName("foreignNationalOutstationEntryForm")
    @Expose
    private String foreignNationalOutstationEntryForm;
    @SerializedName("ForeignNationalFlag")
    @Expose
    private String foreignNationalFlag;
    @SerializedName("isForeignNationalOutstation")
    @Expose
    private String isForeignNationalOutstation;
    @SerializedName("IsForm60Available")
    @Expose
    private String isForm60Available;
    @SerializedName("LocalRefVerificationSMS")
    @Expose
    private String localRefVerificationSMS;
    /**
     * This count is kept as text. An input of "NoOfCons": 2 is stored as "2" and an absent key
     * leaves null. Code that compares or adds counts must handle both null and non-numeric text.
     */
    @SerializedName("NoOfCons")
    @Expose
    private String noOfCons;
    @SerializedName("OutStationFlag")
    @Expose
    private String outStationFlag;
    /**
     * The wire key is OperatorConnections, fixed by the annotation. The field and its accessors
     * use the spelling OpperatorConnections. Renaming the field changes nothing in the JSON, but
     * renaming the accessors breaks their callers.
     */
    @SerializedName("OperatorConnections")
    @Expose
    private String OpperatorConnections;
    @SerializedName("PANGIR")
    @Expose
    private String pANGIR;
    @SerializedName("PaymentBank")
    @Expose
    private String PaymentBank;
    @SerializedName("PhotoSubmitFlag")
    @Expose
    private String photoSubmitFlag;
    @SerializedName("RejectedReason")
    @Expose
    private String rejectedReason;
    @SerializedName("ResidentType")
    @Expose
    private String residentType;
    @SerializedName("RetailerCallingPartyNumber")
    @Expose
    private String retailerCallingPartyNumber;
    /**
     * This time value is stored exactly as received, with no format assumed, so any parsing and
     * its failures happen in the caller.
     */
    @SerializedName("RetailerCallingTime")
    @Expose
    private String RetailerCallingTime;
    @SerializedName("ReverificationFlag")
    @Expose
    private String reverificationFlag;
    @SerializedName("SignatureType")
    @Expose
    private String signatureType;
    @SerializedName("TelemarketerFlag")
    @Expose
    private String telemarketerFlag;
    /**
     * Like NoOfCons, this number arrives and leaves as a string, so callers must convert it.
     */
    @SerializedName("TotalCompetitorCons")
    @Expose
    private String totalCompetitorCons;



    /**
     * Each getter returns the stored reference as it is. It is null when the key was absent, was
     * JSON null, or no setter was called.
     */
    public String getAltNumberRelationship() {
        return AltNumberRelationship;
    }

    public String getAlternateMobNumber() {
        return alternateMobNumber;
    }

    public String getBulkLoadFlag() {
        return bulkLoadFlag;
    }

    public String getCAFCorrectSIM() {
        return cAFCorrectSIM;
    }

    public String getCAFStatus() {
        return cAFStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCorporateFlag() {
        return corporateFlag;
    }

    public String getDataConsentCharges() {
        return dataConsentCharges;
    }

    public String getDataConsentFlag() {
        return dataConsentFlag;
    }

    public String getDocumentSubmittingDistributorCode() {
        return documentSubmittingDistributorCode;
    }

    public String getDocumentSubmittingDistributorName() {
        return documentSubmittingDistributorName;
    }

    public String getDocumentSubmittingRetailerCode() {
        return documentSubmittingRetailerCode;
    }

    public String getDocumentSubmittingRetailerName() {
        return documentSubmittingRetailerName;
    }

    public String getDonorCOCPFlag() {
        return donorCOCPFlag;
    }

    public String getForeignNationalFlag() {
        return foreignNationalFlag;
    }
    /**
     * These single-line accessors behave like the others and return null when the lowercase keys
     * were missing.
     */
    public String getForeignNationalOutstationEntryForm(){ return foreignNationalOutstationEntryForm;}
    public String getIsForeignNationalOutstation(){ return isForeignNationalOutstation;}

    public String getIsForm60Available() {
        return isForm60Available;
    }

    public String getLocalRefVerificationSMS() {
        return localRefVerificationSMS;
    }

    public String getNoOfCons() {
        return noOfCons;
    }

    /**
     * Reads the field bound to the JSON key OperatorConnections.
     */
    public String getOpperatorConnections() {
        return OpperatorConnections;
    }

    public String getOutStationFlag() {
        return outStationFlag;
    }

    public String getPANGIR() {
        return pANGIR;
    }

    public String getPaymentBank() {
        return PaymentBank;
    }

    public String getPhotoSubmitFlag() {
        return photoSubmitFlag;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public String getResidentType() {
        return residentType;
    }

    public String getRetailerCallingPartyNumber() {
        return retailerCallingPartyNumber;
    }

    public String getRetailerCallingTime() {
        return RetailerCallingTime;
    }

    public String getReverificationFlag() {
        return reverificationFlag;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public String getTelemarketerFlag() {
        return telemarketerFlag;
    }

    public String getTotalCompetitorCons() {
        return totalCompetitorCons;
    }

    /**
     * The parameter differs from the field only in its first letter's case, and Java names are
     * case-sensitive, so the bare name on the left refers to the field. If the parameter were
     * renamed to match the field exactly, the line would assign the parameter to itself unless
     * this. were added.
     */
    public void setAltNumberRelationship(String altNumberRelationship) {
        AltNumberRelationship = altNumberRelationship;
    }

    public void setAlternateMobNumber(String alternateMobNumber) {
        this.alternateMobNumber = alternateMobNumber;
    }

    public void setBulkLoadFlag(String bulkLoadFlag) {
        this.bulkLoadFlag = bulkLoadFlag;
    }

    public void setCAFCorrectSIM(String cAFCorrectSIM) {
        this.cAFCorrectSIM = cAFCorrectSIM;
    }

    public void setCAFStatus(String cAFStatus) {
        this.cAFStatus = cAFStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCorporateFlag(String corporateFlag) {
        this.corporateFlag = corporateFlag;
    }

    public void setDataConsentCharges(String dataConsentCharges) {
        this.dataConsentCharges = dataConsentCharges;
    }

    public void setDataConsentFlag(String dataConsentFlag) {
        this.dataConsentFlag = dataConsentFlag;
    }

    public void setDocumentSubmittingDistributorCode(String documentSubmittingDistributorCode) {
        this.documentSubmittingDistributorCode = documentSubmittingDistributorCode;
    }

    public void setDocumentSubmittingDistributorName(String documentSubmittingDistributorName) {
        this.documentSubmittingDistributorName = documentSubmittingDistributorName;
    }

    public void setDocumentSubmittingRetailerCode(String documentSubmittingRetailerCode) {
        this.documentSubmittingRetailerCode = documentSubmittingRetailerCode;
    }

    public void setDocumentSubmittingRetailerName(String documentSubmittingRetailerName) {
        this.documentSubmittingRetailerName = documentSubmittingRetailerName;
    }

    public void setDonorCOCPFlag(String donorCOCPFlag) {
        this.donorCOCPFlag = donorCOCPFlag;
    }

    public void setForeignNationalFlag(String foreignNationalFlag) {
        this.foreignNationalFlag = foreignNationalFlag;
    }
    public void setForeignNationalOutstationEntryForm(String foreignNationalOutstationEntryForm) {
        this.foreignNationalOutstationEntryForm = foreignNationalOutstationEntryForm;
    }
    public void setIsForeignNationalOutstation(String isForeignNationalOutstation) {
        this.isForeignNationalOutstation = isForeignNationalOutstation;
    }

    public void setIsForm60Available(String isForm60Available) {
        this.isForm60Available = isForm60Available;
    }

    public void setLocalRefVerificationSMS(String localRefVerificationSMS) {
        this.localRefVerificationSMS = localRefVerificationSMS;
    }

    public void setNoOfCons(String noOfCons) {
        this.noOfCons = noOfCons;
    }

    /**
     * The same case-only difference lets this assignment reach the field without using this.
     */
    public void setOpperatorConnections(String opperatorConnections) {
        OpperatorConnections = opperatorConnections;
    }

    public void setOutStationFlag(String outStationFlag) {
        this.outStationFlag = outStationFlag;
    }

    public void setPANGIR(String pANGIR) {
        this.pANGIR = pANGIR;
    }

    /**
     * This assignment reaches the capitalised field without this, because the parameter starts in
     * lower case.
     */
    public void setPaymentBank(String paymentBank) {
        PaymentBank = paymentBank;
    }

    public void setPhotoSubmitFlag(String photoSubmitFlag) {
        this.photoSubmitFlag = photoSubmitFlag;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public void setResidentType(String residentType) {
        this.residentType = residentType;
    }

    public void setRetailerCallingPartyNumber(String retailerCallingPartyNumber) {
        this.retailerCallingPartyNumber = retailerCallingPartyNumber;
    }

    public void setRetailerCallingTime(String retailerCallingTime) {
        RetailerCallingTime = retailerCallingTime;
    }

    public void setReverificationFlag(String reverificationFlag) {
        this.reverificationFlag = reverificationFlag;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public void setTelemarketerFlag(String telemarketerFlag) {
        this.telemarketerFlag = telemarketerFlag;
    }

    /**
     * Setters store any value, including null, without checks. A Gson built with default settings
     * omits null fields when it serialises, so clearing a value drops its key from the output.
     */
    public void setTotalCompetitorCons(String totalCompetitorCons) {
        this.totalCompetitorCons = totalCompetitorCons;
    }
}
