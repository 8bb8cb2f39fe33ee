/*
 * A district name with its list of city names, usable as a spinner entry. getDisplayName and
 * toString both return the name, so views calling either show the same text, and both return null
 * when no name is set.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DistrictModel implements ISpinnerItem {
    private List<String> cityList;
    private String name;

    public List<String> getCityList() {
        return cityList;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
