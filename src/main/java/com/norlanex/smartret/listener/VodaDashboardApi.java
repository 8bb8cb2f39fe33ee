/*
 * Declares a balance lookup that takes a request model and an item lookup that takes a retailer
 * id. Both return nothing and answer later through their ApiCallback.
 */
package com.norlanex.smartret.listener;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.smartret.model.VILVodaDashboardItems;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceModel;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceRequestModel;

public interface VodaDashboardApi {

    void getVodaBalance(VodaBalanceRequestModel vodaBalanceRequestModel, ApiCallback<VodaBalanceModel> callback);

    void getDashboardItems(String retailerId, ApiCallback<VILVodaDashboardItems> callback);
}
