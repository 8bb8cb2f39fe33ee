/*
 * Reports a failed chiller recharge on the UI thread: it hides the loading indicator and shows a
 * chiller failure with the parameters as they were passed in.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

class ParametersErrorTask implements Runnable {
  final ParametersRechargeCallback callback;

  ParametersErrorTask(ParametersRechargeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    ((VodaRechargeView) callback.presenter.getView()).showChillerFailure(callback.parameters);
  }
}
