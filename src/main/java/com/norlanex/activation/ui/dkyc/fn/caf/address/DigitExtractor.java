/*
 * Keeps only the ASCII digits of the input, so "a1 b-2" becomes "12".
 */
package com.norlanex.activation.ui.dkyc.fn.caf.address;

public class DigitExtractor {
    public static String extractDigits(String input) {
        return input.replace(" ", "").replaceAll("[^0-9]", "");
    }
}
