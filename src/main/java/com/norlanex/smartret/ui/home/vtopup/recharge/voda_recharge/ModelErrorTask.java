/*
 * Reports a failed add-on recharge call on the UI thread. It hides the loading indicator and shows
 * a transfer failure. The failure is built from the first call's stored message, transaction id,
 * success flag and status, and the error text itself is not used.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

class ModelErrorTask implements Runnable {
  final ModelRechargeCallback callback;

  ModelErrorTask(ModelRechargeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    RechargeParameters rechargeParameters = new RechargeParameters();
    rechargeParameters.setPinCode(callback.presenter.responseMessage);
    rechargeParameters.setProviderCode(callback.presenter.responseTxnId);
    rechargeParameters.setOtpRequired(callback.presenter.transferSucceeded);
    rechargeParameters.setExtraInfo(callback.presenter.responseStatus);
    ((VodaRechargeView) callback.presenter.getView()).showTransferFailure(rechargeParameters);
  }
}
