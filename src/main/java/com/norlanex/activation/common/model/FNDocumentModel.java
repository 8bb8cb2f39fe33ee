/*
 * Gson-mapped document payload made of an allImages string, a customer image name, and two nested
 * groups, passport and visa, each with three image slots, img1 to img3. The nested groups have
 * setters only, so their values can be filled in code but not read back through getters; Gson
 * still reaches them through field reflection when serializing.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FNDocumentModel {

    @SerializedName("allImages")
    @Expose
    private String allImages;
    @SerializedName("cust_img_name")
    @Expose
    private String custImgName;
    @SerializedName("passport")
    @Expose
    private PassportImages passport;
    /**
     * Null unless setVisa is called or the key is present; Gson leaves null fields out by default,
     * so an unset visa does not appear in serialized JSON.
     */
    @SerializedName("visa")
    @Expose
    private VisaImages visa;

    public String getAllImages() {
        return allImages;
    }

    public String getCustImgName() {
        return custImgName;
    }

    public PassportImages getPassport() {
        return passport;
    }

    public VisaImages getVisa() {
        return visa;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    public void setCustImgName(String custImgName) {
        this.custImgName = custImgName;
    }

    public void setPassport(PassportImages passport) {
        this.passport = passport;
    }

    public void setVisa(VisaImages visa) {
        this.visa = visa;
    }

    /**
     * Non-static inner class, so an instance is created from an FNDocumentModel, for example
     * doc.new PassportImages(), and then attached with setPassport.
     */
    public class PassportImages {

        @SerializedName("img1")
        @Expose
        private String img1;
        @SerializedName("img2")
        @Expose
        private String img2;
        @SerializedName("img3")
        @Expose
        private String img3;

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }
    }

    /**
     * Same three-slot shape as PassportImages but a distinct type, so one cannot be passed to the
     * other's setter.
     */
    public class VisaImages {

        @SerializedName("img1")
        @Expose
        private String img1;
        @SerializedName("img2")
        @Expose
        private String img2;
        @SerializedName("img3")
        @Expose
        private String img3;

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }
    }
}
