/*
 * Response model holding two lists of SubAgentModel, one bound from the "PromoDetails" JSON key
 * and one from "SubAgents". Each list stays null when its key is absent from the response, so
 * callers must check for null before iterating.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SubAgentModel;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class AgentList extends BaseResponseModel implements Serializable {

    @SerializedName("PromoDetails")
    @Expose
    private ArrayList<SubAgentModel> promo = null;

    public ArrayList<SubAgentModel> getPromo() {
        return promo;
    }

    public void setPromo(ArrayList<SubAgentModel> promo) {
        this.promo = promo;
    }

    /**
     * Returns the list bound from "SubAgents", whose field is declared below the accessors. An
     * empty JSON array yields an empty list, not null.
     */
    public ArrayList<SubAgentModel> getSubAgent() {
        return subAgent;
    }

    public void setSubAgent(ArrayList<SubAgentModel> subAgent) {
        this.subAgent = subAgent;
    }

    @SerializedName("SubAgents")
    @Expose
    private ArrayList<SubAgentModel> subAgent = null;

}
