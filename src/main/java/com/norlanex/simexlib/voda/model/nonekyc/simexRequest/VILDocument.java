/*
 * Groups the agent, customer and VILThirdParty sections into one object, which Gson writes as a
 * nested JSON object with up to three keys. Each section can be null independently of the others.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILDocument {
    @SerializedName("agent")
    @Expose
    private VILAgent agent;
    /**
     * The JSON key is VILThirdParty, not lowercase like the other two keys, and Gson matches keys
     * case for case.
     */
    @SerializedName("VILThirdParty")
    @Expose
    private VILThirdParty VILThirdParty;
    @SerializedName("customer")
    @Expose
    private VILCustomer customer;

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
