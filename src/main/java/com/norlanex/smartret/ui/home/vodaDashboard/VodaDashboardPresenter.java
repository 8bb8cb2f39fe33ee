/*
 * Drives the dashboard screen by sending requests through the services from VodaServiceFactory:
 * dashboard items, the best offer, eShop offers and the prepaid balance. Each callback checks the
 * host activity before it hops back with runOnUiThread to touch the view. Requests that open a
 * loading indicator close it again in their callbacks. Balance responses also update the shared
 * SmartUser balance and a store preference through updateEtopStatus.
 */
package com.norlanex.smartret.ui.home.vodaDashboard;

import android.app.Activity;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.mfp.VodaServiceFactory;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.VILVodaDashboardItems;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceModel;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceRequestModel;

import org.apache.log4j.Logger;

public class VodaDashboardPresenter<V extends VodaDashboardView> extends BasePresenter<V> {

    /**
     * Shared user singleton: checkBestOffer reads the user type and msisdns from it at call time,
     * and the balance callbacks write posBalance into it.
     */
    private SmartUser user = SmartUser.getInstance();

    public VodaDashboardPresenter() {
        // Replaces the inherited logger with one named after the runtime class.
        this.logger= Logger.getLogger(getClass());
    }

    /**
     * Stores false under SP_IS_VALID_STORE_ETOP_NO only when the response code is 7552, compared
     * ignoring case; any other code, for example "0", stores true. Both balance success paths call
     * this, so the latest balance response decides the flag.
     */
    private void updateEtopStatus(String code) {
        logger.info("updateEtopNoStatus code "+code);
        boolean valid = !code.equalsIgnoreCase("7552");
        getView().getPrefs().putBoolean("SP_IS_VALID_STORE_ETOP_NO", valid);
    }

    public void getDashboardItems(String msisdn) {
        // Captured once, so the callbacks check the same activity that started the request.
        final Activity hostActivity = getView().getHostActivity();
        VodaServiceFactory.getInstance(hostActivity.getApplication()).getDashboardService().getDashboardItems(msisdn, new ApiCallback<VILVodaDashboardItems>() {
            @Override
            public void onSuccess(final VILVodaDashboardItems vilVodaDashboardItems) {
                if (hostActivity != null && !hostActivity.isFinishing())
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other requests, no loading indicator is shown or hidden
                            // here.
                            getView().showDashboardItems(vilVodaDashboardItems);
                        }
                    });
            }

            @Override
            public void onError(String errorMessage) {
                // Like onSuccess, the view is updated on the UI thread and only while the activity
                // is not finishing.
                if (hostActivity != null && !hostActivity.isFinishing())
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view only learns that the request failed; the error text is not
                            // passed on.
                            getView().showDashboardError();
                        }
                    });
            }
        });

    }

    public void checkBestOffer(final String circleId){
        getView().showLoading();
        final BaseActivity hostActivity = getView().getHostActivity();

        if (hostActivity != null && !hostActivity.isFinishing()){
            String retailerMsisdn;
            // Retailer users (type RET, in any case) query with their own login msisdn; every
            // other type uses the retailer msisdn stored on the user.
            if(user.getUserType().equalsIgnoreCase("RET")){
                retailerMsisdn = user.getLoginMsisdnNumber();
            }else{
                retailerMsisdn = user.getRetailerMsisdn();
            }
            // Sends the requested circle together with the user's own circle.
            VodaServiceFactory.getInstance(hostActivity.getApplication()).getSecondaryService().getBestOffers(circleId, retailerMsisdn, user.getUserCircle(), new ApiCallback<BestOfferVoda>() {
                @Override
                public void onSuccess(final BestOfferVoda bestOffer) {
                    // Both callbacks hide the loading indicator opened at the start of
                    // checkBestOffer.
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                // A null offer counts as invalid data and shows
                                // message_data_validation instead of calling onBestOfferSuccess.
                                if (bestOffer != null) getView().onBestOfferSuccess(bestOffer);
                                else getView().showToastResource(R.string.message_data_validation);
                            }
                        });
                    }
                }

                @Override
                public void onError(final String errorMessage) {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                // The service's error text is shown as received.
                                getView().showToast(errorMessage);

                            }
                        });
                    }
                }
            });
        }
    }


    public void fetchVodafoneOffers(final BestOfferVoda bestOffer, String circleId, String operator) {
        getView().showLoading();
        final BaseActivity hostActivity = getView().getHostActivity();
        if (hostActivity != null && !hostActivity.isFinishing()) {


            // bestOffer is not sent; it is carried through to showOfferResult so the view gets
            // both the offer and the eShop result.
            VodaServiceFactory.getInstance(hostActivity.getApplication()).getSecondaryService().getEshopOffers(circleId, operator, new ApiCallback<EShopOffers>() {
                @Override
                public void onSuccess(final EShopOffers eShopOffers) {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                if (eShopOffers != null) {
                                    // translate must return a non-null string here, because
                                    // equalsIgnoreCase is called on it.
                                    String status = getView().translate(eShopOffers.getExceptionCode());
                                    // All three branches make the same showOfferResult call, so
                                    // the view receives the offers whatever the status and must
                                    // itself handle a non-success or null EShopOffers.
                                    if (status.equalsIgnoreCase("success")) {
                                        getView().showOfferResult(bestOffer, eShopOffers);
                                    } else {
                                        getView().showOfferResult(bestOffer, eShopOffers);
                                    }
                                } else {
                                    getView().showOfferResult(bestOffer, eShopOffers);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideLoading();
                                // On error the view gets null offers alongside the original best
                                // offer.
                                getView().showOfferResult(bestOffer, null);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Uses the same request and service as getIdeaBalance; only the brand label passed to
     * showBalance differs. Both write the same posBalance and the same preference, so whichever
     * response arrives last wins.
     */
    public void getVodaBalance(String msisdn, String circleId) {
        // The loading indicator is tied to isFetchingBalance: it is shown here only when that is
        // true, and hidden in onSuccess under the same test.
        if (getView().isFetchingBalance()) getView().showLoading();
        final VodaBalanceRequestModel balanceRequestModel = new VodaBalanceRequestModel();
        balanceRequestModel.setCircleId(circleId);
        balanceRequestModel.setMsisdn(msisdn);
        final Activity hostActivity = getView().getHostActivity();
        // The request object is built before this check, but nothing is sent when the host is gone
        // or finishing.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        VodaServiceFactory.getInstance(getView().getHostActivity().getApplication()).getDashboardService().getVodaBalance(balanceRequestModel, new ApiCallback<VodaBalanceModel>() {
            @Override
            public void onSuccess(final VodaBalanceModel balanceModel) {
                if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isFetchingBalance is read again on the UI thread, so the
                                // progress is hidden only if the view still reports a fetch at
                                // that moment.
                                if (getView().isFetchingBalance()) {
                                    getView().hideBalanceProgress();
                                    getView().hideLoading();
                                }
                                // A null model only clears the balance progress and loading indicator.
                                if (balanceModel == null) return;
                                updateEtopStatus(CommonUtils.nonEmptyOrEmpty(balanceModel.getExceptionCode()));
                                // posBalance stores the value after parseDoubleSafe, while
                                // showBalance receives the unparsed string from the response.
                                user.setPosBalance(CommonUtils.parseDoubleSafe(balanceModel.getPrepaidBalance()));
                                getView().showBalance(balanceModel.getPrepaidBalance(),"Voda");
                                getView().showServerDate(balanceModel.getServerDate());
                            }
                        });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // This path checks only for a null host, not isFinishing.
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // hideLoading runs whatever isFetchingBalance says, and "--" replaces
                            // the balance text; posBalance and the preference keep their previous
                            // values.
                            if (getView().isFetchingBalance()) getView().hideBalanceProgress();
                            getView().hideLoading();
                            getView().showBalance("--","Voda");
                        }
                    });

                }
            }
        });
    }

    /**
     * Same flow as getVodaBalance, but labelled "Idea". Only msisdn and circleId are set on the
     * request.
     */
    public void getIdeaBalance(String msisdn, String circleId) {
        // Same precondition and indicator handling as getVodaBalance.
        if (getView().isFetchingBalance()) getView().showLoading();
        final VodaBalanceRequestModel balanceRequestModel = new VodaBalanceRequestModel();
        balanceRequestModel.setCircleId(circleId);
        balanceRequestModel.setMsisdn(msisdn);
        final Activity hostActivity = getView().getHostActivity();
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        VodaServiceFactory.getInstance(getView().getHostActivity().getApplication()).getDashboardService().getVodaBalance(balanceRequestModel, new ApiCallback<VodaBalanceModel>() {
            @Override
            public void onSuccess(final VodaBalanceModel balanceModel) {
                if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView().isFetchingBalance()) {
                                    getView().hideBalanceProgress();
                                    getView().hideLoading();
                                }
                                if (balanceModel == null) return;
                                updateEtopStatus(CommonUtils.nonEmptyOrEmpty(balanceModel.getExceptionCode()));
                                user.setPosBalance(CommonUtils.parseDoubleSafe(balanceModel.getPrepaidBalance()));
                                getView().showBalance(balanceModel.getPrepaidBalance(),"Idea");
                                getView().showServerDate(balanceModel.getServerDate());
                            }
                        });
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView().isFetchingBalance()) getView().hideBalanceProgress();
                            getView().hideLoading();
                            // The error placeholder "--" is labelled Idea here.
                            getView().showBalance("--","Idea");
                        }
                    });

                }
            }
        });
    }
}
