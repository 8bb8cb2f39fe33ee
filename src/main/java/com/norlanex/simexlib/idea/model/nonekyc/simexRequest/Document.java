/*
 * Top-level request body nesting one Agent, one Customer and one ThirdParty under the keys agent,
 * customer and thirdParty.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Document {

    /**
     * Each part is set independently; any part left null is omitted from the JSON under default
     * Gson settings rather than sent as an empty object.
     */
    @SerializedName("agent")
    @Expose
    private Agent agent;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("thirdParty")
    @Expose
    private ThirdParty thirdParty;

    public Agent getAgent() {
        return agent;
    }

    public Customer getCustomer() {
        return customer;
    }

    public ThirdParty getThirdParty() {
        return thirdParty;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setThirdParty(ThirdParty thirdParty) {
        this.thirdParty = thirdParty;
    }


}
