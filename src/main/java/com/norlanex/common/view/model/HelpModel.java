/*
 * Gson reads a help response into HelpModel, whose details object holds four lists of contact
 * entries under the JSON keys SIVR, HELPLINE, SMS and USSD. Each entry type is a non-static inner
 * class with code and descptn strings, three of them also carrying user, and each implements
 * SectionItem by returning false from isSection. Because HelpVo returns true, code walking a mixed
 * SectionItem list can tell headers from these entries. The getters return the stored lists
 * themselves, so changes made through them alter the model.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class HelpModel extends BaseResponseModel {

    @SerializedName("details")
    private Details details;


    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    @Keep
    public class SIVR implements SectionItem {

        @SerializedName("code")
        private String code;
        /**
         * descptn is the literal JSON key, so changing the annotation's spelling stops the
         * description from being read.
         */
        @SerializedName("descptn")
        private String descptn;
        @SerializedName("user")
        private String user;

        public String getCode() {
            return code;
        }

        public String getDescptn() {
            return descptn;
        }

        public String getUser() {
            return user;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescptn(String descptn) {
            this.descptn = descptn;
        }

        public void setUser(String user) {
            this.user = user;
        }

        /**
         * Always false; among the SectionItem types shown, only HelpVo answers true.
         */
        @Override
        public boolean isSection() {
            return false;
        }
    }

    @Keep
    public class HELPLINE implements SectionItem {

        @SerializedName("code")
        private String code;
        @SerializedName("descptn")
        private String descptn;

        public String getCode() {
            return code;
        }

        public String getDescptn() {
            return descptn;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescptn(String descptn) {
            this.descptn = descptn;
        }

        @Override
        public boolean isSection() {
            return false;
        }
    }

    /**
     * Holds entries of the JSON array named SMS; the class name differs from the key, and Details
     * binds them through the sMS field.
     */
    @Keep
    public class SM implements SectionItem {

        @SerializedName("code")
        private String code;
        @SerializedName("descptn")
        private String descptn;
        @SerializedName("user")
        private String user;

        public String getCode() {
            return code;
        }

        public String getDescptn() {
            return descptn;
        }

        public String getUser() {
            return user;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescptn(String descptn) {
            this.descptn = descptn;
        }

        public void setUser(String user) {
            this.user = user;
        }

        @Override
        public boolean isSection() {
            return false;
        }
    }

    /**
     * Holds entries of the JSON array named USSD, bound through Details.uSSDCODE.
     */
    @Keep
    public class USSDCODE implements SectionItem {

        @SerializedName("code")
        private String code;
        @SerializedName("descptn")
        private String descptn;
        @SerializedName("user")
        private String user;

        public String getCode() {
            return code;
        }

        public String getDescptn() {
            return descptn;
        }

        public String getUser() {
            return user;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescptn(String descptn) {
            this.descptn = descptn;
        }

        public void setUser(String user) {
            this.user = user;
        }

        @Override
        public boolean isSection() {
            return false;
        }
    }

    /**
     * Each list starts empty when Details is constructed, but a setter or a JSON null for the key
     * can replace it with null, so callers should check a getter result before iterating.
     */
    @Keep
    public class Details {

        private String success;

        @SerializedName("SIVR")
        private ArrayList<SIVR> sivr = new ArrayList<>();
        @SerializedName("HELPLINE")
        private ArrayList<HELPLINE> hELPLINE = new ArrayList<>();
        /**
         * The JSON key is SMS while the element type is SM; the getter and setter keep the key's
         * spelling.
         */
        @SerializedName("SMS")
        private ArrayList<SM> sMS = new ArrayList<>();
        @SerializedName("USSD")
        private ArrayList<USSDCODE> uSSDCODE = new ArrayList<>();

        public ArrayList<HELPLINE> getHELPLINE() {
            return hELPLINE;
        }

        public ArrayList<SM> getSMS() {
            return sMS;
        }

        public ArrayList<SIVR> getSivr() {
            return sivr;
        }

        public String getSuccess() {
            return success;
        }

        public ArrayList<USSDCODE> getUSSDCODE() {
            return uSSDCODE;
        }

        public void setHELPLINE(ArrayList<HELPLINE> hELPLINE) {
            this.hELPLINE = hELPLINE;
        }

        public void setSMS(ArrayList<SM> sMS) {
            this.sMS = sMS;
        }

        public void setSivr(ArrayList<SIVR> sivr) {
            this.sivr = sivr;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setUSSDCODE(ArrayList<USSDCODE> uSSDCODE) {
            this.uSSDCODE = uSSDCODE;
        }


    }


}
