/*
 * Parses the string form of a zxing scan result with QrCodeParser.parseId and passes the ID to the
 * attached view's onAadharScanned, leaving validity checks to the view. The log line records only
 * that a scan happened, not the number.
 */
package com.norlanex.activation.ui.ekyc.customeradharinput;

import com.google.zxing.Result;
import com.norlanex.common.view.util.QrCodeParser;
import com.norlanex.core.base.BasePresenter;

import org.apache.log4j.Logger;

public class AadharInputPresenterImpl< V extends AadharInputView> extends BasePresenter<V> implements AadharInputPresenter<V> {

    public AadharInputPresenterImpl() {
        logger = Logger.getLogger(this.getClass());
    }

    @Override
    public void onAadharResult(Result result) {
        String idOfAdhar = QrCodeParser.parseId(result.toString());
        logger.info("## aadhar ID scanned");
        getView().onAadharScanned(idOfAdhar);
    }

}
