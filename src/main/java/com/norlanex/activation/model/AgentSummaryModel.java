/*
 * Response model for a per-agent summary. Gson fills a list of Activation rows and a list of
 * Recharge rows, plus one SummaryTotal for each list. Each row carries an agent MSISDN, an agent
 * name and the ftd and mtd figures, all kept as strings, so any arithmetic or formatting is left
 * to the caller. The nested types are static and marked @Keep so the shrinker leaves their names
 * and fields intact for Gson's reflection.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class AgentSummaryModel extends BaseResponseModel {
    /**
     * Both totals use the SummaryTotal type but are read from separate keys, "activation_total"
     * and "recharges_total".
     */
    @SerializedName("activation_total")
    @Expose
    private SummaryTotal activationTotal;
    /**
     * Stays null rather than empty when the response omits "activations", so callers that iterate
     * it must check for null first.
     */
    @SerializedName("activations")
    @Expose
    private List<Activation> activations = null;
    @SerializedName("recharges")
    @Expose
    private List<Recharge> recharges = null;
    @SerializedName("recharges_total")
    @Expose
    private SummaryTotal rechargesTotal;

    /**
     * Activation and Recharge have identical fields. Gson binds each list by its declared element
     * type, so changing one class changes only the list that uses it.
     */
    @Keep
    public static class Activation {

        @SerializedName("agentMsisdn")
        @Expose
        private String agentMsisdn;
        @SerializedName("agentName")
        @Expose
        private String agentName;
        /**
         * ftd and mtd stay strings as received. A value such as "12" needs Integer.parseInt before
         * use, and that call throws on null or non-numeric text.
         */
        @SerializedName("ftd")
        @Expose
        private String ftd;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getAgentMsisdn() {
            return agentMsisdn;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getFtd() {
            return ftd;
        }

        public String getMtd() {
            return mtd;
        }

        public void setAgentMsisdn(String agentMsisdn) {
            this.agentMsisdn = agentMsisdn;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setFtd(String ftd) {
            this.ftd = ftd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }

    }

    @Keep
    public static class Recharge {

        @SerializedName("agentMsisdn")
        @Expose
        private String agentMsisdn;
        @SerializedName("agentName")
        @Expose
        private String agentName;
        @SerializedName("ftd")
        @Expose
        private String ftd;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getAgentMsisdn() {
            return agentMsisdn;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getFtd() {
            return ftd;
        }

        public String getMtd() {
            return mtd;
        }

        public void setAgentMsisdn(String agentMsisdn) {
            this.agentMsisdn = agentMsisdn;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setFtd(String ftd) {
            this.ftd = ftd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }

    }

    /**
     * Holds only the ftd and mtd figures, with no agent identity, which matches the shape of the
     * two total objects.
     */
    @Keep
    public static class SummaryTotal {

        @SerializedName("ftd")
        @Expose
        private String ftd;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getFtd() {
            return ftd;
        }

        public String getMtd() {
            return mtd;
        }

        public void setFtd(String ftd) {
            this.ftd = ftd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }

    }

    public SummaryTotal getActivationTotal() {
        return activationTotal;
    }

    public List<Activation> getActivations() {
        return activations;
    }

    public List<Recharge> getRecharges() {
        return recharges;
    }

    public SummaryTotal getRechargesTotal() {
        return rechargesTotal;
    }

    public void setActivationTotal(SummaryTotal activationTotal) {
        this.activationTotal = activationTotal;
    }

    public void setActivations(List<Activation> activations) {
        this.activations = activations;
    }

    public void setRecharges(List<Recharge> recharges) {
        this.recharges = recharges;
    }

    public void setRechargesTotal(SummaryTotal rechargesTotal) {
        this.rechargesTotal = rechargesTotal;
    }
}
