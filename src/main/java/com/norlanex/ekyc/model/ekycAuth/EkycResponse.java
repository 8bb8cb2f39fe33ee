package com.norlanex.ekyc.model.ekycAuth;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The resident's eKYC data as the journeys keep it after a successful eKYC (or as typed for a
 * non-eKYC customer): the time stamp and code of the UIDAI answer, the identity (Poi) and the
 * address (Poa). Built from EKYCResponse by the biometric screens, read by the CAF screens.
 */
@Keep
public class EkycResponse implements Serializable {
    private String ts;
    private String code;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // A new response (a non-eKYC customer's, filled in as typed) starts with empty parts.
    private Poi poi = new Poi();
    private Poa poa = new Poa();

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public Poa getPoa() {
        return poa;
    }

    public void setPoa(Poa poa) {
        this.poa = poa;
    }

    /** Proof of identity: the resident's name parts, birth date, gender, photo (base64) and UID. */
    @Keep
    public class Poi implements Serializable {
        private String name;
        private String firstName;
        private String middleName;
        private String lastName;
        private String dob;
        private String gender;
        private String photo;
        private String uid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /** The identity document type the UIDAI answer names (rv's eKYC CAF sends it as the POI type). */
        private String uidaiType;

        public String getUidaiType() {
            return uidaiType;
        }
    }

    /** Proof of address: care-of, the address lines, landmark, district, city, post office,
     * sub-district, state, pincode and country. */
    @Keep
    public class Poa implements Serializable {
        private String careOf;
        private String address1A;
        private String address1B;
        private String address2;
        private String address3;
        private String lm;
        private String dist;
        private String city;
        private String po;
        private String subdist;
        private String state;
        private String stateCode;
        private String pc;
        private String country;

        public String getCareOf() {
            return careOf;
        }

        public void setCareOf(String careOf) {
            this.careOf = careOf;
        }

        public String getAddress1A() {
            return address1A;
        }

        public void setAddress1A(String address1A) {
            this.address1A = address1A;
        }

        public String getAddress1B() {
            return address1B;
        }

        public void setAddress1B(String address1B) {
            this.address1B = address1B;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getAddress3() {
            return address3;
        }

        public void setAddress3(String address3) {
            this.address3 = address3;
        }

        public String getLm() {
            return lm;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public String getDist() {
            return dist;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPo() {
            return po;
        }

        public void setPo(String po) {
            this.po = po;
        }

        public String getSubdist() {
            return subdist;
        }

        public void setSubdist(String subdist) {
            this.subdist = subdist;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateCode() {
            return stateCode;
        }

        public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
