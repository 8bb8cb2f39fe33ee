/*
 * Plain model of a district name and its list of city names, exposed to display code through
 * DisplayNameProvider.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.norlanex.activation.display.DisplayNameProvider;

import java.util.List;

@Keep
public class DistrictModel implements DisplayNameProvider {
    private String name;

    private List<String> cityList = null;

    public List<String> getCityList() {
        return cityList;
    }

    /**
     * Returns the same field as getName, so the displayed text changes with each setName call.
     */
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
}
