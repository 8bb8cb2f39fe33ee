/*
 * Receives the reply to the chiller recharge started by submitChillerRecharge and passes it to the
 * UI thread as ParametersErrorTask or ParametersResponseTask.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import android.app.Activity;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

class ParametersRechargeCallback implements ApiCallback<VodaRecRespModel> {
  final RechargeParameters parameters;
  final VodaRechargePresenter presenter;

  /**
   * The parameters come from the earlier step. The response task fills them in place, so the
   * caller's object is the one that reaches the screen.
   */
  ParametersRechargeCallback(VodaRechargePresenter presenter, RechargeParameters parameters) {
    this.presenter = presenter;
    this.parameters = parameters;
  }

  @Override
  public void onError(String errorMessage) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    // Nothing runs when the host activity is missing or finishing.
    if (activity != null && !activity.isFinishing()) {
      activity.runOnUiThread(new ParametersErrorTask(this));
    }
  }

  @Override
  public void onSuccess(VodaRecRespModel response) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.runOnUiThread(new ParametersResponseTask(this, response));
    }
  }
}
