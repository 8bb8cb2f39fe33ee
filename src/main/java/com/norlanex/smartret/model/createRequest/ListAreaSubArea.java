/*
 * Groups one entry of the area tree into two lists, read from "complaints" and "request", holding
 * Complaint and Request areas. Both lists start null and stay null if their key is absent, so
 * callers check them before iterating.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ListAreaSubArea {

    @Expose
    @SerializedName("complaints")
    private List<Complaint> complaints = null;
    @Expose
    @SerializedName("request")
    private List<Request> request = null;

    public List<Complaint> getComplaints() {
        return complaints;
    }

    public List<Request> getRequest() {
        return request;
    }

    public void setComplaints(List<Complaint> complaints) {
        this.complaints = complaints;
    }

    public void setRequest(List<Request> request) {
        this.request = request;
    }
}
