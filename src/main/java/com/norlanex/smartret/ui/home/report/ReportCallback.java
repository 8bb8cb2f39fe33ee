/*
 * Callback through which the session request reports its raw response or a failure.
 */
package com.norlanex.smartret.ui.home.report;

public interface ReportCallback {

    void onSessionIdReceived(String xmlResponse);
    void onError();
}
