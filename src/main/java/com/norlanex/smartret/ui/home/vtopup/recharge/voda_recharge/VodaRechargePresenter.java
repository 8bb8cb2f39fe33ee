/*
 * Runs a recharge as a chain of service calls and turns each reply into view calls.
 * submitRechargeChecked starts the first call, whose reply may lead to submitRecharge for an
 * add-on. Either step may lead to submitChillerRecharge. Each step's reply is kept in its own
 * group of package fields (response, retry, chiller), which later tasks and
 * buildRechargeParameters read. submitTransfer is a separate single call that reports through
 * showWrrResult.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import android.app.Activity;

import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.mfp.VodaServiceFactory;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

import org.apache.log4j.Logger;

/**
 * Recharge screen Presenter.
 *
 */

public class VodaRechargePresenter<V extends VodaRechargeView> extends BasePresenter<V> {


  /**
   * Message, transaction id and status of the first reply start empty and are overwritten by
   * RechargeResponseTask.
   */
  String responseMessage = "";

  String responseTxnId = "";

  String retryMessage = "";

  String retryTxnId = "";

  boolean addonSucceeded = false;

  /**
   * Set true by RechargeResponseTask on a "200" first reply, and copied into result parameters as
   * the otp flag.
   */
  boolean transferSucceeded = false;

  /**
   * Set true by ModelResponseTask on a "200" add-on reply; it decides between the chiller step or
   * success screen and the failure screen.
   */
  boolean retrySucceeded = false;

  String responseStatus = "";

  String retryStatus = "";

  /**
   * The chiller reply values are written by ParametersResponseTask and copied into the shared
   * parameters.
   */
  String chillerMessage = "";

  String chillerTxnId = "";

  boolean chillerSucceeded = false;

  String chillerStatus = "";

  boolean chillerFlag = false;

  SmartUser smartUser;

  public VodaRechargePresenter() {
    logger = Logger.getLogger(this.getClass());
    smartUser = SmartUser.getInstance();
  }

  /**
   * Starts the add-on step with a request already changed by applyAddonSettings;
   * ModelRechargeCallback keeps that request for building parameters.
   */
  public void submitRecharge(VodaRecReqModel rechargeModel) {
    ((VodaRechargeView) getView()).showLoading();
    VodaServiceFactory.getInstance(((VodaRechargeView) getView()).getHostActivity().getApplication()).
        getSecondaryService().recharge(rechargeModel, new ModelRechargeCallback(this,
        rechargeModel));
  }

  /**
   * Sends the parameters with sendRecharge. A network error or a null reply shows the connection
   * error, and any other valid reply goes to showWrrResult.
   */
  public void submitTransfer(RechargeParameters rechargeParameters) {
    ((VodaRechargeView) getView()).showLoading();
    VodaServiceFactory.getInstance(((VodaRechargeView) getView()).getHostActivity().getApplication()).
        getSecondaryService().sendRecharge(rechargeParameters, new ApiCallback<VodaRecRespModel>() {
      @Override
      public void onError(final String errorMessage) {
        final Activity activity = ((VodaRechargeView) getView()).getHostActivity();
        if (activity != null && !activity.isFinishing()) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              ((VodaRechargeView) getView()).hideLoading();
              logger.info("VtopUpTransfer onGeneralError " + errorMessage);
              ((VodaRechargeView) getView()).showConnectionError();
            }
          });
        }
      }

      @Override
      public void onSuccess(final VodaRecRespModel response) {
        final Activity activity = ((VodaRechargeView) getView()).getHostActivity();
        if (activity != null && !activity.isFinishing()) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The finally block hides the loading indicator on every path, including the early
              // return for an invalid reply.
              try {
                if (response == null) {
                  logger.info("VtopUpTransfer Response is false");
                  ((VodaRechargeView) getView()).showConnectionError();
                } else {
                  if (!((VodaRechargeView) getView()).isValidResponse(response)) {
                    return;
                  }
                  // Success depends only on the status equalling "200". The message falls back to
                  // a fixed text when the reply has none.
                  boolean rechargeResponse = CommonUtils.valueOrDash(response.getTxnStatus())
                      .equals("200");
                  String txnId = response.getTxnID();
                  String rechargeMessage = "WRR request Failed";
                  if (CommonUtils.isValidString(response.getMessage())) {
                    rechargeMessage = response.getMessage();
                  }
                  ((VodaRechargeView) getView()).showWrrResult(rechargeResponse, rechargeMessage, txnId);
                }
              } catch (Exception e) {
                e.printStackTrace();
                ((VodaRechargeView) getView()).hideLoading();
              } finally {
                ((VodaRechargeView) getView()).hideLoading();
              }
            }
          });
        }
      }
    });
  }

  /**
   * Rewrites a chiller request in place and returns the same object; other requests come back
   * untouched. For a chiller request, type and selector are set to fixed codes and the commission
   * is cleared. The amount becomes the total chiller amount for an add-on and the chiller recharge
   * amount otherwise, so callers must read the earlier amount first.
   */
  final VodaRecReqModel applyChillerSettings(VodaRecReqModel mRequestModel) {
    if (mRequestModel.isChillerRecharge()) {
      mRequestModel.setType("EXRC125TRFREQ");
      mRequestModel.setSelector("CVG");
      if (mRequestModel.isAddon()) {
        mRequestModel.setAmount(mRequestModel.getTotalChillerAmount());
      } else {
        mRequestModel.setAmount(mRequestModel.getChillerRechargeAmount());
      }
      mRequestModel.setCommissionAmount("");
      mRequestModel.setCategory("CHILLER");
    }
    return mRequestModel;

  }

  /**
   * The parameters given here are filled in place by ParametersResponseTask when the reply
   * arrives.
   */
  public void submitChillerRecharge(VodaRecReqModel rechargeModel, RechargeParameters parameters) {
    ((VodaRechargeView) getView()).showLoading();
    VodaServiceFactory.getInstance(((VodaRechargeView) getView()).getHostActivity().getApplication()).
        getSecondaryService().recharge(rechargeModel, new ParametersRechargeCallback(this,
        parameters));
  }

  /**
   * Saves the main amount and commission into the main-recharge fields before they can be
   * overwritten, because buildRechargeParameters reads them later. For an add-on, amount,
   * commission, type and selector then take the add-on values. The category becomes
   * "RECOMMENDED_ADDON" for every request.
   */
  final VodaRecReqModel applyAddonSettings(VodaRecReqModel mRequestModel) {
    mRequestModel.setMainRechargeAmount(mRequestModel.getAmount());
    mRequestModel.setMainRechargeCommmisiionAmount(mRequestModel.getCommissionAmount());
    if (mRequestModel.isAddon()) {
      mRequestModel.setAmount(mRequestModel.getAddonRecAmount());
      mRequestModel.setCommissionAmount(mRequestModel.getAddonCommisiionAmount());
      mRequestModel.setType(mRequestModel.getAddOnCategory());
      mRequestModel.setSelector(mRequestModel.getAddOnSelector());
    }
    mRequestModel.setCategory("RECOMMENDED_ADDON");
    return mRequestModel;

  }

  public void submitRechargeChecked(VodaRecReqModel vodaRecReqModel) {
    // Returns without a call or loading indicator when there is no view or no host activity.
    if (getView() == null || ((VodaRechargeView) getView()).getHostActivity() == null) {
      return;
    }
    ((VodaRechargeView) getView()).showLoading();
    VodaServiceFactory.getInstance(((VodaRechargeView) getView()).getHostActivity().getApplication()).
        getSecondaryService().recharge(vodaRecReqModel, new RechargeCallback(this,
        vodaRecReqModel));
  }

  /**
   * Builds result parameters from the stored reply fields and the request. For example, a
   * responseStatus of "u" matches "U" ignoring case, so the pin code gets the fixed
   * interrupted-connection text instead of responseMessage. The alt msisdn follows the same rule
   * with retryStatus and retryMessage.
   */
  final RechargeParameters buildRechargeParameters(VodaRecReqModel mRequestModel) {
    RechargeParameters rechargeParameters = new RechargeParameters();

    String mainRecMessage = responseStatus;
    String addOnRecMessage = retryStatus;
    String responseMsg = responseMessage;
    String retryMsg = retryMessage;

    if (mainRecMessage.equalsIgnoreCase("U")) {
      responseMsg = "Your connection was interrupted. Please check your balance for any deduction. Else re-try in sometime";
      rechargeParameters.setPinCode(responseMsg);
    } else {
      rechargeParameters.setPinCode(responseMsg);
    }

    if (addOnRecMessage.equalsIgnoreCase("U")) {
      retryMsg = "Your connection was interrupted. Please check your balance for any deduction. Else re-try in sometime";
      rechargeParameters.setAltMsisdn(retryMsg);
    } else {
      rechargeParameters.setAltMsisdn(retryMessage);
    }

    // The otp flag is true here whatever the replies said.
    rechargeParameters.setOtpRequired(true);
    rechargeParameters.setProviderCode(responseTxnId);
    // An add-on result also carries the main and add-on amounts and the add-on reply's id, status
    // and flag. Other requests carry only the amount, commission and chiller amount.
    if (mRequestModel.isAddon()) {
      rechargeParameters.setOfferId(mRequestModel.getMainRechargeAmount());
      rechargeParameters.setPlanCodeAlt(mRequestModel.getMainRechargeCommmisiionAmount());
      rechargeParameters.setExtraCode(mRequestModel.getAddonCommisiionAmount());
      rechargeParameters.setUserMobile(mRequestModel.getTotalChillerAmount());
      rechargeParameters.setAutoRefresh(retrySucceeded);
      rechargeParameters.setServiceId(retryTxnId);
      rechargeParameters.setCircleId(mRequestModel.getAddonRecAmount());
      rechargeParameters.setCommissionText(retryStatus);
      rechargeParameters.setWalletMode(true);
    } else {
      rechargeParameters.setOfferId(mRequestModel.getAmount());
      rechargeParameters.setPlanCodeAlt(mRequestModel.getCommissionAmount());
      rechargeParameters.setUserMobile(mRequestModel.getChillerRechargeAmount());
    }
    rechargeParameters.setExtraInfo(responseStatus);
    return rechargeParameters;

  }
}
