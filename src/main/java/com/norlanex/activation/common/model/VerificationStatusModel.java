/*
 * Gson response model holding a list of per-entry results, each with msisdn, dsmid and
 * verifiedFlag kept as text.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class VerificationStatusModel extends BaseResponseModel {

    /**
     * Null when the status key is absent; an empty array gives an empty list.
     */
    @Expose
    @SerializedName("status")
    private List<status> status = null;

    public List<status> getStatus() {
        return status;
    }

    public void setStatus(List<status> status) {
        this.status = status;
    }
    /**
     * Lower-case inner class used as the list element type; being non-static, each instance is
     * tied to an enclosing model.
     */
    @Keep
    public class status {

        @Expose
        @SerializedName("msisdn")
        private String msisdn;
        @Expose
        @SerializedName("dsmid")
        private String dsmid;
        /**
         * The flag stays raw text, so callers compare its string value.
         */
        @Expose
        @SerializedName("verifiedFlag")
        private String verifiedFlag;

        public String getDsmid() {
            return dsmid;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getVerifiedFlag() {
            return verifiedFlag;
        }


        public void setDsmid(String dsmid) {
            this.dsmid = dsmid;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setVerifiedFlag(String verifiedFlag) {
            this.verifiedFlag = verifiedFlag;
        }

    }
}
