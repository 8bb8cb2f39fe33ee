/*
 * Holds one permission flag, addAgent, and a set of feature-name constants whose values equal
 * their names; @Keep stops code shrinking from removing or renaming it.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

@Keep
public class AccessMatrix {
    private boolean addAgent;

    public boolean isAddAgent() {
        return addAgent;
    }

    public void setAddAgent(boolean addAgent) {
        this.addAgent = addAgent;
    }

    public interface IAccessMatrix {
        String DEVICE_REGISTRATION = "DEVICE_REGISTRATION";
        String MNP_RESUBMISSION = "MNP_RESUBMISSION";
        String RESERVE_NUMBER = "RESERVE_NUMBER";
        String SIMUP = "SIMUP";
    }
}
