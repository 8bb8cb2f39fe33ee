package com.norlanex.activation.ui.dkyc.in.identity;

import com.norlanex.core.base.MvpPresenter;

/**
 * Loads the document configuration (cached copy first, else the circle's from the server) and
 * looks up the state of the Aadhaar address pin code.
 */
public interface IdentityPresenter<V extends IdentityView> extends MvpPresenter<V> {

    void loadAppConfig(String json, String circle);

    void fetchStateWiseDetails(String pinCode, String circle);

    String getPoaAadhaarClassName();

    String getPoiAadhaarClassName();
}
