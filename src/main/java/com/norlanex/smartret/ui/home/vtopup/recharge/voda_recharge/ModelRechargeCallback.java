/*
 * Receives the reply to the call started by submitRecharge and hands it to the UI thread:
 * ModelErrorTask on failure, ModelResponseTask on success.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import android.app.Activity;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;

class ModelRechargeCallback implements ApiCallback<VodaRecRespModel> {
  final VodaRecReqModel request;
  final VodaRechargePresenter presenter;

  /**
   * The request is kept so the response task can build result parameters from it and check whether
   * a chiller step follows.
   */
  ModelRechargeCallback(VodaRechargePresenter presenter, VodaRecReqModel request) {
    this.presenter = presenter;
    this.request = request;
  }

  @Override
  public void onError(String errorMessage) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    // Nothing is queued when the host activity is missing or finishing, so no task hides the
    // loading indicator in that case.
    if (activity != null && !activity.isFinishing()) {
      activity.runOnUiThread(new ModelErrorTask(this));
    }
  }

  @Override
  public void onSuccess(VodaRecRespModel response) {
    final Activity activity = ((VodaRechargeView) presenter.getView()).getHostActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.runOnUiThread(new ModelResponseTask(this, response));
    }
  }
}
