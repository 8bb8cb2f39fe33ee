/*
 * Holds one state for a spinner: its code, its display name, its districts and a city list. The
 * display name is returned by both getDisplayName, which SortListByName sorts on, and toString, so
 * an adapter that prints items shows the name. Both return null until setStateDisplayName is
 * called.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StateModel implements ISpinnerItem {
    /**
     * When filled by StateWiseDetailsModelVil.parseStateList, this holds the first district's city
     * list.
     */
    private List<String> cityList;
    private String stateCode;
    private String stateDisplayName;
    private List<DistrictModel> districtList;

    public List<String> getCityList() {
        return cityList;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getDisplayName() {
        return stateDisplayName;
    }

    @Override
    public String toString() {
        return stateDisplayName;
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
