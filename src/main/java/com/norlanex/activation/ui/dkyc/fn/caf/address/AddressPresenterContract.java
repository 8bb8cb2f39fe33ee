/*
 * Presenter operations the address screen calls: state and city lookups, address submission and
 * pin verification, each answered through AddressView callbacks.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.address;

import com.norlanex.core.base.MvpPresenter;

public interface AddressPresenterContract<V extends AddressView> extends MvpPresenter<V> {
    void loadStateDetails(String code, String cntryStCode);
    void loadCityDetails(String code, String cntryStCode);
    void submitAddress(String stCode, String cityCode,String ctrCntryCode, String POICode);
    void verifyAddress(String pin,boolean manualSubmission) ;


}
