package com.jalrilin.analytics;

import java.util.Date;

/** Turns profile keys and values into what the analytics server accepts. */
public class ParamConverter {

    /** The key trimmed; an empty key gives an empty value, which the caller drops. */
    public static ParamResult toKeyParam(String key) {
        ParamResult result = new ParamResult();
        result.setValue(key == null ? "" : key.trim());
        return result;
    }

    /**
     * Strings (trimmed, when asked), numbers, booleans and dates pass; anything else throws.
     */
    public static ParamResult toValueParam(Object value, boolean trimStrings, boolean allowDates) {
        ParamResult result = new ParamResult();
        if (value instanceof String) {
            result.setValue(trimStrings ? ((String) value).trim() : value);
        } else if (value instanceof Number || value instanceof Boolean || (allowDates && value instanceof Date)) {
            result.setValue(value);
        } else {
            throw new IllegalArgumentException("Not a primitive: " + value);
        }
        return result;
    }

    /** A phone number is digits with an optional leading +, 10 to 15 digits long. */
    public static void validatePhoneNumber(String phone) {
        if (phone == null || !phone.matches("\\+?\\d{10,15}")) {
            throw new IllegalArgumentException("Invalid phone number: " + phone);
        }
    }
}
