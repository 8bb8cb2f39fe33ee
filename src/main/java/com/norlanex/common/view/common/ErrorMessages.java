/*
 * Shared message text for a failed data load; the field is public and not final, so any code can
 * replace it.
 */
package com.norlanex.common.view.common;

public class ErrorMessages {

    public static String dataLoadError = "Could not load the data. Please try later.";
}
