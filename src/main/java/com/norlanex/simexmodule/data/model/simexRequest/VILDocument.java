/*
 * Groups one VILAgent, one VILCustomer and one VILThirdParty into the object Gson maps to and from
 * JSON under the "agent", "customer" and "VILThirdParty" keys. Any part absent from the JSON is
 * null. Setting one part replaces it without touching the others.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILDocument {

    @SerializedName("agent")
    @Expose
    private VILAgent agent;

    @SerializedName("customer")
    @Expose
    private VILCustomer customer;

    @SerializedName("VILThirdParty")
    @Expose
    private VILThirdParty VILThirdParty;

    public VILAgent getAgent() {
        return agent;
    }

    public VILCustomer getCustomer() {
        return customer;
    }

    public VILThirdParty getVILThirdParty() {
        return VILThirdParty;
    }

    public void setAgent(VILAgent agent) {
        this.agent = agent;
    }

    public void setCustomer(VILCustomer customer) {
        this.customer = customer;
    }

    public void setVILThirdParty(VILThirdParty VILThirdParty) {
        this.VILThirdParty = VILThirdParty;
    }
}
