/*
 * Gives the UPI screens a lifecycle-aware entry point. It keeps the application context and one
 * UpiRepository created in the constructor, and both live as long as the ViewModel. Each request
 * method passes that context and its arguments to a repository call and returns the
 * ApiResponseLiveData the repository gives back. isPaytmInstalled instead answers locally through
 * the PackageManager.
 */
package com.norlanex.smartret.ui.upi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;

import com.norlanex.core.utils.ApiResponseLiveData;

import org.apache.log4j.Logger;

public class UpiViewModel extends AndroidViewModel {

    /**
     * The stored value is the Application, which lives as long as the process, so no Activity is
     * retained. The annotation only silences lint's warning about Context fields.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private Logger logger = Logger.getLogger(UpiAppChooserSheet.class.getSimpleName());
    private UpiRepository repository;

    public UpiViewModel(Application application) {
        super(application);
        this.repository = new UpiRepository();
        this.context = application;
    }

    public Boolean isPaytmInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when no installed package has this name,
            // so reaching the return means the package is present. Flag 0 asks for no extra
            // details.
            context.getPackageManager().getPackageInfo("net.one97.paytm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            logger.info("##:: Paytm is not installed : error " + e.getLocalizedMessage());
            return false;
        }
    }

    public ApiResponseLiveData<AddBalanceModel> addBalance(String msisdnAdapt, String amount, String agentMsisdn,
                                                           String distributorMsisdn, String orderId, String transactionToken,
                                                           boolean isDeeplink, String mid, String channelId,
                                                           String callbackUrl) {
        // All ten arguments are forwarded unchanged and in declared order, so the repository's
        // parameter order must match this one.
        return repository.startPaytmFlow(context, msisdnAdapt, amount, agentMsisdn, distributorMsisdn,
                orderId, transactionToken, isDeeplink, mid, channelId, callbackUrl);
    }

    public ApiResponseLiveData<AddBalanceModel> createOrder(String msisdnAdapt, String amount, String agentMsisdn,
                                                            String distributorMsisdn) {
        return repository.getPaytmRequestDetails(context, msisdnAdapt, amount, agentMsisdn, distributorMsisdn);
    }

    /**
     * The argument order here is orderId, amount, msisdnAdapt, agentMsisdn, which differs from
     * createOrder's msisdnAdapt-first order, so check call sites when editing either one.
     */
    public ApiResponseLiveData<UpiTransactionStatus> getTransactionStatus(String orderId, String amount,
                                                                          String msisdnAdapt, String agentMsisdn) {
        return repository.callPaytmStatus(context, orderId, amount, msisdnAdapt, agentMsisdn);
    }
}
