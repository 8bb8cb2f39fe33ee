package com.norlanex.smartret.ui.home.retailerCRM.createRequest;

/**
 * One sub-area of a request or complaint, as the create-request screen lists it.
 */
public class SubAreaItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
