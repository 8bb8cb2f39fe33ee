/*
 * Holds the "first_login" key string in a public static field that callers can reassign.
 */
package com.norlanex.login.common;

public class LoginPreferenceKeys {
    public static String firstLoginKey = "first_login";
}
