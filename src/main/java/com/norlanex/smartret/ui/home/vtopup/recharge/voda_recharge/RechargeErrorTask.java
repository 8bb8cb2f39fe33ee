/*
 * Handles a failed first recharge call on the UI thread. It logs the error text under the
 * presenter's logger name, hides the loading indicator and shows the general error.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

class RechargeErrorTask implements Runnable {
  final RechargeCallback callback;
  final String errorMessage;

  RechargeErrorTask(RechargeCallback callback, String errorMessage) {
    this.callback = callback;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    org.apache.log4j.Logger.getLogger(VodaRechargePresenter.class).error("onGeneralError: errorMessage " + this.errorMessage);
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    ((VodaRechargeView) callback.presenter.getView()).showGeneralError();
  }
}
