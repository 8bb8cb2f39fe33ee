/*
 * Enumerates connection types, each mapped to the label getValue returns; POST2PRE maps to the
 * spaced text "Post to Pre".
 */
package com.norlanex.activation.ui.connectiontype;

public enum ConnectionType {

    NEW("NEW"),
    POST2PRE("Post to Pre"),
    CYN("CYN"),
    MNP("MNP"),
    TOO("TOO"),
    PDR("PDR");


    private final String value;

    ConnectionType(String value) {
        this.value=value;
    }

    public final String getValue() {
        return value;
    }
}
