package com.norlanex.activation.model;

/**
 * Holder's details read from an Aadhaar QR code: name, care-of, gender and date of birth.
 */
public class AadhaarData {
    private String name;
    private String co;
    private String gender;
    private String dob;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
