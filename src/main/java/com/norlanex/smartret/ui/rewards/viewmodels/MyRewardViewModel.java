package com.norlanex.smartret.ui.rewards.viewmodels;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.norlanex.core.utils.ApiResponseLiveData;
import com.norlanex.smartret.model.rewards.MyRewardResponse;
import com.norlanex.smartret.ui.upi.UpiRepository;

/**
 * The type My reward view model.
 */
public class MyRewardViewModel extends AndroidViewModel {

    /**
     * The repository is created per view model, so two view models never share one instance.
     */
    private UpiRepository rewardsApi;
    @SuppressLint("StaticFieldLeak")
    private Application context;

    /**
     * Instantiates a new My reward view model.
     *
     * @param application the application
     */
    public MyRewardViewModel(Application application) {
        super(application);
        rewardsApi = new UpiRepository();
        // Keeps the Application rather than an Activity; it lives as long as the process, which is
        // why the leak lint warning is suppressed.
        context = application;
    }

    /**
     * Fetch my rewards api response live data.
     *
     * @param paymentType       the payment type
     * @param transactionAmount the transaction amount
     * @param paymentStatus     the payment status
     * @param payableAmount     the payable amount
     * @return the api response live data
     */
    public ApiResponseLiveData<MyRewardResponse> fetchMyRewards(String paymentType, String transactionAmount, String paymentStatus, String payableAmount) {
        // The four strings are passed through unchanged, together with the Application context
        // held above.
        return rewardsApi.fetchRewardDetails(context, paymentType, transactionAmount, paymentStatus, payableAmount);
    }
}
