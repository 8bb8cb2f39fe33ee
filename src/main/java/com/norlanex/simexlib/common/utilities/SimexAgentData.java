/*
 * Holds agent and point-of-sale settings as one value that Gson can turn into JSON and back, and
 * that Java can serialize, since every field is a String, boolean or enum. The only constructor is
 * private and takes a Builder. Callers chain the Builder's setters, each of which returns the same
 * Builder, and then call build(), which copies each builder field into a new object. Any field
 * whose setter is not called takes the Builder's default. The class has getters but no setters, so
 * its values stay fixed after build().
 */
package com.norlanex.simexlib.common.utilities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimexAgentData implements Serializable {
    @Expose
    @SerializedName("msisdnNumber")
    private String msisdnNumber;
    @Expose
    @SerializedName("circle")
    private String circle;
    @Expose
    @SerializedName("userType")
    private String userType;
    @Expose
    @SerializedName("posAddress")
    private String posAddress;
    @Expose
    @SerializedName("posCode")
    private String posCode;
    @Expose
    @SerializedName("posName")
    private String posName;
    @Expose
    @SerializedName("eKycEnvironment")
    private String eKycEnvironment;
    @Expose
    @SerializedName("aadhar")
    private String aadhar;
    @Expose
    @SerializedName("isProduction")
    private boolean production;
    @Expose
    @SerializedName("usePrimaryServer")
    private boolean usePrimaryServer;
    @Expose
    @SerializedName("isLoadFromAAR")
    private boolean loadFromAAR;
    @Expose
    @SerializedName("appId")
    private String appId;

    /**
     * Gson writes this enum by its constant name, for example BOTH, and reads it back by that
     * name; an unknown name in incoming JSON yields null.
     */
    @Expose
    @SerializedName("simExType")
    private SimExType simExType;

    @Expose
    @SerializedName("selectedBrand")
    private String selectedBrand;

    @Expose
    @SerializedName("cposUserId")
    private String cposUserId;

    /**
     * Values are copied at build time, so changing the Builder after build() leaves this object
     * untouched; a field left out of this list keeps its Java default, null or false, instead of
     * the Builder value.
     */
    private SimexAgentData(Builder builder) {
        msisdnNumber = builder.msisdnNumber;
        circle = builder.circle;
        userType = builder.userType;
        posAddress = builder.posAddress;
        posCode = builder.posCode;
        posName = builder.posName;
        eKycEnvironment = builder.eKycEnvironment;
        aadhar = builder.aadhar;
        production = builder.production;
        usePrimaryServer = builder.usePrimaryServer;
        loadFromAAR = builder.loadFromAAR;
        appId = builder.appId;
        simExType = builder.simExType;
        selectedBrand = builder.selectedBrand;
        cposUserId = builder.cposUserId;
    }

    public String getAadhar() {
        return aadhar;
    }

    public String getAppId() {
        return appId;
    }

    public String getCircle() {
        return circle;
    }

    public String getMsisdnNumber() {
        return msisdnNumber;
    }

    public String getPosAddress() {
        return posAddress;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getPosName() {
        return posName;
    }

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public SimExType getSimExType() {
        return simExType;
    }

    public String getUserType() {
        return userType;
    }

    public String getEKycEnvironment(){return eKycEnvironment;}

    public boolean isLoadFromAAR() {
        return loadFromAAR;
    }

    public boolean isProduction() {
        return production;
    }

    public boolean isUsePrimaryServer() {
        return usePrimaryServer;
    }

    /**
     * Mutable collector for the settings; build() can be called more than once, and each call
     * yields a separate object holding the values at that moment.
     */
    public static class Builder {
        private String msisdnNumber;
        private String circle;
        private String userType;
        private String posAddress;
        private String posCode;
        private String posName;
        private String aadhar;
        private String cposUserId;
        private String selectedBrand;
        private String appId;
        /**
         * Defaults apply when no setter is called: eKycEnvironment "PP", production and
         * usePrimaryServer false, loadFromAAR true and simExType BOTH; String fields without an
         * initializer stay null.
         */
        private String eKycEnvironment = "PP";
        private boolean usePrimaryServer = false;
        private boolean production = false;
        private boolean loadFromAAR = true;
        private SimExType simExType = SimExType.BOTH;

        public Builder setEKycEnvironment(String eKycEnvironment) {
            this.eKycEnvironment = eKycEnvironment;
            return this;
        }

        public SimexAgentData build() {
            return new SimexAgentData(this);
        }

        public Builder setSelectedBrand(String selectedBrand) {
            this.selectedBrand = selectedBrand;
            return this;
        }

        public Builder setCircle(String circle) {
            this.circle = circle;
            return this;
        }

        public Builder setLoadFromAAR(boolean loadFromAAR) {
            this.loadFromAAR = loadFromAAR;
            return this;
        }

        public Builder setMsisdnNumber(String msisdnNumber) {
            this.msisdnNumber = msisdnNumber;
            return this;
        }

        public Builder setPosAddress(String posAddress) {
            this.posAddress = posAddress;
            return this;
        }

        public Builder setPosCode(String posCode) {
            this.posCode = posCode;
            return this;
        }

        public Builder setPosName(String posName) {
            this.posName = posName;
            return this;
        }

        public Builder setProduction(boolean production) {
            this.production = production;
            return this;
        }

        public Builder setUsePrimaryServer(boolean usePrimaryServer) {
            this.usePrimaryServer = usePrimaryServer;
            return this;
        }

        public Builder setUserType(String userType) {
            this.userType = userType;
            return this;
        }
    }

    public enum SimExType {
        POSTPAID, PREPAID, BOTH
    }
}
