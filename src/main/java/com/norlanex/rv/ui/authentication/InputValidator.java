/*
 * Checks only input length. msisdn must be exactly 10 characters and pin exactly 4. The characters
 * themselves are never examined.
 */
package com.norlanex.rv.ui.authentication;

public final class InputValidator {
    public static final InputValidator INSTANCE = new InputValidator();

    private InputValidator() {
    }

    private boolean isValidLength(String input, int requiredLength) {
        // null and "" give false; "12345" with length 4 also gives false.
        return input != null && !input.isEmpty() && input.length() == requiredLength;
    }

    public boolean isValidMsisdn(String msisdn) {
        return isValidLength(msisdn, 10);
    }

    public boolean isValidPin(String pin) {
        return isValidLength(pin, 4);
    }
}
