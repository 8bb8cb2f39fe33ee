/*
 * Contract for calling a named procedure on a named server adapter with positional parameters and
 * an HTTP method, reporting the result to a WLResponseListener; two methods take a header map and
 * one takes none.
 */
package com.norlanex.core.mfphelper;

import com.worklight.wlclient.api.WLResponseListener;

import java.util.Map;

public interface MfpInvoker {
    void invokeAdapter(String adapterName, String procedureName, Object[] parameters, Map<String, String> headers, String httpMethod, WLResponseListener listener);

    void invokeAdapterWithMap(String adapterName, String procedureName, Object[] parameters, Map<String, String> headers, String httpMethod, WLResponseListener listener);

    void invokeAdapterNoMap(String adapterName, String procedureName, Object[] parameters, String httpMethod, WLResponseListener listener);

}
