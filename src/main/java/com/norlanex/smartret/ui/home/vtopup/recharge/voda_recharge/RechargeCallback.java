/*
 * Receives the reply to the first recharge call from submitRechargeChecked and runs
 * RechargeErrorTask or RechargeResponseTask on the UI thread.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import android.app.Activity;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;

class RechargeCallback implements ApiCallback<VodaRecRespModel> {
  final  VodaRechargePresenter presenter;
  final VodaRecReqModel request;

  /**
   * The original request is held so the response task can choose the add-on or chiller follow-up
   * from its flags.
   */
  RechargeCallback(VodaRechargePresenter presenter, VodaRecReqModel request) {
    this.presenter = presenter;
    this.request = request;
  }

  @Override
  public void onError(final String errorMessage) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    // Only a null activity is checked here, so a finishing activity still gets the task.
    if (activity != null) {
      activity.runOnUiThread(new RechargeErrorTask(this, errorMessage));
    }
  }

  @Override
  public void onSuccess(VodaRecRespModel response) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    if (activity != null) {
      activity.runOnUiThread(new RechargeResponseTask(this, response));
    }
  }
}
