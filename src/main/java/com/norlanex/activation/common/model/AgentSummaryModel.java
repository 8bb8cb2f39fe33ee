/*
 * Gson-mapped agent summary response. Two SummaryTotal objects hold overall ftd and mtd figures
 * for activations and recharges, and two lists hold the same pair of figures per agent, keyed by
 * agent MSISDN and name. Every figure is kept as the string the server sends, so any arithmetic or
 * sorting needs explicit parsing by the caller. The nested classes are static and declare no
 * constructor, so Gson can build them without an enclosing instance.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

/**
 * Kept so the shrinker leaves the class and its reflectively set fields intact.
 */
@Keep
public class AgentSummaryModel extends BaseResponseModel {

    /**
     * Null if activation_total is missing, in which case getActivationTotal().getFtd() throws
     * NullPointerException, so check the object first.
     */
    @SerializedName("activation_total")
    @Expose
    private SummaryTotal activationTotal;
    @SerializedName("recharges_total")
    @Expose
    private SummaryTotal rechargesTotal;
    /**
     * The blank line below does not matter: both annotations still bind to the recharges field.
     */
    @SerializedName("recharges")
    @Expose

    private List<RechargeEntry> recharges = null;
    /**
     * Both lists stay null when their keys are missing, while an empty JSON array gives an empty
     * list, so callers must handle both cases.
     */
    @SerializedName("activations")
    @Expose
    private List<ActivationEntry> activations = null;


    public SummaryTotal getActivationTotal() {
        return activationTotal;
    }

    public List<ActivationEntry> getActivations() {
        return activations;
    }

    public List<RechargeEntry> getRecharges() {
        return recharges;
    }

    public SummaryTotal getRechargesTotal() {
        return rechargesTotal;
    }

    public void setActivationTotal(SummaryTotal activationTotal) {
        this.activationTotal = activationTotal;
    }

    public void setActivations(List<ActivationEntry> activations) {
        this.activations = activations;
    }

    public void setRecharges(List<RechargeEntry> recharges) {
        this.recharges = recharges;
    }

    public void setRechargesTotal(SummaryTotal rechargesTotal) {
        this.rechargesTotal = rechargesTotal;
    }

    /**
     * Same fields and JSON keys as RechargeEntry but a separate type, so a list of one cannot be
     * passed where a list of the other is expected.
     */
    public static class ActivationEntry {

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

        /**
         * Returned unparsed; a value such as "12" must go through Integer.parseInt before adding,
         * and a null or non-numeric value has to be handled first.
         */
        public String getFtd() {
            return ftd;
        }

        public String getMtd() {
            return mtd;
        }
    }

    public static class RechargeEntry {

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
    }

    /**
     * Shared by activationTotal and rechargesTotal; a missing ftd or mtd key inside the object
     * leaves that getter returning null.
     */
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
    }
}
