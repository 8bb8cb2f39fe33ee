/*
 * Handles the first recharge reply on the UI thread and decides the next step. It stores the reply
 * in the presenter's response fields and sets the transfer flag on a "200" status. On success, an
 * add-on request goes on to submitRecharge, a chiller request goes to submitChillerRecharge, and
 * any other request goes to the success screen. Otherwise the failure screen is shown.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

class RechargeResponseTask implements Runnable {
  final RechargeCallback callback;
  final VodaRecRespModel response;

  RechargeResponseTask(RechargeCallback callback, VodaRecRespModel response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    ((VodaRechargeView) callback.presenter.getView()).hideLoading();
    if (response != null) {
      // An invalid reply stops here after the loading indicator is hidden, and the stored fields
      // keep their earlier values.
      if (!((VodaRechargeView) callback.presenter.getView()).isValidResponse(response)) {
        return;
      }
      // These fields are read later by buildRechargeParameters, by ModelErrorTask and by the
      // null-reply path of ModelResponseTask.
      callback.presenter.responseMessage = response.getMessage();
      callback.presenter.responseTxnId = response.getTxnID();
      callback.presenter.responseStatus = CommonUtils.nonEmptyOrEmpty(response.getTxnStatus());
      // The flag is only assigned here, so a status other than "200" keeps whatever value it held
      // before.
      if (CommonUtils.isValidString(response.getTxnStatus())) {
        if (response.getTxnStatus().equals("200")) {
          callback.presenter.transferSucceeded = true;
        }
      }
      if (callback.presenter.transferSucceeded) {
        // The add-on check comes first. A request that is both add-on and chiller takes the add-on
        // path, and its chiller step runs later from ModelResponseTask.
        if (callback.request.isAddon()) {
          VodaRecReqModel mModel = callback.presenter.applyAddonSettings(callback.request);
          callback.presenter.submitRecharge(mModel);
        } else {
          if (callback.request.isChillerRecharge()) {
            RechargeParameters rechargeParameters = new RechargeParameters();
            // applyChillerSettings changes this same request object. Since this branch is not an
            // add-on, getAmount below returns the chiller recharge amount.
            VodaRecReqModel mModel = callback.presenter.applyChillerSettings(callback.request);
            rechargeParameters.setPinCode(callback.presenter.responseMessage);
            rechargeParameters.setOtpRequired(callback.presenter.transferSucceeded);
            rechargeParameters.setProviderCode(callback.presenter.responseTxnId);
            rechargeParameters.setOfferId(callback.request.getAmount());
            rechargeParameters.setExtraInfo(callback.presenter.responseStatus);
            callback.presenter.submitChillerRecharge(mModel, rechargeParameters);
          } else {
            RechargeParameters rechargeParameters = new RechargeParameters();
            rechargeParameters.setPinCode(callback.presenter.responseMessage);
            rechargeParameters.setOtpRequired(callback.presenter.transferSucceeded);
            rechargeParameters.setProviderCode(callback.presenter.responseTxnId);
            rechargeParameters.setOfferId(callback.request.getAmount());
            rechargeParameters.setExtraInfo(callback.presenter.responseStatus);
            ((VodaRechargeView) callback.presenter.getView()).showTransferSuccess(rechargeParameters);
          }
        }
      } else {
        // The failure parameters carry the same fields as the success ones, with the otp flag
        // holding false.
        RechargeParameters rechargeParameters = new RechargeParameters();
        rechargeParameters.setPinCode(callback.presenter.responseMessage);
        rechargeParameters.setOtpRequired(callback.presenter.transferSucceeded);
        rechargeParameters.setProviderCode(callback.presenter.responseTxnId);
        rechargeParameters.setOfferId(callback.request.getAmount());
        rechargeParameters.setExtraInfo(callback.presenter.responseStatus);
        ((VodaRechargeView) callback.presenter.getView()).showTransferFailure(rechargeParameters);
      }
    } else {
      ((VodaRechargeView) callback.presenter.getView()).showGeneralError();
    }
  }
}
