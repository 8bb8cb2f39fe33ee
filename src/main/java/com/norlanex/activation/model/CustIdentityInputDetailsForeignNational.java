/*
 * Holds the passport and visa details entered for a foreign-national customer, each as a plain
 * string filled in one at a time through setters. Nothing here validates, parses or converts a
 * value, so dates, numbers and image names keep whatever text the caller stored. Any field that is
 * never set stays null. toString renders the stored values on one line for logging or debugging.
 */
package com.norlanex.activation.model;

public class CustIdentityInputDetailsForeignNational {

    /**
     * Every field is a String, dates included, so a caller that needs to compare or order dates
     * must parse them itself, using whatever format it stored them in.
     */
    private String passportNumber;
    private String passportIssueDate;
    private String passportIssuePlace;
    private String passportIssueAuthority;
    private String passportExpiryDate;
    private String nationality;
    private String countary;
    private String visaType;
    private String visaCategory;
    private String visaNumber;
    private String visaExpiryDate;
    /**
     * The four image fields hold only names; the image content itself is never held by this
     * object.
     */
    private String visaFrontImageName;
    private String visaBackImageName;
    private String passportFrontImageName;
    private String passportBackImageName;
    private String portStayPermitDate;
    private String extraDetails;

    /**
     * The no-argument constructor leaves every field null, so getters return data only after the
     * matching setters have run.
     */
    public CustIdentityInputDetailsForeignNational() {
    }

    /**
     * Setters store the given reference as-is, with no trimming or null check, and a later call
     * simply overwrites an earlier one.
     */
    public void setVisaExpiryDate(String visaExpiryDate) {
        this.visaExpiryDate = visaExpiryDate;
    }

    public void setVisaFrontImageName(String visaFrontImageName) {
        this.visaFrontImageName = visaFrontImageName;
    }

    public void setVisaNumber(String visaNumber) {
        this.visaNumber = visaNumber;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    /**
     * Getters hand back the stored reference directly, so reading a field before its setter has
     * run yields null.
     */
    public String getPassportBackImageName() {
        return passportBackImageName;
    }

    public String getPassportExpiryDate() {
        return passportExpiryDate;
    }

    public String getPassportFrontImageName() {
        return passportFrontImageName;
    }

    public String getPassportIssueAuthority() {
        return passportIssueAuthority;
    }

    public String getPassportIssueDate() {
        return passportIssueDate;
    }

    public String getPassportIssuePlace() {
        return passportIssuePlace;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getExtraDetails() {
        return extraDetails;
    }

    public String getVisaBackImageName() {
        return visaBackImageName;
    }

    public String getVisaCategory() {
        return visaCategory;
    }

    public String getVisaExpiryDate() {
        return visaExpiryDate;
    }

    public String getVisaFrontImageName() {
        return visaFrontImageName;
    }

    public String getVisaNumber() {
        return visaNumber;
    }

    public String getVisaType() {
        return visaType;
    }

    /**
     * countary and nationality are separate fields, and setting one never fills or changes the
     * other.
     */
    public void setCountary(String countary) {
        this.countary = countary;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassportBackImageName(String passportBackImageName) {
        this.passportBackImageName = passportBackImageName;
    }

    public void setPassportExpiryDate(String passportExpiryDate) {
        this.passportExpiryDate = passportExpiryDate;
    }

    public void setPassportFrontImageName(String passportFrontImageName) {
        this.passportFrontImageName = passportFrontImageName;
    }

    public void setPassportIssueAuthority(String passportIssueAuthority) {
        this.passportIssueAuthority = passportIssueAuthority;
    }

    public void setPassportIssueDate(String passportIssueDate) {
        this.passportIssueDate = passportIssueDate;
    }

    public void setPassportIssuePlace(String passportIssuePlace) {
        this.passportIssuePlace = passportIssuePlace;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    /**
     * The argument is stored in extraDetails, whatever its parameter is named.
     */
    public void setExtraDetails(String remarks) {
        this.extraDetails = remarks;
    }

    public void setVisaBackImageName(String visaBackImageName) {
        this.visaBackImageName = visaBackImageName;
    }

    public void setVisaCategory(String visaCategory) {
        this.visaCategory = visaCategory;
    }

    /**
     * Builds the text by plain concatenation, so a null field prints as the word null inside its
     * quotes, for example passportNumber='null'.
     */
    @Override
    public String toString() {
        return "CustIdentityInputDetailsForeignNational{" +
                "passportNumber='" + passportNumber + '\'' +
                ", passportIssueDate='" + passportIssueDate + '\'' +
                ", passportIssuePlace='" + passportIssuePlace + '\'' +
                ", passportIssueAuthority='" + passportIssueAuthority + '\'' +
                ", passportExpiryDate='" + passportExpiryDate + '\'' +
                ", nationality='" + nationality + '\'' +
                ", countary='" + countary + '\'' +
                ", visaType='" + visaType + '\'' +
                ", visaCategory='" + visaCategory + '\'' +
                ", visaNumber='" + visaNumber + '\'' +
                ", visaExpiryDate='" + visaExpiryDate + '\'' +
                ", visaFrontImageName='" + visaFrontImageName + '\'' +
                ", visaBackImageName='" + visaBackImageName + '\'' +
                ", passportFrontImageName='" + passportFrontImageName + '\'' +
                ", passportBackImageName='" + passportBackImageName + '\'' +
                ", portStaypermitdate='" + portStayPermitDate + '\'' +
                '}';
    }
}
