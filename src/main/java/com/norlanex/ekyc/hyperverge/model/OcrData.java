/*
 * Holds identity-document fields read by OCR. Gson fills the annotated fields from JSON keys that
 * differ from the Java names; for example "building", "street" and "locality" become line1, line2
 * and line3. The unannotated confidence scores, flags and extra name and address parts are filled
 * through setters, or through keys spelled like the field names. clone gives an independent copy
 * to edit, and toString prints most fields as one line. Absent keys leave strings null, ints 0 and
 * booleans false.
 */
package com.norlanex.ekyc.hyperverge.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Implementing Cloneable is what lets clone below use Object.clone instead of throwing.
 */
@Keep
public class OcrData implements Cloneable {

    @SerializedName("address")
    private String address;
    /**
     * The care_of key lands in careOffName; Gson binds by the annotation string, so renaming the
     * field is harmless but changing the string breaks parsing.
     */
    @SerializedName("care_of")
    private String careOffName;
    @SerializedName("village_town_city")
    private String city;
    private int confAddress;
    private int confCustomerName;
    private int confDOB;
    private int confDocumentNo;
    private int confFatherOrHusband;
    private int confGender;
    private int confPlaceOfIssue;
    /**
     * The full name comes from the key name, while firstName, middleName and lastName are separate
     * keys that may be filled independently of it.
     */
    @SerializedName("name")
    private String customerName;
    @SerializedName("dateOfExpiry")
    private String dateOfExpiry;
    @SerializedName("dateOfIssue")
    private String dateOfIssue;
    @SerializedName("district")
    private String district;
    @SerializedName("date_of_birth")
    private String dob;
    /**
     * The document number is read from the key id.
     */
    @SerializedName("id")
    private String documentNo;
    /**
     * doi is separate from dateOfIssue: dateOfIssue is bound to a JSON key, while doi has no
     * annotation and is filled only through setDoi or a key literally named doi.
     */
    private String doi;
    @SerializedName("father_husband_name")
    private String fatherOrHusband;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    private String house_number;
    /**
     * Nothing in this class sets these two flags, so they hold whatever a caller stores, false by
     * default; Gson binds fields, not accessors, so it would read them from keys isConfScoreValid
     * and isOcrAddressValid.
     */
    private boolean isConfScoreValid;
    private boolean isOcrAddressValid;
    @SerializedName("landmark")
    private String landmark;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("building")
    private String line1;
    /**
     * street and street_name are distinct keys feeding line2 and streetName respectively, so a
     * response may fill either, both or neither.
     */
    @SerializedName("street")
    private String line2;
    @SerializedName("locality")
    private String line3;
    @SerializedName("middleName")
    private String middleName;
    private String mother;
    /**
     * The pincode is kept as a String, so leading zeros survive and no numeric parsing happens
     * here.
     */
    @SerializedName("pincode")
    private String pin;
    private String placeOfIssue;
    @SerializedName("po")
    private String po;
    /**
     * qr has no JSON binding annotation and changes only through setQr or a key named qr.
     */
    private boolean qr;
    @SerializedName("state")
    private String state;
    @SerializedName("street_name")
    private String streetName;
    @SerializedName("subdist")
    private String subdist;
    private String surname;
    private String value;

    public OcrData() {

    }

    /**
     * Object.clone copies each field by value, and every field is a String, int or boolean, so the
     * copy shares no mutable state and editing it leaves the original unchanged. The checked
     * exception cannot arise because the class implements Cloneable, but callers must still catch
     * or declare it.
     */
    @Override
    public OcrData clone() throws CloneNotSupportedException {
        return (OcrData) super.clone();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCareOffName() {
        return careOffName;
    }

    public void setCareOffName(String careOffName) {
        this.careOffName = careOffName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConfAddress() {
        return confAddress;
    }

    public void setConfAddress(int confAddress) {
        this.confAddress = confAddress;
    }

    public int getConfCustomerName() {
        return confCustomerName;
    }

    public void setConfCustomerName(int confCustomerName) {
        this.confCustomerName = confCustomerName;
    }

    public int getConfDOB() {
        return confDOB;
    }

    public void setConfDOB(int confDOB) {
        this.confDOB = confDOB;
    }

    public int getConfDocumentNo() {
        return confDocumentNo;
    }

    public void setConfDocumentNo(int confDocumentNo) {
        this.confDocumentNo = confDocumentNo;
    }

    public int getConfFatherOrHusband() {
        return confFatherOrHusband;
    }

    public void setConfFatherOrHusband(int confFatherOrHusband) {
        this.confFatherOrHusband = confFatherOrHusband;
    }

    public int getConfGender() {
        return confGender;
    }

    public void setConfGender(int confGender) {
        this.confGender = confGender;
    }

    public int getConfPlaceOfIssue() {
        return confPlaceOfIssue;
    }

    public void setConfPlaceOfIssue(int confPlaceOfIssue) {
        this.confPlaceOfIssue = confPlaceOfIssue;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public String getDoi() {
        return doi;
    }

    public void setDoi(String doi) {
        this.doi = doi;
    }

    public String getFatherOrHusband() {
        return fatherOrHusband;
    }

    public void setFatherOrHusband(String fatherOrHusband) {
        this.fatherOrHusband = fatherOrHusband;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    /**
     * This accessor pair follows the JavaBean is/set convention for the boolean isConfScoreValid,
     * so the setter drops the is prefix while the field keeps it.
     */
    public boolean isConfScoreValid() {
        return isConfScoreValid;
    }

    public void setConfScoreValid(boolean confScoreValid) {
        isConfScoreValid = confScoreValid;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public boolean isOcrAddressValid() {
        return isOcrAddressValid;
    }

    /**
     * Same convention as setConfScoreValid: the setter name drops the is prefix, but assigns the
     * field isOcrAddressValid.
     */
    public void setOcrAddressValid(boolean ocrAddressValid) {
        isOcrAddressValid = ocrAddressValid;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public boolean isQr() {
        return qr;
    }

    public void setQr(boolean qr) {
        this.qr = qr;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getSubdist() {
        return subdist;
    }

    public void setSubdist(String subdist) {
        this.subdist = subdist;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a single line of name=value pairs with string values quoted, so a null string shows
     * as, for example, address='null'. It leaves out dateOfExpiry, dateOfIssue, subdist,
     * confAddress, confDOB, qr and both validity flags, so those never appear in the output.
     */
    @NonNull
    @Override
    public String toString() {
        // Fields are printed in a fixed order that differs from declaration order; for example,
        // line1 comes after state rather than before line2.
        return "OcrData{" +
                "address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", pin='" + pin + '\'' +
                ", house_number='" + house_number + '\'' +
                ", line2='" + line2 + '\'' +
                ", line3='" + line3 + '\'' +
                ", state='" + state + '\'' +
                ", line1='" + line1 + '\'' +
                ", value='" + value + '\'' +
                ", landmark='" + landmark + '\'' +
                ", fatherOrHusband='" + fatherOrHusband + '\'' +
                ", confFatherOrHusband=" + confFatherOrHusband +
                ", mother='" + mother + '\'' +
                ", documentNo='" + documentNo + '\'' +
                ", confDocumentNo=" + confDocumentNo +
                ", surname='" + surname + '\'' +
                ", dob='" + dob + '\'' +
                ", doi='" + doi + '\'' +
                ", placeOfIssue='" + placeOfIssue + '\'' +
                ", confPlaceOfIssue=" + confPlaceOfIssue +
                ", customerName='" + customerName + '\'' +
                ", confCustomerName=" + confCustomerName +
                ", gender='" + gender + '\'' +
                ", confGender=" + confGender +
                ", careOffName='" + careOffName + '\'' +
                ", streetName='" + streetName + '\'' +
                ", po='" + po + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }

}
