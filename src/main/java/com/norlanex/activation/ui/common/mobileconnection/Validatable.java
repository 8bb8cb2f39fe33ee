/*
 * Single-method contract: implementers report whether their current state passes validation.
 */
package com.norlanex.activation.ui.common.mobileconnection;

public interface Validatable {
    boolean isValid();
}
