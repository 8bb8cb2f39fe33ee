/*
 * Holds one state's display name, code, city names and districts; the state-wise response models
 * fill it through its setters, and getDisplayName serves its name through DisplayNameProvider.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.norlanex.activation.util.DisplayNameProvider;

import java.util.List;

@Keep
public class StateModel implements DisplayNameProvider {

    /**
     * Name and code stay null together when the source key has no underscore, because the parsers
     * then set neither.
     */
    private String stateDisplayName;
    private String stateCode;

    private List<String> cityList;
    private List<DistrictModel> districtList;

    public List<String> getCityList() {
        return cityList;
    }

    @Override
    public String getDisplayName() {
        return stateDisplayName;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateDisplayName(String stateDisplayName) {
        this.stateDisplayName = stateDisplayName;
    }
}
