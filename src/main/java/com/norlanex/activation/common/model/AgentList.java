/*
 * Gson-mapped response that adds two lists of SubAgent records to the base response fields, one
 * read from the SubAgents key and one from PromoDetails. Both lists share the one element type, so
 * a promo entry exposes the same six string getters as a sub-agent. The setters let code replace
 * either list after parsing.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Kept so the shrinker does not strip or rename the class and its members, which Gson reaches only
 * through reflection.
 */
@Keep
public class AgentList extends BaseResponseModel implements Serializable {

    @SerializedName("SubAgents")
    @Expose
    private ArrayList<SubAgent> subAgent = null;

    @SerializedName("PromoDetails")
    @Expose
    private ArrayList<SubAgent> promo = null;

    public ArrayList<SubAgent> getPromo() {
        return promo;
    }

    public ArrayList<SubAgent> getSubAgent() {
        return subAgent;
    }

    public void setPromo(ArrayList<SubAgent> promo) {
        this.promo = promo;
    }

    public void setSubAgent(ArrayList<SubAgent> subAgent) {
        this.subAgent = subAgent;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to its enclosing
     * AgentList, and Java serialization of a SubAgent also writes that AgentList. It has getters
     * only, so its values come from Gson's field reflection.
     */
    public class SubAgent implements Serializable {

        @SerializedName("Aadhar")
        @Expose
        private String aadhar;
        @SerializedName("ActPerm")
        @Expose
        private String actPerm;
        @SerializedName("dsmid")
        @Expose
        private String dsmId;
        @SerializedName("MSISDN")
        @Expose
        private String msisdn;
        @SerializedName("Name")
        @Expose
        private String subAgentName;
        @SerializedName("Brand")
        @Expose
        private String brand;

        public String getAadhar() {
            return aadhar;
        }

        public String getActPerm() {
            return actPerm;
        }

        public String getDsmId() {
            return dsmId;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getSubAgentName() {
            return subAgentName;
        }

        public String getBrand() {
            return brand;
        }
    }

}
