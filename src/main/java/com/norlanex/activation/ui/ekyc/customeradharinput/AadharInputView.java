/*
 * View callback that receives the ID parsed from a scanned QR code.
 */
package com.norlanex.activation.ui.ekyc.customeradharinput;

import com.norlanex.core.base.MvpView;

public interface AadharInputView extends MvpView {


    void onAadharScanned(String aadhar);



}
