package com.norlanex.smartret.ui.rewards.viewmodels;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.norlanex.core.utils.ApiResponseLiveData;
import com.norlanex.smartret.model.rewards.ScratchCardResponse;
import com.norlanex.smartret.ui.upi.UpiRepository;

/**
 * The type Scratch card view model.
 */
public class ScratchCardViewModel extends AndroidViewModel {

    private UpiRepository scratchCardApi;
    /**
     * The Context.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * Instantiates a new Scratch card view model.
     *
     * @param application the application
     */
    public ScratchCardViewModel(Application application) {
        super(application);
        // The repository is created per view model, so two view models never share one instance.
        scratchCardApi = new UpiRepository();
        // Keeps the Application rather than an Activity; it lives as long as the process, which is
        // why the leak lint warning is suppressed.
        context = application;
    }

    /**
     * Fetch scratch card api response live data.
     *
     * @param paymentType the payment type
     * @param txnId       the txn id
     * @param errorCode   the error code
     * @param couponCode  the coupon code
     * @return the api response live data
     */
    public ApiResponseLiveData<ScratchCardResponse> fetchScratchCard(String paymentType, String txnId, String errorCode, String couponCode) {
        // The four strings are passed through unchanged, together with the Application context
        // held above.
        return scratchCardApi.fetchScratchCard(context, paymentType, txnId, errorCode, couponCode);
    }
}
