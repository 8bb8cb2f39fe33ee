/*
 * Carries twelve consent strings for Gson, five under agent keys and seven under customer keys,
 * each JSON key spelled exactly like its field. Plain getters and setters are the only access, and
 * no value is checked or linked to another. A key missing from the input leaves its field null,
 * and null fields are left out when Gson writes with default settings.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Consent {
    /**
     * The key equals the field name, but the annotation fixes it, so renaming the field does not
     * alter the JSON.
     */
    @SerializedName("agentA")
    @Expose
    private String agentA;
    @SerializedName("agentB")
    @Expose
    private String agentB;
    @SerializedName("agentC")
    @Expose
    private String agentC;
    @SerializedName("agentD")
    @Expose
    private String agentD;
    @SerializedName("agentE")
    @Expose
    private String agentE;
    /**
     * The customer group runs from A to G, two entries more than the agent group. Nothing here
     * links a customer entry to the agent entry with the same letter.
     */
    @SerializedName("customerA")
    @Expose
    private String customerA;
    @SerializedName("customerB")
    @Expose
    private String customerB;
    @SerializedName("customerC")
    @Expose
    private String customerC;
    @SerializedName("customerD")
    @Expose
    private String customerD;
    @SerializedName("customerE")
    @Expose
    private String customerE;
    @SerializedName("customerF")
    @Expose
    private String customerF;
    @SerializedName("customerG")
    @Expose
    private String customerG;

    public String getAgentA() {
        return agentA;
    }

    public String getAgentB() {
        return agentB;
    }

    public String getAgentC() {
        return agentC;
    }

    public String getAgentD() {
        return agentD;
    }

    public String getAgentE() {
        return agentE;
    }

    public String getCustomerA() {
        return customerA;
    }

    public String getCustomerB() {
        return customerB;
    }

    public String getCustomerC() {
        return customerC;
    }

    public String getCustomerD() {
        return customerD;
    }

    public String getCustomerE() {
        return customerE;
    }

    public String getCustomerF() {
        return customerF;
    }

    public String getCustomerG() {
        return customerG;
    }

    /**
     * Setters accept any string or null, with no check of format or allowed values.
     */
    public void setAgentA(String agentA) {
        this.agentA = agentA;
    }

    public void setAgentB(String agentB) {
        this.agentB = agentB;
    }

    public void setAgentC(String agentC) {
        this.agentC = agentC;
    }

    public void setAgentD(String agentD) {
        this.agentD = agentD;
    }

    public void setAgentE(String agentE) {
        this.agentE = agentE;
    }

    public void setCustomerA(String customerA) {
        this.customerA = customerA;
    }

    public void setCustomerB(String customerB) {
        this.customerB = customerB;
    }

    public void setCustomerC(String customerC) {
        this.customerC = customerC;
    }

    public void setCustomerD(String customerD) {
        this.customerD = customerD;
    }

    public void setCustomerE(String customerE) {
        this.customerE = customerE;
    }

    public void setCustomerF(String customerF) {
        this.customerF = customerF;
    }

    public void setCustomerG(String customerG) {
        this.customerG = customerG;
    }
}
