/*
 * Maps the customer's name, gender, birth date and nationality between the CAF JSON and Java. Gson
 * fills each private field from the key in its SerializedName, so renaming a field leaves the JSON
 * keys unchanged. Expose only matters when Gson is built to skip unexposed fields. Keep stops
 * shrinking from removing or renaming the class. The accessors read and write the fields with no
 * check or conversion.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer's name and personal data in the CAF. Any key missing from the JSON leaves its field null.
 */
@Keep
public class PersonalDetails {

    /**
     * Salutation and gender are free text; nothing here limits them to a fixed set of values.
     */
    @SerializedName("Salutation")
    @Expose
    private String salutation;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Kept as the raw string from the JSON; nothing here parses the date or checks its format, so
     * any layout passes through unchanged.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    /**
     * A separate key from Nationality; the two are stored independently and nothing here keeps
     * them consistent.
     */
    @SerializedName("NationalityId")
    @Expose
    private String nationalityId;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDOB() {
        return dob;
    }

    public void setDOB(String dob) {
        this.dob = dob;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(String nationalityId) {
        this.nationalityId = nationalityId;
    }
}
