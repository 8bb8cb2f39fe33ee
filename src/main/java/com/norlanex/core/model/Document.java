/*
 * Gson model for the document lists nested in AppConfigData: poi entries, plus two lists of Poa,
 * one for poa and one for shop addresses. Each list is null when its key is absent.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Document {

    @Expose
    @SerializedName("poi")
    private List<Poi> poi = null;
    @Expose
    @SerializedName("poa")
    private List<Poa> poa = null;
    @Expose
    @SerializedName("shopAddress")
    private List<Poa> shopAddress = null;

    public List<Poa> getPoa() {
        return poa;
    }

    public List<Poi> getPoi() {
        return poi;
    }

    public List<Poa> getShopAddress() {
        return shopAddress;
    }

    public void setPoa(List<Poa> poa) {
        this.poa = poa;
    }

    public void setPoi(List<Poi> poi) {
        this.poi = poi;
    }

    public void setShopAddress(List<Poa> shopAddress) {
        this.shopAddress = shopAddress;
    }

}
