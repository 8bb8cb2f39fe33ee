/*
 * Declares the screen calls that the recharge presenter and its tasks make. These are the result
 * screens for each step, two error screens, the host activity they post UI work to, and a reply
 * check that each reply-handling task runs before reading a reply.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.MvpView;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

/**
 * Recharge screen.
 */

public interface VodaRechargeView extends MvpView {


  public BaseActivity getHostActivity();

  void showWrrResult(final boolean success, final String msg, final String txnId);

  void showTransferSuccess(RechargeParameters parameters);

  void showTransferFailure(RechargeParameters parameters);

  void showChillerSuccess(RechargeParameters parameters);

  void showChillerFailure(RechargeParameters parameters);

  void showConnectionError();

  void showGeneralError();

  /**
   * When this returns false, the calling task stops and shows nothing further itself.
   */
  boolean isValidResponse(VodaRecRespModel response);
}
