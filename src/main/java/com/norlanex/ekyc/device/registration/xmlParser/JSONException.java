/*
 * Checked exception that JsonArray2 throws for a bad initial value or a missing index.
 */
package com.norlanex.ekyc.device.registration.xmlParser;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable thrwbl) {
        super(thrwbl);
    }
}
