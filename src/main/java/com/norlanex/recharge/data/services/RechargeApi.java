/*
 * Declares three recharge data calls that each return a kotlinx Flow of a typed result: posting a
 * refer-and-earn payload, fetching the country list, and fetching roaming plans for given product
 * details.
 */
package com.norlanex.recharge.data.services;

import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.recharge.data.models.RefereandEarnModel;
import com.norlanex.recharge.ui.planselectionstep1.state.CountryModelIRRecharge;
import com.norlanex.recharge.ui.planselectionstep1.state.InternationalRoamingResponseRecharge;
import com.norlanex.recharge.ui.planselectionstep1.state.ProductDetailsModel;

import kotlinx.coroutines.flow.Flow;

public interface RechargeApi {

    public Flow<BaseResponseModel> submitReferAndEarn(RefereandEarnModel postData);

    Flow<CountryModelIRRecharge> getCountryList();
     Flow<InternationalRoamingResponseRecharge> getRoamingPlans(ProductDetailsModel productDetails);
}
