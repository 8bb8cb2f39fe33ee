/*
 * Gson response model carrying the visa-type and CAF-form option lists and a
 * country-to-nationality map, on top of the common fields from BaseResponseModel. RvSession keeps
 * the latest instance through setNationalityDetailsModel.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.HashMap;
import java.util.List;

@Keep
public class NationalityDetailsModel extends BaseResponseModel {

    /**
     * The lists start as null and stay null when the response omits their keys, so callers must
     * handle null before iterating.
     */
    @SerializedName("visa_type")
    @Expose
    private List<String> visaType = null;
    /**
     * The JSON key is "caf_form" while the field is cafForm, so the key must stay as written.
     */
    @SerializedName("caf_form")
    @Expose
    private List<String> cafForm = null;

    /**
     * Declaring the concrete HashMap type makes Gson build a HashMap for the JSON object; the
     * field is null if the key is absent.
     */
    @SerializedName("country_nationality")
    @Expose
    private HashMap<String, String> countryNationality;

    public List<String> getCafForm() {
        return cafForm;
    }

    public HashMap<String, String> getCountryNationality() {
        return countryNationality;
    }

    public List<String> getVisaType() {
        return visaType;
    }

    public void setCafForm(List<String> cafForm) {
        this.cafForm = cafForm;
    }

    public void setCountryNationality(HashMap<String, String> countryNationality) {
        this.countryNationality = countryNationality;
    }

    public void setVisaType(List<String> visaType) {
        this.visaType = visaType;
    }
}
