/*
 * Handles a successful add-on recharge reply on the UI thread. It stores the reply in the
 * presenter's retry fields and builds result parameters from both stored replies. It then chains a
 * chiller recharge, shows success, or shows failure.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

class ModelResponseTask implements Runnable {
  final ModelRechargeCallback callback;
  final VodaRecRespModel response;

  ModelResponseTask(ModelRechargeCallback callback, VodaRecRespModel response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    if (response != null) {
      if (!((VodaRechargeView) callback.presenter.getView()).isValidResponse(response)) {
        return;
      }
      // The retry fields must be stored before the parameters are built below, because
      // buildRechargeParameters reads them.
      callback.presenter.retryMessage = response.getMessage();
      callback.presenter.retryTxnId = response.getTxnID();
      callback.presenter.retryStatus = CommonUtils.nonEmptyOrEmpty(response.getTxnStatus());

      // Only a status of exactly "200" sets the flag; any other status leaves its earlier value.
      if (CommonUtils.isValidString(response.getTxnStatus())) {
        if (response.getTxnStatus().equals("200")) {
          callback.presenter.retrySucceeded = true;
        }
      }
      // This is built before applyChillerSettings overwrites the request's amount, so the
      // parameters keep the amounts from the add-on step.
      RechargeParameters rechargeParameters = callback.presenter.buildRechargeParameters(callback.request);
      if (callback.presenter.retrySucceeded) {
        // applyChillerSettings changes nothing unless the request is a chiller recharge, so
        // calling it before that check has no effect on other requests.
        VodaRecReqModel mModel = callback.presenter.applyChillerSettings(callback.request);
        if (callback.request.isChillerRecharge()) {
          callback.presenter.submitChillerRecharge(mModel, rechargeParameters);
        } else {
          ((VodaRechargeView) callback.presenter.getView()).showTransferSuccess(rechargeParameters);
        }
      } else {
        RechargeParameters rechargeParametersInside = callback.presenter.buildRechargeParameters(callback.request);
        ((VodaRechargeView) callback.presenter.getView()).showTransferFailure(rechargeParametersInside);
      }
    } else {
      // With no reply body, the failure screen is filled from the first call's stored fields.
      RechargeParameters rechargeParametersInside = new RechargeParameters();
      rechargeParametersInside.setPinCode(callback.presenter.responseMessage);
      rechargeParametersInside.setProviderCode(callback.presenter.responseTxnId);
      rechargeParametersInside.setOtpRequired(callback.presenter.transferSucceeded);
      rechargeParametersInside.setExtraInfo(callback.presenter.responseStatus);
      rechargeParametersInside.setAutoRefresh(callback.presenter.retrySucceeded);
      ((VodaRechargeView) callback.presenter.getView()).showTransferFailure(rechargeParametersInside);
    }
  }
}
