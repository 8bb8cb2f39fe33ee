/*
 * Handles a chiller recharge reply on the UI thread. It stores the message, transaction id and
 * status in the presenter's chiller fields and sets the chiller flag on a "200" status. It then
 * copies those values into the shared parameters and shows chiller success or failure.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

class ParametersResponseTask implements Runnable {
  final VodaRecRespModel response;
  final ParametersRechargeCallback callback;

  ParametersResponseTask(ParametersRechargeCallback callback, VodaRecRespModel response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    if (response != null) {
      // An invalid reply ends here, with the loading indicator already hidden and nothing more
      // done by this task.
      if (!((VodaRechargeView) callback.presenter.getView()).isValidResponse(response)) {
        return;
      }
      callback.presenter.chillerMessage = response.getMessage();
      callback.presenter.chillerTxnId = response.getTxnID();
      callback.presenter.chillerStatus = CommonUtils.nonEmptyOrEmpty(response.getTxnStatus());
      // Only a status of exactly "200" sets the flag; other statuses leave its earlier value in
      // place.
      if (CommonUtils.isValidString(response.getTxnStatus())) {
        if (response.getTxnStatus().equals("200")) {
          callback.presenter.chillerSucceeded = true;
        }
      }
      if (callback.presenter.chillerSucceeded) {
        // Both branches fill the same fields. bestOfferEnabled and cardGroupEnabled carry the
        // flag, so they are true here and false in the failure branch.
        callback.parameters.setRechargeNumber(callback.presenter.chillerMessage);
        callback.parameters.setUserMobile(callback.parameters.getUserMobile());
        callback.parameters.setBestOfferEnabled(callback.presenter.chillerSucceeded);
        callback.parameters.setCardGroupEnabled(callback.presenter.chillerSucceeded);
        callback.parameters.setAccountNumber(callback.presenter.chillerTxnId);
        callback.parameters.setSecondaryRef(callback.presenter.chillerStatus);
        ((VodaRechargeView) callback.presenter.getView()).showChillerSuccess(callback.parameters);
      } else {

        // The message, transaction id and status still go into the parameters, so the failure
        // screen can show what the reply said.
        callback.parameters.setRechargeNumber(callback.presenter.chillerMessage);
        callback.parameters.setUserMobile(callback.parameters.getUserMobile());
        callback.parameters.setBestOfferEnabled(callback.presenter.chillerSucceeded);
        callback.parameters.setCardGroupEnabled(callback.presenter.chillerSucceeded);
        callback.parameters.setAccountNumber(callback.presenter.chillerTxnId);
        callback.parameters.setSecondaryRef(callback.presenter.chillerStatus);
        ((VodaRechargeView) callback.presenter.getView()).showChillerFailure(callback.parameters);
      }
    } else {
      ((VodaRechargeView) callback.presenter.getView()).showChillerFailure(callback.parameters);
    }
  }
}
