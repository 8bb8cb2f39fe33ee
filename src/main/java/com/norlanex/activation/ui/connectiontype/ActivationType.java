/*
 * Lists the activation kinds, each paired with the fixed string that getValue returns.
 */
package com.norlanex.activation.ui.connectiontype;

public enum ActivationType {

    MOBILE("Mobile"),
    MIFI("MiFi"),
    ESIM("ESim"),
    EKYCRV("EkycRv");


    private final String value;

    ActivationType(String value) {
        this.value=value;
    }

    public final String getValue() {
        return value;
    }
}
