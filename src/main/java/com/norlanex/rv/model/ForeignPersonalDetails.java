/*
 * Plain holder for a foreign customer's personal, passport, visa and alternate-contact details,
 * all kept as strings. It has no Gson annotations, so if Gson serializes it, the JSON keys are the
 * field names exactly as written. RvSession stores one instance through setPersonalDetails.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

@Keep
public class ForeignPersonalDetails {

    /**
     * Name parts are stored separately and none of them is required; any may remain null.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String salutation;
    /**
     * The date of birth is an unparsed string; this class does not validate or convert its format.
     */
    private String dob;
    /**
     * Care-of name parts follow the same split as the customer's own name.
     */
    private String careOfFirstName;
    private String careOfMiddleName;
    /**
     * The lowercase "l" in careOflastName is also in its getter and setter names and in any
     * field-name-based JSON key, so renaming it changes all three.
     */
    private String careOflastName;
    private String email;
    private String nationality;
    /**
     * Passport and visa expiry dates are raw strings, the same as dob, with no checks done here.
     */
    private String passportNo;
    private String passportExp;
    private String visaType;
    private String visaNo;
    private String visaExp;
    /**
     * cafFrom is free text, set and read only through its accessor pair.
     */
    private String cafFrom;
    /**
     * The three alternate numbers are separate strings with no format or length checks.
     */
    private String alternateMobileNo;
    private String alternateBusinessNo;
    private String alternateHomeNo;

    public String getAlternateBusinessNo() {
        return alternateBusinessNo;
    }

    public String getAlternateHomeNo() {
        return alternateHomeNo;
    }

    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public String getCafFrom() {
        return cafFrom;
    }

    public String getCareOfFirstName() {
        return careOfFirstName;
    }

    public String getCareOfMiddleName() {
        return careOfMiddleName;
    }

    public String getCareOflastName() {
        return careOflastName;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassportExp() {
        return passportExp;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getVisaExp() {
        return visaExp;
    }

    public String getVisaNo() {
        return visaNo;
    }

    public String getVisaType() {
        return visaType;
    }

    /**
     * Every setter stores its argument as given, including null or empty strings, and every getter
     * returns the stored value unchanged.
     */
    public void setAlternateBusinessNo(String alternateBusinessNo) {
        this.alternateBusinessNo = alternateBusinessNo;
    }

    public void setAlternateHomeNo(String alternateHomeNo) {
        this.alternateHomeNo = alternateHomeNo;
    }

    public void setAlternateMobileNo(String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
    }

    public void setCafFrom(String cafFrom) {
        this.cafFrom = cafFrom;
    }

    public void setCareOfFirstName(String careOfFirstName) {
        this.careOfFirstName = careOfFirstName;
    }

    public void setCareOfMiddleName(String careOfMiddleName) {
        this.careOfMiddleName = careOfMiddleName;
    }

    public void setCareOflastName(String careOflastName) {
        this.careOflastName = careOflastName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassportExp(String passportExp) {
        this.passportExp = passportExp;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setVisaExp(String visaExp) {
        this.visaExp = visaExp;
    }

    public void setVisaNo(String visaNo) {
        this.visaNo = visaNo;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }
}
