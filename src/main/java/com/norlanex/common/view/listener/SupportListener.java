/*
 * Declares the support lookups for help text, FAQ entries and a validity check. Each takes its
 * inputs as strings and reports the parsed model, or an error, through the given ApiCallback.
 */
package com.norlanex.common.view.listener;

import com.norlanex.common.view.model.CustServiceValidityModel;
import com.norlanex.common.view.model.FaqModel;
import com.norlanex.common.view.model.HelpModel;
import com.norlanex.core.listener.ApiCallback;

public interface SupportListener {
    void fetchHelp(String operator, String appName, ApiCallback<HelpModel> callback);

    void fetchFaq(String productId, String operatorId, String appName, ApiCallback<FaqModel> callback);

    void fetchVodaValidity(String customerCircle, String requestId, String customerMsisdn, String appName, ApiCallback<CustServiceValidityModel> callback);
}
