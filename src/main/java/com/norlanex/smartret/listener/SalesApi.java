/*
 * Declares the sales, offer, transaction and recharge calls that SalesApiAdapter implements. None
 * of them returns a value; each reports its outcome later through the ApiCallback passed as its
 * last argument.
 */
package com.norlanex.smartret.listener;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.smartret.model.AllTransactionModel;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.EShopOffersIdea;
import com.norlanex.smartret.model.ParentMsisdnModel;
import com.norlanex.smartret.model.ReferAndEarnReqModel;
import com.norlanex.smartret.model.YoutubeModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;

public interface SalesApi {

    void sendRecharge(RechargeParameters rechargeParameters, ApiCallback<VodaRecRespModel> callback);

    void sendReferMessage(ReferAndEarnReqModel referAndEarnReqModel, ApiCallback<BaseResponseModel> callback);

    void getEshopOffers(String ticket, String category, ApiCallback<EShopOffers> callBack);

    /**
     * SalesApiAdapter sends these with the first two values swapped, followed by the status.
     */
    void updateRnpsStatus(String dataStr, String typeStr, String statusStr, ApiCallback<BaseResponseModel> callback);

    /**
     * The adapter sends userType before category and delivers a StoryBoardDetails object as the
     * result.
     */
    void getStoryBoard(String category, String userType, String userId, ApiCallback<BaseResponseModel> callCallback);

    void getTrainingVideos(ApiCallback<YoutubeModel> callCallback);

    /**
     * The adapter puts the first five strings into the request in this order. imsi is not among
     * them; it picks an offline asset file when the offline flag is on.
     */
    void getAllTransactions(String fromDate,
                            String toDate,
                            String userMsisdn,
                            String imeiNumber,
                            String registeredMobileNumber,
                            String imsi,
                            ApiCallback<AllTransactionModel> callback);

    void getBestOffers(String eMSISDN, String circleId, String category,
                       ApiCallback<BestOfferVoda> callback);

    void getVodaTransactions(String circleId, String mobile, ApiCallback<AllTransactionModel> callback);

    void recharge(VodaRecReqModel model, ApiCallback<VodaRecRespModel> callback);

    void getParentMsisdn(String agentCode, String msisdn, ApiCallback<ParentMsisdnModel> callback);

    /**
     * The adapter sends both strings, in this order, to the same procedure that getEshopOffers
     * uses.
     */
    void getEshopOffersIdea(String eMsisdn, String category, ApiCallback<EShopOffersIdea> callBack);
}
