/*
 * Supplies request signing data: getAuthorization in a synchronous and a callback form for a
 * method and URI, plus the access and secret keys.
 */
package com.ralnonex.apisdk;

import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;

public interface IAuthorizationProvider {
    TVAuthorization getAuthorization(String method, String uri);
    void getAuthorization(String method, String uri, TVCallback<TVAuthorization> callback);

    String getAccessKey();
    String getSecretKey();
}
