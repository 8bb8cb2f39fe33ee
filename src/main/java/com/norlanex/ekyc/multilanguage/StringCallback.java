/*
 * Callback that hands a single String message to whoever listens.
 */
package com.norlanex.ekyc.multilanguage;

public interface StringCallback {

    void onMessage(String message);

}
